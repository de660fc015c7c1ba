package com.privovia.joyride.api.response.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every backend reply in JoyrideApi: the result code, a message for the user and the
 * payload of the endpoint as "data".
 */
public class BaseResponse<T> {

    /**
     * A missing code reads as 0.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Parsed into T; getData() returns null when the key is missing or null, so callers check it.
     */
    @SerializedName("data")
    @Expose
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
