/*
 * Gson body for claiming one promo by its id; the caller fills fields with setters and Gson writes
 * each private field under its @SerializedName key, so the JSON keys stay fixed whatever the Java
 * fields are called.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for claimPromoById. The token (Stripe) or receiver_otp (Dinarak) is set according to the
 * payment type.
 */
public class ClaimPromoCodeByIDReq {

    @SerializedName("promoId")
    @Expose
    private String promoId;
    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Snake-case Java name kept to match the JSON key, so the setter carries an underscore too.
     */
    @SerializedName("receiver_otp")
    @Expose
    private String receiver_otp;

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReceiver_otp(String receiver_otp) {
        this.receiver_otp = receiver_otp;
    }
}
