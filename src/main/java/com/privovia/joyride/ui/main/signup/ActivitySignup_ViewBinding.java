/*
 * Binds the sign-up screen's five fields to views in its layout and wires three click handlers:
 * the mobile field to onViewClicked, the have-account text to onBtnHaveAccountClicked and the
 * green button to onBtnNextClicked. Each lookup is required and throws with the quoted field name
 * if the view is missing or of the wrong type. The clickable views are also held in their own
 * fields so unbind can detach their listeners after clearing the activity's fields. unbind works
 * once and then throws.
 */
package com.privovia.joyride.ui.main.signup;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivitySignup_ViewBinding extends BaseActivity_ViewBinding {
  private ActivitySignup target;

  /**
   * Kept apart from target.etMobile because unbind nulls that field before removing listeners.
   */
  private View etMobileView;

  private View btnHaveAccountView;

  private View btnGreenView;

  @UiThread
  public ActivitySignup_ViewBinding(ActivitySignup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignup_ViewBinding(final ActivitySignup target, View source) {
    super(target, source);

    this.target = target;

    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", CustomEdittext.class);
    View view;
    // The description names both the field and the method, so a missing view's error shows what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.etMobile, "field 'etMobile' and method 'onViewClicked'");
    target.etMobile = Utils.castView(view, R.id.etMobile, "field 'etMobile'", CustomEdittext.class);
    etMobileView = view;
    // Debounced so quick repeated taps on the mobile field call onViewClicked once;
    // ActivitySignup.OnCancel may later remove this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHaveAccount, "field 'btnHaveAccount' and method 'onBtnHaveAccountClicked'");
    target.btnHaveAccount = Utils.castView(view, R.id.btnHaveAccount, "field 'btnHaveAccount'", CustomTextView.class);
    btnHaveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnHaveAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onBtnNextClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    btnGreenView = view;
    // Debouncing ignores further taps until the main thread re-enables it, so one quick double tap
    // opens the name screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivitySignup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind hits the check above.
    this.target = null;

    target.etCountry = null;
    target.etMobile = null;
    target.btnHaveAccount = null;
    target.btnGreen = null;
    target.tvNoteMessage = null;

    // If OnCancel already cleared this listener, setting null again changes nothing.
    etMobileView.setOnClickListener(null);
    etMobileView = null;
    btnHaveAccountView.setOnClickListener(null);
    btnHaveAccountView = null;
    btnGreenView.setOnClickListener(null);
    btnGreenView = null;

    // The base class releases its own bindings last, after this class's fields.
    super.unbind();
  }
}
