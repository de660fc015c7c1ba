// A plain stand-in for the Cognito user-pool SDK's CognitoUser: the user operations, answered by the
// in-process UserStore. The *InBackground calls run on the main thread's queue and call their handler there.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;

import java.util.Map;

public class CognitoUser {

    private final String userId;

    CognitoUser(String userId) {
        this.userId = userId;
    }

    public void getSessionInBackground(final AuthenticationHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                startSession(callback, true);
            }
        });
    }

    /**
     * Runs on the calling thread, the handler's callbacks included.
     */
    public void getSession(AuthenticationHandler callback) {
        startSession(callback, false);
    }

    /**
     * Hands on the kept session of the last sign-in while it is valid; otherwise asks the handler
     * for the password and signs in when the continuation is continued.
     */
    private void startSession(final AuthenticationHandler callback, final boolean inBackground) {
        CognitoUserSession session = UserStore.keptSession(userId);
        if (session != null) {
            callback.onSuccess(session, null);
            return;
        }
        callback.getAuthenticationDetails(new AuthenticationContinuation() {
            private AuthenticationDetails authenticationDetails;

            @Override
            public void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
                this.authenticationDetails = authenticationDetails;
            }

            @Override
            public void continueTask() {
                final String password = authenticationDetails.getPassword();
                if (inBackground) {
                    UserStore.post(new Runnable() {
                        @Override
                        public void run() {
                            signIn(password, callback);
                        }
                    });
                } else {
                    signIn(password, callback);
                }
            }
        }, userId);
    }

    private void signIn(String password, AuthenticationHandler callback) {
        CognitoUserSession session;
        try {
            session = UserStore.signIn(userId, password);
        } catch (AmazonServiceException e) {
            callback.onFailure(e);
            return;
        }
        // The new device is always null here, whereas the SDK can pass a CognitoDevice when device
        // tracking is on.
        callback.onSuccess(session, null);
    }

    public void getDetailsInBackground(final GetDetailsHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> attributes;
                try {
                    attributes = UserStore.attributes(userId);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                CognitoUserAttributes userAttributes = new CognitoUserAttributes();
                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    userAttributes.addAttribute(attribute.getKey(), attribute.getValue());
                }
                callback.onSuccess(new CognitoUserDetails(userAttributes));
            }
        });
    }

    /**
     * forcedAliasCreation does not matter here: the stand-in has no aliases.
     */
    public void confirmSignUpInBackground(final String confirmationCode, boolean forcedAliasCreation, final GenericHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.confirmSignUp(userId, confirmationCode);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    public void resendConfirmationCodeInBackground(final VerificationHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.resendCode(userId);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(new CognitoUserCodeDeliveryDetails());
            }
        });
    }

    /**
     * Sends a reset code and calls getResetCode; the reset is finished by confirmPasswordInBackground.
     */
    public void forgotPasswordInBackground(final ForgotPasswordHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.forgotPassword(userId);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.getResetCode(new ForgotPasswordContinuation() {
                });
            }
        });
    }

    public void confirmPasswordInBackground(final String verificationCode, final String newPassword, final ForgotPasswordHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.confirmPassword(userId, verificationCode, newPassword);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    public void changePasswordInBackground(final String oldUserPassword, final String newUserPassword, final GenericHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.changePassword(userId, oldUserPassword, newUserPassword);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    /**
     * Ends the user's session; fails when the user is not signed in.
     */
    public void globalSignOutInBackground(final GenericHandler callback) {
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.globalSignOut(userId);
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    /**
     * Forgets the user's session on this device.
     */
    public void signOut() {
        UserStore.signOut(userId);
    }
}
