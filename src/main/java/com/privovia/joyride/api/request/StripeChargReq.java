/*
 * Gson body pairing a Stripe token with an amount; the amount is a string, so units and formatting
 * are the caller's.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for stripe/topupWallet and stripe/iDealCharge.
 */
public class StripeChargReq {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("amount")
    @Expose
    private String amount;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
