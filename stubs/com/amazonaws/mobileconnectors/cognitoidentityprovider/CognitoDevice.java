// A plain stand-in for the Cognito user-pool SDK's CognitoDevice. The stand-in pool does not track devices and
// signs in with no new device (null), so it is only a type here.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoDevice {
}
