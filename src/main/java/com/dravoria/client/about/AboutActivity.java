/*
 * Shows the about screen: a toolbar titled with the about string, and a text line made of the app
 * name, a space and the version name from BuildConfig. The toolbar's up arrow finishes the
 * activity, returning to whichever screen opened it.
 */
package com.dravoria.client.about;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dravoria.client.BuildConfig;
import com.dravoria.client.R;
import com.dravoria.client.dev.data.source.local.DevAppRepository;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends DaggerAppCompatActivity {

    @Inject
    DevAppRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.about);
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces the whole set of flags: the up arrow and title are shown, and
        // every other option, such as the logo, is off.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        ((TextView) findViewById(R.id.tv_version)).setText(
                getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
