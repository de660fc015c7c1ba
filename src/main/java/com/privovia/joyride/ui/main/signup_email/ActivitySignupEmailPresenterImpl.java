package com.privovia.joyride.ui.main.signup_email;

import android.content.Context;

/**
 * Holds the Context and email view passed to its constructor. updateUserDetails takes dob and
 * gender strings; its body is empty, so a call changes no state.
 */
public class ActivitySignupEmailPresenterImpl implements ActivitySignupEmailPresenter {
    private Context context;
    private ActivitySignupEmailView signupEmailView;

    public ActivitySignupEmailPresenterImpl(Context context, ActivitySignupEmailView signupEmailView) {
        this.context = context;
        this.signupEmailView = signupEmailView;
    }

    @Override
    public void updateUserDetails(String dob, String gender) {
    }
}
