/*
 * Binds ViewHolderOffer's title, date, action label and banner views. ButterKnife.bind finds this
 * class by the holder's name, and the constructor looks up each id under the root view, checks
 * that the view has the field's type and stores it. unbind sets those four fields back to null
 * once; calling it again throws IllegalStateException, because target has already been cleared.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderOffer_ViewBinding implements Unbinder {
  private ViewHolderOffer target;

  @UiThread
  public ViewHolderOffer_ViewBinding(ViewHolderOffer target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    // btnApply is bound as a text view, not a button, so its click handling comes from whoever
    // uses getBtnApply.
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", CustomTextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderOffer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.btnApply = null;
    target.ivBanner = null;
  }
}
