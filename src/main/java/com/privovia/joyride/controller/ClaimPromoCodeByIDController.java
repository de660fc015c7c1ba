/*
 * Claims a promo by id. Card payments are handed back to the caller through onStripPayment without
 * any request, and every other payment type is sent to the server as a claim request. A successful
 * claim sends a local broadcast with the claimed item's list position. Each server reply is shown
 * in a DoubleButtonDialog titled with the offers string.
 */
package com.privovia.joyride.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ClaimPromoCodeByIDReq;
import com.privovia.joyride.api.response.ClaimPromoCodeByIDRes;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.utils.sharedpreferences.Session;

public class ClaimPromoCodeByIDController extends BaseController {
    public static final String WALLET_CREDIT = "wallet_credit";
    public static final String PROMO_CODE = "promo_code";
    public static final String PRIVATE_FLEET = "private_fleet";
    DoubleButtonDialog doubleButtonDialog;
    FragmentManager fragmentManager;
    Session session;
    Service service;
    Context context;

    public ClaimPromoCodeByIDController(Context context, Session session, Service service, FragmentManager fragmentManager) {
        this.context = context;
        this.session = session;
        this.service = service;
        this.fragmentManager = fragmentManager;
    }

    public interface CheckUserFleetListener {
        void success();

        void fail();

        void onStripPayment(String promoId, String paymentType, int itemPosition);

        void onDinarkPayment(String promoId, String paymentType, int itemPosition, String price);
    }

    /**
     * Only the exact, case-sensitive string "pay_card" takes the card path. A null paymentType
     * goes to the server unchanged in the claim request.
     */
    public void claim(final String promoId, final int position, final String paymentType, String price, final CheckUserFleetListener userFleetListener) {
        // Check if payment card
        if (paymentType != null && paymentType.equals("pay_card")) {
            // Trigger Stripe Payment
            userFleetListener.onStripPayment(promoId, paymentType, position);

        } else {
            ClaimPromoCodeByIDReq req = new ClaimPromoCodeByIDReq();
            req.setPromoId(promoId);
            req.setPaymentType(paymentType);

            compositeDisposable.add(service.getClaimPromoById(req, new ResponseListener<ClaimPromoCodeByIDRes>() {
                @Override
                public void onSuccess(int statusCode, String message, ClaimPromoCodeByIDRes response) {

                    if (statusCode == 200) {
                        // The local broadcast "lb_remove_promo" carries item_position, the
                        // position passed to claim, and is sent before success() is called.
                        Intent intent = new Intent("lb_remove_promo");
                        intent.putExtra("item_position", position);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        userFleetListener.success();
                    } else {
                        userFleetListener.fail();
                    }
                    // The server message is shown after either callback, on success and failure
                    // alike.
                    show(message);
                }
            }));
        }

    }

    /**
     * Builds the dialog from the offers title, the message, an OK label and an empty second label.
     * Any exception from building or showing it is printed and swallowed, so it never propagates
     * to the claim's response handler.
     */
    void show(String message) {
        try {
            doubleButtonDialog = DoubleButtonDialog.newInstance(context.getString(R.string
                            .bottom_menu_offers), message,
                    context.getString(R.string.ok), "");
            doubleButtonDialog.showDialog(fragmentManager, "show");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
