/*
 * Contract the activity calls to start a password reset for one user ID.
 */
package com.privovia.joyride.ui.main.forgotpassword;

public interface ActivityForgotPasswordPresenter {
    void forgotPassword(String userId);
}
