/*
 * Callbacks through which the presenter reports that a password change succeeded, or the exception
 * it failed with.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

public interface SettingFragmentView {
    void onSuccess();

    void onFailure(Exception ex);
}
