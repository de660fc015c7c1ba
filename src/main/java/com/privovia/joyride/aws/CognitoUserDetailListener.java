/*
 * Signals, without data, whether user details were loaded into Session.
 */
package com.privovia.joyride.aws;

public interface CognitoUserDetailListener {
    public void onSuccess();

    public void onFailure();
}
