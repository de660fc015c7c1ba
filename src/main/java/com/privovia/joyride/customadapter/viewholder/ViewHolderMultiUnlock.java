/*
 * Shows one open ride in a multi-bike list: the bike name, a clock that counts up from the ride's
 * start while it runs or the stored duration once it has finished, and pause/resume and end
 * buttons that pass the ride's data to the adapter's listener. setRideData has to be called first,
 * because startCountDownTimer and both click handlers read rideData with no null check. The clock
 * is a Runnable posted to a Handler. The Runnable recomputes elapsed time from startTime on every
 * pass. startCountDownTimer, the attach-state listener and a finished ride decide when it is
 * queued and when it is removed.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privovia.joyride.R;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.customadapter.AdapterMultiUnlock;
import com.privovia.joyride.customview.CustomButton;

public class ViewHolderMultiUnlock extends RecyclerView.ViewHolder {
    @BindView(R.id.tvBikeName)
    CheckedTextView tvBikeName;
    @BindView(R.id.tvCountDownTimer)
    CheckedTextView tvCountDownTimer;
    @BindView(R.id.btnPauseRide)
    CustomButton btnPauseRide;
    @BindView(R.id.btnEndRide)
    CustomButton btnEndRide;
    @BindView(R.id.layoutEndRide)
    RelativeLayout layoutEndRide;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.tvTripEnd)
    CheckedTextView tvTripEnd;
    View rootView;
    /**
     * Receives the pause, resume and end-ride requests; set once by the constructor.
     */
    AdapterMultiUnlock.SetMultiUnlockClickListener listener;
    private UserOpenJourneyResp rideData;
    /**
     * Ride start in milliseconds since the epoch, set by startCountDownTimer from a value in
     * seconds and read by updateTimer.
     */
    long startTime;
    final long secondsInMilli = 1000;
    /**
     * Scratch values that every updateTimer call reuses; different starts as the elapsed
     * milliseconds and is cut down by each unit in turn.
     */
    long different;
    long minutesInMilli;
    long hoursInMilli;
    long daysInMilli;
    long minutes;
    long seconds;
    long hours;
    long day;
    /**
     * Built with no looper argument, so posts run on the looper of the thread that creates the
     * holder; updateTimer touches views and must run there.
     */
    Handler handler = new Handler();
    /**
     * Reposts itself with zero delay, so the timer text is refreshed on every main-loop pass until
     * startCountDownTimer removes it for a finished ride, or the row leaves the window.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            handler.postDelayed(this, 0);
        }
    };

    public ViewHolderMultiUnlock(View rootView, AdapterMultiUnlock.SetMultiUnlockClickListener listener) {
        super(rootView);
        this.rootView = rootView;
        this.listener = listener;
        ButterKnife.bind(this, rootView);
        // The clock runs only while the row is on screen: a row taken off (recycled, or its list
        // gone) stops it, and a running ride's row put back starts it again.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // rideData is still null if the row is attached before setRideData has run, hence
                // the check.
                if (rideData != null && rideData.getIsRideRunning()) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacks(runnable);
            }
        });
    }


    public UserOpenJourneyResp getRideData() {
        return rideData;
    }

    public void setRideData(UserOpenJourneyResp rideData) {
        this.rideData = rideData;
        // Both views are set in each branch because a recycled holder may still show the other
        // state; a null rideData throws here.
        if (!rideData.getIsRideRunning()) {
            llButton.setVisibility(View.GONE);
            tvTripEnd.setVisibility(View.VISIBLE);
        } else {
            llButton.setVisibility(View.VISIBLE);
            tvTripEnd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnPauseRide)
    public void onBtnPauseRideClicked() {
        // Zero means the bike is moving, so the button pauses; any other value resumes.
        // setBtnPauseRide uses the same test for the label, so label and action match when both
        // get the same value.
        if (rideData.getRideData().getIsBikeRideParked() == 0) {
            listener.onPause(rideData.getRideData());
        } else {
            listener.onResume(rideData.getRideData());
        }
    }

    @OnClick(R.id.btnEndRide)
    public void onBtnEndRideClicked() {
        listener.onEndride(rideData.getRideData());
    }

    public void setBikeName(String bikeNo) {
        tvBikeName.setText(bikeNo);
    }

    public void startCountDownTimer(long startTime) {

        // A finished ride shows the duration string from its ride data and stops any clock still
        // queued from an earlier binding of this holder.
        if (!rideData.getIsRideRunning()) {
            handler.removeCallbacks(runnable);
            tvCountDownTimer.setText(rideData.getRideData().getRideDuration());
        } else {
            // The argument is in seconds and is scaled to match System.currentTimeMillis, e.g.
            // 1,500,000,000 becomes 1,500,000,000,000.
            this.startTime = startTime * 1000;
            // A row bound again keeps one loop: the one still queued from before is removed.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
        }

    }


    public void updateTimer() {
        // Elapsed time is divided by days, then hours, minutes and seconds, and each remainder
        // feeds the next step. Example: 3,725,000 ms gives day 0 and hours 1, remainder 125,000
        // gives minutes 2, and remainder 5,000 gives seconds 5, shown as 01:02:05.
        different = System.currentTimeMillis() - startTime;
        minutesInMilli = secondsInMilli * 60;
        hoursInMilli = minutesInMilli * 60;
        daysInMilli = hoursInMilli * 24;

        day = different / daysInMilli;
        different = different % daysInMilli;

        hours = different / hoursInMilli;
        different = different % hoursInMilli;

        minutes = different / minutesInMilli;
        different = different % minutesInMilli;

        seconds = different / secondsInMilli;

        // %02d pads each part to two digits, so 5 seconds shows as 05.
        tvCountDownTimer.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
    }


    public void setBtnPauseRide(int isBikeRideParked) {
        // Zero (moving) gives the pause label and an enabled end button on the normal background.
        // Any other value gives the resume label and a disabled, gray end button, so ending is
        // only possible from this row while the value is zero.
        if (isBikeRideParked == 0) {
            btnPauseRide.setText(btnEndRide.getContext().getString(R.string.pause_ride));
            btnEndRide.setEnabled(true);
            btnEndRide.setBackground(ContextCompat.getDrawable(btnEndRide.getContext(), R.drawable.rounded_button_bg));
        } else {
            btnPauseRide.setText(btnEndRide.getContext().getString(R.string.resume_ride));
            btnEndRide.setEnabled(false);
            btnEndRide.setBackground(ContextCompat.getDrawable(btnEndRide.getContext(), R.drawable.rounded_button_bg_gray));

        }
    }
}
