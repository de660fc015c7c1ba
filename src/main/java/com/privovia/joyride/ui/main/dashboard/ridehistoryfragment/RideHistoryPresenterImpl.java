/*
 * Requests the user's journey history through the service and keeps the returned subscription in a
 * composite. It passes the list to the view on status 200 and the message otherwise. onDestroy
 * disposes whatever is still running.
 */
package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.JourneyHistory;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RideHistoryPresenterImpl implements RideHistoryPresenter {

    private Service service;
    private Context context;
    private Session session;
    private RideHistoryView rideHistoryView;

    /**
     * Holds each request's Disposable so that onDestroy can cancel all of them in one call.
     */
    private CompositeDisposable compositeDisposable;

    public RideHistoryPresenterImpl(Context context, Service service, Session session, RideHistoryView rideHistoryView) {
        this.service = service;
        this.session = session;
        this.context = context;
        this.rideHistoryView = rideHistoryView;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onRideHistoryAPI() {
        compositeDisposable.add(
                service.getUserJourneyHistory(new ResponseListener<List<JourneyHistory>>() {
                    @Override
                    public void onSuccess(int code, String message, List<JourneyHistory> data) {
                        // Only status 200 counts as success; any other code, for example 404,
                        // sends the response message to the failure callback with no list.
                        if (code == 200) {
                            rideHistoryView.onRideHistoryData(data);
                        }else {
                            rideHistoryView.onRideHistoryDataFail(message);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // clear() disposes the held requests but leaves the composite open, so a later
        // onRideHistoryAPI call on this presenter still works; dispose() would instead cancel
        // every later addition at once.
        compositeDisposable.clear();
    }
}
