/*
 * Callbacks the presenter uses to tell the sign-in screen about results and progress.
 */
package com.privovia.joyride.ui.main.login;

public interface ActivityLoginView {

    void onAuthenticationSuccess();

    void onAuthenticationFailure();

    void onJoinPrivateFleet();

    void hideProgress();

    void onForgotPasswordSuccess();

    void onForgotPasswordResetCode();

    void onForgotfail();

}
