package com.privovia.joyride.ui.main.dashboard;

/**
 * Implemented by the activity that hosts the dashboard fragments; ProfileFragment and
 * StatsFragment refuse any other host when they are attached.
 */
public interface OnFragmentInteractionListener {
}
