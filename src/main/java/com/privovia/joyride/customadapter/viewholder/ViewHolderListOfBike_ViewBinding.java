/*
 * Assigns ViewHolderListOfBike's four @BindView fields by looking up each view by id and expected
 * type when ButterKnife.bind runs in the holder's constructor, and sets them back to null in
 * unbind. rootView is not among them; the holder assigns it itself.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderListOfBike_ViewBinding implements Unbinder {
  private ViewHolderListOfBike target;

  @UiThread
  public ViewHolderListOfBike_ViewBinding(ViewHolderListOfBike target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing or the view has a
    // different type.
    target.cardViewLocation = Utils.findRequiredViewAsType(source, R.id.cardViewLocation, "field 'cardViewLocation'", CardView.class);
    target.ivLockIcon = Utils.findRequiredViewAsType(source, R.id.ivLockIcon, "field 'ivLockIcon'", ImageView.class);
    target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", CustomTextView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.ivRightArrow, "field 'ivRightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderListOfBike target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewLocation = null;
    target.ivLockIcon = null;
    target.tvBikeName = null;
    target.ivRightArrow = null;
  }
}
