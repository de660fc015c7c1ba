package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

/**
 * The fragment uses this to ask for the mobile stats.
 */
public interface StatsFragmentPresenter {
    void getMobileStats();

    /**
     * Disposes of the requests still under way, so no answer reaches a view that is gone.
     */
    void onDestroy();
}
