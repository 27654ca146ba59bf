/*
 * Dagger-injected base fragment. It gives subclasses a helper that passes a URI to
 * ActivityUtils.startWebActivity and a getPageName hook that returns null.
 */
package com.dravoria.client;

import android.net.Uri;

import com.dravoria.client.utils.ActivityUtils;

import dagger.android.support.DaggerFragment;

/**
 * fragment基类
 */

public class JtDaggerFragment extends DaggerFragment {

    protected void setWebActivity(Uri uri) {
        ActivityUtils.startWebActivity(getContext(), uri);
    }

    protected String getPageName() {
        return null;
    }
}
