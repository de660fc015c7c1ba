/*
 * Saves and restores the fragment's @State fields in a Bundle, so the ride screen's timer values,
 * flags, start time and ride data survive recreation. Each field is written and read under its own
 * name. The helper's class-name prefix keeps these keys apart from other entries in the same
 * Bundle.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogb;

import android.os.Bundle;

import com.privovia.joyride.api.response.RideData;

import icepick.Injector;

public class RideEndOGBFragment$$Icepick<T extends RideEndOGBFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep the values the constructor and
    // initControl set.
    if (state == null) return;
    target.userClickEndRide = H.getBoolean(state, "userClickEndRide");
    target.different = H.getLong(state, "different");
    target.minutesInMilli = H.getLong(state, "minutesInMilli");
    target.hoursInMilli = H.getLong(state, "hoursInMilli");
    target.daysInMilli = H.getLong(state, "daysInMilli");
    target.seconds = H.getLong(state, "seconds");
    target.minutes = H.getLong(state, "minutes");
    target.hours = H.getLong(state, "hours");
    target.day = H.getLong(state, "day");
    target.startTime = H.getLong(state, "startTime");
    target.showAlert = H.getBoolean(state, "showAlert");
    target.rideStartTime = H.getString(state, "rideStartTime");
    // Read back as a Parcelable and cast, so the stored object must be a RideData.
    target.rideData = (RideData) H.getParcelable(state, "rideData");
    target.isAlreadyUnlocked = H.getBoolean(state, "isAlreadyUnlocked");
    target.isRiderStartedServerSide = H.getBoolean(state, "isRiderStartedServerSide");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The keys here must match the ones read in restore. A key renamed on only one side leaves
    // that field at its default after recreation.
    super.save(target, state);
    H.putBoolean(state, "userClickEndRide", target.userClickEndRide);
    H.putLong(state, "different", target.different);
    H.putLong(state, "minutesInMilli", target.minutesInMilli);
    H.putLong(state, "hoursInMilli", target.hoursInMilli);
    H.putLong(state, "daysInMilli", target.daysInMilli);
    H.putLong(state, "seconds", target.seconds);
    H.putLong(state, "minutes", target.minutes);
    H.putLong(state, "hours", target.hours);
    H.putLong(state, "day", target.day);
    H.putLong(state, "startTime", target.startTime);
    H.putBoolean(state, "showAlert", target.showAlert);
    H.putString(state, "rideStartTime", target.rideStartTime);
    H.putParcelable(state, "rideData", target.rideData);
    H.putBoolean(state, "isAlreadyUnlocked", target.isAlreadyUnlocked);
    H.putBoolean(state, "isRiderStartedServerSide", target.isRiderStartedServerSide);
  }
}
