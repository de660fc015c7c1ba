package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for logSupportMessage: the text the user wrote in the support form.
 */
public class LogSupportMessageReq {

    /**
     * Sent as given; nothing here checks for empty or long text.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
