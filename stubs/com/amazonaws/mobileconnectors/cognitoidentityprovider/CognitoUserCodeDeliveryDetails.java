// A plain stand-in for the Cognito user-pool SDK's CognitoUserCodeDeliveryDetails: handed to the handlers when
// a code has been sent. The app reads nothing from it.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoUserCodeDeliveryDetails {

    CognitoUserCodeDeliveryDetails() {
    }
}
