/*
 * Reports a user's open journey: whether it is a reservation, whether a ride is running, and the
 * matching RideData or ReservationData, filled by Gson through @SerializedName. It can also carry
 * a list of further instances of its own type, so one response can nest several journeys.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOpenJourneyResp implements Serializable {

    /**
     * Both flags are boxed and stay null when their key is absent, so test for null before
     * unboxing.
     */
    @SerializedName("isReservation")
    private Boolean isReservation;
    @SerializedName("isRideRunning")
    private Boolean isRideRunning;
    @SerializedName("rideData")
    private RideData rideData;
    @SerializedName("reservationData")
    private ReservationData reservationData;

    private ArrayList<UserOpenJourneyResp> allRideDetails;

    public Boolean getIsReservation() {
        return isReservation;
    }

    public void setIsReservation(Boolean isReservation) {
        this.isReservation = isReservation;
    }

    public Boolean getIsRideRunning() {
        return isRideRunning;
    }

    public void setIsRideRunning(Boolean isRideRunning) {
        this.isRideRunning = isRideRunning;
    }

    public RideData getRideData() {
        return rideData;
    }

    public void setRideData(RideData rideData) {
        this.rideData = rideData;
    }

    public ReservationData getReservationData() {
        return reservationData;
    }

    public void setReservationData(ReservationData reservationData) {
        this.reservationData = reservationData;
    }

    public ArrayList<UserOpenJourneyResp> getAllRideDetails() {
        return allRideDetails;
    }

    public void setAllRideDetails(ArrayList<UserOpenJourneyResp> allRideDetails) {
        this.allRideDetails = allRideDetails;
    }

    private static final long serialVersionUID = 704932389112511624L;

}
