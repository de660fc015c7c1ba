// A plain stand-in for the Cognito user-pool SDK's GenericHandler: success or failure of a user operation.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

public interface GenericHandler {

    void onSuccess();

    void onFailure(Exception exception);
}
