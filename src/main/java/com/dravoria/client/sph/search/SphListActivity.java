/*
 * Hosts the account search screen and the per-account video screen in one container. onCreate
 * reads the token from the intent and adds SearchSphUserFragment under the tag "search" unless the
 * fragment manager has already restored it. onClickItem hides the search fragment and adds a
 * SphVideoFragment on the back stack. onBackPressed finishes when the search fragment is on top;
 * otherwise it pops the back stack and shows the search fragment again.
 */
package com.dravoria.client.sph.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.dravoria.client.R;

public class SphListActivity extends AppCompatActivity implements
        SearchSphUserFragment.OnClickItemListener {
    public static final String TAG = "SphListActivity";
    public static final String EX_TOKEN = "token";

    private SearchSphUserFragment mSearchSphUserFragment;
    /**
     * Token from the EX_TOKEN extra, possibly null. SearchSphUserFragment.onAttach reads it, and
     * it is passed to each SphVideoFragment.
     */
    String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sph_search);
        Intent intent = getIntent();
        mToken = intent.getStringExtra(EX_TOKEN);
        // Logs only whether a token exists, never its value.
        Log.d(TAG, "mToken present:" + (mToken != null));
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle("视频号视频");
        // After a re-creation the manager has brought the fragments back.
        mSearchSphUserFragment = (SearchSphUserFragment) getSupportFragmentManager().findFragmentByTag("search");
        // Returning early keeps a second search fragment from being stacked on the restored one.
        if (mSearchSphUserFragment != null) {
            return;
        }
        mSearchSphUserFragment = SearchSphUserFragment.newInstance(this, mToken);
        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
        ftx.add(R.id.fragment_container, mSearchSphUserFragment, "search");
        // This add is itself on the back stack, so a plain pop would remove the search screen;
        // onBackPressed finishes instead when the search screen is on top.
        ftx.addToBackStack(null);
        ftx.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routes the toolbar's up arrow through onBackPressed, so it behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickItem(SphUser user) {
        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
        ftx.hide(mSearchSphUserFragment);
        ftx.add(R.id.fragment_container,
                SphVideoFragment.newInstance(this, user.username, mToken));
        ftx.addToBackStack(null);
        ftx.commit();
    }

    @Override
    public void onBackPressed() {
        // The search fragment counts as on top only when no video fragment has been added to the
        // container after it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchSphUserFragment) {
            finish();
        } else {
            super.onBackPressed();
            FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
            ftx.show(mSearchSphUserFragment);
            ftx.addToBackStack(null);
            ftx.commit();
        }
    }
}
