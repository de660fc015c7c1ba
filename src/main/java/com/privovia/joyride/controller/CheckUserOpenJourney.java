/*
 * Asks the server whether the user has a running ride. It either hands the response back or, when
 * redirectToScreen is set, restores the ride into the Session and opens the ride screen that
 * matches the vehicle's message type. Each message type needs its own connection fields to be
 * non-empty before its activity starts; if any are missing, the user gets a toast instead. The AXA
 * path also copies the ekey and passkey into static BleAXAConstant fields before its activity is
 * launched. The request's subscription is held in the inherited compositeDisposable.
 */
package com.privovia.joyride.controller;

import android.content.Context;
import android.content.Intent;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.RideStartOGBScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.utils.ProgressDialog;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.ArrayList;
import java.util.Arrays;

public class CheckUserOpenJourney extends BaseController {
    Session session;
    Service service;
    Context context;

    public CheckUserOpenJourney(Context context, Session session, Service service) {
        this.context = context;
        this.session = session;

        this.service = service;
    }

    public interface CheckUserOpenJourneyListener {
        void rideRunning(UserOpenJourneyResp userOpenJourneyResp);

        void fail();
    }

    /**
     * redirectToScreen chooses between navigating here and letting the caller decide: when it is
     * true, rideRunning is never called for a running ride. A non-200 status, or a 200 with no
     * running ride, calls fail() in either mode.
     */
    public void check(final CheckUserOpenJourneyListener checkUserOpenJourneyListener,
                      final boolean redirectToScreen) {
        compositeDisposable.add(service.checkUserOpenJourney(new ResponseListener<UserOpenJourneyResp>() {
            @Override
            public void onSuccess(int statusCode, String message, UserOpenJourneyResp response) {
                // The dialog is dismissed before any branch, so a progress dialog shown by the
                // caller closes on every response.
                ProgressDialog.instance().dismiss();
                if (statusCode == 200) {
                    if (response.getIsRideRunning()) {
                        if (redirectToScreen) {
                            // The Session is filled before the type check, so even a message type
                            // that opens no screen leaves the ride stored. nextIndex arrives as a
                            // string, and Integer.parseInt throws NumberFormatException if it is
                            // not a plain integer.
                            session.setJourneyLocationLocalIndex(Integer.parseInt(response.getRideData().getNextIndex()));
                            // The start time string is parsed and multiplied by 1000 before
                            // storing, so "120" becomes 120000. It must be a plain long or
                            // parseLong throws.
                            session.setRideStartTime(Long.parseLong(response.getRideData().getStartTime()) * 1000);
                            session.setJourneyBikeData(response.getRideData());
                            session.setJourneysBikeData(response.getAllRideDetails());

                            // Message types are compared case-insensitively, so "AXA" and "axa"
                            // both take this branch.
                            if (response.getRideData().getMessageType().equalsIgnoreCase("axa")) {
                                String ekey = response.getRideData().getEkey();
                                String passkey = response.getRideData().getPasskey();
                                String factoryQrCode = response.getRideData().getFactoryQrCode();
                                // The AXA screen needs all three of ekey, passkey and factory QR
                                // code. A null or empty value in any of them skips the screen and
                                // toasts that ride data is unavailable.
                                if (ekey != null && !ekey.isEmpty() && passkey != null && !passkey.isEmpty() && factoryQrCode != null && !factoryQrCode.isEmpty()) {
                                    // This runs before startActivity, so the static key fields
                                    // already hold this ride's values when the AXA screen starts.
                                    initEkeyPassKey(response);
                                    // Tags the Bugfender device with the ride id and vehicle name
                                    // so later logs carry them; every branch that opens a screen
                                    // does the same.
                                    Bugfender.setDeviceString("Ride Id", response.getRideData().getJourneyId());
                                    Bugfender.setDeviceString("Vehicle Number", response.getRideData().getBikeName());
                                    Intent startIntent = new Intent(context, RideStartAXAActivity.class);
                                    // Only the AXA screen also gets ACTION_OPEN_NONE; the other
                                    // screens get only device_lock_status set to true.
                                    startIntent.putExtra(RideStartAXAActivity.INTENT_ACTION, RideStartAXAActivity.ACTION_OPEN_NONE);
                                    startIntent.putExtra("device_lock_status", true);
                                    context.startActivity(startIntent);
                                } else {
                                    ProgressDialog.instance().dismiss();
                                    ToastUtil.message(context, context.getString(R.string.ride_data_are_not_available));
                                }
                            } else if (response.getRideData().getMessageType().equalsIgnoreCase("ogg1")) {
                                // The OGG screen needs ip, port and token. Only this branch resets
                                // the session's ride-start flag to false before launching.
                                String ip = response.getRideData().getIp();
                                String port = response.getRideData().getPort();
                                String token = response.getRideData().getToken();
                                if (ip != null && !ip.isEmpty() && port != null && !port.isEmpty() && token != null && !token.isEmpty()) {
                                    session.setRideStart(false);
                                    Bugfender.setDeviceString("Ride Id", response.getRideData().getJourneyId());
                                    Bugfender.setDeviceString("Vehicle Number", response.getRideData().getBikeName());
                                    Intent startIntent = new Intent(context, RideStartOGGActivity.class);
                                    startIntent.putExtra("device_lock_status", true);
                                    context.startActivity(startIntent);
                                } else {
                                    ProgressDialog.instance().dismiss();
                                    ToastUtil.message(context, context.getString(R.string.ride_data_are_not_available));
                                }
                            } else if (response.getRideData().getMessageType().equalsIgnoreCase("ogb1")) {
                                // OGB bikes need both bleId and ogbKey, the same pair checked for
                                // the scooter-omni and net-scooter types below.
                                String bleId = response.getRideData().getBleId();
                                String ogbKey = response.getRideData().getOgbKey();
                                if (bleId != null && !bleId.isEmpty() && ogbKey != null && !ogbKey.isEmpty()) {
                                    Bugfender.setDeviceString("Ride Id", response.getRideData().getJourneyId());
                                    Bugfender.setDeviceString("Vehicle Number", response.getRideData().getBikeName());
                                    Intent startIntent = new Intent(context, RideStartOGBActivity.class);
                                    startIntent.putExtra("device_lock_status", true);
                                    context.startActivity(startIntent);
                                } else {
                                    ProgressDialog.instance().dismiss();
                                    ToastUtil.message(context, context.getString(R.string.ride_data_are_not_available));
                                }
                            } else if (response.getRideData().getMessageType().equalsIgnoreCase("koko") || response.getRideData().getMessageType().equalsIgnoreCase("scooter") || response.getRideData().getMessageType().equalsIgnoreCase("glide") || response.getRideData().getMessageType().equalsIgnoreCase("unicorn") || response.getRideData().getMessageType().equalsIgnoreCase("ninebot-es2")) {
                                // Five message types (koko, scooter, glide, unicorn, ninebot-es2)
                                // share the Ninebot screen and need only a non-empty bleId.
                                String bleId = response.getRideData().getBleId();
                                if (bleId != null && !bleId.isEmpty()) {
                                    Bugfender.setDeviceString("Ride Id", response.getRideData().getJourneyId());
                                    Bugfender.setDeviceString("Vehicle Number", response.getRideData().getBikeName());
                                    Intent startIntent = new Intent(context, RideStartNinebotActivity.class);
                                    startIntent.putExtra("device_lock_status", true);
                                    context.startActivity(startIntent);
                                } else {
                                    ToastUtil.message(context, context.getString(R.string.ride_data_are_not_available));
                                }
                            } else if (response.getRideData().getMessageType().equalsIgnoreCase("scooter-omni") || response.getRideData().getMessageType().equalsIgnoreCase("net-scooter")) {
                                // scooter-omni and net-scooter open the OGB scooter screen, not
                                // the Ninebot one.
                                String bleId = response.getRideData().getBleId();
                                String ogbKey = response.getRideData().getOgbKey();
                                if (bleId != null && !bleId.isEmpty() && ogbKey != null && !ogbKey.isEmpty()) {
                                    Bugfender.setDeviceString("Ride Id", response.getRideData().getJourneyId());
                                    Bugfender.setDeviceString("Vehicle Number", response.getRideData().getBikeName());
                                    Intent startIntent = new Intent(context, RideStartOGBScooterActivity.class);
                                    startIntent.putExtra("device_lock_status", true);
                                    context.startActivity(startIntent);
                                } else {
                                    ToastUtil.message(context, context.getString(R.string.ride_data_are_not_available));
                                }
                            } else if (response.getRideData().getMessageType().equalsIgnoreCase("net-scooter-iot")) {
                                // net-scooter-iot is not caught by the net-scooter branch above,
                                // because that branch compares whole strings rather than prefixes.
                                // It needs clientId and clientSecretKey. A message type matching
                                // none of the branches opens nothing and calls no listener method.
                                String clientId = response.getRideData().getClientId();
                                String clientSecretKey = response.getRideData().getClientSecretKey();
                                if (clientId != null && !clientId.isEmpty() && clientSecretKey != null && !clientSecretKey.isEmpty()) {
                                    Bugfender.setDeviceString("Ride Id", response.getRideData().getJourneyId());
                                    Bugfender.setDeviceString("Vehicle Number", response.getRideData().getBikeName());
                                    Intent startIntent = new Intent(context, RideStartNetScooterActivity.class);
                                    startIntent.putExtra("device_lock_status", true);
                                    context.startActivity(startIntent);
                                } else {
                                    ToastUtil.message(context, context.getString(R.string.ride_data_are_not_available));
                                }
                            }
                        } else {
                            // Without redirect, the caller receives the whole response and does
                            // the navigation itself.
                            checkUserOpenJourneyListener.rideRunning(response);
                        }
                    } else {
                        checkUserOpenJourneyListener.fail();
                    }
                } else {
                    checkUserOpenJourneyListener.fail();
                }
            }
        }));
    }

    /**
     * Stores the ride's ekey and passkey in static BleAXAConstant fields and splits the passkey on
     * "-" into a new list, so "a1-b2-c3" gives [a1, b2, c3]. A passkey without dashes gives a
     * one-element list.
     */
    private void initEkeyPassKey(UserOpenJourneyResp response) {
        BleAXAConstant.EKEY = response.getRideData().getEkey();
        BleAXAConstant.PASSKEY = response.getRideData().getPasskey();
        BleAXAConstant.PASSKEYS_PART = new ArrayList<String>(Arrays.asList(BleAXAConstant.PASSKEY.split("-")));
    }
}
