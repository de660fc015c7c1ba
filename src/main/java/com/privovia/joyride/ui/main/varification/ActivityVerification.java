/*
 * Screen where the user enters or receives the sign-up code and asks the presenter to confirm it.
 * initControl injects session and service, builds the user ID from the stored country code and
 * phone number, creates the presenter with this activity as its view, and registers an SMS
 * receiver whose otpReceived callback fills the code box. The green button validates the box and
 * calls confirmUser. The resend link starts the SMS Retriever and then calls resendCode. The
 * presenter answers through the view callbacks, which dismiss progress and either show an alert or
 * open the next screen, and onDestroy unregisters the receiver.
 */
package com.privovia.joyride.ui.main.varification;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.privovia.joyride.ui.main.private_fleet.ActivityPrivateFleet;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.otpreader.OTPListener;
import com.privovia.joyride.utils.otpreader.SmsBrReceiver;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class ActivityVerification extends BaseActivity implements OTPListener, ActivityVerificationView {

    @BindView(R.id.etCode)
    CustomEdittext etCode;
    @BindView(R.id.btnResendCode)
    CustomTextView btnResendCode;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @Inject
    Session session;
    @Inject
    Service service;
    /**
     * Registered on the application context rather than the activity, so onDestroy must unregister
     * it from that same context; set to null once unregistered so it is not unregistered twice.
     */
    private SmsBrReceiver smsReceiver;
    private ActivityVerificationPresenter verificationPresenter;
    /**
     * Country code followed directly by the phone number, with no plus sign or separator; for
     * example, code 1 and number 5550100 give 15550100. The same ID is used for both resend and
     * confirm.
     */
    String userID;

    @Override
    protected void initControl() {
        // Injection must come first, because session and service are read on the next lines and
        // handed to the presenter.
        App.getApp().getComponent().inject(this);
        userID = session.getUserSignupCoutryCode() + session.getUserSignupPhonenumber();
        verificationPresenter = new ActivityVerificationPresenterImpl(this, this, session, service);
        // This activity is the OTPListener, so the receiver passes any code it extracts to
        // otpReceived.
        smsReceiver = new SmsBrReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only SMS Retriever broadcasts reach the receiver; the retriever is started in
        // onBtnResendCodeClicked.
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    protected void setListener() {
        String noteMessage = getString(R.string.note_varification);
        // String.replace swaps every #### in the note for the number written as plus, country
        // code, a space, then the phone number.
        noteMessage = noteMessage.replace("####", "+" + session.getUserSignupCoutryCode() + " " + session.getUserSignupPhonenumber());
        tvNoteMessage.setText(noteMessage);
        btnGreen.setText(getString(R.string.next).toUpperCase());
        resendBtn();
    }

    /**
     * Renders the resend text as HTML and makes its web links clickable. Clicking any link runs
     * onBtnResendCodeClicked, and returning true reports the click as handled.
     */
    private void resendBtn() {
        String tetrms = getString(R.string.problem_receiving_the_code_resend);
        HelperUtil.setTextViewHTML(btnResendCode, tetrms);
        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, btnResendCode).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String s) {
                onBtnResendCodeClicked();
                return true;
            }
        });
    }

    @Override
    public void otpReceived(final String messageText) {
        // etCode is null after the view binding's unbind, so a code that arrives late is ignored
        // rather than written to a cleared field.
        if (etCode != null) {
            etCode.setText(messageText);
            // Moves the cursor to just after the last character of the filled-in code.
            etCode.setSelection(etCode.getText().toString().length());
        }
    }

    public void onBtnResendCodeClicked() {
        // When offline, only a toast is shown and no code is requested.
        if (!NetworkInfoUtil.getNetworkInfo(this)) {
            ToastUtil.endInternetError(this);
            return;
        }
        // resendCode is called from both the success and the failure listener, so a new code is
        // requested even if the retriever cannot start; only the automatic reading of the SMS
        // depends on success.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SmsRetrieverClient", "onSuccess");
                verificationPresenter.resendCode(userID);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("SmsRetrieverClient", "onFailure");
                verificationPresenter.resendCode(userID);
            }
        });
    }

    @OnClick(R.id.btnGreen)
    public void onBtnNextClicked() {
        if (!NetworkInfoUtil.getNetworkInfo(this)) {
            ToastUtil.endInternetError(this);
            return;
        }
        // The trimmed code is sent. The progress shown here is dismissed by whichever confirm
        // callback the presenter calls.
        if (validation()) {
            showProgress();
            verificationPresenter.confirmUser(userID, etCode.getText().toString().trim());
        }
    }

    /**
     * Shows an alert and returns false when ValidationUtil reports the code box empty; the code's
     * length and format are not checked here.
     */
    private boolean validation() {
        if (ValidationUtil.isEmpty(etCode)) {
            new AlertDailog(ActivityVerification.this).
                    setStringMessage(getString(R.string.please_enter_verification_code)).show();
            return false;
        }
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCodeSendSuccess() {
        dismissProgress();
        new AlertDailog(ActivityVerification.this).
                setStringMessage(getString(R.string.code_sent_to_mobile)).show();
    }

    @Override
    public void onCodeSendFail() {
        dismissProgress();
    }

    /**
     * Same flow as onUserConfirmSuccess, but the dialog's button opens the private fleet screen.
     * finishAffinity closes this task's activities, so Back does not return to verification.
     */
    @Override
    public void onJoinPrivateFleet() {
        dismissProgress();
        new AlertDailog(ActivityVerification.this).
                setStringMessage(getString(R.string.you_have_successfully_registered)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(ActivityVerification.this, ActivityPrivateFleet.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                }).
                show();
    }

    @Override
    public void onUserConfirmSuccess() {
        // If the activity is already closing, no dialog is shown on the finishing window.
        if (isFinishing()) {
            return;
        }
        dismissProgress();
        new AlertDailog(ActivityVerification.this).
                setStringMessage(getString(R.string.you_have_successfully_registered)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(ActivityVerification.this, DashboardActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                }).
                show();
    }

    @Override
    public void onUserConfirmFail() {
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            getApplicationContext().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_varification;
    }
}
