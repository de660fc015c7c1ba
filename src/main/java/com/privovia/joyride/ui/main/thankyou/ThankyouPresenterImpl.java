/*
 * Sends the three server calls behind the ride-end screen (ride feedback, the lock or
 * journey-detail report, and the closed-ride summary) and routes each reply to a ThankyouView
 * callback. A reply counts as success only when statusCode is exactly 200. Any other code,
 * including other 2xx values, goes to the matching fail callback with the server message. Each
 * request's Disposable goes into one CompositeDisposable, so onDestroy can drop every pending
 * subscription at once. Each step logs to Bugfender under the journey id read from Session, so
 * session.getJourneyBikeData() must be non-null whenever a method or a reply runs.
 */
package com.privovia.joyride.ui.main.thankyou;

import android.content.Context;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.request.RequestMultiRideDetails;
import com.privovia.joyride.api.request.RideFeedbackReq;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.RideFeedbackRes;
import com.privovia.joyride.api.response.closeridedetails.ResponseCloseRideDetails;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public class ThankyouPresenterImpl implements ThankyouPresenter {
    Service service;
    /**
     * Used only to toast the server message when a lock or journey-detail request fails.
     */
    Context context;
    Session session;
    ThankyouView thankyouView;
    /**
     * Created once in the constructor and cleared, not disposed, in onDestroy, so it stays usable
     * afterwards.
     */
    CompositeDisposable compositeDisposable;

    public ThankyouPresenterImpl(Context context, Service service, Session session, ThankyouView thankyouView) {
        this.context = context;
        this.service = service;
        this.session = session;
        this.thankyouView = thankyouView;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void rideFeedBack(RideFeedbackReq rideFeedbackReq) {
        // Logged before the request is built, so it appears even if the call never returns.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride feedback requested");
        // The Disposable returned by the service is kept here so onDestroy can cancel the request;
        // the listener receives status code, message and parsed body.
        compositeDisposable.add(
                service.getJourneyFeedback(rideFeedbackReq, new ResponseListener<RideFeedbackRes>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, RideFeedbackRes response) {
                        if (statusCode == 200) {
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride feedback success");
                            thankyouView.rideFeedBackSuccess(response);
                        } else {
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride feedback fail");
                            // Only the message string reaches the view on failure; the response
                            // body is dropped.
                            thankyouView.rideFeedBackFail(msg);
                        }
                    }
                }));
    }

    /**
     * isEndRide picks the endpoint. True sends a request keyed by the session's journey id to
     * getPerformCloseJourney; false sends one keyed by the bike IMEI to getJourneyDetail. Both
     * paths send the same time, battery, status "1", coordinates and parking image path. Both
     * report through rideStatusLockedSuccess/rideStatusLockedFail, so the view cannot tell which
     * path ran except by the flag it passed in.
     */
    @Override
    public void rideStatusLocked(double latitude, double longitude, boolean isEndRide, String imagPath) {
        if (isEndRide) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride Locked requested");
            JourneyDetailReq journeyDetailReq = new JourneyDetailReq();
            // The journey id identifies the ride on this path; no IMEI is set.
            journeyDetailReq.setJourneyId(session.getJourneyBikeData().getJourneyId());
            // Epoch seconds as a string: integer division of milliseconds by 1000 truncates first,
            // so 1700000000999 ms becomes "1700000000".
            journeyDetailReq.setTime("" + (new Date().getTime() / 1000));
            journeyDetailReq.setBattery_status(session.getBatteryPercentage());
            // Status "1" is sent on both paths.
            journeyDetailReq.setStatus("1");
            // Coordinates go out in Double.toString form, so 51.5 becomes "51.5".
            journeyDetailReq.setLatitude(String.valueOf(latitude));
            journeyDetailReq.setLongitude(String.valueOf(longitude));
            journeyDetailReq.setParking_image_url(imagPath);
            compositeDisposable.add(
                    service.getPerformCloseJourney(journeyDetailReq, new ResponseListener<PerformCloseJourneyResp>() {
                        @Override
                        public void onSuccess(int statusCode, String msg, PerformCloseJourneyResp response) {

                            if (statusCode == 200) {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride Locked requested successfully");
                                thankyouView.rideStatusLockedSuccess(statusCode, msg, response);
                            } else {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride Locked requested fail");
                                thankyouView.rideStatusLockedFail();
                                // rideStatusLockedFail takes no argument, so the server message is
                                // shown here as a toast instead.
                                ToastUtil.message(context, msg);
                            }
                        }
                    }));
        } else {
            JourneyDetailReq journeyDetailReq = new JourneyDetailReq();
            // This path identifies the bike by IMEI and sets no journey id; the journey id is
            // still read for logging.
            journeyDetailReq.setImei(String.valueOf(session.getJourneyBikeData().getImei()));
            // Same seconds-since-epoch string as the end-ride branch.
            journeyDetailReq.setTime("" + (new Date().getTime() / 1000));
            journeyDetailReq.setBattery_status(session.getBatteryPercentage());
            journeyDetailReq.setStatus("1");
            journeyDetailReq.setLatitude(String.valueOf(latitude));
            journeyDetailReq.setLongitude(String.valueOf(longitude));
            journeyDetailReq.setParking_image_url(imagPath);
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Journey detail requested");
            compositeDisposable.add(
                    service.getJourneyDetail(journeyDetailReq, new ResponseListener<PerformCloseJourneyResp>() {
                        @Override
                        public void onSuccess(int statusCode, String msg, PerformCloseJourneyResp response) {
                            if (statusCode == 200) {
                                thankyouView.rideStatusLockedSuccess(statusCode, msg, response);
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Journey detail requested successfully");
                            } else {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Journey detail requested fail");
                                thankyouView.rideStatusLockedFail();
                                // Same failure handling as the end-ride branch: the view is told
                                // first, then the message is toasted.
                                ToastUtil.message(context, msg);
                            }
                        }
                    }));
        }
    }

    @Override
    public void closeRideDetails(String sessionKey) {
        // The session supplies only the log id here; the request carries just the sessionKey
        // argument.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Close ride detail requested");
        RequestMultiRideDetails rideDetails = new RequestMultiRideDetails();
        rideDetails.setSessionKey(sessionKey);

        compositeDisposable.add(
                service.closeRideDetails(rideDetails, new ResponseListener<ResponseCloseRideDetails>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, ResponseCloseRideDetails response) {
                        if (statusCode == 200) {
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Close ride detail requested successfully");
                            thankyouView.onCloseRideSuccess(response);
                        } else {
                            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Close ride detail requested fail");
                            thankyouView.onCloseFail(msg);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposes every subscription added above; the container stays usable, unlike dispose().
        compositeDisposable.clear();
    }
}
