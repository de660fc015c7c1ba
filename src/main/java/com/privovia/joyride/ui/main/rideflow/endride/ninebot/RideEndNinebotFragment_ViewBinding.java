/*
 * Binds the ninebot end-ride fragment's fields to views inside a given root view, wires two click
 * handlers, and undoes both on unbind. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the target. For the two buttons it also keeps the view
 * here, so their listeners can be removed later. Clicks pass through a debouncing listener into
 * the fragment's own handler methods. unbind may be called only once after construction.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebot;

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

public class RideEndNinebotFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private RideEndNinebotFragment target;

  private View btnEndRideView;

  private View btnShowGeofenceView;

  @UiThread
  public RideEndNinebotFragment_ViewBinding(final RideEndNinebotFragment target, View source) {
    this.target = target;

    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    View view;
    // The view is looked up once and held in a local, so the same instance is both cast into the
    // field and given the click listener; a missing id fails here instead of at first use.
    view = Utils.findRequiredView(source, R.id.btnEndRide, "field 'btnEndRide' and method 'onBtnEndRideClicked'");
    target.btnEndRide = Utils.castView(view, R.id.btnEndRide, "field 'btnEndRide'", CustomButton.class);
    btnEndRideView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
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
    target.btnIssueWithLock = Utils.findRequiredViewAsType(source, R.id.btnIssueWithLock, "field 'btnIssueWithLock'", CustomButton.class);
    target.tvLockConnectedStatus = Utils.findRequiredViewAsType(source, R.id.tvLockConnectedStatus, "field 'tvLockConnectedStatus'", CustomTextView.class);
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
    RideEndNinebotFragment target = this.target;
    // A second unbind call ends here, because the first one set target to null.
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

    // Listeners are removed through the kept views, since the fragment fields were nulled just
    // above.
    btnEndRideView.setOnClickListener(null);
    btnEndRideView = null;
    btnShowGeofenceView.setOnClickListener(null);
    btnShowGeofenceView = null;
  }
}
