/*
 * Asks the server for the user's open journey and reports only its reservation part. It calls
 * success with the reservation data when the call returns 200 and flags a reservation, and calls
 * fail otherwise. The subscription is kept in the inherited compositeDisposable.
 */
package com.privovia.joyride.controller;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.ReservationData;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class CheckMyReservations extends BaseController {
    Session session;
    Service service;
    Context context;

    public CheckMyReservations(Context context, Session session, Service service) {
        this.context = context;
        this.session = session;

        this.service = service;
    }

    public interface CheckMyReservationsListener {
        void success(ReservationData reservationData);

        void fail();
    }

    /**
     * Uses the same open-journey endpoint as CheckUserOpenJourney. A non-200 status and a 200
     * without a reservation both end in fail(), so callers cannot tell them apart.
     */
    public void check(final CheckMyReservationsListener checkMyReservationsListener) {
        compositeDisposable.add(service.checkUserOpenJourney(new ResponseListener<UserOpenJourneyResp>() {
            @Override
            public void onSuccess(int statusCode, String message, UserOpenJourneyResp response) {
                if (statusCode == 200) {
                    if (response.getIsReservation()) {
                        checkMyReservationsListener.success(response.getReservationData());
                    } else {
                        checkMyReservationsListener.fail();
                    }
                } else {
                    checkMyReservationsListener.fail();
                }
            }
        }));
    }
}
