/*
 * ButterKnife binding for ActivityTermsandservices that assigns the required toolbar from the
 * source view and, on unbind, clears it and then lets the base binding release its own views.
 */
package com.privovia.joyride.ui.main.termsandservices;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityTermsandservices_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityTermsandservices target;

  @UiThread
  public ActivityTermsandservices_ViewBinding(ActivityTermsandservices target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTermsandservices_ViewBinding(ActivityTermsandservices target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if R.id.toolbar is missing or not a Toolbar, naming the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityTermsandservices target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
