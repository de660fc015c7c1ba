/*
 * Binds the three text fields of ViewHolderMyPromos. ButterKnife.bind finds this class by the
 * holder's name, and the constructor looks up each id under the root view, checks its type and
 * stores it on the holder. unbind clears those fields once; a second call throws
 * IllegalStateException, because target is already null.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderMyPromos_ViewBinding implements Unbinder {
  private ViewHolderMyPromos target;

  @UiThread
  public ViewHolderMyPromos_ViewBinding(ViewHolderMyPromos target, View source) {
    this.target = target;

    // Each lookup fails with a message that names the field if the layout has no such id or the
    // view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvRideLeft = Utils.findRequiredViewAsType(source, R.id.tvRideLeft, "field 'tvRideLeft'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderMyPromos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvRideLeft = null;
  }
}
