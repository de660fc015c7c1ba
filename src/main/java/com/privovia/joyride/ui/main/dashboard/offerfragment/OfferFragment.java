/*
 * Shows an offers screen with two tabs, a TabLayout over a ViewPager. setFragmentLayout turns on
 * the options menu and returns the layout id, and viewCreatedView builds matching title and page
 * lists and hands them to a pager adapter. The title at index i labels the page at index i, so
 * both lists must be filled in the same order.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.privovia.joyride.R;
import com.privovia.joyride.customadapter.AdapterOfferPager;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist.MyOfferListFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist.OfferPromoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * OfferFragment Class
 */
public class OfferFragment extends BaseFragment implements OfferFragmentView {

    /**
     * Filled by ButterKnife from the layout ids; the fields are not usable until the views are
     * bound.
     */
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    AdapterOfferPager adapterOfferFragment;
    /**
     * Parallel lists in which index 0 is the all-offers tab and index 1 is the my-offers tab; they
     * are rebuilt on each view creation.
     */
    List<String> titles=new ArrayList<>();
    List<Fragment> fragments=new ArrayList<>();

    /**
     * Takes no arguments, so the fragment needs no Bundle setup.
     */
    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    @Override
    protected int setFragmentLayout() {

        // Sets up this fragment's options menu while it supplies the layout id.
        setHasOptionsMenu(true);
        return R.layout.fragment_offer;
    }

    @Override
    protected void viewCreatedView(View view) {
        // Cleared first, so a view created again gets the two tabs and pages once.
        titles.clear();
        fragments.clear();
        // The order of these adds sets the tab order, and each title must line up with the page
        // added at the same position below.
        titles.add(getString(R.string.all));
        titles.add(getString(R.string.my_offers));
        fragments.add(OfferPromoListFragment.newInstance());
        fragments.add(MyOfferListFragment.newInstance());
        // The child fragment manager is used because the two pages are nested inside this
        // fragment.
        adapterOfferFragment=new AdapterOfferPager(getChildFragmentManager(),getContext(),titles,fragments);
        viewpager.setAdapter(adapterOfferFragment);
        // Tabs are created from the adapter's pages and kept in step with the pager's selection,
        // so this runs after setAdapter.
        slidingTabs.setupWithViewPager(viewpager);

    }

    /**
     * Intentionally empty: the tabs and pages need no extra setup.
     */
    @Override
    protected void initControl() {

    }

    /**
     * Intentionally empty: TabLayout and the pager handle their own interaction.
     */
    @Override
    protected void setListener() {


    }
}
