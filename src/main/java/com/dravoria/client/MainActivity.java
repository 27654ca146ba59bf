/*
 * Hosts four tab fragments in one shared container and switches between them from a bottom
 * navigation bar by hiding every other fragment and showing the chosen one, so a tab keeps its
 * state rather than being rebuilt. Each tab fragment is created on first selection and cached in a
 * field. After re-creation, those fields are re-bound from the fragment manager before the message
 * tab is shown, so later selections reuse the restored instances. Pressing back sends the task to
 * the background instead of finishing.
 */
package com.dravoria.client;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.dravoria.client.dev.ui.AppsMainFragment;
import com.dravoria.client.discover.DiscoverMainFragment;
import com.dravoria.client.me.MeMainFragment;
import com.dravoria.client.msg.MsgMainFragment;

import dagger.android.support.DaggerAppCompatActivity;

public class MainActivity extends DaggerAppCompatActivity {

    /**
     * Null until the tab is first shown or restored; showFrame relies on null to mean "not yet
     * added to the container".
     */
    private AppsMainFragment appsMainFragment;
    private MsgMainFragment msgMainFragment;
    private DiscoverMainFragment discoverMainFragment;
    private MeMainFragment meMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Returning true lets the bar mark the tapped item as selected; the item id is matched
        // against the four cases in showFrame.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            showFrame(item.getItemId());
            return true;
        });

        // After a re-creation the manager has brought the tabs back; they are kept, not added again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppsMainFragment) appsMainFragment = (AppsMainFragment) fragment;
            if (fragment instanceof MsgMainFragment) msgMainFragment = (MsgMainFragment) fragment;
            if (fragment instanceof DiscoverMainFragment) discoverMainFragment = (DiscoverMainFragment) fragment;
            if (fragment instanceof MeMainFragment) meMainFragment = (MeMainFragment) fragment;
        }
        // Runs on every onCreate, including re-creation, so the message tab is what appears at
        // start.
        showFrame(R.id.msgMainFragment);
    }

    /**
     * Builds one transaction that adds the target if needed, hides every other fragment, shows the
     * target and commits. An unmatched id leaves targetFrag null, so an empty transaction is
     * committed and the screen does not change.
     */
    private void showFrame(int itemId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFrag = null;
        switch (itemId) {
            case R.id.appsMainFragment: {
                // The null check means each tab is added to frame_layout once; adding again would
                // put a second instance in the container.
                if (appsMainFragment == null) {
                    appsMainFragment = new AppsMainFragment();
                    fragmentTransaction.add(R.id.frame_layout, appsMainFragment);
                }
                targetFrag = appsMainFragment;
            }
            break;
            case R.id.msgMainFragment: {
                if (msgMainFragment == null) {
                    msgMainFragment = new MsgMainFragment();
                    fragmentTransaction.add(R.id.frame_layout, msgMainFragment);
                }
                targetFrag = msgMainFragment;
            }
            break;
            case R.id.my_discover: {
                if (discoverMainFragment == null) {
                    discoverMainFragment = new DiscoverMainFragment();
                    fragmentTransaction.add(R.id.frame_layout, discoverMainFragment);
                }
                targetFrag = discoverMainFragment;
            }
            break;
            case R.id.me: {
                if (meMainFragment == null) {
                    meMainFragment = new MeMainFragment();
                    fragmentTransaction.add(R.id.frame_layout, meMainFragment);
                }
                targetFrag = meMainFragment;
            }
            break;
        }

        if (targetFrag != null) {
            // A fragment added earlier in this same uncommitted transaction is not yet in this
            // list, so a newly created target is not hidden. Any other fragment the manager holds
            // is hidden, not only the four tabs.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != targetFrag) {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.show(targetFrag);
        }

        // commit() schedules the transaction, so the switch shows on a later main-thread pass
        // rather than before this method returns.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Keeps the activity alive, and with it the cached tabs, instead of letting back finish
        // it.
        moveTaskToBack(true);
    }
}
