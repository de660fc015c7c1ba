/*
 * Binds ActivityVerification's view fields to layout views by ID, wires the green button's click
 * to onBtnNextClicked, and clears all of it again in unbind. The one-argument constructor searches
 * from the window's decor view, so the layout must already be set. A missing ID makes
 * findRequiredView throw an exception that names the field. The base class binds its own views
 * first through super.
 */
package com.privovia.joyride.ui.main.varification;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityVerification_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityVerification target;

  private View btnGreenView;

  @UiThread
  public ActivityVerification_ViewBinding(ActivityVerification target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVerification_ViewBinding(final ActivityVerification target, View source) {
    super(target, source);

    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", CustomEdittext.class);
    target.btnResendCode = Utils.findRequiredViewAsType(source, R.id.btnResendCode, "field 'btnResendCode'", CustomTextView.class);
    target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onBtnNextClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    btnGreenView = view;
    // The debouncing listener ignores a click that comes too soon after one it has accepted, so
    // quick double taps do not send two confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnNextClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivityVerification target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnResendCode = null;
    target.tvNoteMessage = null;
    target.btnGreen = null;
    target.tvTitle = null;

    // Removing the listener drops its captured reference to the activity.
    btnGreenView.setOnClickListener(null);
    btnGreenView = null;

    super.unbind();
  }
}
