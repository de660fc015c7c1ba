/*
 * Connects an ActivityDinarak to its layout after the base bindings. The toolbar, amount text and
 * phone field are each required to exist with the stated type. The pay button gets a debouncing
 * listener that calls onBtnPayClicked. unbind clears the same fields, detaches the listener and
 * then releases the base bindings; it can succeed once per binding.
 */
package com.privovia.joyride.ui.main.payment_gateway.dinarak;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the Dinarak payment screen's views and routes the pay button click to onBtnPayClicked.
 */
public class ActivityDinarak_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityDinarak target;

  private View btnPayView;

  @UiThread
  public ActivityDinarak_ViewBinding(ActivityDinarak target) {
    // Binds against the window's decor view, whose tree contains the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDinarak_ViewBinding(final ActivityDinarak target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", CustomTextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onBtnPayClicked'");
    btnPayView = view;
    // Debouncing stops a quick double tap from running the pay handler twice before the main
    // thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDinarak target = this.target;
    // Nulling target first means a repeated unbind fails here rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAmount = null;
    target.etPhoneNumber = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    // Base bindings go last, the reverse of the constructor's order.
    super.unbind();
  }
}
