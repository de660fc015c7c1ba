/*
 * Binds the fragment's list and message views from the inflated layout on construction and clears
 * them again on unbind, which may run only once.
 */
package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class RideHistoryFragment_ViewBinding implements Unbinder {
  private RideHistoryFragment target;

  @UiThread
  public RideHistoryFragment_ViewBinding(RideHistoryFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws here with the quoted field name in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideHistoryFragment target = this.target;
    // A second unbind finds the target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMessage = null;
  }
}
