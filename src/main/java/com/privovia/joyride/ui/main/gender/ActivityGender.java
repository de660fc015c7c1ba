/*
 * A sign-up step that asks for the gender through two radio buttons. initControl injects the
 * session before the user can press anything, and onViewClicked depends on it. Pressing the green
 * button stores the choice and opens the password screen. If neither button is checked, it shows
 * an alert and stays on this screen.
 */
package com.privovia.joyride.ui.main.gender;

import android.content.Intent;
import android.support.v7.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Sign-up step for the gender: saves "m" or "f" to Session, which the password screen sends
 * with the sign-up, and goes on to that screen.
 */
public class ActivityGender extends BaseActivity {
    @BindView(R.id.rbmale)
    AppCompatRadioButton rbmale;
    @BindView(R.id.rbfemale)
    AppCompatRadioButton rbfemale;
    @Inject
    Session session;

    @Override
    protected int setLayout() {
        setImageFullscreen();
        return R.layout.activity_gender;
    }

    @Override
    protected void initControl() {
        // Sets session, which onViewClicked dereferences, so this must run before any click can
        // arrive.
        App.getApp().getComponent().inject(this);
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.btnGreen)
    public void onViewClicked() {
        // Male is tested first, so if both buttons were checked "m" would be saved. With neither
        // checked, nothing is saved and there is no navigation.
        if (rbmale.isChecked()) {
            session.setUserSignupGender("m");
        } else if (rbfemale.isChecked()) {
            session.setUserSignupGender("f");
        } else {
            new AlertDailog(this).setStringMessage(getString(R.string.please_select_gender)).show();
            return;
        }
        // This screen is not finished, so going back from the password screen returns here with
        // the choice still editable.
        startActivity(new Intent(this, ActivitySignupPassword.class));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }
}
