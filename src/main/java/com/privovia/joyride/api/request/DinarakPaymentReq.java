/*
 * Body for getDinarakTopupWallet, serialized by Gson as the keys amount and receiver_otp. The
 * amount is held as a string, so the caller decides its format, such as "10.50", before sending.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.SerializedName;

public class DinarakPaymentReq {

    @SerializedName("amount")
    private String amount;
    @SerializedName("receiver_otp")
    private String receiver_otp;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceiver_otp() {
        return receiver_otp;
    }

    public void setReceiver_otp(String receiver_otp) {
        this.receiver_otp = receiver_otp;
    }
}
