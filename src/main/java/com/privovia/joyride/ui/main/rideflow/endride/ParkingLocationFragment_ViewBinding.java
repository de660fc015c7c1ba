/*
 * Connects ParkingLocationFragment to its layout. The constructor looks up the toolbar title into
 * the fragment's field and attaches a click listener to the back view that calls onViewClicked.
 * unbind reverses both, and the binding keeps the fragment until then.
 */
package com.privovia.joyride.ui.main.rideflow.endride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ParkingLocationFragment_ViewBinding implements Unbinder {
  private ParkingLocationFragment target;

  /**
   * Keeps the back view so that unbind can remove its listener.
   */
  private View view7f0800b8;

  @UiThread
  public ParkingLocationFragment_ViewBinding(final ParkingLocationFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0800b8 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked, and with it dismiss,
    // runs once for a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingLocationFragment target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;

    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
  }
}
