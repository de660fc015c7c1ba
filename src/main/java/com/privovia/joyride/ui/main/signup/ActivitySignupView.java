/*
 * Callbacks the sign-up screen implements to learn of sign-up success or failure.
 */
package com.privovia.joyride.ui.main.signup;

/**
 * Activity signup view
 */
public interface ActivitySignupView {

    void OnSignUpSuccess();

    void OnSignUpFail();
}
