/*
 * Sends the signup request through AWSManger with a Cognito SignUpHandler and turns its callbacks
 * into view calls. Success only forwards to onSignupSuccess. Failure first shows an error to the
 * user, then always reaches onSignupFail, so the screen's progress indicator is cleared even if
 * showing the error throws.
 */
package com.privovia.joyride.ui.main.signup_password;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.ToastUtil;

public class ActivitySignupPasswordPresenterImpl implements ActivitySignupPasswordPresenter {

    /**
     * The activity passed in by ActivitySignupPassword, used to build the AlertDailog and toast
     * messages.
     */
    private Context context;
    private ActivitySignupPasswordView signupPasswordView;

    public ActivitySignupPasswordPresenterImpl(Context context, ActivitySignupPasswordView signupPasswordView) {
        this.context = context;
        this.signupPasswordView = signupPasswordView;
    }

    @Override
    public void signup(String fullname, String middlename, String phoneNumber, String countryCode, String email, String password, String gender) {

        // The argument order differs from this method's own, because countryCode is passed after
        // password and email.
        AWSManger.instance().sigup(fullname, middlename, phoneNumber, email, password, countryCode,gender,new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser cognitoUser, boolean b, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {

                signupPasswordView.onSignupSuccess();


            }

            @Override
            public void onFailure(Exception e) {

                try {
                    // Service errors show the message returned by the service, and any other
                    // exception is reported as an internet-error toast.
                    if (e instanceof AmazonServiceException) {
                        AmazonServiceException amazonServiceException = (AmazonServiceException) e;
                        new AlertDailog(context).setStringMessage(amazonServiceException.getErrorMessage()).show();
                    } else {
                        ToastUtil.endInternetError(context);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // If showing that feedback throws, the exception's localized message is shown
                    // instead, and a second failure is only printed so that onSignupFail below
                    // still runs.
                    try {
                        new AlertDailog(context).setStringMessage(e.getLocalizedMessage()).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                signupPasswordView.onSignupFail();
            }
        });
    }

    @Override
    public void registerUserAPI(CognitoUser cognitoUser) {

    }
}
