/*
 * Holds the single nextIndex value Gson reads from the JSON response, kept as text even when it is
 * sent as a number.
 */
package com.privovia.joyride.api.response.ridegpstracker;

import com.google.gson.annotations.SerializedName;

public class RideGPSTrackerRes{

    @SerializedName("nextIndex")
    private String nextIndex;

    public String getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(String nextIndex) {
        this.nextIndex = nextIndex;
    }
}
