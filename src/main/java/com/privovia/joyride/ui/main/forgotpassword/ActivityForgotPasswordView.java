/*
 * Callbacks the presenter uses to report the result of the reset request to the screen.
 */
package com.privovia.joyride.ui.main.forgotpassword;

public interface ActivityForgotPasswordView {

   void onForgotPasswordSuccess();

    void onForgotPasswordResetCode();

    void onForgotfail();

}
