/*
 * Describes one ride in a multi-ride listing as Gson maps it from JSON: journey id, device
 * identifiers, start time, key strings, MAC address, session key, status and a parked flag. Every
 * field carries @Expose, so all of them are still mapped when the Gson instance is built to
 * include only exposed fields. Accessors pass values through unchanged. The numeric fields are
 * boxed Integers, so an absent key yields null rather than 0.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseMultiRideDetails implements Serializable {

    /**
     * Fixed serialization id that keeps Java serialization compatible for this class.
     */
    private static final long serialVersionUID = -3237835446185577464L;

    @SerializedName("JourneyId")
    @Expose
    private Integer journeyId;

    @SerializedName("imei")
    @Expose
    private String imei;

    @SerializedName("qr_code")
    @Expose
    private String qrCode;

    @SerializedName("factory_qr_code")
    @Expose
    private String factoryQrCode;

    /**
     * An Integer holds a JSON number only up to 2,147,483,647; a value that does not fit, or is
     * not a whole number, makes Gson throw while parsing.
     */
    @SerializedName("start_timestamp")
    @Expose
    private Integer startTimestamp;

    @SerializedName("axa_ekey")
    @Expose
    private String axaEkey;

    @SerializedName("axa_passkey")
    @Expose
    private String axaPasskey;

    @SerializedName("mac_address")
    @Expose
    private String macAddress;

    /**
     * The JSON key is spelled session_Key with a capital K. Gson matches keys case-sensitively, so
     * only that exact spelling fills this field.
     */
    @SerializedName("session_Key")
    @Expose
    private String sessionKey;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Boxed Integer: unboxing the getter's result into an int throws NullPointerException when the
     * key was absent.
     */
    @SerializedName("is_ride_parked")
    @Expose
    private Integer isRideParked;

    public Integer getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(Integer journeyId) {
        this.journeyId = journeyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getAxaEkey() {
        return axaEkey;
    }

    public void setAxaEkey(String axaEkey) {
        this.axaEkey = axaEkey;
    }

    public String getAxaPasskey() {
        return axaPasskey;
    }

    public void setAxaPasskey(String axaPasskey) {
        this.axaPasskey = axaPasskey;
    }

    public Integer getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Integer startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getFactoryQrCode() {
        return factoryQrCode;
    }

    public void setFactoryQrCode(String factoryQrCode) {
        this.factoryQrCode = factoryQrCode;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Integer getIsRideParked() {
        return isRideParked;
    }

    public void setIsRideParked(Integer isRideParked) {
        this.isRideParked = isRideParked;
    }
}
