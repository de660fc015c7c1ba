/*
 * Closes the rider's current journey and shows its summary, then sends the rider's star rating.
 * setListener reads the journey from the session, drops its stored GPS data and calls lockRide.
 * lockRide waits for GPS, takes a location and passes it, along with the intent extras, to the
 * presenter, which answers through rideStatusLockedSuccess or rideStatusLockedFail. When the
 * session held more than one journey, a second presenter call fetches combined details, and
 * onCloseRideSuccess switches the screen to a per-ride list with totals. A successful rating, or
 * the toolbar back arrow, clears the task and opens the dashboard.
 */
package com.privovia.joyride.ui.main.thankyou;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.RideFeedbackReq;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.RideFeedbackRes;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.api.response.closeridedetails.ResponseCloseRideDetails;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.customadapter.AdapterThankYou;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.ArrayList;

import javax.inject.Inject;

public class ThankyouActivity extends BaseActivity implements ThankyouView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvValueCountDownTimer)
    CustomTextView tvValueCountDownTimer;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;
    @BindView(R.id.tvValueCost)
    CustomTextView tvValueCost;
    @BindView(R.id.tvLabelValueDistance)
    CustomTextView tvLabelValueDistance;
    @BindView(R.id.tvLabelValueCalories)
    CustomTextView tvLabelValueCalories;
    @BindView(R.id.tvLabelValueSpeed)
    CustomTextView tvLabelValueSpeed;
    @BindView(R.id.tvBikeNumber)
    CustomTextView tvBikeNumber;
    @BindView(R.id.tvYourRideID)
    CustomTextView tvYourRideID;
    @BindView(R.id.ConstraintLayoutCalories)
    ConstraintLayout ConstraintLayoutCalories;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.llBDC)
    LinearLayout llBDC;
    @BindView(R.id.llDCS)
    LinearLayout llDCS;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.tvDurationValue)
    CustomTextView tvDurationValue;
    @BindView(R.id.tvCostValue)
    CustomTextView tvCostValue;
    @BindView(R.id.llBDCBottom)
    LinearLayout llBDCBottom;
    @BindView(R.id.tvRideCost)
    CustomTextView tvRideCost;
    @BindView(R.id.tvRideCostValue)
    CustomTextView tvRideCostValue;
    @BindView(R.id.tvPriceForPause)
    CustomTextView tvPriceForPause;
    @BindView(R.id.tvPriceForPauseValue)
    CustomTextView tvPriceForPauseValue;
    @BindView(R.id.tvTotalPauseValue)
    CustomTextView tvTotalPauseValue;
    @BindView(R.id.llSummery)
    LinearLayout llSummery;
    @Inject
    Service service;
    @Inject
    Session session;
    ThankyouPresenter thankyouPresenter;
    /**
     * Journey loaded from the session in setListener; its id, QR code and session key are reused
     * for the summary, the close-details call and the feedback request.
     */
    RideData rideUnlockRes;
    private static final String IS_LOCK_CLOSE_WITH_BLE = "isLockCloseWithBle";
    /**
     * Filled from intent extras by initIntentParams and forwarded unchanged to rideStatusLocked;
     * the value is false, and parkingURL is null, when the extras are absent.
     */
    boolean isLockCloseWithBle = false;
    String parkingURL;
    private static final String PARKINGURL = "parkingURL";


    @Override
    protected int setLayout() {
        return R.layout.activity_thankyou;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected void initControl() {
        // Injection must come first, because the presenter is built from the injected service and
        // session.
        App.getApp().getComponent().inject(this);
        thankyouPresenter = new ThankyouPresenterImpl(this, service, session, this);
        initIntentParams();
        setSupportActionBar(toolbar);
        setToolbarTitle(getString(R.string.thank_you));
    }

    @Override
    protected void setListener() {

        ConstraintLayoutCalories.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity clears this task's activities before the dashboard starts, so
                // going back from the dashboard does not return here.
                finishAffinity();
                Intent intent = new Intent(ThankyouActivity.this, DashboardActivity.class);
                startActivity(intent);
            }
        });

        // Shows a zero cost until the close result replaces it.
        tvValueCost.setAmount(0);
        rideUnlockRes = session.getJourneyBikeData();
        // The stored GPS data for this journey is removed as soon as the screen sets up, before
        // the close request is sent.
        session.removeJourneyGPSData(String.valueOf(rideUnlockRes.getJourneyId()));
        lockRide();
    }

    /**
     * Progress stays visible until a presenter callback dismisses it. With GPS off the location
     * settings open, and onActivityResult tries again once the rider is back.
     */
    private void lockRide() {
        showProgress();
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                // Each location this provider reports is sent to rideStatusLocked together with
                // the values read from the intent.
                new NewLocationProvider(ThankyouActivity.this, new NewLocationProvider.onUpdateLocationListener() {
                    @Override
                    public void onLocation(Location location) {
                        thankyouPresenter.rideStatusLocked(location.getLatitude(), location.getLongitude(), isLockCloseWithBle, parkingURL);
                    }
                });
            }

            @Override
            public void failure() {
                dismissProgress();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the GPS settings screen opened by LocationManager.checkgpsstatus.
        if (requestCode == 1) {
            lockRide();
        }
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter the view is going away before the activity itself is destroyed.
        thankyouPresenter.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.btnSubmit, R.id.ratingBar})
    public void onViewClicked(View view) {
        // Only the submit button has a case; a tap on the rating bar is routed here too, but it
        // matches nothing and does nothing.
        switch (view.getId()) {
            case R.id.btnSubmit:
                showProgress();
                RideFeedbackReq rideFeedbackReq = new RideFeedbackReq();
                rideFeedbackReq.setJourneyId(String.valueOf(rideUnlockRes.getJourneyId()));
                // The float rating is sent as text; for example, 3.5 stars becomes "3.5".
                rideFeedbackReq.setRating(String.valueOf(ratingBar.getRating()));
                // The session key is read fresh from the session, while the journey id comes from
                // the copy loaded in setListener.
                rideFeedbackReq.setSessionKey(session.getJourneyBikeData().getSession_key());
                thankyouPresenter.rideFeedBack(rideFeedbackReq);
                break;
        }
    }

    @Override
    public void rideStatusLockedSuccess(int statusCode, String message, PerformCloseJourneyResp performCloseJourneyResp) {
        dismissProgress();
        // Only status 200 fills the summary; any other code shows the server's message as a toast.
        if (statusCode == 200) {
            if (performCloseJourneyResp != null) {

                setCalories(String.valueOf(performCloseJourneyResp.getJourneyCalories()));
                setCharge(String.valueOf(performCloseJourneyResp.getAmount()));
                setDistance(String.valueOf(performCloseJourneyResp.getJourneyDistance()));
                // A journey time from the server wins; only when it is null or empty is the
                // duration computed from the start and end timestamps.
                if (performCloseJourneyResp.getJourneyTime() != null && performCloseJourneyResp.getJourneyTime().length() > 0) {
                    tvValueCountDownTimer.setText(performCloseJourneyResp.getJourneyTime());
                } else {
                    setDuration(String.valueOf(performCloseJourneyResp.getStartTimestamp()), String.valueOf(performCloseJourneyResp.getEndTimestamp()));
                }
                setSpeed(String.valueOf(performCloseJourneyResp.getJourneyAvSpeed()));
                tvBikeNumber.setText(getString(R.string.bike_number)+": "+ rideUnlockRes.getQrCode());
                tvYourRideID.setText(getString(R.string.your_ride_id)+" " + rideUnlockRes.getJourneyId());

                // The labels embed the raw time strings; for example, a ride time of "00:12:30"
                // gives "Ride cost (00:12:30)".
                tvRideCost.setText("Ride cost (" + performCloseJourneyResp.getRideTime() + ")");
                tvPriceForPause.setText("Price for Pause (" + performCloseJourneyResp.getPauseRideTime() + ")");

                tvRideCostValue.setAmount(performCloseJourneyResp.getRideCost());
                tvPriceForPauseValue.setAmount(performCloseJourneyResp.getPauseRideAmount());
                tvTotalPauseValue.setAmount(performCloseJourneyResp.getTotalAmount());
            }
            // Several rides of one session (multi-unlock): the details of them all, with the
            // totals. The list is over with the session.
            if (session.getJourneysBikeData().size() > 1) {
                thankyouPresenter.closeRideDetails(rideUnlockRes.getSession_key());
            }
            // Runs on every 200 response, even when the body is null, and only after the size
            // check above, so the multi-ride check must stay before this reset.
            session.setJourneysBikeData(new ArrayList<UserOpenJourneyResp>());
        } else {
            ToastUtil.message(getApplicationContext(), message);
        }
    }

    @Override
    public void rideStatusLockedFail() {
        dismissProgress();
    }

    @Override
    public void rideFeedBackSuccess(RideFeedbackRes rideFeedbackRes) {
        dismissProgress();
        finishAffinity();
        startActivity(new Intent(this, DashboardActivity.class));
    }

    @Override
    public void rideFeedBackFail(String message) {
        dismissProgress();
        ToastUtil.message(this, message);
    }

    @Override
    public void onCloseRideSuccess(ResponseCloseRideDetails responseCloseRideDetails) {
        // Switches to the multi-ride layout: the ride list replaces the single bike number and
        // ride id, and the totals overwrite the time, cost, distance and speed set by
        // rideStatusLockedSuccess.
        cardview.setVisibility(View.VISIBLE);
        llBDC.setVisibility(View.VISIBLE);

        recyclerview.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        AdapterThankYou adapterThankYou = new AdapterThankYou(this, responseCloseRideDetails.getRideDetails());
        recyclerview.setAdapter(adapterThankYou);

        tvValueCountDownTimer.setText(responseCloseRideDetails.getRideTotalTime());


        tvBikeNumber.setVisibility(View.GONE);
        tvYourRideID.setVisibility(View.GONE);

        llBDCBottom.setVisibility(View.VISIBLE);

        tvCostValue.setAmount(String.valueOf(responseCloseRideDetails.getRideTotalAmount()));
        // The same total goes to both the bottom summary and the header cost.
        setCharge(String.valueOf(responseCloseRideDetails.getRideTotalAmount()));
        tvDurationValue.setText(responseCloseRideDetails.getRideTotalTime());
        setDistance(String.valueOf(responseCloseRideDetails.getRideTotalDistance()));
        setSpeed(String.valueOf(responseCloseRideDetails.getRideTotalSpeed()));


        llDCS.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        dismissProgress();

    }

    @Override
    public void onCloseFail(String message) {
        dismissProgress();
        ToastUtil.message(this, message);
    }

    /**
     * Fallback for when the server sends no journey time; HelperUtil formats the span between the
     * two timestamp strings.
     */
    public void setDuration(String startTimestamp, String endTimestamp) {
        tvValueCountDownTimer.setText(HelperUtil.getRideTimeThankyou(startTimestamp, endTimestamp));
    }

    public void setCharge(String charge) {
        // The null check covers the field being cleared by unbinding, so a late presenter callback
        // does nothing here.
        if (tvValueCost == null) {
            return;
        }
        // HelperUtil.counterdouble turns the charge string into the number that the view formats.
        tvValueCost.setAmountFormated(HelperUtil.counterdouble(charge));
    }

    public void setCalories(String calories) {
        // A null calories value leaves the previous text in place.
        if (tvLabelValueCalories == null || calories == null) {
            return;
        }
        tvLabelValueCalories.setText(HelperUtil.numberFormatting(calories));
    }

    public void setDistance(String distance) {
        tvLabelValueDistance.setDistance(distance);
    }

    public void setSpeed(String speed) {
        tvLabelValueSpeed.setSpeed(speed);
    }

    /**
     * The extra keys must match the ones read back in initIntentParams.
     */
    public static Intent createIntent(Context context, boolean isLockCloseWithBle, String parkingURL) {
        Intent intent = new Intent(context, ThankyouActivity.class);
        intent.putExtra(IS_LOCK_CLOSE_WITH_BLE, isLockCloseWithBle);
        intent.putExtra(PARKINGURL, parkingURL);
        return intent;
    }

    /**
     * Called from initControl, so these values are in place before setListener sends the lock
     * request that uses them.
     */
    public void initIntentParams() {
        Intent intent = getIntent();
        isLockCloseWithBle = intent.getBooleanExtra(IS_LOCK_CLOSE_WITH_BLE, false);
        parkingURL = intent.getStringExtra(PARKINGURL);
    }
}
