package com.privovia.joyride.ui.main.signup;

/**
 * Activity signup presenter
 */
public interface ActivitySignupPresenter {

}
