/*
 * Binds the nine views of ViewHolderRideHistory: seven text views, the calories ConstraintLayout
 * and the llDCS LinearLayout. ButterKnife.bind finds this class by the holder's name. The
 * constructor looks up each id under the given root view, checks that the found view matches the
 * field's declared type and stores it on the holder. If an id is missing or has the wrong type,
 * the error names the field from the quoted text. unbind clears every field once; target is nulled
 * first, so a second call throws IllegalStateException.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderRideHistory_ViewBinding implements Unbinder {
  private ViewHolderRideHistory target;

  @UiThread
  public ViewHolderRideHistory_ViewBinding(ViewHolderRideHistory target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", CustomTextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", CustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTextView.class);
    target.tvLabelValueDistance = Utils.findRequiredViewAsType(source, R.id.tvLabelValueDistance, "field 'tvLabelValueDistance'", CustomTextView.class);
    target.tvLabelValueCalories = Utils.findRequiredViewAsType(source, R.id.tvLabelValueCalories, "field 'tvLabelValueCalories'", CustomTextView.class);
    target.tvLabelValueSpeed = Utils.findRequiredViewAsType(source, R.id.tvLabelValueSpeed, "field 'tvLabelValueSpeed'", CustomTextView.class);
    // The layout id begins with a capital C and the field name does not; the quoted text uses the
    // field name, so errors point at the Java field.
    target.constraintLayoutCalories = Utils.findRequiredViewAsType(source, R.id.ConstraintLayoutCalories, "field 'constraintLayoutCalories'", ConstraintLayout.class);
    target.llDCS = Utils.findRequiredViewAsType(source, R.id.llDCS, "field 'llDCS'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRideHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder is only released once.
    this.target = null;

    target.tvDate = null;
    target.tvCharge = null;
    target.tvTimes = null;
    target.tvTime = null;
    target.tvLabelValueDistance = null;
    target.tvLabelValueCalories = null;
    target.tvLabelValueSpeed = null;
    target.constraintLayoutCalories = null;
    target.llDCS = null;
  }
}
