/*
 * Wires a fragment's view fields and click handlers to an inflated layout. The constructor looks
 * up each required view by id under `source`, casts it to the field's type and assigns it. For
 * four clickable views it attaches a debouncing listener that forwards to a fragment method, and
 * it keeps those views in their own fields. `unbind()` reverses this: it nulls the fragment's view
 * fields, detaches the four listeners and drops the stored views. It may run only once per
 * binding.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class RideEndAXAFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which uses null here to detect a second call.
   */
  private RideEndAXAFragment target;

  /**
   * Kept only so `unbind` can later remove the end-ride button's click listener; the three fields
   * below serve the same purpose for the other clickable views.
   */
  private View view2131296324;

  private View view2131296329;

  private View view2131296345;

  private View view2131296773;

  @UiThread
  public RideEndAXAFragment_ViewBinding(final RideEndAXAFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler method and is used to build the error
    // if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.btnEndRide, "field 'btnEndRide' and method 'onBtnEndRideClicked'");
    target.btnEndRide = Utils.castView(view, R.id.btnEndRide, "field 'btnEndRide'", CustomButton.class);
    view2131296324 = view;
    // A debouncing listener ignores a tap that arrives right after another handled tap, so rapid
    // repeated taps do not each call `onBtnEndRideClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEndRideClicked();
      }
    });
    // Views bound with `findRequiredViewAsType` only fill fragment fields and get no listener, so
    // `unbind` simply nulls them.
    target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvCountDownTimer, "field 'tvCountDownTimer'", CustomTextView.class);
    target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
    target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.btnIssueWithLock, "field 'btnIssueWithLock' and method 'onIssueWithLockClicked'");
    target.btnIssueWithLock = Utils.castView(view, R.id.btnIssueWithLock, "field 'btnIssueWithLock'", CustomButton.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssueWithLockClicked();
      }
    });
    target.tvLockConnectedStatus = Utils.findRequiredViewAsType(source, R.id.tvLockConnectedStatus, "field 'tvLockConnectedStatus'", CustomTextView.class);
    target.llSingleRide = Utils.findRequiredViewAsType(source, R.id.llSingleRide, "field 'llSingleRide'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // `btnUnlockOther` is a `CheckedTextView` rather than a `CustomButton`, and its clicks go to
    // the generically named `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.btnUnlockOther, "field 'btnUnlockOther' and method 'onViewClicked'");
    target.btnUnlockOther = Utils.castView(view, R.id.btnUnlockOther, "field 'btnUnlockOther'", CheckedTextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.clMultiUnlock = Utils.findRequiredViewAsType(source, R.id.clMultiUnlock, "field 'clMultiUnlock'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextView.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    // `tvMap` has no fragment field; it is looked up only to attach `onTvMapClicked`, so `unbind`
    // has just the stored view and its listener to clear.
    view = Utils.findRequiredView(source, R.id.tvMap, "method 'onTvMapClicked'");
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMapClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RideEndAXAFragment target = this.target;
    // A second call fails here, because the first call set `target` to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEndRide = null;
    target.tvCountDownTimer = null;
    target.pulsator = null;
    target.tvBikeName = null;
    target.btnIssueWithLock = null;
    target.tvLockConnectedStatus = null;
    target.llSingleRide = null;
    target.recyclerView = null;
    target.btnUnlockOther = null;
    target.clMultiUnlock = null;
    target.tvToolbarTitle = null;
    target.appbarlayout = null;
    target.rlCircle = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which would
    // otherwise stay reachable through these views after unbinding.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
  }
}
