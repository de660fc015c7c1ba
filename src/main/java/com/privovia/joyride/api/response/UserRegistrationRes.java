package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Data of registerUser.
 */
public class UserRegistrationRes {

    /**
     * true when this call created the user; a missing key reads as false (an existing user).
     */
    @SerializedName("isNewUser")
    private boolean isNewUser;

    /**
     * A null value for isNewUser also leaves the field false.
     */
    public boolean getIsNewUser() {
        return isNewUser;
    }
}
