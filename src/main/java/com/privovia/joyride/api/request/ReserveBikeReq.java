/*
 * Gson body naming the bike to reserve by its imei, the only field it sends.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for performReserveBike.
 */
public class ReserveBikeReq {

    @SerializedName("imei")
    @Expose
    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
