/*
 * Builds the user tab, where rows open the about, update, developer-settings and web pages and one
 * button logs in or out. The name row and the button label come from setData. It reads the
 * cookie-based UserData each time the view is built and each time the fragment resumes, so the tab
 * follows the current cookies.
 */
package com.dravoria.client.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravoria.client.Config;
import com.dravoria.client.JtFragment;
import com.dravoria.client.R;
import com.dravoria.client.about.AboutActivity;
import com.dravoria.client.about.DevSettingsActivity;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.utils.ActivityUtils;
import com.rustamg.filedialogs.utils.TextUtils;

public class MeMainFragment extends JtFragment {
    /**
     * These views are found in onCreateView and written by setData, and they stay null until
     * onCreateView has run.
     */
    private LinearLayout mNameLayout;
    private TextView mTvName;
    private Button mBtLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View out = inflater.inflate(R.layout.fragement_me, container, false);

        out.findViewById(R.id.tv_about).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), AboutActivity.class));
        });

        out.findViewById(R.id.tv_download_update).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), DownloadUpdateActivity.class));
        });

        out.findViewById(R.id.tv_open_source).setOnClickListener(v -> {
            ActivityUtils.startWebActivity(getContext(), "https://www.devsite.example/?page_id=2707");
        });

        mNameLayout = out.findViewById(R.id.name_layout);
        mTvName = out.findViewById(R.id.tv_name);

        mBtLogin = out.findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(v -> {
            onLogin(v);
        });

        out.findViewById(R.id.tv_dev_settings).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), DevSettingsActivity.class));
        });

        // This must come after the three view fields are assigned, because setData writes to them.
        setData();

        return out;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading again on resume lets the tab show cookies that changed while another screen was
        // in front, for example the login page opened by onLogin.
        setData();
    }

    /**
     * The same button does both jobs. With no name cookie it opens the login URI; otherwise it
     * clears the cookies and redraws the tab at once.
     */
    public void onLogin(View v) {

        if (TextUtils.isEmpty(UserDataHelper.getUserData().name)) {
            ActivityUtils.startWebActivity(getActivity(), Config.LOGIN_URI);
        } else {
            UserDataHelper.clearUserData();
            setData();
        }


    }

    private void setData() {


        UserData data = UserDataHelper.getUserData();
        // An empty name hides the name row and sets the button to one label. The name is also
        // empty by default when no cookie is found. Otherwise the row is shown, filled and given
        // the other label.
        if (TextUtils.isEmpty(data.name)) {
            mNameLayout.setVisibility(View.GONE);

            mBtLogin.setText("登录");
        } else {
            mNameLayout.setVisibility(View.VISIBLE);

            mBtLogin.setText("退出");
            mTvName.setText(data.name);
        }
    }

    @Override
    protected String getPageName() {
        return "我";
    }
}
