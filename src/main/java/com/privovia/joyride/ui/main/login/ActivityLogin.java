/*
 * Sign-in screen that gathers a country code, phone number and password and hands them to
 * ActivityLoginPresenterImpl, which authenticates and answers through the ActivityLoginView
 * callbacks implemented here. initControl must inject session and service before it builds the
 * presenter, because the presenter takes both in its constructor. The phone field starts out not
 * focusable: a tap calls showHint, OnResult fills in the number and country code, and OnCancel
 * turns the field into a normal editable input. A progress indicator is shown when a sign-in
 * request goes out and the presenter callbacks dismiss it; the reset-required path shows a dialog,
 * starts the SMS retriever and opens ActivityUpdatePassword.
 */
package com.privovia.joyride.ui.main.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.forgotpassword.ActivityForgotPassword;
import com.privovia.joyride.ui.main.private_fleet.ActivityPrivateFleet;
import com.privovia.joyride.ui.main.signup.ActivitySignup;
import com.privovia.joyride.ui.main.updatepassword.ActivityUpdatePassword;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class ActivityLogin extends BaseActivity implements ActivityLoginView, BaseActivity.SetOnCredentialsListener {

    @BindView(R.id.etCountry)
    CustomEdittext etCountry;
    @BindView(R.id.etMobile)
    CustomEdittext etMobile;
    @BindView(R.id.etPassword)
    CustomEdittext etPassword;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.btnForgotPasswprd)
    CustomTextView btnForgotPasswprd;
    @BindView(R.id.btnNewUser)
    CustomTextView btnNewUser;
    @BindView(R.id.tvAppVersion)
    CustomTextView tvAppVersion;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @Inject
    Session session;
    @Inject
    Service service;


    /**
     * Created in initControl after injection; every sign-in request and its callbacks go through
     * this one instance.
     */
    private ActivityLoginPresenterImpl activityLoginPresenter;
    /**
     * Held as a field so the anonymous SMS retriever callback can read the value built in the
     * reset dialog's click handler.
     */
    String userID;

    @Override
    protected int setLayout() {
        // Runs as a side effect while the base class asks for the layout, so it happens before the
        // layout id is returned.
        setImageFullscreen();
        return R.layout.activity_login;
    }

    @Override
    protected void initControl() {
        // Must come first: session and service stay null until this call, and the presenter on the
        // next line captures them.
        App.getApp().getComponent().inject(this);
        activityLoginPresenter = new ActivityLoginPresenterImpl(this, this, session, service);
        // Passes this activity, which implements BaseActivity.SetOnCredentialsListener and so
        // receives OnResult and OnCancel.
        showPhoneNumberAlert(this);
        btnGreen.setText(getString(R.string.sign_in).toUpperCase());
        // With focus disabled a tap on the mobile field reaches onViewClicked instead of opening
        // the keyboard; OnCancel undoes this.
        etMobile.setClickable(true);
        etMobile.setFocusable(false);
        etMobile.setFocusableInTouchMode(false);
        // Country code defaults to 1 until a hint result or the user replaces it.
        etCountry.setText("1");
    }

    @Override
    protected void setListener() {
        // The version label is the localized word followed by fixed text.
        tvAppVersion.setText(getString(R.string.version) + " 1.4 (3) (1)");
        btnGreen.setText(getString(R.string.sign_in).toUpperCase());
        tvTitle.setText(getString(R.string.sign_in));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @OnClick(R.id.btnForgotPasswprd)
    public void onBtnForgotPasswprdClicked() {
        // Clears any progress indicator left over from a sign-in attempt before leaving the
        // screen.
        dismissProgress();
        startActivity(new Intent(this, ActivityForgotPassword.class));
    }

    @OnClick(R.id.btnNewUser)
    public void onBtnNewUserClicked() {
        startActivity(new Intent(this, ActivitySignup.class));
    }

    /**
     * The network check runs before validation, so an offline user sees only the internet toast
     * and no field messages.
     */
    @OnClick(R.id.btnGreen)
    public void onBtnGreenClicked() {
        if (NetworkInfoUtil.getNetworkInfo(this)) {
            if (validation()) {
                // Progress is shown only once a request is actually sent; the presenter's
                // callbacks dismiss it.
                showProgress();
                // The mobile number goes through HelperUtil.removeZero before the presenter joins
                // it with the country code.
                activityLoginPresenter.login(etCountry.getText().toString(), HelperUtil.removeZero(etMobile.getText().toString()), etPassword.getText().toString());
            }
        } else {
            ToastUtil.endInternetError(this);
        }


    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one dialog appears per
     * tap: country code, phone length, phone empty, then password.
     */
    private boolean validation() {
        if (ValidationUtil.isEmpty(etCountry)) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_country_code)).show();
            return false;
        }
        if (etMobile.checkPhoneNumberMinLimit()) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_add_a_valid_phone_number)).show();
            return false;
        }
        if (ValidationUtil.isEmpty(etMobile)) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_phone_number)).show();
            return false;
        }
        if (ValidationUtil.isEmpty(etPassword)) {
            new AlertDailog(ActivityLogin.this).setStringMessage(getString(R.string.please_enter_password)).show();
            return false;

        }
        return true;
    }


    @Override
    public void onAuthenticationSuccess() {
        // finishAffinity closes this screen and the activities below it in the task, so Back from
        // the dashboard does not return to sign-in.
        dismissProgress();
        startActivity(new Intent(ActivityLogin.this, DashboardActivity.class));
        finishAffinity();
    }

    @Override
    public void onAuthenticationFailure() {
        dismissProgress();
    }

    @Override
    public void onJoinPrivateFleet() {
        // Same exit as a successful sign-in, except the destination is the private fleet screen.
        dismissProgress();
        startActivity(new Intent(ActivityLogin.this, ActivityPrivateFleet.class));
        finishAffinity();
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void onForgotPasswordSuccess() {
        dismissProgress();
    }

    /**
     * Reached when the presenter's forgotPassword handler asks for a reset code. Nothing happens
     * until the user taps continue; progress is dismissed only inside the retriever callbacks.
     */
    @Override
    public void onForgotPasswordResetCode() {
        new AlertDailog(this).setStringMessage(getString(R.string.as_per_our_privacy_policy_you_need_to_reset_your_password)).setStringOk(getString(R.string.continue_temp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strips '+' from the country code and prepends it to the cleaned mobile number,
                // e.g. country "+44" gives the prefix "44".
                userID = etCountry.getText().toString().trim().replace("+", "") + HelperUtil.removeZero(etMobile.getText().toString().trim());
                // The update-password screen is opened only after the retriever has started; on
                // failure the user stays here and sees the exception message.
                Task<Void> task = SmsRetriever.getClient(ActivityLogin.this).startSmsRetriever();

                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dismissProgress();
                        Intent intent = new Intent(ActivityLogin.this, ActivityUpdatePassword.class);
                        intent.putExtra("USERID", userID);
                        startActivity(intent);

                    }
                });

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dismissProgress();
                        new AlertDailog(ActivityLogin.this).setStringMessage(e.getMessage()).show();
                    }
                });

            }
        }).show();
    }

    @Override
    public void onForgotfail() {
        dismissProgress();
    }

    /**
     * Fills both fields from the chosen hint and puts the cursor after the last digit of the
     * number.
     */
    @Override
    public void OnResult(String number, String code) {
        btnGreen.setText(getString(R.string.sign_in).toUpperCase());
        etMobile.setText(number);
        etCountry.setText(code);
        etMobile.setSelection(etMobile.getText().length());
    }

    /**
     * Removing the click listener stops further taps from calling showHint, and restoring focus
     * lets the user type the number by hand.
     */
    @Override
    public void OnCancel() {
        etMobile.setOnClickListener(null);
        etMobile.setFocusableInTouchMode(true);
        etMobile.setFocusable(true);
        etMobile.requestFocus();
    }


    /**
     * Wired to taps on the mobile field and fires until OnCancel clears that listener.
     */
    @OnClick(R.id.etMobile)
    public void onViewClicked() {
        showHint();
    }
}
