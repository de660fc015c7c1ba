/*
 * Collects a first and last name for sign-up, stores them in the Session and opens the email
 * screen. initControl injects the Session, builds the presenter and turns on sentence
 * capitalisation. setListener makes both fields single-line and sets the note and button text. A
 * green-button tap validates both fields, showing an AlertDailog for the first empty one, and only
 * on success saves the names and navigates. OnUpdateSuccess opens the same email screen.
 */
package com.privovia.joyride.ui.main.signup_name;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.signup_email.ActivitySignupEmail;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class ActivitySignupName extends BaseActivity implements ActivitySignupNameView {
    @BindView(R.id.etFirstName)
    CustomEdittext etFirstName;
    @BindView(R.id.etLastName)
    CustomEdittext etLastName;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    /**
     * Injected in initControl and written by onViewClicked, so it must be set before the first
     * tap.
     */
    @Inject
    Session session;
    private ActivitySignupNamePresenter signupNamePresenter;


    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_signup_name;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        signupNamePresenter = new ActivitySignupNamePresenterImpl(this, this);
        etFirstName.setTypeTextFlagCapSentences();
        etLastName.setTypeTextFlagCapSentences();
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void setListener() {
        etFirstName.setSingleLine();
        etLastName.setSingleLine();
        tvNoteMessage.setText(getString(R.string.please_enter_your_name));
        btnGreen.setText(getString(R.string.next));
    }

    @OnClick({R.id.btnGreen})
    public void onViewClicked() {
        if(validation()){
            // The first name is stored as typed, while text from etLastName is trimmed and stored
            // through setUserSignupMiddleName.
            session.setUserSignupFirstName(etFirstName.getText().toString());
            session.setUserSignupMiddleName(etLastName.getText().toString().trim());
            startActivity(new Intent(this, ActivitySignupEmail.class));
        }

    }

    /**
     * The first name is checked before the last name, so with both empty only the first-name alert
     * appears. Returns true only when ValidationUtil.isEmpty is false for both fields.
     */
    private boolean validation() {
        if(ValidationUtil.isEmpty(etFirstName)){
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_first_name)).show();
            return false;
        }else if(ValidationUtil.isEmpty(etLastName)){
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_last_name)).show();
            return false;
        }
        return true;
    }

    @Override
    public void OnUpdateFail() {
    }

    @Override
    public void OnUpdateSuccess() {
        // Same destination as a successful button tap.
        startActivity(new Intent(this, ActivitySignupEmail.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the button click to this activity once the base onCreate
        // has returned.
        ButterKnife.bind(this);
    }
}
