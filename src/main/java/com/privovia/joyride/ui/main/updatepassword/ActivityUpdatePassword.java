/*
 * Completes a forgotten-password reset: the user enters a verification code and a new password for
 * the user id passed in the "USERID" intent extra. initControl creates the presenter and registers
 * an SMS retriever receiver whose otpReceived callback fills the code field; onDestroy unregisters
 * it. The submit button checks connectivity, validates, shows progress and passes the trimmed
 * values to the presenter. The presenter calls back success (an alert, then the login screen) or
 * failure (progress dismissed).
 */
package com.privovia.joyride.ui.main.updatepassword;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.otpreader.OTPListener;
import com.privovia.joyride.utils.otpreader.SmsBrReceiver;

public class ActivityUpdatePassword extends BaseActivity implements ActivityUpdatePasswordView, OTPListener {

    @BindView(R.id.etPassword)
    CustomEdittext etPassword;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.etCode)
    CustomEdittext etCode;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    /**
     * Null if the intent lacks the extra; passed to the presenter unchanged.
     */
    String userID;
    private ActivityUpdatePasswordPresenter updatePasswordPresenter;

    private SmsBrReceiver smsReceiver;

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initControl() {
        userID = getIntent().getStringExtra("USERID");
        updatePasswordPresenter = new ActivityUpdatePasswordPresenterImpl(this, this);
        // The activity itself is the OTPListener that receives the extracted code.
        smsReceiver = new SmsBrReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Registered on the application context, so onDestroy must unregister on that same
        // context.
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    protected void setListener() {
        // Only texts are set here; the submit click is wired by the binding class.
        tvNoteMessage.setText(getString(R.string.enter_verification_code_and_new_password));
        tvTitle.setText(getString(R.string.forgot_password));
        btnGreen.setText(getString(R.string.submit).toUpperCase());
    }


    @OnClick(R.id.btnGreen)
    public void onViewClicked() {
        // Offline submits stop before validation, so no progress indicator is shown.
        if (!NetworkInfoUtil.getNetworkInfo(this)) {
            ToastUtil.endInternetError(this);
            return;
        }
        if (validation()) {
            // Dismissed only by onUpdatePasswordSuccess or onUpdatePasswordFailure.
            showProgress();
            // Arguments follow the presenter's order: user id, new password, code.
            updatePasswordPresenter.updatePassword(userID, etPassword.getText().toString().trim(), etCode.getText().toString().trim());
        }
    }

    private boolean validation() {
        // An empty code shows an alert and falls through to the final return false.
        if (ValidationUtil.isEmpty(etCode)) {
            new AlertDailog(this)
                    .setStringMessage(getString(R.string.please_enter_verification_code))
                    .show();
        } else if (ValidationUtil.IsValidNewpeatPassword(this, etPassword)) {
            // When IsValidNewpeatPassword returns true the method returns false, so submission
            // proceeds only when that call returns false.
            return false;
        } else {
            return true;
        }
        // Reached only from the empty-code branch.
        return false;
    }

    @Override
    public void onUpdatePasswordSuccess() {
        dismissProgress();
        new AlertDailog(ActivityUpdatePassword.this)
                .setStringMessage(getString(R.string.your_password_has_been_updated_successfully))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ActivityUpdatePassword.this, ActivityLogin.class);
                        startActivity(intent);
                        // Closes this activity and those beneath it in the task, so Back does not
                        // return to the reset screens.
                        finishAffinity();
                    }
                }).show();

    }

    @Override
    public void onUpdatePasswordResetCode() {

    }

    @Override
    public void onUpdatePasswordFailure() {
        dismissProgress();
    }

    @Override
    public void otpReceived(String message) {
        // The receiver lives on the application context and can fire after unbind has nulled
        // etCode.
        if (etCode != null) {
            etCode.setText(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            // The reference is nulled so a second onDestroy does not unregister twice, which would
            // throw IllegalArgumentException.
            getApplicationContext().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }
}
