/*
 * Collects a country code and mobile number for sign-up, validates them, stores them in the
 * injected Session and opens the name step. initControl injects the Session and must run before
 * the next button can use it; it also makes the mobile field tap-only, so a tap calls showHint
 * from BaseActivity. Results come back through OnResult, which fills both fields, or OnCancel,
 * which turns the mobile field into normal typed input. OnSignUpSuccess opens the verification
 * screen.
 */
package com.privovia.joyride.ui.main.signup;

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
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.signup_name.ActivitySignupName;
import com.privovia.joyride.ui.main.varification.ActivityVerification;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.ValidationUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Activity signup
 */
public class ActivitySignup extends BaseActivity implements ActivitySignupView, BaseActivity.SetOnCredentialsListener {

    //region variables
    @BindView(R.id.etCountry)
    CustomEdittext etCountry;
    @BindView(R.id.etMobile)
    CustomEdittext etMobile;
    @BindView(R.id.btnHaveAccount)
    CustomTextView btnHaveAccount;
    @BindView(R.id.btnGreen)
    CustomButton btnGreen;
    @BindView(R.id.tvNoteMessage)
    CustomTextView tvNoteMessage;
    private ActivitySignupPresenter signupPresenter;

    /**
     * Filled by the App component's inject call in initControl; it is null until then.
     */
    @Inject
    Session session;
    //endregion

    /**
     * Set layout
     */
    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_signup;
    }

    /**
     * Init view
     */
    @Override
    protected void initControl() {
        // Must run first: onBtnNextClicked writes to session, which stays null until this
        // injection.
        App.getApp().getComponent().inject(this);
        signupPresenter = new ActivitySignupPresenterImpl(this, this);

        showPhoneNumberAlert(this);
        // Not focusable, so a tap fires onViewClicked instead of opening the keyboard; this lasts
        // until OnCancel.
        etMobile.setClickable(true);
        etMobile.setFocusable(false);
        etMobile.setFocusableInTouchMode(false);
        // The country code defaults to 1; OnResult can overwrite it.
        etCountry.setText("1");
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    /**
     * Set listener
     */
    @Override
    protected void setListener() {
        tvNoteMessage.setText(getString(R.string.what_s_your_number_we_ll_send_you_a_text_to_verify_your_phone));
        btnGreen.setText(getString(R.string.next).toUpperCase());
    }

    /**
     * Btn have account
     */
    @OnClick(R.id.btnHaveAccount)
    public void onBtnHaveAccountClicked() {
        startActivity(new Intent(this, ActivityLogin.class));
    }

    /**
     * Btn next
     */
    @OnClick(R.id.btnGreen)
    public void onBtnNextClicked() {
        if (validation()) {
            // The number passes through HelperUtil.removeZero and the country code loses any plus
            // sign, so "+1" is stored as "1".
            session.setUserSignupPhonenumber(HelperUtil.removeZero(etMobile.getText().toString()));
            session.setUserSignupCoutryCode(etCountry.getText().toString().replace("+", ""));
            startActivity(new Intent(this, ActivitySignupName.class));
        }
    }

    /**
     * Validation
     */
    private boolean validation() {
        // Checks run in order and stop at the first failure, showing one alert per click; only
        // when all pass does onBtnNextClicked save and navigate.
        if (ValidationUtil.isEmpty(etCountry)) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_country_code)).setStringOk("Ok").show();
            return false;
        } else if (ValidationUtil.isEmpty(etMobile)) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_phone_number)).setStringOk("Ok").show();
            return false;
        } else if (etMobile.checkPhoneNumberMinLimit()) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_add_a_valid_phone_number)).setStringOk("Ok").show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * On sign up success
     */
    @Override
    public void OnSignUpSuccess() {
        startActivity(new Intent(this, ActivityVerification.class));
    }

    /**
     * On sign up fail
     */
    @Override
    public void OnSignUpFail() {

    }

    /**
     * On result
     *
     * @param mobile
     * @param countryCode
     */
    @Override
    public void OnResult(String mobile, String countryCode) {
        btnGreen.setText(getString(R.string.next).toUpperCase());
        etMobile.setText(mobile);
        etCountry.setText(countryCode);
        // Places the cursor after the filled-in number so further typing appends to it.
        etMobile.setSelection(etMobile.getText().length());
    }

    @Override
    public void OnCancel() {
        // Dropping the click listener and restoring focus lets the user type by hand; after this a
        // tap no longer calls showHint.
        etMobile.setOnClickListener(null);
        etMobile.setFocusableInTouchMode(true);
        etMobile.setFocusable(true);
        etMobile.requestFocus();
    }

    @OnClick(R.id.etMobile)
    public void onViewClicked() {
        showHint();
    }
}
