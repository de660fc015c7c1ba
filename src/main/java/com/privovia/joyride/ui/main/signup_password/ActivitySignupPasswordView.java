/*
 * Lists the callbacks the presenter uses to report whether signup succeeded or failed.
 */
package com.privovia.joyride.ui.main.signup_password;

public interface ActivitySignupPasswordView {
    void onSignupSuccess();

    void onSignupFail();
}
