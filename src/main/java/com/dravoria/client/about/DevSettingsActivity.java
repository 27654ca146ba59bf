/*
 * Shows the developer settings screen. It inflates its layout through view binding, sets the
 * toolbar with an up arrow and title, and places a SettingsFragment in the frame. As a
 * DaggerAppCompatActivity it is what injects that fragment.
 */
package com.dravoria.client.about;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.dravoria.client.R;
import com.dravoria.client.databinding.ActivityDevSettingsBinding;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * 开发设置: hosts SettingsFragment, which the Dagger graph injects through this activity.
 */
public class DevSettingsActivity extends DaggerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDevSettingsBinding binding = ActivityDevSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolBar.setTitle(R.string.dev_settings);
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // After a configuration change the fragment manager restores the existing fragment itself.
        // Replacing it here would drop that restored instance and its state in favour of a fresh
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and closes the screen; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
