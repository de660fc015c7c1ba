/*
 * Keeps the context and sign-up view that ActivitySignup passes in when it builds the presenter.
 */
package com.privovia.joyride.ui.main.signup;

import android.content.Context;

public class ActivitySignupPresenterImpl implements ActivitySignupPresenter {

    Context context;
    ActivitySignupView signupView;

    public ActivitySignupPresenterImpl(Context context, ActivitySignupView signupView) {
        this.context = context;
        this.signupView = signupView;
    }
}
