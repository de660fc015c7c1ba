/*
 * Looks up ActivityLogin's views by id and stores them in its fields. Four of them (mobile field,
 * sign-in, forgot password, new user) get debouncing click listeners that call the matching
 * handler. The binding keeps those four views so unbind can detach their listeners, clear the
 * activity's fields and then let the base binding clean up.
 */
package com.privovia.joyride.ui.main.login;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityLogin_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private ActivityLogin target;

  /**
   * The four view fields hold the clicked views so unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View view2131296428;

  private View view2131296327;

  private View view2131296326;

  private View view2131296332;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // With no root given, the window's decor view is used as the place to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    // The base class binds its own views first, before this class fills the login fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description, if the id
    // is missing or the view has the wrong type.
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.etMobile, "field 'etMobile' and method 'onViewClicked'");
    target.etMobile = Utils.castView(view, R.id.etMobile, "field 'etMobile'", CustomEdittext.class);
    view2131296428 = view;
    // The debouncing listener ignores a repeated tap that arrives before the first one has been
    // handled, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onBtnGreenClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    view2131296327 = view;
    // Tapping the sign-in button runs onBtnGreenClicked, which may send a login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgotPasswprd, "field 'btnForgotPasswprd' and method 'onBtnForgotPasswprdClicked'");
    target.btnForgotPasswprd = Utils.castView(view, R.id.btnForgotPasswprd, "field 'btnForgotPasswprd'", CustomTextView.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnForgotPasswprdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNewUser, "field 'btnNewUser' and method 'onBtnNewUserClicked'");
    target.btnNewUser = Utils.castView(view, R.id.btnNewUser, "field 'btnNewUser'", CustomTextView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNewUserClicked();
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", CustomTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
  }

  /**
   * Calling unbind a second time throws, because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCountry = null;
    target.etMobile = null;
    target.etPassword = null;
    target.btnGreen = null;
    target.btnForgotPasswprd = null;
    target.btnNewUser = null;
    target.tvAppVersion = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;

    // The base binding is released last, after this class's fields and listeners have been
    // cleared.
    super.unbind();
  }
}
