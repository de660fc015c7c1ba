/*
 * Body for claimPromoCode; Gson writes the single code under the JSON key claimCode.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.SerializedName;

public class ClaimPromoCodeReq {

    @SerializedName("claimCode")
    private String claimCode;

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

}
