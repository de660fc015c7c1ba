/*
 * Butter Knife binding for ActivityUpdatePassword. The constructor finds each annotated view by id
 * under source, casts it to the field type and assigns it, throwing if a required view is missing.
 * It also attaches a debounced click listener on btnGreen that calls onViewClicked. unbind
 * reverses all of this and clears the references.
 */
package com.privovia.joyride.ui.main.updatepassword;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityUpdatePassword_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; it doubles as the guard against unbinding
   * twice.
   */
  private ActivityUpdatePassword target;

  /**
   * Kept separately so unbind can remove the click listener after target.btnGreen has been nulled.
   */
  private View btnGreenView;

  @UiThread
  public ActivityUpdatePassword_ViewBinding(ActivityUpdatePassword target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityUpdatePassword_ViewBinding(final ActivityUpdatePassword target, View source) {
    // The base activity's views are bound first.
    super(target, source);

    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onViewClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    btnGreenView = view;
    // Drops repeated clicks that arrive in quick succession, so one tap sends one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", CustomEdittext.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivityUpdatePassword target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.btnGreen = null;
    target.etCode = null;
    target.tvTitle = null;
    target.tvNoteMessage = null;

    btnGreenView.setOnClickListener(null);
    btnGreenView = null;

    // The base class's bindings are released after this class's fields are cleared.
    super.unbind();
  }
}
