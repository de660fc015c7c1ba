/*
 * Runs two billing requests through the injected Service and reports the results to a
 * CheckBillingAccountListener. One request validates the user's billing account and the other
 * charges a payment by token. Both show loading before the call and hide it as soon as a response
 * arrives. Each returned subscription is added to the inherited compositeDisposable.
 */
package com.privovia.joyride.controller;

import android.content.Context;

import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.StripeChargReq;
import com.privovia.joyride.api.response.BillingAccount.BillingAccount;
import com.privovia.joyride.api.response.StripeChargRes;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class BillingAccountController extends BaseController {
    Session session;
    Service service;
    Context context;

    public BillingAccountController(Context context, Session session, Service service) {
        this.context = context;
        this.session = session;
        this.service = service;
    }

    public interface CheckBillingAccountListener {
        void billingAccountSuccess(BillingAccount billingAccount);

        void billingAccountFail(BillingAccount billingAccount);

        void showLoading();

        void hideLoading();
        void stripePaymentSuccess(int statusCode, String message, StripeChargRes response);
    }

    /**
     * Only a 200 saves the account to the session before calling billingAccountSuccess. Any other
     * status calls billingAccountFail with the same response and shows the server message in an
     * alert.
     */
    public void check(final CheckBillingAccountListener checkBillingAccountListener) {
        checkBillingAccountListener.showLoading();

        compositeDisposable.add(service.getValidateBillingAccount(new ResponseListener<BillingAccount>() {
            @Override
            public void onSuccess(int statusCode, String message, BillingAccount response) {
                checkBillingAccountListener.hideLoading();
                if (statusCode == 200) {
                    session.setBillAccountData(response);
                    checkBillingAccountListener.billingAccountSuccess(response);
                } else {
                    checkBillingAccountListener.billingAccountFail(response);
                    new AlertDailog(context).setStringMessage(message).show();

                }
            }
        }));
    }

    /**
     * walletCredit is sent unchanged as the charge amount and stripeToken as the token, and
     * paymentFor picks the endpoint.
     */
    public void stripePayment(String stripeToken, String walletCredit, final CheckBillingAccountListener checkBillingAccountListener, int paymentFor) {
        checkBillingAccountListener.showLoading();
        StripeChargReq req = new StripeChargReq();
        req.setAmount(walletCredit);
        req.setToken(stripeToken);

        // One listener serves both endpoints. A 200 forwards status, message and response to
        // stripePaymentSuccess, while any other status only toasts the message and calls no
        // listener method.
        ResponseListener<StripeChargRes> responseListener = new ResponseListener<StripeChargRes>() {
            @Override
            public void onSuccess(int statusCode, String message, StripeChargRes response) {
                checkBillingAccountListener.hideLoading();
                if (statusCode == 200) {
                    checkBillingAccountListener.stripePaymentSuccess(statusCode, message, response);

                } else {
                    ToastUtil.message(context, message);
                }
            }
        };

        // 1003: iDEAL charge, 1001: wallet top-up by card
        if (WalletFragment.PAYMENT_IDEAL == paymentFor) {
            // Only the two WalletFragment constants send a request; any other paymentFor sends
            // nothing and calls no callback.
            compositeDisposable.add(service.getStripeiDealCharge(req, responseListener));

        } else if (WalletFragment.PAYMENT_CARD == paymentFor) {
            compositeDisposable.add(service.getStripeTopupWallet(req, responseListener));
        }

    }
}
