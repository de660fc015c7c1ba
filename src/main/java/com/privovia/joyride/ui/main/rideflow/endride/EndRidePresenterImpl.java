/*
 * Runs the end-of-ride network steps for a screen and hands each outcome to an EndRideView. Most
 * methods log to Bugfender under the session's current journey id and send a request through
 * Service with a ResponseListener. A status of 200 goes to the view's success callback, while any
 * other status goes to the failure callback and shows the server message as a toast. The park lock
 * and unlock calls first wait for a location from NewLocationProvider, then build their request
 * inside that callback. The open-journey check stores the ride's keys in BleAXAConstant's static
 * fields for other code to read.
 */
package com.privovia.joyride.ui.main.rideflow.endride;

import android.content.Context;
import android.location.Location;

import com.bugfender.sdk.Bugfender;
import com.google.gson.JsonObject;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.CheckJourneyLockStateReq;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.request.LockStatusReq;
import com.privovia.joyride.api.request.PerformPauseJourneyReq;
import com.privovia.joyride.api.request.PerformResumeJourneyReq;
import com.privovia.joyride.api.response.CheckJourneyLockStateRes;
import com.privovia.joyride.api.response.LockStatusResp;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.PerformPauseJourneyResp;
import com.privovia.joyride.api.response.PerformResumeJourneyResp;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.controller.CheckUserOpenJourney;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * None of the methods reads another's result, so they can be called in any order; ride data comes
 * from their arguments or the session.
 */
public class EndRidePresenterImpl {
    Context context;
    Service service;
    Session session;
    EndRideView endRideView;
    /**
     * Created here from the context rather than passed in, so each presenter has its own location
     * provider.
     */
    NewLocationProvider locationController;

    /**
     * Gathers in one container the disposables that the service calls return.
     */
    CompositeDisposable compositeDisposable;

    public EndRidePresenterImpl(Context context, Service service, Session session, EndRideView endRideView) {
        this.context = context;
        this.service = service;
        this.session = session;
        this.endRideView = endRideView;
        locationController = new NewLocationProvider(context);
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Only the outcome reaches the view: on 200 it is told the ride started, and the response body
     * is not passed on.
     */
    public void getLockStatus(LockStatusReq lockStatusReq) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "LockStatus API Request");
        compositeDisposable.add(service.getLockStatus(lockStatusReq, new ResponseListener<LockStatusResp>() {
            @Override
            public void onSuccess(int status, String message, LockStatusResp lockStatusResp) {
                if (status == 200) {
                    endRideView.onRideStarted();
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is started");
                } else {
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is not started");
                    endRideView.onRideNotStarted();
                    ToastUtil.message(context, message);
                }
            }
        }));
    }


    /**
     * The request carries the session's journey id as a string, and on 200 the view receives the
     * full response together with the status and message.
     */
    public void checkJourneyLockState() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "checkJourneyLockState API Request");
        CheckJourneyLockStateReq req = new CheckJourneyLockStateReq();
        req.setJourneyId(String.valueOf(session.getJourneyBikeData().getJourneyId()));
        compositeDisposable.add(service.getCheckJourneyLockState(req, new ResponseListener<CheckJourneyLockStateRes>() {
            @Override
            public void onSuccess(int status, String message, CheckJourneyLockStateRes checkJourneyLockStateRes) {
                if (status == 200) {
                    endRideView.checkJourneyLockStateSucess(status, message, checkJourneyLockStateRes);
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "check Journey Lock State API success");
                } else {
                    endRideView.checkJourneyLockStateFail();
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "check Journey Lock State API fail");
                    ToastUtil.message(context, message);
                }
            }
        }));
    }

    /**
     * Pauses the journey at the rider's current position, and nothing is sent until the location
     * provider reports a fix. journeyId is final so that the nested callbacks can capture it.
     */
    public void rideParkLock(String deviceName, final String journeyId) {

        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideParkLock API Request");
        locationController.requestLocation(new NewLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location location) {
                PerformPauseJourneyReq performPauseJourneyReq = new PerformPauseJourneyReq();
                // Time is sent as whole epoch seconds, e.g. 1700000000123 ms becomes "1700000000".
                performPauseJourneyReq.setTime("" + (new Date().getTime() / 1000));
                performPauseJourneyReq.setJourneyId(journeyId);
                // Coordinates are sent as decimal strings, for example 103.85 becomes "103.85".
                performPauseJourneyReq.setLongitude(String.valueOf(location.getLongitude()));
                performPauseJourneyReq.setLatitude(String.valueOf(location.getLatitude()));
                // The service call is made inside the location callback, so its disposable is
                // added only after a fix arrives.
                compositeDisposable.add(service.getPerformPauseJourney(performPauseJourneyReq, new ResponseListener<PerformPauseJourneyResp>() {
                    @Override
                    public void onSuccess(int status, String message, PerformPauseJourneyResp performPauseJourneyResp) {
                        if (status == 200) {
                            endRideView.onRideParkLockSuccess(performPauseJourneyResp);
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride park lock api success");
                        } else {
                            endRideView.onRideParkLockFailure();
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride park lock api fail");
                            ToastUtil.message(context, message);
                        }
                    }
                }));
            }
        });

    }

    /**
     * Resumes the journey with the same steps as rideParkLock, sending a resume request and using
     * the resume callbacks on the view.
     */
    public void rideParkUnlock(String deviceName, final String journeyId) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideParkUnlock API Request");
        locationController.requestLocation(new NewLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location location) {
                PerformResumeJourneyReq performResumeJourneyReq = new PerformResumeJourneyReq();
                // The same whole-second epoch time as the pause request, taken when the location
                // arrives.
                performResumeJourneyReq.setTime("" + (new Date().getTime() / 1000));
                performResumeJourneyReq.setJourneyId(journeyId);
                performResumeJourneyReq.setLongitude(String.valueOf(location.getLongitude()));
                performResumeJourneyReq.setLatitude(String.valueOf(location.getLatitude()));
                compositeDisposable.add(service.getPerformResumeJourney(performResumeJourneyReq, new ResponseListener<PerformResumeJourneyResp>() {
                    @Override
                    public void onSuccess(int status, String message, PerformResumeJourneyResp performResumeJourneyResp) {
                        if (status == 200) {
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideParkUnlock success");
                            endRideView.onRideParkUnlockSuccess(performResumeJourneyResp);
                        } else {
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideParkUnlock fail");
                            endRideView.onRideParkUnlockFailure();
                            ToastUtil.message(context, message);
                        }
                    }
                }));
            }
        });


    }

    /**
     * When a ride is running, the ekey and passkey are copied into BleAXAConstant before success
     * is called, so code reacting to success sees the new keys.
     */
    public void onCheckUserOpenJourney(GenerateEkeyPasskeyListener listener) {
        new CheckUserOpenJourney(context, session, service).check(new CheckUserOpenJourney.CheckUserOpenJourneyListener() {
            @Override
            public void rideRunning(UserOpenJourneyResp userOpenJourneyResp) {
                BleAXAConstant.EKEY = userOpenJourneyResp.getRideData().getEkey();
                BleAXAConstant.PASSKEY = userOpenJourneyResp.getRideData().getPasskey();
                // The passkey is split on hyphens into a mutable list, for example "ab-cd-ef"
                // gives [ab, cd, ef]. A passkey without a hyphen gives a one-element list.
                BleAXAConstant.PASSKEYS_PART = new ArrayList<>(Arrays.asList(BleAXAConstant.PASSKEY.split("-")));
                listener.success();
            }

            @Override
            public void fail() {
                // The failure path passes an empty message, so the listener gets no reason text.
                listener.fail("");
            }
        }, false);
    }

    /**
     * Closes the journey with the supplied coordinates and parking image URL, adding the current
     * time in whole seconds and the battery percentage kept in the session.
     */
    public void rideStatusLocked(double lattitude, double longitude, String journeyId, String parkingImageUrl) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideStatusLocked API Request");
        JourneyDetailReq req = new JourneyDetailReq();
        req.setJourneyId(journeyId);
        req.setTime("" + (new Date().getTime() / 1000));
        req.setBattery_status(session.getBatteryPercentage());
        req.setStatus("1");
        req.setLatitude(String.valueOf(lattitude));
        req.setLongitude(String.valueOf(longitude));
        req.setParking_image_url(parkingImageUrl);
        compositeDisposable.add(service.getPerformCloseJourney(req, new ResponseListener<PerformCloseJourneyResp>() {
            @Override
            public void onSuccess(int status, String message, PerformCloseJourneyResp performCloseJourneyResp) {
                if (status == 200) {
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ride locked is successfully");
                    endRideView.rideStatusLockedSuccess(status, message, performCloseJourneyResp);
                } else {
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ride locked is fail");
                    endRideView.rideStatusLockedFail();
                    ToastUtil.message(context, message);
                }
            }
        }));
    }

    /**
     * Unlike the other calls, the result is judged from the JSON body rather than from the status
     * argument, and a failure shows no toast.
     */
    public void checkParkingAPI(String journeyId, double latitude, double longitude, int parking) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "checkParkingAPI API Request");
        ResponseListener responseListener = new ResponseListener<JsonObject>() {

            @Override
            public void onSuccess(int status, String message, JsonObject jsonObject) {
                try {
                    // Reparses the Gson JsonObject as an org.json JSONObject through its string
                    // form, so the opt defaults below can apply.
                    JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                    String responseStatus = jsonObject2.optString("status", "fail");
                    // A missing status reads as "fail" and a missing code as 2081, so a body
                    // without them counts as not allowed.
                    int code = jsonObject2.optInt("code", 2081);
                    // A missing "data" or "message" reads as empty, so the view is still told.
                    JSONArray jsonArray = jsonObject2.optJSONArray("data");
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    String messagedata = jsonObject2.optString("message");
                    // Both checks must pass: {"status":"success","code":200} allows parking, while
                    // {"status":"success","code":400} goes to parkingFail. The same parking value
                    // goes back to the view so it knows which check passed.
                    if (responseStatus.equals("success") && code == 200) {
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Parking is Allowed");
                        endRideView.parkingSuccess(parking);
                    } else {
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Parking is not Allowed");
                        endRideView.parkingFail(jsonArray, messagedata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        };
        // The parking code picks the endpoint: 20001 calls getParkingAllowed and 20003 calls
        // pauseServiceAreaParking. Any other value sends no request and reaches no callback.
        if (parking == 20001) {
            service.getParkingAllowed(journeyId, latitude, longitude, responseListener);
        } else if (parking == 20003) {
            service.pauseServiceAreaParking(journeyId, latitude, longitude, responseListener);
        }
    }

    /**
     * Reports the outcome of onCheckUserOpenJourney, whose fail call always passes an empty
     * string.
     */
    public interface GenerateEkeyPasskeyListener {
        void success();

        void fail(String message);
    }
}
