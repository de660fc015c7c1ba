package com.privovia.joyride.ui.main.private_fleet;

import android.support.v4.app.FragmentTransaction;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.private_fleet.privatefleet_fragment.FragmentPrivateFleet.FragmentPrivateFleet;

/**
 * Screen that sign-in and verification open (clearing the task) for a user who joins a private
 * fleet. It only hosts FragmentPrivateFleet.
 */
public class ActivityPrivateFleet extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_private_fleet;
    }

    @Override
    protected void initControl() {

    }

    @Override
    protected void setListener() {
        // The page goes in with add, not replace, so each setListener call puts one more page into
        // frameLayout.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, FragmentPrivateFleet.newInstance());
        transaction.commit();
    }

    /**
     * Both flags are false, the same as on the scooter ride screen.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }
}
