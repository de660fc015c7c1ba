/*
 * Finds the activity's five views in the given root view and assigns them to its fields. It also
 * attaches debounced click listeners that call onViewClicked and onEtMobileClicked. unbind undoes
 * this: it nulls the fields, detaches both listeners, lets the base binding clear its own, and
 * throws if called a second time.
 */
package com.privovia.joyride.ui.main.forgotpassword;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityForgotPassword_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityForgotPassword target;

  private View btnGreenView;

  private View etMobileView;

  @UiThread
  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target) {
    // Binds against the window's decor view, so the layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForgotPassword_ViewBinding(final ActivityForgotPassword target, View source) {
    // The base binding handles its own views on the same source first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onViewClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    btnGreenView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.etMobile, "field 'etMobile' and method 'onEtMobileClicked'");
    target.etMobile = Utils.castView(view, R.id.etMobile, "field 'etMobile'", CustomEdittext.class);
    etMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtMobileClicked();
      }
    });
    target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivityForgotPassword target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGreen = null;
    target.etCountry = null;
    target.etMobile = null;
    target.tvNoteMessage = null;
    target.tvTitle = null;

    // The views still hold the click listeners, which reference target, so they are detached here.
    btnGreenView.setOnClickListener(null);
    btnGreenView = null;
    etMobileView.setOnClickListener(null);
    etMobileView = null;

    super.unbind();
  }
}
