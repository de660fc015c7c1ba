/*
 * Shows the detail screen for one of three kinds of item passed in the launching Intent: a promo,
 * an offer, or a promo the user already holds. The kind comes from the "offer_data_type" extra,
 * matched against the INTENT_ constants. initControl fills, shows and hides the views for that
 * kind, and setListener loads an offer's banner. The Apply button hands the promo to
 * ClaimPromoCodeByIDController. If that controller routes to a payment screen, the promo id,
 * payment type and list position are kept in fields, and onActivityResult sends the claim request
 * with the returned token or OTP. On a 200 code it broadcasts "lb_remove_promo", and it shows
 * every reply message in a dialog.
 */
package com.privovia.joyride.ui.main.offerdetail;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ClaimPromoCodeByIDReq;
import com.privovia.joyride.api.response.ClaimPromoCodeByIDRes;
import com.privovia.joyride.api.response.Offers;
import com.privovia.joyride.api.response.Promos;
import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;
import com.privovia.joyride.controller.ClaimPromoCodeByIDController;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

public class ActivityOfferDetail extends BaseActivity implements ActivityOfferDetailView {

    /**
     * These are values of the "offer_data_type" extra. INTENT_OFFER is also the request code under
     * which the ActivityDinarak result comes back.
     */
    public static final int INTENT_OFFER = 1002;
    public static final int INTENT_PROMO = 1001;
    public static final int INTENT_MYPROMO = 1003;
    @Inject
    Service service;
    @Inject
    Session session;
    /**
     * Only the one of these three that matches dataType is read from the Intent, and the other two
     * stay null. setListener checks dataOffer for null before using it.
     */
    private Promos dataPromo;
    private Offers dataOffer;
    private UserGetMyPromos dataMyPromo;
    /**
     * This is -1 when the extra is absent. Then none of the initControl branches runs, and title
     * stays null when it is passed to setBackArrow.
     */
    private int dataType;
    private ActivityOfferDetailPresenter activityOfferDetailPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvSubTitle)
    CustomTextView tvSubTitle;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.btncancel)
    CustomButton btncancel;
    @BindView(R.id.btnApply)
    CustomButton btnApply;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.tvCoupon)
    CustomTextView tvCoupon;
    @BindView(R.id.tvPromoDate)
    CustomTextView tvPromoDate;
    @BindView(R.id.clCompany)
    ConstraintLayout clCompany;
    @BindView(R.id.clCoupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.tvCompanyName)
    CustomTextView tvCompanyName;
    @BindView(R.id.tvCompanyWebsite)
    CustomTextView tvCompanyWebsite;
    @BindView(R.id.tvRideLeft)
    CustomTextView tvRideLeft;
    @BindView(R.id.viewSpace)
    View viewSpace;
    /**
     * The promo's list position, read from the "item_postion" extra in the promo case only. It is
     * passed to the claim controller, which hands it back through the payment callbacks.
     */
    public int itemPosition;
    private String title;
    /**
     * Request code for the ActivityStripe result, whose data is read for a "token" extra.
     */
    public static final int PAYMENT_TYPE = 2001;
    /**
     * promoId, paymentType and position are filled by the payment callbacks before the payment
     * screen starts. onActivityResult reads them back, because the claim request is only sent once
     * that screen returns.
     */
    private String promoId;
    private String paymentType;
    private int position;
    /**
     * Holds the dialog most recently created by show; each call replaces it.
     */
    private DoubleButtonDialog doubleButtonDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_offer_detail;
    }

    @Override
    protected void initControl() {
        // Injection has to come first, because the presenter on the next line is built from
        // session and service.
        App.getApp().getComponent().inject(this);
        activityOfferDetailPresenter = new ActivityOfferDetailPresenterImpl(this, session, service, this);
        tvRideLeft.setVisibility(View.GONE);
        // This extra decides which of the three branches fills the screen. A value that matches
        // none of them leaves the layout's defaults in place.
        dataType = getIntent().getIntExtra("offer_data_type", -1);

        // Promo case: the title is centred and set to 40sp, the company and coupon blocks are
        // hidden, and the spacer is shown.
        if (dataType == INTENT_PROMO) {
            dataPromo = getIntent().getParcelableExtra("offer_data");
            tvTitle.setText(dataPromo.getName());
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvSubTitle.setText(dataPromo.getDescription());
            // Validity is taken from promo_available_until and formatted with the pattern "MMMM,
            // yyyy", which gives the full month name and a four-digit year.
            tvPromoDate.setText(getString(R.string.validity) + " - " + HelperUtil.getOffferDateTime(dataPromo.getPromo_available_until(), "MMMM, yyyy"));
            title = getString(R.string.promo);
            clCompany.setVisibility(View.GONE);
            clCoupon.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            // Only the button label depends on the price here: a promo_price of 5 gives Buy and 0
            // gives Apply. The price itself also goes to the claim controller as a string.
            if (dataPromo.getPromo_price() > 0) {
                btnApply.setText(getString(R.string.buy));
            } else {
                btnApply.setText(getString(R.string.apply));
            }
            // Only the promo case keeps btnApply visible, so only this case needs the position for
            // the claim.
            itemPosition = getIntent().getIntExtra("item_postion", 0);
        } else if (dataType == INTENT_OFFER) {
            dataOffer = getIntent().getParcelableExtra("offer_data");
            tvTitle.setText(dataOffer.getTitle());
            tvSubTitle.setText(dataOffer.getBody());
            tvDate.setText(getString(R.string.validity) + " - " + HelperUtil.getOffferDateTime(dataOffer.getDate_expires(), "MMMM, yyyy"));
            btnApply.setVisibility(View.GONE);
            tvCompanyName.setText(dataOffer.getCompany_name());
            tvCompanyWebsite.setText(dataOffer.getWebsite());
            tvCoupon.setText(getString(R.string.coupon) + " - " + dataOffer.getCoupon_code());
            tvPromoDate.setVisibility(View.GONE);
            clCompany.setVisibility(View.VISIBLE);
            clCoupon.setVisibility(View.VISIBLE);
            tvCompanyWebsite.setTag(dataOffer.getWebsite());
            title = getString(R.string.bottom_menu_offers);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (dataType == INTENT_MYPROMO) {
            dataMyPromo = getIntent().getParcelableExtra("offer_data");
            tvTitle.setText(dataMyPromo.getName());
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvSubTitle.setText(dataMyPromo.getDescription());
            // A "free_pass" type, compared ignoring case, hides the ride counter. Any other type
            // shows balance over quantity after the rides_left string: a balance of 3 and a
            // quantity of 10 give "3/10".
            if (dataMyPromo.getPromo_type().equalsIgnoreCase("free_pass")) {
                tvRideLeft.setVisibility(View.GONE);
            } else {
                tvRideLeft.setVisibility(View.VISIBLE);
                tvRideLeft.setText(getString(R.string.rides_left) + dataMyPromo.getItem_balance() + "/" + dataMyPromo.getItem_quantity());
            }
            tvPromoDate.setText(getString(R.string.validity) + " - " + HelperUtil.getOffferDateTime(dataMyPromo.getPromo_end_time(), "MMMM, yyyy"));
            btnApply.setVisibility(View.GONE);
            tvPromoDate.setVisibility(View.VISIBLE);
            clCompany.setVisibility(View.GONE);
            clCoupon.setVisibility(View.GONE);
            title = getString(R.string.promo);
            viewSpace.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }

        // This runs after the branches so that the toolbar uses the title they chose. The back
        // arrow goes through onBackPressed.
        setBackArrow(toolbar, title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {

        // The banner starts hidden. It is shown only for an offer with a non-null, non-empty image
        // URL, which Glide loads with a placeholder and fit-center scaling.
        ivBanner.setVisibility(View.GONE);
        if (dataOffer != null && dataOffer.getImage() != null && dataOffer.getImage().length() > 0) {
            Glide.with(this).load(dataOffer.getImage()).apply(new RequestOptions().placeholder(R.drawable.placeholde_image).fitCenter()).into(ivBanner);
            ivBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Only the promo case can reach this, since the other cases hide btnApply. Every Apply tap
     * also runs onViewClicked(View) right after this method.
     */
    @OnClick(R.id.btnApply)
    public void onViewClicked() {
        new ClaimPromoCodeByIDController(this, session, service, getSupportFragmentManager()).claim(dataPromo.getId(), itemPosition, dataPromo.getPayment_type(), String.valueOf(dataPromo.getPromo_price()), new ClaimPromoCodeByIDController.CheckUserFleetListener() {
            @Override
            public void onStripPayment(String promoId, String paymentType, int position) {
                ActivityOfferDetail.this.promoId = promoId;
                ActivityOfferDetail.this.paymentType = paymentType;
                ActivityOfferDetail.this.position = position;
                Intent intent = new Intent(getApplicationContext(), ActivityStripe.class);
                startActivityForResult(intent, PAYMENT_TYPE);
            }

            @Override
            public void onDinarkPayment(String promoId, String paymentType, int position, String price) {
                ActivityOfferDetail.this.promoId = promoId;
                ActivityOfferDetail.this.paymentType = paymentType;
                ActivityOfferDetail.this.position = position;
                Intent intent = ActivityDinarak.createIntent(ActivityOfferDetail.this, price, ActivityOfferDetail.this.getClass().getSimpleName());
                startActivityForResult(intent, INTENT_OFFER);
            }

            @Override
            public void success() {
                btnApply.setVisibility(View.GONE);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * This is also bound to btnApply, but the switch only handles btncancel, so an Apply tap does
     * nothing more here.
     */
    @OnClick({R.id.btncancel, R.id.btnApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btncancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK sends no claim request.
        if (resultCode == RESULT_OK) {
            // Stripe path: the "token" extra is sent together with the stored promo id and payment
            // type.
            if (requestCode == PAYMENT_TYPE) {
                showProgress();
                String token = data.getStringExtra("token");
                ClaimPromoCodeByIDReq req = new ClaimPromoCodeByIDReq();
                req.setPromoId(promoId);
                req.setPaymentType(paymentType);
                req.setToken(token);
                service.getClaimPromoById(req, new ResponseListener<ClaimPromoCodeByIDRes>() {
                    @Override
                    public void onSuccess(int code, String message, ClaimPromoCodeByIDRes res) {
                        dismissProgress();
                        // Only a 200 code broadcasts "lb_remove_promo" locally, with the stored
                        // position under "item_position". The server message is shown either way.
                        if (code == 200) {
                            Intent intent = new Intent("lb_remove_promo");
                            intent.putExtra("item_position", position);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        }
                        show(message);
                    }
                });
            } else if (requestCode == INTENT_OFFER) {
                showProgress();
                String OTP = data.getStringExtra("OTP");
                ClaimPromoCodeByIDReq req = new ClaimPromoCodeByIDReq();
                req.setPromoId(promoId);
                req.setPaymentType(paymentType);
                req.setReceiver_otp(OTP);
                service.getClaimPromoById(req, new ResponseListener<ClaimPromoCodeByIDRes>() {
                    @Override
                    public void onSuccess(int code, String message, ClaimPromoCodeByIDRes res) {
                        dismissProgress();
                        if (code == 200) {
                            Intent intent = new Intent("lb_remove_promo");
                            intent.putExtra("item_position", position);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        }
                        show(message);
                    }
                });
            }
        }
    }

    /**
     * Each message gets a dialog of its own. Exceptions are caught and logged, for example when
     * showing after the state has been saved.
     */
    void show(String message) {
        try {
            doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.bottom_menu_offers), message, getString(R.string.ok), "");
            doubleButtonDialog.show(getSupportFragmentManager(), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
