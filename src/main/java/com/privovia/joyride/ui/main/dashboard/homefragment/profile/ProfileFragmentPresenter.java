/*
 * Operations the profile screen asks of its presenter, implemented by
 * ProfileFragmentPresenterImpl.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

public interface ProfileFragmentPresenter {
    void deleteAccount();

    void logoutUser();

    void onDestroy();
}
