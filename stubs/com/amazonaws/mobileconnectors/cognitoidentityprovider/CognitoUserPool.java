// A plain stand-in for the Cognito user-pool SDK's CognitoUserPool. Its users live in this process (UserStore),
// shared by every pool; codes it "sends" are logged under the tag CognitoStandIn and can be read with
// lastCodeSentTo.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;

import java.util.Map;

public class CognitoUserPool {

    /**
     * The pool id, client, secret and region name the real service; the stand-in keeps its users on
     * this machine and needs none of them.
     */
    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret,
                           ClientConfiguration clientConfiguration, Regions region) {
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(userId);
    }

    /**
     * Stores an unconfirmed user and sends a confirmation code; validationData is not used.
     */
    public void signUpInBackground(final String userId, final String password, final CognitoUserAttributes userAttributes,
                                   Map<String, String> validationData, final SignUpHandler callback) {
        // Runs on the main thread, not a worker thread as in the SDK.
        UserStore.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UserStore.signUp(userId, password, userAttributes.getAttributes());
                } catch (AmazonServiceException e) {
                    callback.onFailure(e);
                    return;
                }
                // Always false: unlike the service, this never confirms at sign-up.
                callback.onSuccess(getUser(userId), false, new CognitoUserCodeDeliveryDetails());
            }
        });
    }

    /**
     * For a test: the last confirmation or reset code sent to the user, or null.
     */
    public static String lastCodeSentTo(String userId) {
        return UserStore.lastCodeSentTo(userId);
    }

    /**
     * For a test: the user's next sign-in fails with PasswordResetRequiredException until a reset
     * is confirmed.
     */
    public static void requirePasswordReset(String userId) {
        UserStore.requirePasswordReset(userId);
    }

    /**
     * For a test: forgets every user and session.
     */
    public static void reset() {
        UserStore.reset();
    }
}
