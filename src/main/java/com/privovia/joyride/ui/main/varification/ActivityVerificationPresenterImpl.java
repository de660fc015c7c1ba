/*
 * Handles code resend and sign-up confirmation against the Cognito user pool through AWSManger,
 * and reports results through ActivityVerificationView. A successful confirmUser goes on in
 * signIn, and so does a resend that is refused because the user is already confirmed. signIn
 * authenticates with the stored password, loads the user details into the session, then registers
 * the user with the app backend through UserRegisterController. Any failure along that chain ends
 * in onUserConfirmFail. Error text from an AmazonServiceException is shown in an AlertDailog on
 * the stored context; other exceptions give the network toast or their plain message.
 */
package com.privovia.joyride.ui.main.varification;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.aws.CognitoUserAuthListener;
import com.privovia.joyride.aws.CognitoUserDetailListener;
import com.privovia.joyride.controller.UserRegisterController;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class ActivityVerificationPresenterImpl implements ActivityVerificationPresenter {
    private ActivityVerificationView verificationView;
    /**
     * ActivityVerification passes itself here as both the view and the context, so dialogs are
     * built on that activity.
     */
    private Context context;
    private Session session;
    private Service service;

    public ActivityVerificationPresenterImpl(ActivityVerificationView verificationView, Context context,Session session,Service service) {
        this.verificationView = verificationView;
        this.context = context;
        this.session=session;
        this.service=service;
    }

    @Override
    public void resendCode(String userId) {
        // The result arrives later, in the handler; onSuccess only reports that a code was
        // delivered.
        AWSManger.instance().sendCode(userId, new VerificationHandler() {
            @Override
            public void onSuccess(CognitoUserCodeDeliveryDetails verificationCodeDeliveryMedium) {
                verificationView.onCodeSendSuccess();
            }
            @Override
            public void onFailure(Exception exception) {
                // A user who is already confirmed goes on as after a confirmed code. The match is on
                // this exact text, ignoring case, so any other wording goes to sendFail.
                if (exception instanceof InvalidParameterException) {
                    String errorMessage=((InvalidParameterException) exception).getErrorMessage();
                    if(errorMessage.equalsIgnoreCase("User is already confirmed.")){
                        signIn(userId);
                    }else{
                        sendFail(exception);
                    }
                } else {
                    sendFail(exception);
                }
            }
            // Tells the view first, then shows the service's error text. If the exception is not
            // an AmazonServiceException, the cast throws and the plain exception message is shown
            // instead, with a second guard around that dialog as well.
            private void sendFail(Exception exceptions){
                verificationView.onCodeSendFail();
                try {
                    AmazonServiceException exception = (AmazonServiceException) exceptions;
                    new AlertDailog(context).setStringMessage(exception.getErrorMessage()).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        new AlertDailog(context).setStringMessage(exceptions.getMessage()).show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void confirmUser(final String userID,String confirmCode) {
        // getConfirmSignUp takes the code before the user ID, which is the reverse of this
        // method's parameter order.
        AWSManger.instance().getConfirmSignUp(context, confirmCode, userID, new GenericHandler() {
            @Override
            public void onSuccess() {
                signIn(userID);
            }

            @Override
            public void onFailure(Exception exception) {
                // The view is told before any dialog is built, so progress is dismissed even if
                // the dialog throws.
                verificationView.onUserConfirmFail();
                try {
                    if (exception instanceof AmazonServiceException) {
                        AmazonServiceException serviceException = (AmazonServiceException) exception;
                        new AlertDailog(context).setStringMessage(serviceException.getErrorMessage()).show();
                    } else {
                        // An exception that is not a service exception is treated as a connection
                        // problem.
                        ToastUtil.endInternetError(context);
                    }
                } catch (Exception e) {
                    // If showing the service message throws, the exception's plain message is
                    // shown instead.
                    e.printStackTrace();
                    new AlertDailog(context).setStringMessage(exception.getMessage()).show();
                }
            }
        });
    }

    /**
     * The steps of confirmUser that follow the confirmed code, also for a user already confirmed.
     */
    private void signIn(final String userID) {
        // Authenticates with the password held in the session; if it is wrong or missing, the
        // result is onFailure below.
        AWSManger.instance().getAuthentication(userID, session.getUserPassword(), new CognitoUserAuthListener() {
            @Override
            public void onSuccess(CognitoUserSession userSession) {
                AWSManger.instance().getUserDetail(context, userID, session, userSession, new CognitoUserDetailListener() {
                    @Override
                    public void onSuccess() {
                        // onRegisterSuccess ignores isUserPresent, so both new and existing
                        // backend users reach onUserConfirmSuccess.
                        new UserRegisterController(context,session,service,  new UserRegisterController.RegisterUserListener() {
                            @Override
                            public void onRegisterSuccess(boolean isUserPresent) {
                                verificationView.onUserConfirmSuccess();
                            }
                            @Override
                            public void onRegisterFail() {
                                verificationView.onUserConfirmFail();
                            }
                        }).registerUserAPI();
                    }

                    @Override
                    public void onFailure() {
                        verificationView.onUserConfirmFail();
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                verificationView.onUserConfirmFail();
                // Same split as in confirmUser: service errors show their message, and anything
                // else shows the network toast.
                if (exception instanceof AmazonServiceException) {
                    AmazonServiceException serviceException = (AmazonServiceException) exception;
                    new AlertDailog(context).setStringMessage(serviceException.getErrorMessage()).show();
                } else {
                    ToastUtil.endInternetError(context);
                }
            }
        });
    }
}
