package com.privovia.joyride.ui.main.signup_name;

import android.content.Context;

/**
 * Holds the Context and name view passed to its constructor. updateUserDetails takes three name
 * strings; its body is empty, so a call changes no state.
 */
public class ActivitySignupNamePresenterImpl implements ActivitySignupNamePresenter {
    Context context;
    ActivitySignupNameView signupNameView;

    public ActivitySignupNamePresenterImpl(Context context, ActivitySignupNameView signupNameView) {
        this.context = context;
        this.signupNameView = signupNameView;
    }

    @Override
    public void updateUserDetails(String firstName,String middleName,String lastName) {
    }
}
