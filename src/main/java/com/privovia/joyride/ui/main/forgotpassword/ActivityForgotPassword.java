/*
 * Collects a country code and mobile number, joins them into one user ID and asks the presenter to
 * start a password reset, then opens the update-password screen with that ID. A button tap goes
 * through onViewClicked, which checks the connection and the input, shows progress and calls the
 * presenter. The presenter reports back through three view callbacks, and each of them dismisses
 * that progress. The userID field is set in forgotPassword and read later by the SMS retriever
 * listeners. OnResult and OnCancel implement BaseActivity's credentials listener, which
 * initControl registers by passing this activity to showPhoneNumberAlert.
 */
package com.privovia.joyride.ui.main.forgotpassword;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.updatepassword.ActivityUpdatePassword;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class ActivityForgotPassword extends BaseActivity implements ActivityForgotPasswordView, BaseActivity.SetOnCredentialsListener {

    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.etCountry)
    CustomEdittext etCountry;
    @BindView(R.id.etMobile)
    CustomEdittext etMobile;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;

    @Inject
    Session session;

    private ActivityForgotPasswordPresenter forgotPasswordPresenter;
    /**
     * Kept as a field because the SMS retriever listeners read it after the request returns and
     * pass it on as the USERID extra.
     */
    String userID;

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_forgot;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initControl() {
        // Fills the injected session field before the presenter is built; the presenter gets this
        // activity both as its Context and as the view that receives its callbacks.
        App.getApp().getComponent().inject(this);
        forgotPasswordPresenter = new ActivityForgotPasswordPresenterImpl(this, this);
        showPhoneNumberAlert(this);
    }

    @Override
    protected void setListener() {
        btnGreen.setText(getString(R.string.request));
        tvNoteMessage.setText(getString(R.string.enter_country_code_and_mobile_number));
        tvTitle.setText(getString(R.string.forgot_password));
        // The mobile field starts clickable but not focusable, so a tap reaches onEtMobileClicked
        // instead of opening the keyboard; OnCancel later makes it editable.
        etMobile.setClickable(true);
        etMobile.setFocusable(false);
        etMobile.setFocusableInTouchMode(false);
        // The country code defaults to 1 until OnResult replaces it.
        etCountry.setText("1");

    }

    @OnClick(R.id.btnGreen)
    public void onViewClicked() {
        // Without a connection nothing is validated or sent.
        if (!NetworkInfoUtil.getNetworkInfo(ActivityForgotPassword.this)) {
            ToastUtil.endInternetError(ActivityForgotPassword.this);
            return;
        }
        if (validation()) {
            // The progress shown here is dismissed by whichever presenter callback fires.
            showProgress();
            forgotPassword();
        }
    }

    public void forgotPassword() {
        // Removes every + from the country code and appends the mobile number, after
        // HelperUtil.removeZero, with no separator; for example, a country field of "+1" gives the
        // prefix "1".
        userID = etCountry.getText().toString().trim().replace("+", "") + HelperUtil.removeZero(etMobile.getText().toString().trim());
        forgotPasswordPresenter.forgotPassword(userID);
    }

    private boolean validation() {
        // The checks run in order and stop at the first failure, and each shows one alert: empty
        // country code, then empty mobile, then checkPhoneNumberMinLimit returning true.
        if (ValidationUtil.isEmpty(etCountry) && ValidationUtil.isEmpty(etCountry)) {
            new AlertDailog(ActivityForgotPassword.this).setStringMessage(getString(R.string.please_enter_country_code)).show();
            return false;
        } else if (ValidationUtil.isEmpty(etMobile)) {
            new AlertDailog(ActivityForgotPassword.this).setStringMessage(getString(R.string.please_enter_phone_number)).show();
            return false;
        } else if (etMobile.checkPhoneNumberMinLimit()) {
            new AlertDailog(ActivityForgotPassword.this).setStringMessage(getString(R.string.please_add_a_valid_phone_number)).show();
            return false;
        }
        return true;
    }

    @Override
    public void onForgotPasswordSuccess() {
        // Only clears the progress; this path opens no other screen.
        dismissProgress();
    }

    @Override
    public void onForgotPasswordResetCode() {

        // The success and failure listeners do the same thing, so the update-password screen opens
        // whether or not the SMS retriever starts.
        Task<Void> task = SmsRetriever.getClient(ActivityForgotPassword.this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SmsRetrieverClient", "onSuccess");
                dismissProgress();
                Intent intent = new Intent(ActivityForgotPassword.this, ActivityUpdatePassword.class);
                intent.putExtra("USERID", userID);
                startActivity(intent);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("SmsRetrieverClient", "onFailure");
                dismissProgress();
                Intent intent = new Intent(ActivityForgotPassword.this, ActivityUpdatePassword.class);
                intent.putExtra("USERID", userID);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onForgotfail() {
        // The presenter shows the error message itself, so this only clears the progress.
        dismissProgress();
    }

    @Override
    public void OnResult(String mobile, String country) {
        // Fills both fields with the values returned by the prompt and moves the cursor to the end
        // of the number.
        btnGreen.setText(getString(R.string.request).toUpperCase());
        this.etMobile.setText(mobile);
        etCountry.setText(country);
        etMobile.setSelection(etMobile.getText().length());

    }

    @Override
    public void OnCancel() {
        // Clearing the click listener stops taps from calling showHint, and the field becomes
        // editable by hand.
        etMobile.setOnClickListener(null);
        etMobile.setFocusableInTouchMode(true);
        etMobile.setFocusable(true);
        etMobile.requestFocus();

    }

    /**
     * Reachable only while the field is clickable and not focusable; it hands off to
     * BaseActivity's showHint.
     */
    @OnClick(R.id.etMobile)
    public void onEtMobileClicked() {
        showHint();
    }
}
