/*
 * Base fragment without Dagger that has the same URI helper through ActivityUtils.startWebActivity
 * and a getPageName hook that returns null.
 */
package com.dravoria.client;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dravoria.client.utils.ActivityUtils;

/**
 * fragment基类
 */

public class JtFragment extends Fragment {

    protected void setWebActivity(Uri uri) {
        ActivityUtils.startWebActivity(getContext(), uri);
    }

    protected String getPageName() {
        return null;
    }
}
