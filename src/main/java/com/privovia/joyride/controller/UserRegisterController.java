/*
 * Builds a registration request from the sign-up fields held in the Session, sends it through
 * Service, and turns the reply into one of two calls on the RegisterUserListener given at
 * construction. The call's Disposable goes into compositeDisposable from BaseController, so it is
 * tracked with the controller's other calls. The Context is used only to show the alert on
 * failure.
 */
package com.privovia.joyride.controller;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.UserRegistration;
import com.privovia.joyride.api.response.UserRegistrationRes;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.sharedpreferences.Session;

/**
 * Registers the signed-in Cognito user with the backend, sending the profile that getUserDetail
 * has just stored in the Session.
 */
public class UserRegisterController extends BaseController {
    Session session;
    Service service;
    Context context;
    RegisterUserListener registerUserListener;

    /**
     * No argument is checked here; registerUserAPI uses all four.
     */
    public UserRegisterController(Context context, Session session, Service service, RegisterUserListener registerUserListener) {
        this.context = context;
        this.session = session;
        this.service = service;
        this.registerUserListener = registerUserListener;
    }

    public interface RegisterUserListener {
        /**
         * isNewUser comes from the response's getIsNewUser, so the caller can tell a first
         * registration from a returning user.
         */
        void onRegisterSuccess(boolean isNewUser);

        void onRegisterFail();
    }

    /**
     * Only status 200 is a success; any other status calls onRegisterFail and shows the server
     * message.
     */
    public void registerUserAPI() {
        UserRegistration userRegistration = new UserRegistration();
        userRegistration.setUserId(session.getUserID());
        userRegistration.setName(session.getUserSignupFirstName());
        userRegistration.setMiddleName(session.getUserSignupMiddleName());
        userRegistration.setEmail(session.getUserSignupEmail());
        userRegistration.setPhoneNumber(session.getUserSignupPhonenumber());
        userRegistration.setCountryCode(session.getUserSignupCoutryCode());
        userRegistration.setGender(session.getUserSignupGender());

        compositeDisposable.add(service.userRegistration(userRegistration, new ResponseListener<UserRegistrationRes>() {
            @Override
            public void onSuccess(int statusCode, String message, UserRegistrationRes response) {
                // A non-200 reply also reaches onSuccess, with the server's message, so the status
                // alone decides the outcome: for example a 400 gives onRegisterFail and an alert
                // with that message.
                if (statusCode == 200) {
                    // The response is only read on status 200.
                    registerUserListener.onRegisterSuccess(response.getIsNewUser());
                } else {
                    registerUserListener.onRegisterFail();
                    new AlertDailog(context).setStringMessage(message).show();
                }
            }
        }));
    }
}
