/*
 * Sends a password change for the session's user through the AWS manager and reports the outcome
 * to the view. On success the session's stored password is updated first, so the session already
 * holds the new value when the view reacts.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class SettingFragmentPresenterImpl implements SettingFragmentPresenter {

    SettingFragmentView fragmentView;
    Session session;
    Context context;

    public SettingFragmentPresenterImpl(Session session, Context context, SettingFragmentView fragmentView) {
        this.session = session;
        this.context = context;
        this.fragmentView = fragmentView;
    }

    @Override
    public void changePassword(String oldPassword,String newPassword) {
        // The user ID is read from the session at call time, not when the presenter is built.
        AWSManger.instance().changePassword(session.getUserID(), oldPassword, newPassword, new GenericHandler() {
            @Override
            public void onSuccess() {
                session.setUserPassword(newPassword);
                fragmentView.onSuccess();
            }

            @Override
            public void onFailure(Exception exception) {
                fragmentView.onFailure(exception);
            }
        });
    }
}
