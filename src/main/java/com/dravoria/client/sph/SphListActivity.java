package com.dravoria.client.sph;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravoria.client.databinding.ActivitySphBinding;

/**
 * Lists the items in the JSON array string passed through the EX_SPH_LIST extra.
 */
public class SphListActivity extends AppCompatActivity {

    public static final String TAG = "Sph";
    public static final String EX_SPH_LIST = "sph_list";
    private String mSphListStr;
    private ActivitySphBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra may be absent, which leaves this null. The adapter receives it unchanged.
        mSphListStr = intent.getStringExtra(EX_SPH_LIST);
        binding = ActivitySphBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before getSupportActionBar(), which otherwise has no toolbar to return.
        setSupportActionBar(binding.toolBar);

        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces every display flag, so only the up arrow and the title are
        // shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle("视频号视频");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.sphList.setLayoutManager(linearLayoutManager);

        SphListAdapter sphListAdapter = new SphListAdapter(this, mSphListStr);
        binding.sphList.setAdapter(sphListAdapter);
        binding.sphList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow simply closes this screen rather than navigating to a declared parent.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
