/*
 * Wires ViewHolderAgreement's two @BindView fields. When ButterKnife.bind runs in the holder's
 * constructor, it creates this binder, which looks up each view by id and expected type. unbind
 * later clears both fields.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class ViewHolderAgreement_ViewBinding implements Unbinder {
  private ViewHolderAgreement target;

  @UiThread
  public ViewHolderAgreement_ViewBinding(ViewHolderAgreement target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, with a message naming the field, if the id is missing
    // from the row or the view has a different type.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cbAgreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreementPoint = Utils.findRequiredViewAsType(source, R.id.tvAgreementPoint, "field 'tvAgreementPoint'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderAgreement target = this.target;
    // unbind may run only once; target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgreement = null;
    target.tvAgreementPoint = null;
  }
}
