/*
 * Wraps one Cognito user pool in a process-wide singleton that handles sign-up, confirmation,
 * sign-in, password reset and change, sign-out, and loading user details. create() must run once
 * with a Context before instance() can be used. Each operation looks up a user by ID into the
 * shared cognitoUser field and starts an SDK background call. The SDK handlers forward results to
 * the caller's handler or to one of the small listener interfaces. Sign-in details and tokens are
 * written into the app's Session preferences, which getSession later reads back to restore a
 * session with the stored password.
 */
package com.privovia.joyride.aws;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.Map;

public class AWSManger {


    /**
     * volatile so that the double-checked locking in create() and instance() hands a fully built
     * object to other threads.
     */
    private static volatile AWSManger instance;
    /**
     * Built once from the Constant pool settings with a default client configuration; every user
     * lookup goes through it.
     */
    private CognitoUserPool userPool;
    /**
     * Reassigned at the start of every operation, so it refers to the user of the most recent
     * call; signOut's callbacks read this field rather than a local.
     */
    private CognitoUser cognitoUser;

    private AWSManger(Context context) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();

        userPool = new CognitoUserPool(context, Constant.userPoolId, Constant.clientId, Constant.clientSecret, clientConfiguration, Constant.cognitoRegion);
    }


    /**
     * Builds the singleton only on the first call; the context is required then and ignored
     * afterwards, so a null context on a later call just returns the existing instance.
     */
    public static AWSManger create(Context context) {
        if (instance == null) {
            synchronized (AWSManger.class) {
                if (instance == null) {
                    if (context != null) {
                        instance = new AWSManger(context);
                    } else {
                        throw new NullPointerException("Context cannot be null");
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Throws instead of creating, since no Context is available here; create() has to have run
     * first.
     */
    public static AWSManger instance() {

        if (instance == null) {
            synchronized (AWSManger.class) {
                if (instance == null) {
                    throw new IllegalStateException("You need to call create() at least once to create the singleton");
                }
            }
        }
        return instance;
    }

    /**
     * Starts a password sign-in for userId. The SDK asks for credentials through
     * getAuthenticationDetails, which answers with the ID and password captured here; a successful
     * session is handed to the listener.
     */
    public void getAuthentication(final String userId, final String password, final CognitoUserAuthListener listener) {

        cognitoUser = userPool.getUser(userId);

        AuthenticationHandler authenticationHandler = new AuthenticationHandler() {

            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                listener.onSuccess(userSession);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String UserID) {

                // Uses the caller's userId rather than the UserID argument the SDK supplies, and
                // passes no validation data.
                AuthenticationDetails authDetails = new AuthenticationDetails(userId, password, null);

                authenticationContinuation.setAuthenticationDetails(authDetails);
                authenticationContinuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                // MFA is not handled here: the continuation is left unanswered and the listener
                // gets a failure with a null exception, so listeners must accept null.
                listener.onFailure(null);
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
                // Custom authentication challenges end the same way as MFA.
                listener.onFailure(null);
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e(Constant.TAG_AWS, exception.getMessage());
                listener.onFailure(exception);
            }
        };

        cognitoUser.getSessionInBackground(authenticationHandler);
    }

    /**
     * The result and any error go straight to the caller's handler; nothing else here changes
     * except cognitoUser.
     */
    public void changePassword(String userID, String oldPassword, String newPassword, GenericHandler genericHandler) {
        cognitoUser = userPool.getUser(userID);
        cognitoUser.changePasswordInBackground(oldPassword, newPassword, genericHandler);

    }

    /**
     * Confirms a registration with the code the user received; true is the SDK's
     * forced-alias-creation flag.
     */
    public void getConfirmSignUp(Context context, String code, String userID, final GenericHandler genericHandler) {
        cognitoUser = userPool.getUser(userID);

        cognitoUser.confirmSignUpInBackground(code, true, genericHandler);

    }


    /**
     * Starts a password reset; update() below completes it with the received code and the new
     * password.
     */
    public void forgotPassword(String userID, ForgotPasswordHandler forgotPasswordHandler) {

        cognitoUser = userPool.getUser(userID);
        cognitoUser.forgotPasswordInBackground(forgotPasswordHandler);
    }

    /**
     * With a null handler nothing is sent, but the lookup still replaces cognitoUser.
     */
    public void sendCode(String userID, VerificationHandler verificationHandler) {
        cognitoUser = userPool.getUser(userID);
        if (verificationHandler != null)
            cognitoUser.resendConfirmationCodeInBackground(verificationHandler);
    }

    /**
     * Registers a new user with the attributes below. When a phone number is given, the username
     * is the country code plus that number; otherwise it is the email. Either value is cleaned by
     * removeUnrequireData.
     */
    public void sigup(String fname, String mname, String phoneNumber, String email, String password, String countyrCode, String gender, final SignUpHandler signupHandler) {

        CognitoUserAttributes userAttributes = new CognitoUserAttributes();


        userAttributes.addAttribute(Constant.Keys.EMAIL, email);
        // The standard attribute takes the combined form: code 91 and phone 9876543210 give
        // +919876543210.
        userAttributes.addAttribute(Constant.Keys.PHONE_NUMBER, "+" + countyrCode + phoneNumber);
        userAttributes.addAttribute(Constant.Keys.NAME, fname);
        userAttributes.addAttribute(Constant.Keys.MIDDLE_NAME, mname);
        // The custom attributes keep the phone number and country code apart and without '+';
        // getUserDetail reads them back into Session.
        userAttributes.addAttribute(Constant.Keys.CUSTOM_PHONE_NUMBER, phoneNumber.replace("+", ""));
        userAttributes.addAttribute(Constant.Keys.CUSTOM_COUNTRY_CODE, countyrCode.replace("+", ""));
        userAttributes.addAttribute(Constant.Keys.CUSTOM_GENDER, gender);


        userPool.signUpInBackground((phoneNumber != null && !phoneNumber.equals("")) ? removeUnrequireData(countyrCode + phoneNumber) : removeUnrequireData(email), password, userAttributes, null, signupHandler);

    }

    /**
     * String.replace removes every occurrence, so all '@', '.' and '+' characters go before
     * lowercasing.
     */
    private String removeUnrequireData(String userName) {
        return userName.replace("@", "").replace(".", "").replace(".", "").replace("+", "").toLowerCase();
    }

    /**
     * Signs the stored user out on all devices, then clears the local SDK tokens and the Session
     * preferences.
     */
    public void signOut(final Session session, final GenericHandler callback) {

        cognitoUser = userPool.getUser(session.getUserID());

        cognitoUser.globalSignOutInBackground(new GenericHandler() {
            @Override
            public void onSuccess() {
                cognitoUser.signOut();

                session.clear();

                cognitoUser.signOut();
                callback.onSuccess();

            }

            @Override
            public void onFailure(Exception exception) {
                // The local sign-out and the Session wipe also run when the global call fails, and
                // the caller is told success either way, so the app ends up logged out even after
                // a network error.
                session.clear();

                cognitoUser.signOut();
                callback.onSuccess();


            }
        });
    }

    /**
     * Second half of forgotPassword(): submits the received code together with the new password.
     */
    public void update(String userID, String code, String passtext, ForgotPasswordHandler forgotPasswordHandler) {
        cognitoUser = userPool.getUser(userID);
        cognitoUser.confirmPasswordInBackground(code, passtext, forgotPasswordHandler);
    }

    /**
     * Loads the user's attributes from the pool and copies them into Session, then stores an
     * access token. The token comes from userSession when one is given, otherwise from a fresh
     * session lookup. The listener hears success only after the token is saved.
     */
    public void getUserDetail(final Context context, final String userId, final Session session, final CognitoUserSession userSession, final CognitoUserDetailListener listener) {

        cognitoUser = userPool.getUser(userId);
        cognitoUser.getDetailsInBackground(new GetDetailsHandler() {
            @Override
            public void onSuccess(CognitoUserDetails cognitoUserDetails) {
                Map<String, String> attributes = cognitoUserDetails.getAttributes().getAttributes();

                session.setUserID(userId);
                session.setUserSignupPhonenumber(attributes.get(Constant.Keys.CUSTOM_PHONE_NUMBER));
                session.setUserSignupCoutryCode(attributes.get(Constant.Keys.CUSTOM_COUNTRY_CODE));

                // Boolean.parseBoolean gives false for a missing attribute, so an absent flag
                // reads as unverified.
                session.setUserEmailConfirm(Boolean.parseBoolean(attributes.get(Constant.Keys.EMAIL_VERIFIED)));
                session.setUserPhoneNumberConfirm(Boolean.parseBoolean(attributes.get(Constant.Keys.PHONE_NUMBER_VERIFIED)));

                session.setUserSignupFirstName(attributes.get(Constant.Keys.NAME));
                session.setUserSignupMiddleName(attributes.get(Constant.Keys.MIDDLE_NAME));

                session.setUserSignupEmail(attributes.get(Constant.Keys.EMAIL));
                session.setUserSignupGender(attributes.get(Constant.Keys.CUSTOM_GENDER));

                // A caller that has just signed in can pass its session here and skip the second
                // network call.
                if (userSession != null) {
                    session.setUserAcceessToken(userSession.getAccessToken().getJWTToken());
                    listener.onSuccess();
                } else {

                    // Runs in the background, off the details callback's thread. No credentials
                    // are supplied when the pool asks for them, so it only succeeds from cached
                    // tokens.
                    cognitoUser.getSessionInBackground(new AuthenticationHandler() {
                        @Override
                        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                            session.setUserAcceessToken(cognitoUserSession.getAccessToken().getJWTToken());
                            listener.onSuccess();

                        }

                        @Override
                        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String UserID) {

                        }

                        @Override
                        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

                        }

                        @Override
                        public void authenticationChallenge(ChallengeContinuation continuation) {

                        }

                        @Override
                        public void onFailure(Exception exception) {
                            Log.e(Constant.TAG_AWS, exception.getMessage());
                            listener.onFailure();

                            new AlertDailog(context).setStringMessage(exception.getMessage()).show();
                        }
                    });


                }
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e(Constant.TAG_AWS, exception.getMessage());
                // The listener is notified first, then an alert shows the error text on the given
                // context.
                listener.onFailure();

                new AlertDailog(context).setStringMessage(exception.getMessage()).show();

            }
        });



    }

    /**
     * Restores the session of the user whose ID is saved in Session. If the SDK has no usable
     * cached tokens, it asks for credentials, and the password stored in Session is supplied. A
     * stored password therefore lets the user sign in again without being prompted.
     */
    public void getSession(final Context context, final Session session, final CognitoUserSessionListener listener) {

        cognitoUser = userPool.getUser(session.getUserID());

        cognitoUser.getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {

                // Only a valid session stores the token and reaches the listener; otherwise
                // neither listener method is called.
                if (userSession.isValid()) {
                    session.setUserAcceessToken(userSession.getAccessToken().getJWTToken());
                    listener.onSuccess(userSession);
                }




            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String UserID) {
                // Unlike getAuthentication, this uses the UserID the SDK supplies, paired with the
                // stored password.
                AuthenticationDetails authDetails = new AuthenticationDetails(UserID, session.getUserPassword(), null);

                authenticationContinuation.setAuthenticationDetails(authDetails);
                authenticationContinuation.continueTask();

            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                // MFA and custom challenges end as a failure after a short toast, and the
                // continuation is not answered.
                Toast.makeText(context, "getAuthenticationDetails", Toast.LENGTH_SHORT).show();
                listener.onFailure();
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
                Toast.makeText(context, "getAuthenticationDetails", Toast.LENGTH_SHORT).show();
                listener.onFailure();
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e(Constant.TAG_AWS, exception.getMessage());
                listener.onFailure();
            }


        });



    }


}
