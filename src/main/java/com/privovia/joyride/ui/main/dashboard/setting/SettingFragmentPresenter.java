/*
 * Declares the one request the settings screen makes of its presenter.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

public interface SettingFragmentPresenter {

    /**
     * change password
     */
    void changePassword(String oldPassword,String newPassword);
}
