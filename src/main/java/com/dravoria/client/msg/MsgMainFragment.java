/*
 * Builds the home tab. Eight rows each send one Config URL to the inherited setWebActivity, and
 * the toolbar gets its title.
 */
package com.dravoria.client.msg;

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

public class MsgMainFragment extends JtFragment {
    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_msg, container, false);
        // Each URL is read from Config when the row is clicked, so the handler always uses the
        // value Config holds then.
        view.findViewById(R.id.tv_my_project).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().myProjectsUrl);
        });

        view.findViewById(R.id.tv_explore).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().exploreUrl);
        });

        // The GitHub rows mirror the project and explore rows above and differ only in the Config
        // field they read.
        view.findViewById(R.id.tv_my_project_github).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().myProjectsUrlGithub);
        });

        view.findViewById(R.id.tv_dev_service).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().myDevServiceUrl);
        });

        view.findViewById(R.id.tv_explore_github).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().exploreUrlGithub);
        });

        // These two rows repeat the discovery tab's handlers and read the same Config fields.
        view.findViewById(R.id.tv_learn_program).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().learnProgramUrl);
        });
        view.findViewById(R.id.tv_learn_web_company).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().learnWebCompany);
        });
        // Unlike the discovery tab, this tab also links the project list.
        view.findViewById(R.id.tv_projects_list).setOnClickListener(v -> {
            setWebActivity(Config.getInstance().learnProjectList);
        });

        ((Toolbar)view.findViewById(R.id.tool_bar)).setTitle(R.string.my_system);
        return view;
    }

    @Override
    protected String getPageName() {
        return "首页";
    }
}
