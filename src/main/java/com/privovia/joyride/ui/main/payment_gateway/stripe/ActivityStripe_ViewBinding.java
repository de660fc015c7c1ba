/*
 * Connects an ActivityStripe to its layout after the base bindings. The toolbar and the four card
 * fields are found by id, each required to exist with its stated type. The pay button is routed
 * through a debouncing listener to onBtnPayClicked. unbind clears the same fields, detaches the
 * listener and then releases the base bindings.
 */
package com.privovia.joyride.ui.main.payment_gateway.stripe;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the card payment screen's views and routes the pay button click to onBtnPayClicked.
 */
public class ActivityStripe_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityStripe target;

  private View btnPayView;

  @UiThread
  public ActivityStripe_ViewBinding(ActivityStripe target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityStripe_ViewBinding(final ActivityStripe target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch shows up at bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", CustomEdittext.class);
    target.etExpiryMonth = Utils.findRequiredViewAsType(source, R.id.etExpiryMonth, "field 'etExpiryMonth'", CustomEdittext.class);
    target.etExpiryYear = Utils.findRequiredViewAsType(source, R.id.etExpiryYear, "field 'etExpiryYear'", CustomEdittext.class);
    target.etCvc = Utils.findRequiredViewAsType(source, R.id.etCvc, "field 'etCvc'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onBtnPayClicked'");
    btnPayView = view;
    // Debouncing keeps a double tap from asking for two tokens before the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityStripe target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCardNumber = null;
    target.etExpiryMonth = null;
    target.etExpiryYear = null;
    target.etCvc = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    // Base bindings are released last, the reverse of the constructor.
    super.unbind();
  }
}
