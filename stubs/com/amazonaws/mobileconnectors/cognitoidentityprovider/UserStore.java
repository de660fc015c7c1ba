// A plain stand-in for the Cognito user-pool service itself: it keeps the users of every pool in this process
// in memory, "sends" confirmation and reset codes by logging them (tag CognitoStandIn), and hands out
// sessions whose access token is an unsigned JWT naming the user.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Each operation throws the service's exception for a request it refuses. Static, so every pool and
 * user object in the process sees the same users.
 */
final class UserStore {

    private static final String TAG = "CognitoStandIn";
    private static final long SESSION_MILLIS = 60 * 60 * 1000L;

    /**
     * Users, and with them each sign-in session, last only as long as the process, whereas the
     * service keeps its users and the SDK keeps a signed-in user's tokens across app restarts.
     */
    private static final Map<String, User> users = new HashMap<>();
    private static final Random random = new Random();

    private static class User {
        String password;
        Map<String, String> attributes;
        boolean confirmed;
        boolean resetRequired;
        String confirmationCode;
        String resetCode;
        String lastCode;
        /**
         * The session of the last sign-in, until a sign-out.
         */
        CognitoUserSession session;
    }

    private UserStore() {
    }

    /**
     * Runs the work of an *InBackground call on the main thread, where the SDK calls its handlers.
     */
    static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    /**
     * Any password is accepted here, even an empty one, while the service checks it against the
     * pool's password policy and refuses one that is too weak.
     */
    static synchronized void signUp(String userId, String password, Map<String, String> attributes) {
        if (users.containsKey(userId)) {
            throw new UsernameExistsException("User already exists");
        }
        User user = new User();
        user.password = password;
        user.attributes = new HashMap<>(attributes);
        users.put(userId, user);
        user.confirmationCode = sendCode(userId, user);
    }

    static synchronized void confirmSignUp(String userId, String code) {
        User user = find(userId);
        if (user.confirmed) {
            throw new NotAuthorizedException("User cannot be confirmed. Current status is CONFIRMED");
        }
        if (!user.confirmationCode.equals(code)) {
            throw new CodeMismatchException("Invalid verification code provided, please try again.");
        }
        user.confirmed = true;
        user.confirmationCode = null;
        // The code went to the phone number, so confirming it verifies that number.
        user.attributes.put("phone_number_verified", "true");
    }

    static synchronized void resendCode(String userId) {
        User user = find(userId);
        if (user.confirmed) {
            throw new InvalidParameterException("User is already confirmed.");
        }
        user.confirmationCode = sendCode(userId, user);
    }

    static synchronized CognitoUserSession signIn(String userId, String password) {
        User user = users.get(userId);
        if (user == null) {
            throw new NotAuthorizedException("Incorrect username or password.");
        }
        if (user.resetRequired) {
            throw new PasswordResetRequiredException("Password reset required for the user");
        }
        if (!user.password.equals(password)) {
            throw new NotAuthorizedException("Incorrect username or password.");
        }
        if (!user.confirmed) {
            throw new UserNotConfirmedException("User is not confirmed.");
        }
        user.session = newSession(userId);
        return user.session;
    }

    /**
     * The session of the user's last sign-in while it is still valid, otherwise null.
     */
    static synchronized CognitoUserSession keptSession(String userId) {
        User user = users.get(userId);
        if (user == null || user.session == null || !user.session.isValid()) {
            return null;
        }
        return user.session;
    }

    static synchronized Map<String, String> attributes(String userId) {
        return new HashMap<>(find(userId).attributes);
    }

    static synchronized void forgotPassword(String userId) {
        User user = find(userId);
        user.resetCode = sendCode(userId, user);
    }

    static synchronized void confirmPassword(String userId, String code, String newPassword) {
        User user = find(userId);
        if (user.resetCode == null || !user.resetCode.equals(code)) {
            throw new CodeMismatchException("Invalid verification code provided, please try again.");
        }
        user.password = newPassword;
        user.resetCode = null;
        user.resetRequired = false;
    }

    /**
     * Only the old password is checked here, with no signed-in session needed, whereas the
     * service's ChangePassword call needs the user's valid access token.
     */
    static synchronized void changePassword(String userId, String oldPassword, String newPassword) {
        User user = find(userId);
        if (!user.password.equals(oldPassword)) {
            throw new NotAuthorizedException("Incorrect username or password.");
        }
        user.password = newPassword;
    }

    static synchronized void globalSignOut(String userId) {
        User user = users.get(userId);
        if (user == null || user.session == null) {
            throw new NotAuthorizedException("User is not authenticated");
        }
        user.session = null;
    }

    static synchronized void signOut(String userId) {
        User user = users.get(userId);
        if (user != null) {
            user.session = null;
        }
    }

    static synchronized String lastCodeSentTo(String userId) {
        User user = users.get(userId);
        return user != null ? user.lastCode : null;
    }

    static synchronized void requirePasswordReset(String userId) {
        find(userId).resetRequired = true;
    }

    static synchronized void reset() {
        users.clear();
    }

    private static User find(String userId) {
        User user = users.get(userId);
        if (user == null) {
            throw new UserNotFoundException("Username/client id combination not found.");
        }
        return user;
    }

    /**
     * "Sends" a new 6-digit code to the user by logging it.
     */
    private static String sendCode(String userId, User user) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        user.lastCode = code;
        Log.i(TAG, "code for " + userId + ": " + code);
        return code;
    }

    private static CognitoUserSession newSession(String userId) {
        long now = System.currentTimeMillis();
        long expiresAt = now + SESSION_MILLIS;
        String claims = "{\"token_use\":\"access\",\"username\":" + JSONObject.quote(userId)
                + ",\"iat\":" + now / 1000 + ",\"exp\":" + expiresAt / 1000 + "}";
        // The token has alg none and an empty signature part, so nothing can verify it, unlike the
        // service's access tokens, which are signed.
        String token = base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(claims) + ".";
        return new CognitoUserSession(new CognitoAccessToken(token), expiresAt);
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
