/*
 * Wraps the server's is_locked flag as a raw string, leaving interpretation of its value to
 * callers.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

public class LockStatusResp {
    @SerializedName("is_locked")
    private String isLocked;

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

}
