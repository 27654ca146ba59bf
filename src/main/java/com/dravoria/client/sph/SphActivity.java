/*
 * Shows a paged, vertically scrolling list of posts for the account passed in through intent
 * extras. The uniq id, nickname and head image URL are read from the extras and handed to
 * SphAdapter, which writes them onto each item it binds. Each value emitted by the view model's
 * getSph() is submitted to that adapter together with this activity's lifecycle. The home button
 * closes the screen.
 */
package com.dravoria.client.sph;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.client.databinding.ActivitySphBinding;

public class SphActivity extends AppCompatActivity {

    /**
     * Intent extra keys that callers use to pass the account shown in the list. A missing extra
     * reads as null.
     */
    public final static String EX_HEAD_IMG_URL = "headImgUrl";
    public final static String EX_NICK_NAME = "nickname";
    public final static String EX_UNIQ_ID = "uniqId";
    public final static String TAG = "Sph";

    private ActivitySphBinding binding;
    private String mUniqId, mNickname, mHeadImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        mUniqId = it.getStringExtra(EX_UNIQ_ID);
        mNickname = it.getStringExtra(EX_NICK_NAME);
        mHeadImgUrl = it.getStringExtra(EX_HEAD_IMG_URL);

        binding = ActivitySphBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolBar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle("视频号视频");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.sphList.setLayoutManager(layoutManager);

        // The adapter must exist before the subscription below, because every emission is
        // submitted to it.
        SphAdapter adapter = new SphAdapter(this, mUniqId, mNickname, mHeadImgUrl);
        binding.sphList.setAdapter(adapter);

        binding.sphList.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        // A ViewModelProvider scoped to this activity returns the same SphViewModel across
        // configuration changes.
        SphViewModel model = new ViewModelProvider(this).get(SphViewModel.class);
        Lifecycle lifecycle = getLifecycle();
        // submitData takes the lifecycle so the adapter collects page data only while the activity
        // is active.
        model.getSph().subscribe(value -> {
            adapter.submitData(lifecycle, value);
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen instead of
            // navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
