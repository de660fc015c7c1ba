/*
 * Callbacks through which the stats presenter hands its result to the screen.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

import com.privovia.joyride.api.response.MobileStatsRes;

public interface StatsFragmentView {
    void onMobileStats(MobileStatsRes data);

    void onMobileStatsFail();
}
