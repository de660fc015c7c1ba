/*
 * Butter Knife binding for StatsFragment. The constructor looks up fourteen views by id in the
 * inflated layout and stores them in the fragment's fields, and unbind sets the same fields back
 * to null. ButterKnife.bind in StatsFragment.onCreateView creates it and returns it as the
 * Unbinder that the fragment calls in onDestroyView. The target reference also serves as a
 * once-only flag for unbinding.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class StatsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; it is set in the constructor and cleared by unbind, so
   * null marks bindings already released.
   */
  private StatsFragment target;

  @UiThread
  public StatsFragment_ViewBinding(StatsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type, so a layout change fails at bind time rather than as a later
    // null.
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'tvTotalDistance'", CustomTextView.class);
    target.tvAvgDuration = Utils.findRequiredViewAsType(source, R.id.tvAvgDuration, "field 'tvAvgDuration'", CustomTextView.class);
    target.tvAVGDistance = Utils.findRequiredViewAsType(source, R.id.tvAVGDistance, "field 'tvAVGDistance'", CustomTextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeed, "field 'tvAvgSpeed'", CustomTextView.class);
    target.tvAvgCalories = Utils.findRequiredViewAsType(source, R.id.tvAvgCalories, "field 'tvAvgCalories'", CustomTextView.class);
    target.tvTotalCalories = Utils.findRequiredViewAsType(source, R.id.tvTotalCalories, "field 'tvTotalCalories'", CustomTextView.class);
    target.tvTotalFuelSaved = Utils.findRequiredViewAsType(source, R.id.tvTotalFuelSaved, "field 'tvTotalFuelSaved'", CustomTextView.class);
    target.tvTotalTrips = Utils.findRequiredViewAsType(source, R.id.tvTotalTrips, "field 'tvTotalTrips'", CustomTextView.class);
    target.cardViewAvgCalories = Utils.findRequiredViewAsType(source, R.id.cardViewAvgCalories, "field 'cardViewAvgCalories'", CardView.class);
    target.cardViewTotalCalories = Utils.findRequiredViewAsType(source, R.id.cardViewTotalCalories, "field 'cardViewTotalCalories'", CardView.class);
    target.ivTrip = Utils.findRequiredViewAsType(source, R.id.ivTrip, "field 'ivTrip'", ImageView.class);
    target.cardAVGDistance = Utils.findRequiredViewAsType(source, R.id.cardAVGDistance, "field 'cardAVGDistance'", CardView.class);
    target.cardAvgSpeed = Utils.findRequiredViewAsType(source, R.id.cardAvgSpeed, "field 'cardAvgSpeed'", CardView.class);
    target.cardViewTotalFuelSaved = Utils.findRequiredViewAsType(source, R.id.cardViewTotalFuelSaved, "field 'cardViewTotalFuelSaved'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields until the next bind meets null, and the fragment no
    // longer holds the old views.
    target.tvTotalDistance = null;
    target.tvAvgDuration = null;
    target.tvAVGDistance = null;
    target.tvAvgSpeed = null;
    target.tvAvgCalories = null;
    target.tvTotalCalories = null;
    target.tvTotalFuelSaved = null;
    target.tvTotalTrips = null;
    target.cardViewAvgCalories = null;
    target.cardViewTotalCalories = null;
    target.ivTrip = null;
    target.cardAVGDistance = null;
    target.cardAvgSpeed = null;
    target.cardViewTotalFuelSaved = null;
  }
}
