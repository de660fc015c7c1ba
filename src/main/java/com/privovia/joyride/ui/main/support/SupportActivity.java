/*
 * Support screen: a toolbar set as action bar with an up arrow and title, and SupportFragment in
 * frameLayout. initControl prepares the toolbar; setListener adds the fragment and makes the
 * navigation click finish the activity.
 */
package com.privovia.joyride.ui.main.support;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.dashboard.homefragment.HomeFragment;
import com.privovia.joyride.ui.main.dashboard.supportfragment.SupportFragment;

public class SupportActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_support;
    }

    @Override
    protected void initControl() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setToolbarTitle(getString(R.string.support));
    }

    @Override
    protected void setListener() {
        // Runs on every creation; after recreation the restored fragment is kept and none is added.
        setupFragments();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to whatever activity lies beneath in the back stack rather than
                // to a fixed parent.
                finish();
            }
        });

    }

    private void setupFragments() {
        // frameLayout already holding a fragment means the system restored it, so adding another
        // would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, SupportFragment.newInstance(), HomeFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
