/*
 * Runs the sign-in sequence for ActivityLogin. login saves country code, phone and device id in
 * the session and authenticates through AWSManger; on success it stores the password, loads user
 * details and registers the user, and for a user who is not new it runs the open-journey check
 * before reporting success. On failure an unconfirmed user gets a new code and the verification
 * screen, a user who must reset gets forgotPassword, and other errors show a dialog or the
 * internet toast. countryCode and phoneNumber are fields shared between login and resendCode, so
 * login must run first.
 */
package com.privovia.joyride.ui.main.login;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.aws.CognitoUserAuthListener;
import com.privovia.joyride.aws.CognitoUserDetailListener;
import com.privovia.joyride.controller.CheckUserOpenJourney;
import com.privovia.joyride.controller.UserRegisterController;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.varification.ActivityVerification;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class ActivityLoginPresenterImpl implements ActivityLoginPresenter {
    private Context context;
    private ActivityLoginView activityLoginView;
    private Session session;
    private Service service;
    private String deviceId;
    /**
     * Set by login and read later by resendCode to rebuild the same user name; resendCode relies
     * on login having set them.
     */
    String countryCode, phoneNumber;

    public ActivityLoginPresenterImpl(Context context, ActivityLoginView activityLoginView, Session session, Service service) {
        this.context = context;
        this.activityLoginView = activityLoginView;
        this.session = session;
        this.service = service;
        // Read once at construction and written to the session on each login call.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void login(String countryCode, String phoneNumber, String password) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        // The session keeps the country code without '+', while the phone number is stored exactly
        // as passed in.
        session.setUserSignupCoutryCode(countryCode.replace("+", ""));
        session.setUserSignupPhonenumber(phoneNumber);
        session.setUserDeviceID(deviceId);
        // User name example: country "+1" and phone "5551234" join to "+15551234", and
        // removeUnrequireData turns that into "15551234".
        AWSManger.instance().getAuthentication(removeUnrequireData(countryCode + phoneNumber), password, new CognitoUserAuthListener() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession) {
                // The password is saved only after Cognito accepts it, or on the unconfirmed-user
                // branch below.
                session.setUserPassword(password);
                getUserData(removeUnrequireData(countryCode + phoneNumber), cognitoUserSession);
            }

            @Override
            public void onFailure(Exception exception) {
                // The view is told first, which dismisses progress, before the branch picks a
                // follow-up action.
                activityLoginView.onAuthenticationFailure();
                // If handling the failure throws, the original exception's localized message is
                // shown in a dialog instead.
                try {
                    if (exception instanceof UserNotConfirmedException) {
                        session.setUserPassword(password);
                        // Unconfirmed account: a fresh verification code is sent and the user is
                        // taken to the verification screen.
                        resendCode();
                    } else if (exception instanceof PasswordResetRequiredException) {
                        forgotPassword(removeUnrequireData(countryCode + phoneNumber));
                    } else if (exception instanceof AmazonServiceException) {
                        AmazonServiceException amazonServiceException = (AmazonServiceException) exception;
                        new AlertDailog(context).setStringMessage(amazonServiceException.getErrorMessage()).show();
                    } else {
                        // Any exception that is not an AmazonServiceException is reported with the
                        // internet error toast.
                        ToastUtil.endInternetError(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new AlertDailog(context).setStringMessage(exception.getLocalizedMessage()).show();
                }
            }
        });
    }

    /**
     * Starts the Cognito forgot-password flow; the view shows the reset dialog when a reset code
     * is requested.
     */
    public void forgotPassword(String userName) {
        AWSManger.instance().forgotPassword(userName, new ForgotPasswordHandler() {
            @Override
            public void onSuccess() {
                activityLoginView.onForgotPasswordSuccess();
            }

            @Override
            public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
                activityLoginView.onForgotPasswordResetCode();
            }

            @Override
            public void onFailure(Exception exception) {
                activityLoginView.onForgotfail();
                try {
                    if (exception instanceof AmazonServiceException) {
                        AmazonServiceException amazonServiceException = (AmazonServiceException) exception;
                        new AlertDailog(context).setStringMessage(amazonServiceException.getErrorMessage()).show();

                    } else {
                        ToastUtil.endInternetError(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback when building the error dialog throws: the exception's plain
                    // message is shown instead.
                    new AlertDailog(context).setStringMessage(exception.getMessage()).show();
                }

            }
        });
    }

    @Override
    public void getUserData(String userName, CognitoUserSession cognitoUserSession) {
        AWSManger.instance().getUserDetail(context, userName, session, cognitoUserSession, new CognitoUserDetailListener() {
            @Override
            public void onSuccess() {
                userRegistration();
            }

            @Override
            public void onFailure() {
                activityLoginView.onAuthenticationFailure();
            }
        });
    }

    /**
     * Runs for users who are not new; only the fail callback reports success to the view.
     */
    private void checkUserRideRunning() {
        new CheckUserOpenJourney(context, session, service).check(new CheckUserOpenJourney.CheckUserOpenJourneyListener() {
            @Override
            public void fail() {
                activityLoginView.onAuthenticationSuccess();
            }

            @Override
            public void rideRunning(UserOpenJourneyResp body) {

            }
        }, true);
    }

    @Override
    public void userRegistration() {
        new UserRegisterController(context, session, service, new UserRegisterController.RegisterUserListener() {
            @Override
            public void onRegisterSuccess(boolean isNewUser) {
                // A new user goes straight to the dashboard; an existing user first goes through
                // the open-journey check.
                if (isNewUser)
                    activityLoginView.onAuthenticationSuccess();
                else
                    checkUserRideRunning();

            }

            @Override
            public void onRegisterFail() {
                activityLoginView.onAuthenticationFailure();
            }
        }).registerUserAPI();
    }

    /**
     * Removes '@', '.' and '+' and lowercases, e.g. "+1.555" becomes "1555"; login and resendCode
     * both use it, so they agree on the user name.
     */
    private String removeUnrequireData(String data) {
        return data.replace("@", "").replace(".", "").replace(".", "").replace("+", "").toLowerCase();
    }

    /**
     * Sends a new code to the user name rebuilt from the fields set by login.
     */
    public void resendCode() {
        AWSManger.instance().sendCode(removeUnrequireData(countryCode + phoneNumber), new VerificationHandler() {
            @Override
            public void onSuccess(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {

                // The verification screen opens whether or not the SMS retriever starts; a failure
                // is only logged.
                Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        activityLoginView.hideProgress();
                        Intent intent = new Intent(context, ActivityVerification.class);
                        intent.putExtra("user_id", removeUnrequireData(countryCode + phoneNumber));
                        context.startActivity(intent);
                    }
                });

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("SmsRetrieverClient", "onFailure");
                        activityLoginView.hideProgress();
                        Intent intent = new Intent(context, ActivityVerification.class);
                        intent.putExtra("user_id", removeUnrequireData(countryCode + phoneNumber));
                        context.startActivity(intent);

                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                activityLoginView.hideProgress();
                try {
                    // A non-service exception makes this cast throw, and the catch then shows the
                    // localized message and reports failure; only that path calls
                    // onAuthenticationFailure.
                    AmazonServiceException amazonServiceException = (AmazonServiceException) exception;
                    new AlertDailog(context).setStringMessage(amazonServiceException.getErrorMessage()).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    new AlertDailog(context).setStringMessage(exception.getLocalizedMessage()).show();
                    activityLoginView.onAuthenticationFailure();
                }
            }
        });
    }
}
