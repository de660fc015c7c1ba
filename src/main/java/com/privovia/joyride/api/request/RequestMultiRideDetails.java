/*
 * Gson body with one field: the Java sessionKey goes out under the JSON key session_key.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for closeRideDetails.
 */
public class RequestMultiRideDetails {

    @SerializedName("session_key")
    @Expose
    private String sessionKey;

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
