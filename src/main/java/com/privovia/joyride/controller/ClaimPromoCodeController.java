/*
 * Sends a claim code to the server and passes the server's message to the listener: success on a
 * 200 and fail on any other status. The request's subscription is kept in the inherited
 * compositeDisposable.
 */
package com.privovia.joyride.controller;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ClaimPromoCodeReq;
import com.privovia.joyride.api.response.ClaimPromoCodeRes;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class ClaimPromoCodeController extends BaseController {
    Session session;
    Service service;
    Context context;

    public ClaimPromoCodeController(Context context, Session session, Service service) {
        this.context = context;
        this.session = session;

        this.service = service;
    }

    public interface CheckUserFleetListener {
        void success(String message);

        void fail(String message);
    }

    /**
     * The code is passed through unchanged with no null or empty check. The response body is not
     * read, only the status and message.
     */
    public void claim(final String claimCode, final CheckUserFleetListener userFleetListener) {
        ClaimPromoCodeReq req = new ClaimPromoCodeReq();
        req.setClaimCode(claimCode);

        compositeDisposable.add(service.getClaimPromoCode(req, new ResponseListener<ClaimPromoCodeRes>() {
            @Override
            public void onSuccess(int statusCode, String message, ClaimPromoCodeRes response) {
                if (statusCode == 200) {
                    userFleetListener.success(message);
                } else {
                    userFleetListener.fail(message);
                }
            }
        }));
    }
}
