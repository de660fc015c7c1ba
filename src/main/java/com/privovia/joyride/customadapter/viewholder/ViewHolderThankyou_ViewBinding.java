/*
 * Binds ViewHolderThankyou's three text views. ButterKnife.bind finds this class by the holder's
 * name, and the constructor looks up each id under the root view, checks its type and stores it on
 * the holder. unbind nulls the fields once; a second call throws IllegalStateException, because
 * target is already null.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderThankyou_ViewBinding implements Unbinder {
  private ViewHolderThankyou target;

  @UiThread
  public ViewHolderThankyou_ViewBinding(ViewHolderThankyou target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an error naming the field.
    target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", CustomTextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", CustomTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderThankyou target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBikeName = null;
    target.tvDuration = null;
    target.tvCost = null;
  }
}
