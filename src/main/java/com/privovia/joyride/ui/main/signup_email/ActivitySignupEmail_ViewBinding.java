/*
 * Finds the email screen's views inside a source view, assigns them to the activity's fields and
 * routes green-button clicks to onViewClicked; unbind undoes all of this. The one-argument
 * constructor uses the window's decor view as the source.
 */
package com.privovia.joyride.ui.main.signup_email;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivitySignupEmail_ViewBinding extends BaseActivity_ViewBinding {
  private ActivitySignupEmail target;

  private View view2131296327;

  @UiThread
  public ActivitySignupEmail_ViewBinding(ActivitySignupEmail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignupEmail_ViewBinding(final ActivitySignupEmail target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required-view lookups throw when the id is absent from the layout, so the layout and
    // these fields must agree.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onViewClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    // The button is kept so unbind can detach its listener later.
    view2131296327 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivitySignupEmail target = this.target;
    // A second unbind throws; target is cleared before the fields so that this check catches any
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnGreen = null;
    target.tvNoteMessage = null;

    // Removing the listener drops the button's reference back to the activity.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    super.unbind();
  }
}
