/*
 * Connects a RideEndOGGFragment to its layout. The constructor finds each required view in source,
 * casts it to the field's type and stores it on the fragment. It also wires the end-ride and
 * lock-issue buttons to onEndRideClicked and onIssueWithLockViewClicked. The two button views are
 * kept here as well, because unbind needs them to remove the listeners after it has cleared every
 * fragment field.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RideEndOGGFragment_ViewBinding implements Unbinder {
  private RideEndOGGFragment target;

  /**
   * Kept only so unbind can detach the end-ride listener; it holds the same view as
   * rideStartBtnEndRide.
   */
  private View view2131296609;

  private View view2131296610;

  @UiThread
  public RideEndOGGFragment_ViewBinding(final RideEndOGGFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes the lookup throw, and the quoted field
    // description appears in the message.
    target.rideStartLayout = Utils.findRequiredViewAsType(source, R.id.rideStartLayout, "field 'rideStartLayout'", RelativeLayout.class);
    target.rideStartRlCircle = Utils.findRequiredViewAsType(source, R.id.rideStartRlCircle, "field 'rideStartRlCircle'", RelativeLayout.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.rideStartBtnEndRide, "field 'rideStartBtnEndRide' and method 'onEndRideClicked'");
    target.rideStartBtnEndRide = Utils.castView(view, R.id.rideStartBtnEndRide, "field 'rideStartBtnEndRide'", CustomButton.class);
    view2131296609 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onEndRideClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndRideClicked();
      }
    });
    target.rideStartTvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.rideStartTvCountDownTimer, "field 'rideStartTvCountDownTimer'", CustomTextView.class);
    target.rideStartPulsator = Utils.findRequiredViewAsType(source, R.id.rideStartPulsator, "field 'rideStartPulsator'", PulsatorLayout.class);
    target.rideStartTvBikeName = Utils.findRequiredViewAsType(source, R.id.rideStartTvBikeName, "field 'rideStartTvBikeName'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.rideStartBtnIssueWithLock, "field 'rideStartBtnIssueWithLock' and method 'onIssueWithLockViewClicked'");
    target.rideStartBtnIssueWithLock = Utils.castView(view, R.id.rideStartBtnIssueWithLock, "field 'rideStartBtnIssueWithLock'", CustomButton.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssueWithLockViewClicked();
      }
    });
    target.rideStartTvLockConnectedStatus = Utils.findRequiredViewAsType(source, R.id.rideStartTvLockConnectedStatus, "field 'rideStartTvLockConnectedStatus'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideEndOGGFragment target = this.target;
    // Because target is cleared just below, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rideStartLayout = null;
    target.rideStartRlCircle = null;
    target.rideStartBtnEndRide = null;
    target.rideStartTvCountDownTimer = null;
    target.rideStartPulsator = null;
    target.rideStartTvBikeName = null;
    target.rideStartBtnIssueWithLock = null;
    target.rideStartTvLockConnectedStatus = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment before the views
    // are forgotten.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
