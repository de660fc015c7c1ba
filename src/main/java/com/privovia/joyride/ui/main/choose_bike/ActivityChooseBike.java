package com.privovia.joyride.ui.main.choose_bike;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Choose-bike screen. Only the Dagger graph names it: no screen opens it and nothing tells what it
 * shows, so it holds just the members the graph sets.
 */
public class ActivityChooseBike extends BaseActivity {

    @Inject
    Service service;
    @Inject
    Session session;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_bike;
    }

    @Override
    protected void initControl() {
        // The service and session fields stay null until this runs.
        App.getApp().getComponent().inject(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }
}
