/*
 * Collects and confirms the account password on the signup-password screen, then passes it with
 * the profile fields held in Session to the presenter, which performs the remote signup. Tapping
 * the next button checks connectivity, then runs validation, then shows progress and calls signup.
 * The presenter answers through onSignupSuccess or onSignupFail, and each path dismisses the
 * progress indicator. On success the SMS retriever is started; whether or not it starts, the
 * trimmed password is saved to Session and the verification screen opens. setListener also builds
 * the agreement text with two tappable spans that open the terms and privacy pages.
 */
package com.privovia.joyride.ui.main.signup_password;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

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
import com.privovia.joyride.ui.main.termsandservices.ActivityTermsandservices;
import com.privovia.joyride.ui.main.varification.ActivityVerification;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Acts as both the screen and the view callback that ActivitySignupPasswordPresenterImpl reports
 * back to.
 */
public class ActivitySignupPassword extends BaseActivity implements ActivitySignupPasswordView {

    @BindView(R.id.etPassword)
    CustomEdittext etPassword;
    @BindView(R.id.etRepeatPassword)
    CustomEdittext etRepeatPassword;
    @BindView(R.id.cbCondition)
    CheckBox cbCondition;
    @BindView(R.id.tvTermsandservices)
    AppCompatTextView tvTermsandservices;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    @BindView(R.id.tvPasswordNote)
    CustomTextView tvPasswordNote;
    /**
     * Set when initControl calls the component's inject. signupUser reads it and onSignupSuccess
     * writes it, so it must be injected before the next button is usable.
     */
    @Inject
    Session session;
    /**
     * Created in initControl with this activity as both the Context and the view callback.
     */
    private ActivitySignupPasswordPresenter signupPasswordPresenter;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_signup_password;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected void initControl() {
        // Injection has to come before anything reads session.
        App.getApp().getComponent().inject(this);

        signupPasswordPresenter = new ActivitySignupPasswordPresenterImpl(this, this);
    }

    @Override
    protected void setListener() {

        // The password hint stays hidden on this screen.
        tvPasswordNote.setVisibility(View.GONE);
        // The spans below use fixed character offsets into this string resource, so rewording or
        // translating it changes which characters are clickable.
        Spannable spannable = Spannable.Factory.getInstance()
                .newSpannable(getString(R.string.agreement_to_terms_of_service_and_privacy_policy));
        // Characters 12 through 29 (the end index 30 is exclusive) open ActivityTermsandservices
        // with the agreement address and the terms title.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(ActivityTermsandservices.createIntent(view.getContext(), "http://signup.example/agreement/",
                        getString(R.string.terms_and_services_text)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //removes default underline
                ds.setUnderlineText(false);
            }
        }, 12,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors the same 12 to 30 range as the clickable span above, so the two bounds must be
        // changed together.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                12,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 34 through 47 open ActivityTermsandservices with the privacy address and the
        // privacy title.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(ActivityTermsandservices.createIntent(view.getContext(), "http://signup.example/privacy/",
                        getString(R.string.privacy_policy_text)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //removes default underline
                ds.setUnderlineText(false);
            }
        }, 34,48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                34,48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTermsandservices.setText(spannable);
        // LinkMovementMethod routes taps to the ClickableSpan objects; without it the spans are
        // drawn but never receive clicks.
        tvTermsandservices.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box the movement method paints over a tapped
        // span.
        tvTermsandservices.setHighlightColor(Color.TRANSPARENT);

        tvNoteMessage.setText(getString(R.string.please_enter_a_password));
        btnGreen.setText(getString(R.string.next));
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSignupSuccess() {
        // Runs after the presenter's remote signup succeeds. The retriever task completes
        // asynchronously, and its listeners run on the main thread, so the view fields can be read
        // inside them.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SmsRetrieverClient","onSuccess");

                dismissProgress();
                // Saves the password trimmed in the same way as the value sent in signupUser.
                session.setUserPassword(etPassword.getText().toString().trim());


                dismissProgress();
                startActivity(new Intent(ActivitySignupPassword.this, ActivityVerification.class));
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("SmsRetrieverClient","onFailure");

                // The failure path also saves the password and opens verification, so the next
                // screen appears even when the SMS listener could not start.
                session.setUserPassword(etPassword.getText().toString().trim());

                dismissProgress();
                startActivity(new Intent(ActivitySignupPassword.this, ActivityVerification.class));
            }
        });
    }

    @Override
    public void onSignupFail() {
        // Only clears the progress indicator, because the presenter already shows the error
        // message.
        dismissProgress();
    }

    @OnClick(R.id.btnGreen)
    public void onBtnNextClicked() {
        // Connectivity is checked before validation, so an offline user gets only the toast and no
        // validation dialogs.
        if (!NetworkInfoUtil.getNetworkInfo(this)) {
            ToastUtil.endInternetError(this);
        } else if (validation()) {
            signupUser();
        }
    }

    public void signupUser() {
        // The progress indicator shown here is dismissed either by the retriever task listeners in
        // onSignupSuccess or by onSignupFail.
        showProgress();
        // Every field except the password comes from Session, and the password is read from
        // etPassword and trimmed. The argument order matches the presenter signature.
        signupPasswordPresenter.signup(session.getUserSignupFirstName(), session.getUserSignupMiddleName(),
                session.getUserSignupPhonenumber(), session.getUserSignupCoutryCode(),
                session.getUserSignupEmail(), etPassword.getText().toString().trim(),
                session.getUserSignupGender());
    }

    /**
     * Runs the same checks as validation but leaves out the agreement checkbox.
     */
    private boolean validationWithoutAgreement() {

        if (ValidationUtil.IsValidPassword(this, etPassword)) {
            return false;
        } else if (ValidationUtil.IsValidRepeatPassword(this, etRepeatPassword)) {
            return false;
        } else if (!etPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
            new AlertDailog(this).setStringMessage(getString(R.string.password_not_match)).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stops at the first failing check, in this order: IsValidPassword returns true for
     * etPassword, IsValidRepeatPassword returns true for etRepeatPassword, the two texts differ,
     * or the agreement box is unchecked. Only the last two show an AlertDailog from this class.
     */
    private boolean validation() {

        if (ValidationUtil.IsValidPassword(this, etPassword)) {
            return false;
        } else if (ValidationUtil.IsValidRepeatPassword(this, etRepeatPassword)) {
            return false;
        } else if (!etPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
            new AlertDailog(this).setStringMessage(getString(R.string.password_not_match)).show();
            return false;
        } else if (!cbCondition.isChecked()) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_select_agreement)).show();
            return false;
        } else {
            return true;
        }

    }


}
