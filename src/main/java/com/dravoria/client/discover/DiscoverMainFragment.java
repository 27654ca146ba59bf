/*
 * Builds the discovery tab. It inflates its layout, gives two rows click handlers that pass a URL
 * from the Config singleton to the inherited setWebActivity, and sets the toolbar title.
 */
package com.dravoria.client.discover;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dravoria.client.Config;
import com.dravoria.client.JtFragment;
import com.dravoria.client.R;

public class DiscoverMainFragment extends JtFragment {
    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_discovery, container, false);

        // The URL is read from Config when the row is clicked, not when the view is built, so the
        // handler uses whatever value Config holds at that moment.
        view.findViewById(R.id.tv_learn_program).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().learnProgramUrl);
        });
        view.findViewById(R.id.tv_learn_web_company).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().learnWebCompany);
        });

        ((Toolbar)view.findViewById(R.id.tool_bar)).setTitle(R.string.discover);
        return view;
    }

    @Override
    protected String getPageName() {
        return "发现页";
    }
}
