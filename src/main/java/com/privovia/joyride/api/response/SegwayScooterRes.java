/*
 * Carries a single lock state that Gson reads from the is_locked key, kept as a nullable Integer
 * so an absent key stays null.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SegwayScooterRes {

    @SerializedName("is_locked")
    @Expose
    private Integer is_locked;

    public Integer getIs_locked() {
        return is_locked;
    }

    public void setIs_locked(Integer is_locked) {
        this.is_locked = is_locked;
    }
}
