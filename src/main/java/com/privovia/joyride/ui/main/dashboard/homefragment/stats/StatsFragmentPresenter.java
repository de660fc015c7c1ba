package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

/**
 * The fragment uses this to ask for the mobile stats.
 */
public interface StatsFragmentPresenter {
    void getMobileStats();
}
