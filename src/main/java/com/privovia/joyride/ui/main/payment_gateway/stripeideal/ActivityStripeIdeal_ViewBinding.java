/*
 * Connects an ActivityStripeIdeal to its layout after the base bindings. The toolbar, account
 * holder and bank fields are found by id and must exist with the stated types. The pay button is
 * routed through a debouncing listener to onBtnPayClicked. unbind clears those fields, detaches
 * the listener and then releases the base bindings.
 */
package com.privovia.joyride.ui.main.payment_gateway.stripeideal;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the iDEAL payment screen's views and routes the pay button click to onBtnPayClicked.
 */
public class ActivityStripeIdeal_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityStripeIdeal target;

  private View btnPayView;

  @UiThread
  public ActivityStripeIdeal_ViewBinding(ActivityStripeIdeal target) {
    // Binds against the window's decor view, whose tree holds the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityStripeIdeal_ViewBinding(final ActivityStripeIdeal target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAccountHolderName = Utils.findRequiredViewAsType(source, R.id.etAccountHolderName, "field 'etAccountHolderName'", CustomEdittext.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'etBank'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onBtnPayClicked'");
    btnPayView = view;
    // Debouncing stops a double tap from requesting two sources before the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityStripeIdeal target = this.target;
    // Nulling target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etAccountHolderName = null;
    target.etBank = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    // Base bindings are released last, mirroring the constructor.
    super.unbind();
  }
}
