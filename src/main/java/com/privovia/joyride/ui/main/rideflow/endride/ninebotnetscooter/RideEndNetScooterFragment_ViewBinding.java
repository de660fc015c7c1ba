/*
 * Butter Knife binding that looks up each view by id in the source view, casts it, and stores it
 * on the fragment. Utils throws if a required view is missing or has the wrong type, and the
 * description string names the field in that error. Three buttons get debouncing click listeners
 * that forward to fragment methods. unbind undoes all of this: it nulls the fragment's view fields
 * and detaches the listeners, and it may run only once after the constructor.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class RideEndNetScooterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RideEndNetScooterFragment target;

  /**
   * Kept as a plain View only so that unbind can remove its click listener.
   */
  private View btnEndRideView;

  private View btnIssueWithLockView;

  private View btnShowGeofenceView;

  @UiThread
  public RideEndNetScooterFragment_ViewBinding(final RideEndNetScooterFragment target,
      View source) {
    this.target = target;

    View view;
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    // The description names both the field and the click method, so a lookup failure shows which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.btnEndRide, "field 'btnEndRide' and method 'onBtnEndRideClicked'");
    target.btnEndRide = Utils.castView(view, R.id.btnEndRide, "field 'btnEndRide'", CustomButton.class);
    btnEndRideView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls
    // onBtnEndRideClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEndRideClicked();
      }
    });
    target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvCountDownTimer, "field 'tvCountDownTimer'", CustomTextView.class);
    target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
    target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.btnIssueWithLock, "field 'btnIssueWithLock' and method 'onIssueWithLockViewClicked'");
    target.btnIssueWithLock = Utils.castView(view, R.id.btnIssueWithLock, "field 'btnIssueWithLock'", CustomButton.class);
    btnIssueWithLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssueWithLockViewClicked();
      }
    });
    target.tvLockConnectedStatus = Utils.findRequiredViewAsType(source, R.id.tvLockConnectedStatus, "field 'tvLockConnectedStatus'", CustomTextView.class);
    // The geofence button forwards to the generically named onViewClicked, not a button-specific
    // method.
    view = Utils.findRequiredView(source, R.id.btnShowGeofence, "field 'btnShowGeofence' and method 'onViewClicked'");
    target.btnShowGeofence = Utils.castView(view, R.id.btnShowGeofence, "field 'btnShowGeofence'", CustomButton.class);
    btnShowGeofenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideEndNetScooterFragment target = this.target;
    // A second unbind call fails here instead of running setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCircle = null;
    target.btnEndRide = null;
    target.tvCountDownTimer = null;
    target.pulsator = null;
    target.tvBikeName = null;
    target.btnIssueWithLock = null;
    target.tvLockConnectedStatus = null;
    target.btnShowGeofence = null;
    target.appbarlayout = null;

    // Detaching the listeners lets the views drop the anonymous listeners, which capture the
    // fragment.
    btnEndRideView.setOnClickListener(null);
    btnEndRideView = null;
    btnIssueWithLockView.setOnClickListener(null);
    btnIssueWithLockView = null;
    btnShowGeofenceView.setOnClickListener(null);
    btnShowGeofenceView = null;
  }
}
