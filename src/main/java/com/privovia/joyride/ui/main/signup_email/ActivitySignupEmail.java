/*
 * Collects the sign-up email, checks it and moves on to the password screen. initControl injects
 * the Session and builds the presenter, and setListener sets the note and button text. A tap on
 * the green button runs validation. Only when it passes is the address stored in the Session and
 * ActivitySignupPassword started; either failure shows an AlertDailog and leaves the screen as it
 * is.
 */
package com.privovia.joyride.ui.main.signup_email;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class ActivitySignupEmail extends BaseActivity implements ActivitySignupEmailView {
    @BindView(R.id.etEmail)
    CustomEdittext etEmail;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    /**
     * Filled by the App component in initControl; onViewClicked writes to it, so injection must
     * happen before the first tap.
     */
    @Inject
    Session session;
    private ActivitySignupEmailPresenter signupEmailPresenter;

    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_signup_email;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        signupEmailPresenter = new ActivitySignupEmailPresenterImpl(this, this);
    }

    @Override
    protected void setListener() {
        tvNoteMessage.setText(getString(R.string.please_enter_email));
        btnGreen.setText(getString(R.string.next));
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @OnClick(R.id.btnGreen)
    public void onViewClicked() {
        if (validation()) {
            // The text is stored exactly as typed, without trimming.
            session.setUserSignupEmail(etEmail.getText().toString());
            startActivity(new Intent(this, ActivitySignupPassword.class));
        }
    }

    /**
     * Emptiness is checked first, so a blank field gets the please_enter_email message rather than
     * the invalid-email one. Returns true only when the field is non-empty and ValidationUtil
     * accepts it as an email.
     */
    private boolean validation() {
        if (ValidationUtil.isEmpty(etEmail)) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_email)).show();
            return false;
        } else if (!ValidationUtil.isValidEmail(etEmail.getText())) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_valid_email)).show();
            return false;
        }
        return true;
    }
}
