/*
 * Sends a ride GPS tracking request through Service and reports only a status-200 response to the
 * view, which then trims the sent points. Each call's disposable is added to one
 * CompositeDisposable.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ridegpstracker.RideGPSTrackerReq;
import com.privovia.joyride.api.response.ridegpstracker.RideGPSTrackerRes;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

public class BackgroundLocationPresenterImpl implements BackgroundLocationPresenter {

    Service service;
    Session session;
    BackgroundLocationView view;
    Context context;
    CompositeDisposable compositeDisposable;

    public BackgroundLocationPresenterImpl(Session session, Service service, BackgroundLocationView view, Context context) {
        this.session = session;
        this.service = service;
        this.view = view;
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void rideTrackJourneyLocation(RideGPSTrackerReq rideTrackJourneyLocationReq) {
        compositeDisposable.add(
                service.getRideGPSTracker(rideTrackJourneyLocationReq,
                        new ResponseListener<RideGPSTrackerRes>() {
                            @Override
                            public void onSuccess(int statusCode, String message, RideGPSTrackerRes rideGPSTrackerRes) {
                                // Any other status gives the view no callback, so the stored
                                // points are left in place and the next timer tick sends them
                                // again.
                                if (statusCode == 200) {
                                    view.rideTrackJourneyLocationSuccess(rideGPSTrackerRes);
                                }
                            }
                        }));
    }
}
