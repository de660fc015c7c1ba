package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of checkJourneyLockState. Unlike the other is_locked fields this one is a number: 1 means
 * locked.
 */
public class CheckJourneyLockStateRes {

    /**
     * A primitive int, so a missing is_locked reads as 0, i.e. not locked.
     */
    @SerializedName("is_locked")
    @Expose
    private int isLocked;

    public int getIsLocked() {
        return isLocked;
    }
}
