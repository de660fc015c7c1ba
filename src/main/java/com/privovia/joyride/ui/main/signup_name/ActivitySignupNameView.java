package com.privovia.joyride.ui.main.signup_name;

/**
 * Callbacks the name activity supplies: success opens the email screen, and failure does nothing.
 */
public interface ActivitySignupNameView {
    void OnUpdateFail();
    void OnUpdateSuccess();
}
