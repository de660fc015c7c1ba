/*
 * Finds the name screen's two text fields, button and note view inside a source view, assigns them
 * to the activity and routes green-button clicks to onViewClicked. unbind clears those fields and
 * the listener. The one-argument constructor uses the window's decor view as the source, so the
 * content must already be set when it is called.
 */
package com.privovia.joyride.ui.main.signup_name;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivitySignupName_ViewBinding extends BaseActivity_ViewBinding {
  private ActivitySignupName target;

  private View view2131296327;

  @UiThread
  public ActivitySignupName_ViewBinding(ActivitySignupName target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignupName_ViewBinding(final ActivitySignupName target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing from the layout or the view has
    // another type.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", CustomEdittext.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onViewClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    // The button is kept so unbind can remove its listener.
    view2131296327 = view;
    // The debouncing listener ignores clicks in quick succession, so a double tap does not save
    // the names and start the email screen twice.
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
    ActivitySignupName target = this.target;
    // A repeat unbind throws; target is nulled before the fields so any later call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.btnGreen = null;
    target.tvNoteMessage = null;

    // Detaching the listener drops the button's reference back to the activity.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    super.unbind();
  }
}
