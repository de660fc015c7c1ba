/*
 * Holds the state of one active ride: vehicle identifiers, journey and timing values, connection
 * details, key strings, firmware settings, and pause and image-verification flags. Gson fills it
 * from JSON through the @SerializedName keys. It implements both Serializable and Parcelable, so
 * it can be handed between Android components either way. writeToParcel and the Parcel constructor
 * mirror each other field for field, including numberOfPassKeyUsed, which has no JSON key. Some
 * getters convert on read: the two firmware strings are parsed into numbers, and the two int flags
 * are returned as booleans that are true when the stored value is 0.
 */
package com.privovia.joyride.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideData implements Serializable, Parcelable {
    /**
     * Fixed serialization id. It applies only to Java serialization; Parcel round trips depend on
     * field order instead.
     */
    private static final long serialVersionUID = 6471192907088160257L;

    @SerializedName("imei")
    private String imei;

    @SerializedName("fleetId")
    private String fleetId;

    @SerializedName("qr_code")
    private String qrCode;

    @SerializedName("factory_qr_code")
    private String factoryQrCode;

    @SerializedName("ble_id")
    private String bleId;

    @SerializedName("bike_name")
    private String bikeName;

    @SerializedName("message_type")
    private String messageType;

    @SerializedName("journeyId")
    private String journeyId;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("isLocked")
    private String isLocked;

    @SerializedName("serverTime")
    private String serverTime;

    @SerializedName("nextIndex")
    private String nextIndex;

    @SerializedName("ip")
    private String ip;

    @SerializedName("port")
    private String port;

    @SerializedName("token")
    private String token;

    /**
     * Boxed so that a missing key stays null. It is parcelled with writeValue and readValue rather
     * than writeInt, so null survives the round trip.
     */
    @SerializedName("isBikeRideParked")
    private Integer isBikeRideParked;

    @SerializedName("ekey")
    private String ekey;

    @SerializedName("passkey")
    private String passkey;

    @SerializedName("ogb_key")
    private String ogbKey;

    /**
     * Kept as text from JSON but exposed as a number by getFirmware_type, which parses it on every
     * call.
     */
    @SerializedName("firmware_type")
    private String firmware_type;
    @SerializedName("firmware_key")
    private String firmware_key;
    @SerializedName("session_key")
    private String session_key;
    @SerializedName("rideDuration")
    private String rideDuration;

    /**
     * Primitive long, so an absent endTime key leaves it at 0.
     */
    @SerializedName("endTime")
    private long endTime;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("clientSecretKey")
    private String clientSecretKey;

    @SerializedName("segwayApiUrl")
    private String segwayApiUrl;

    /**
     * Defaults to 1 when JSON omits the key, so getIs_image_verification returns false until a 0
     * is received or set.
     */
    @SerializedName("is_image_verification")
    private int is_image_verification = 1;

    /**
     * Defaults to 0, so getIs_pause_ride returns true unless JSON or setIs_pause_ride supplies a
     * different value.
     */
    @SerializedName("is_pause_ride")
    private int is_pause_ride = 0;
    private int numberOfPassKeyUsed = 0;

    public int getNumberOfPassKeyUsed() {
        return numberOfPassKeyUsed;
    }

    public void setNumberOfPassKeyUsed(int numberOfPassKeyUsed) {
        this.numberOfPassKeyUsed = numberOfPassKeyUsed;
    }

    public String getRideDuration() {
        return rideDuration;
    }

    public void setRideDuration(String rideDuration) {
        this.rideDuration = rideDuration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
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

    public String getFactoryQrCode() {
        return factoryQrCode;
    }

    public void setFactoryQrCode(String factoryQrCode) {
        this.factoryQrCode = factoryQrCode;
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

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(String nextIndex) {
        this.nextIndex = nextIndex;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getIsBikeRideParked() {
        return isBikeRideParked;
    }

    public void setIsBikeRideParked(Integer isBikeRideParked) {
        this.isBikeRideParked = isBikeRideParked;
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

    public String getOgbKey() {
        return ogbKey;
    }

    public void setOgbKey(String ogbKey) {
        this.ogbKey = ogbKey;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public int getFirmware_type() {
        // Returns 0 for null or empty text, otherwise the result of Integer.parseInt, so "3" gives
        // 3. Text such as " 3" or "x" passes the length check and then throws
        // NumberFormatException.
        return (firmware_type != null && firmware_type.length() > 0) ? Integer.parseInt(firmware_type) : 0;
    }

    public void setFirmware_type(String firmware_type) {
        this.firmware_type = firmware_type;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecretKey() {
        return clientSecretKey;
    }

    public void setClientSecretKey(String clientSecretKey) {
        this.clientSecretKey = clientSecretKey;
    }

    public void setFirmware_key(String firmware_key) {
        this.firmware_key = firmware_key;
    }

    public String getSegwayApiUrl() {
        return segwayApiUrl;
    }

    public void setSegwayApiUrl(String segwayApiUrl) {
        this.segwayApiUrl = segwayApiUrl;
    }

    public byte getFirmware_key() {
        // Parses the text as an int and narrows it to a byte, keeping only the low 8 bits: "5"
        // gives 5, "200" gives -56 and "256" gives 0. Null or empty text gives 0, and non-numeric
        // text throws NumberFormatException.
        return (byte) ((firmware_key != null && firmware_key.length() > 0) ? Integer.parseInt(firmware_key) : 0);
    }

    public RideData() {
    }

    public boolean getIs_pause_ride() {
        // True only when the stored int is 0; any other value, such as 1, yields false.
        return is_pause_ride == 0;
    }

    public void setIs_pause_ride(int is_pause_ride) {
        this.is_pause_ride = is_pause_ride;
    }

    public boolean getIs_image_verification() {
        // True only when the stored int is 0, so the field's default of 1 makes this false.
        return is_image_verification == 0;
    }

    public void setIs_image_verification(int is_image_verification) {
        this.is_image_verification = is_image_verification;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including endTime sitting
     * between session_key and rideDuration. Any change to one method must be mirrored in the
     * other, or later fields receive shifted data.
     */
    protected RideData(Parcel in) {
        this.imei = in.readString();
        this.fleetId = in.readString();
        this.qrCode = in.readString();
        this.factoryQrCode = in.readString();
        this.bleId = in.readString();
        this.bikeName = in.readString();
        this.messageType = in.readString();
        this.journeyId = in.readString();
        this.startTime = in.readString();
        this.isLocked = in.readString();
        this.serverTime = in.readString();
        this.nextIndex = in.readString();
        this.ip = in.readString();
        this.port = in.readString();
        this.token = in.readString();
        // readValue returns Object, so the cast restores the Integer written by writeValue,
        // including null.
        this.isBikeRideParked = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ekey = in.readString();
        this.passkey = in.readString();
        this.ogbKey = in.readString();
        this.firmware_type = in.readString();
        this.firmware_key = in.readString();
        this.session_key = in.readString();
        this.endTime = in.readLong();
        this.rideDuration = in.readString();
        this.clientId = in.readString();
        this.clientSecretKey = in.readString();
        this.is_image_verification = in.readInt();
        this.is_pause_ride = in.readInt();
        this.numberOfPassKeyUsed = in.readInt();
        this.segwayApiUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imei);
        dest.writeString(this.fleetId);
        dest.writeString(this.qrCode);
        dest.writeString(this.factoryQrCode);
        dest.writeString(this.bleId);
        dest.writeString(this.bikeName);
        dest.writeString(this.messageType);
        dest.writeString(this.journeyId);
        dest.writeString(this.startTime);
        dest.writeString(this.isLocked);
        dest.writeString(this.serverTime);
        dest.writeString(this.nextIndex);
        dest.writeString(this.ip);
        dest.writeString(this.port);
        dest.writeString(this.token);
        dest.writeValue(this.isBikeRideParked);
        dest.writeString(this.ekey);
        dest.writeString(this.passkey);
        dest.writeString(this.ogbKey);
        dest.writeString(this.firmware_type);
        dest.writeString(this.firmware_key);
        dest.writeString(this.session_key);
        // Written as a long, so the reader must call readLong at this same position.
        dest.writeLong(this.endTime);
        dest.writeString(this.rideDuration);
        dest.writeString(this.clientId);
        dest.writeString(this.clientSecretKey);
        dest.writeInt(this.is_image_verification);
        dest.writeInt(this.is_pause_ride);
        dest.writeInt(this.numberOfPassKeyUsed);
        dest.writeString(this.segwayApiUrl);
    }

    /**
     * Android finds this public static field by name to rebuild RideData from a Parcel, for
     * example from an Intent extra.
     */
    public static final Creator<RideData> CREATOR = new Creator<RideData>() {
        @Override
        public RideData createFromParcel(Parcel source) {
            return new RideData(source);
        }

        @Override
        public RideData[] newArray(int size) {
            return new RideData[size];
        }
    };
}
