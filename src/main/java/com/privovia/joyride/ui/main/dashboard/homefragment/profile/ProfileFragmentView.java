/*
 * Callbacks the presenter uses to report account deletion back to ProfileFragment.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

public interface ProfileFragmentView {
    void onDeleteAccountSuccess();

    void onDeleteAccountonFailure();

    void deleteAccount();
}
