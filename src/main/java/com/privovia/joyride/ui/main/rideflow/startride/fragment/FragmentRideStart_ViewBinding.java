/*
 * The constructor looks up each view in source, checks its class and assigns the fragment field.
 * unbind drops those references and the target, so it works once per binding.
 */
package com.privovia.joyride.ui.main.rideflow.startride.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binds the bike name, the pulsing circle and the message view of fragment_ride_start.
 */
public class FragmentRideStart_ViewBinding implements Unbinder {
  private FragmentRideStart target;

  @UiThread
  public FragmentRideStart_ViewBinding(FragmentRideStart target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class, so a
    // layout without any of these three ids fails at bind time.
    target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", CheckedTextView.class);
    target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRideStart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBikeName = null;
    target.pulsator = null;
    target.tvMessage = null;
  }
}
