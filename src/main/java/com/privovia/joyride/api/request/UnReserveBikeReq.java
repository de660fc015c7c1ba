/*
 * Gson body naming the bike whose reservation is cancelled, by imei only.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for performCancelBikeReservation.
 */
public class UnReserveBikeReq {

    @SerializedName("imei")
    @Expose
    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
