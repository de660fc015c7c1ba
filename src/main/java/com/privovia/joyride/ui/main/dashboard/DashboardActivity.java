package com.privovia.joyride.ui.main.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomNavigationView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.dashboard.fagfragment.FagFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.HomeFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.profile.ProfileFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.stats.StatsFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OfferFragment;
import com.privovia.joyride.ui.main.dashboard.ridehistoryfragment.RideHistoryFragment;
import com.privovia.joyride.ui.main.dashboard.setting.SettingFragment;
import com.privovia.joyride.ui.main.dashboard.supportfragment.SupportFragment;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * The signed-in home. The bottom bar (map, offers, stats, wallet, profile) and the navigation
 * drawer (ride history, settings, support, FAQ) switch the screen shown under the toolbar; the
 * toolbar carries the search action of menu_search.
 */
public class DashboardActivity extends BaseActivity implements OnFragmentInteractionListener {

    /**
     * Sent by the QR screen when the wallet has too little money to ride: the wallet is shown.
     */
    private static final String LB_UPDATE_WALLET_TAP = "lb_update_wallet_tap";

    /**
     * Sent by the QR screen's support icon: the support form is shown.
     */
    private static final String BR_SUPPORT = "br_support";

    /**
     * Request code of LocationManager.checkgpsstatus, which asks from the activity.
     */
    private static final int REQUEST_CHECK_GPS = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationView)
    CustomNavigationView navigationView;
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;

    @Inject
    Session session;

    /**
     * The menu item of the screen on show; 0 after re-creation.
     */
    private int selectedItemId;

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // After re-creation the fragment manager has put the last screen back.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            // nav_home falls to the default branch of showScreen, which gives HomeFragment.
            showScreen(bottomNavigation.getMenu().findItem(R.id.nav_home));
        }
    }

    @Override
    protected void setListener() {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showScreen(item);
                // True makes the bar show the tapped tab as selected.
                return true;
            }
        });
        // The bar keeps its selection while a drawer screen is shown, so tapping that tab again
        // has to bring it back.
        bottomNavigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                showScreen(item);
            }
        });
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                showScreen(item);
                // False leaves no drawer item marked as selected, so the drawer never shows a
                // stale choice.
                return false;
            }
        });
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LB_UPDATE_WALLET_TAP.equals(intent.getAction())) {
                    // This goes through the selected listener, so showScreen runs and the bar
                    // shows the wallet tab.
                    bottomNavigation.setSelectedItemId(R.id.nav_wallet);
                } else if (BR_SUPPORT.equals(intent.getAction())) {
                    // The bar keeps its old tab selected. The reselect listener brings that screen
                    // back.
                    showScreen(navigationView.getMenu().findItem(R.id.nav_support));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(LB_UPDATE_WALLET_TAP);
        intentFilter.addAction(BR_SUPPORT);
        // Registered here and unregistered in onDestroy, so it lives as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Replaces the screen with the one of item, unless it is on show already. The home screen
     * keeps the tag HomeFragment's simple name.
     */
    private void showScreen(MenuItem item) {
        // selectedItemId is 0 after re-creation, so the first tap replaces the screen even if it
        // is the same one.
        if (item.getItemId() == selectedItemId) {
            return;
        }
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_offers:
                fragment = OfferFragment.newInstance();
                break;
            case R.id.nav_stats:
                fragment = StatsFragment.newInstance();
                break;
            case R.id.nav_wallet:
                fragment = WalletFragment.newInstance();
                break;
            case R.id.nav_profile:
                fragment = ProfileFragment.newInstance();
                break;
            case R.id.nav_ride_history:
                fragment = RideHistoryFragment.newInstance();
                break;
            case R.id.nav_settings:
                fragment = SettingFragment.newInstance();
                break;
            case R.id.nav_support:
                fragment = SupportFragment.newInstance();
                break;
            case R.id.nav_faq:
                fragment = FagFragment.newInstance();
                break;
            default:
                fragment = HomeFragment.newInstance();
                break;
        }
        selectedItemId = item.getItemId();
        setToolbarTitle(String.valueOf(item.getTitle()));
        // The broadcasts can arrive while the QR screen is still on top, after this activity's
        // state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The GPS prompt is started from the activity, so its answer reaches no fragment by
        // itself.
        if (requestCode == REQUEST_CHECK_GPS) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (fragment != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Hands the result to fragment and to its children on show (the map inside HomeFragment, the
     * current page of OfferFragment).
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The result goes to the whole tree under fragment, depth first.
        fragment.onActivityResult(requestCode, resultCode, data);
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            // Pages a ViewPager adapter keeps off screen have menu visibility false, so only the
            // current page takes part.
            if (child.isMenuVisible()) {
                dispatchActivityResult(child, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, and leaves the activity only when the drawer is shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setListener.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return true;
    }
}
