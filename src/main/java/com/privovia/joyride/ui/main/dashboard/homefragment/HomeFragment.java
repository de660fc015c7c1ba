package com.privovia.joyride.ui.main.dashboard.homefragment;

import android.view.View;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.map.MapFragment;

/**
 * The dashboard's home screen: the map of bikes, parking spots and zones.
 */
public class HomeFragment extends BaseFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initControl() {

    }

    @Override
    protected void viewCreatedView(View view) {
        // After re-creation the child fragment manager has put the map back already.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            // False gives the dashboard map, with bikes and the unlock card. The check keeps the
            // map from being added twice.
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, MapFragment.newInstance(false)).commit();
        }
    }

    @Override
    protected void setListener() {

    }
}
