/*
 * Holds one vehicle reservation as Gson reads it from JSON: identifier, device imei, start and end
 * times, end location, keep duration, coordinates, QR code and status. Every value is a nullable
 * String passed through plain accessors with no parsing or checks. The class is Serializable so it
 * can be passed between components.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationData implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of previously serialized
     * instances.
     */
    private static final long serialVersionUID = 2884178716175602407L;

    @SerializedName("id ")
    private String id;

    @SerializedName("imei")
    private String imei;

    @SerializedName("reservation_start_time")
    private String reservationStartTime;

    @SerializedName("reservation_end_time")
    private String reservationEndTime;

    @SerializedName("reservation_end_location")
    private String reservationEndLocation;

    @SerializedName("keep_duration")
    private String keepDuration;

    /**
     * Coordinates arrive as strings; callers must parse them, for example with Double.parseDouble,
     * and guard against null or malformed text.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * The field name keeps the JSON spelling, so its accessors are getQr_code and setQr_code
     * rather than camel case.
     */
    @SerializedName("qr_code")
    private String qr_code;

    @SerializedName("reservation_status")
    private String reservationStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getReservationEndLocation() {
        return reservationEndLocation;
    }

    public void setReservationEndLocation(String reservationEndLocation) {
        this.reservationEndLocation = reservationEndLocation;
    }

    public String getKeepDuration() {
        return keepDuration;
    }

    public void setKeepDuration(String keepDuration) {
        this.keepDuration = keepDuration;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
