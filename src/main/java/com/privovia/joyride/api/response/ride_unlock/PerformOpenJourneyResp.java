/*
 * Carries the reply to an open-journey request as Gson reads it from JSON. It holds journey and
 * user ids, organisation and fleet, the bike's identifiers (IMEI, QR codes, claim code, BLE id,
 * name), lock state, server time, and connection and key values. Every field is a String with a
 * plain getter and setter, so callers must parse any numbers or flags themselves. Being
 * Serializable, the whole object can travel through Java serialization.
 */
package com.privovia.joyride.api.response.ride_unlock;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PerformOpenJourneyResp implements Serializable
{
    @SerializedName("journeyId")
    private String journeyId;
    @SerializedName("organisation_id")
    private String organisationId;
    @SerializedName("fleet_id")
    private String fleetId;
    @SerializedName("imei")
    private String imei;
    @SerializedName("factory_qr_code")
    private String factoryQrCode;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("claim_code")
    private String claimCode;
    @SerializedName("ble_id")
    private String bleId;
    @SerializedName("bike_name")
    private String bikeName;
    @SerializedName("message_type")
    private String messageType;
    /**
     * servertime and serverTime are two different JSON keys, because Gson matches names
     * case-sensitively; each key fills only its own field, and a response may set either, both or
     * neither.
     */
    @SerializedName("servertime")
    private String servertime;
    @SerializedName("serverTime")
    private String serverTime;
    @SerializedName("user_id")
    private String userId;
    /**
     * Kept as a String, so Gson stores a JSON boolean or number here as its text, e.g. true
     * becomes "true"; compare it as a string.
     */
    @SerializedName("isLocked")
    private String isLocked;
    @SerializedName("token")
    private String token;
    @SerializedName("ip")
    private String ip;
    /**
     * Also a String, so a numeric port such as 8080 arrives as "8080" and must be parsed before it
     * is used as a number.
     */
    @SerializedName("port")
    private String port;
    @SerializedName("ekey")
    private String ekey;
    @SerializedName("passkey")
    private String passkey;
    /**
     * Changing this value makes previously serialized instances unreadable by this class.
     */
    private final static long serialVersionUID = 7206511010614370394L;

    public String getOrganisationId() {
        return organisationId;
    }

    public void setOrganisationId(String organisationId) {
        this.organisationId = organisationId;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getFactoryQrCode() {
        return factoryQrCode;
    }

    public void setFactoryQrCode(String factoryQrCode) {
        this.factoryQrCode = factoryQrCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

    public String getBleId() {
        return bleId;
    }

    public void setBleId(String bleId) {
        this.bleId = bleId;
    }

    public String getBikeName() {
        return bikeName;
    }

    public void setBikeName(String bikeName) {
        this.bikeName = bikeName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getEkey() {
        return ekey;
    }

    public void setEkey(String ekey) {
        this.ekey = ekey;
    }

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }
}
