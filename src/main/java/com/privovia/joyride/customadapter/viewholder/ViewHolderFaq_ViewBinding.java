/*
 * Fills ViewHolderFaq's six @BindView fields from the row view when ButterKnife.bind runs in the
 * holder's constructor, and clears them in unbind. Binding has to finish before the holder touches
 * expandableLayout, and the holder's constructor does that straight after binding.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderFaq_ViewBinding implements Unbinder {
  private ViewHolderFaq target;

  @UiThread
  public ViewHolderFaq_ViewBinding(ViewHolderFaq target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or an unexpected view type stops binding with an
    // error naming the field, so all six ids must exist in the row layout.
    target.rlHeading = Utils.findRequiredViewAsType(source, R.id.rlHeading, "field 'rlHeading'", RelativeLayout.class);
    target.tvHeadingTitle = Utils.findRequiredViewAsType(source, R.id.tvHeadingTitle, "field 'tvHeadingTitle'", CustomTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.ivDownArrow, "field 'ivDownArrow'", ImageView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tvSubHeading, "field 'tvSubHeading'", CustomTextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableRelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderFaq target = this.target;
    // Only one unbind is allowed; target is cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views.
    target.rlHeading = null;
    target.tvHeadingTitle = null;
    target.ivDownArrow = null;
    target.tvSubHeading = null;
    target.expandableLayout = null;
    target.tvDescription = null;
  }
}
