package com.privovia.joyride.ui.main.private_fleet.privatefleet_fragment.FragmentPrivateFleet;

import android.view.View;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * The private fleet page shown by ActivityPrivateFleet. Session and Service are injected for it;
 * the page itself only shows its heading.
 */
public class FragmentPrivateFleet extends BaseFragment {

    @Inject
    Session session;
    @Inject
    Service service;

    /**
     * No arguments are set, so the fragment needs no bundle when the system recreates it.
     */
    public static FragmentPrivateFleet newInstance() {
        return new FragmentPrivateFleet();
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_private_fleet;
    }

    @Override
    protected void initControl() {
        // Fills session and service through the app component. Both fields stay null until this
        // call.
        App.getApp().getComponent().inject(this);
    }

    @Override
    protected void viewCreatedView(View view) {

    }

    @Override
    protected void setListener() {

    }
}
