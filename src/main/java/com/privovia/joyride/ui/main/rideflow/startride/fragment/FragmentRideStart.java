package com.privovia.joyride.ui.main.rideflow.startride.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Shown by the RideStart* activities while they reach the lock and open it: the vehicle's number
 * over a pulsing circle, and under it the last step of the connection that the activity reports
 * with setMessage (connecting, pairing, authorized, opening lock...).
 */
public class FragmentRideStart extends BaseFragment {

    @Inject
    Session session;

    @BindView(R.id.tvBikeName)
    CheckedTextView tvBikeName;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;

    /**
     * The activities report steps before this view exists and from Bluetooth callback threads, so
     * the last message is kept and shown once the view is there.
     */
    private String message;

    public static FragmentRideStart newInstance() {
        return new FragmentRideStart();
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_ride_start;
    }

    @Override
    protected void initControl() {
        // Session is read in viewCreatedView and stays null until this injection runs.
        App.getApp().getComponent().inject(this);
    }

    @Override
    protected void viewCreatedView(View view) {
        // Throws if the session has no journey bike data, or if that data has no QR code.
        tvBikeName.setText(session.getJourneyBikeData().getQrCode().toUpperCase());
        // Replays the last step that was reported before the view existed.
        if (message != null) {
            tvMessage.setText(message);
        }
        pulsator.start();
    }

    @Override
    protected void setListener() {

    }

    public void setMessage(final String message) {
        // Stored before anything is posted. While the fragment is detached, getActivity is null,
        // so nothing is posted, but the text is still kept for the next view.
        this.message = message;
        Activity activity = getActivity();
        if (activity != null) {
            // Callers report steps from Bluetooth threads, so the text is set on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The binding may have cleared the view by the time this runs.
                    if (tvMessage != null) {
                        tvMessage.setText(message);
                    }
                }
            });
        }
    }
}
