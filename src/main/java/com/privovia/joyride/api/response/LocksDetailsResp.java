package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the data list of getLocksDetails.
 */
public class LocksDetailsResp {

    /**
     * Each is null when its key is absent from the element.
     */
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("bike_name")
    private String bikeName;

    public String getQrCode() {
        return qrCode;
    }

    public String getBikeName() {
        return bikeName;
    }
}
