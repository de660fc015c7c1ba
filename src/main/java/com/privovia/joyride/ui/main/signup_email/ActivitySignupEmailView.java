package com.privovia.joyride.ui.main.signup_email;

/**
 * Type the email activity implements so its presenter can hold it; declares no methods.
 */
public interface ActivitySignupEmailView {
}
