/*
 * Binds the three password fields, the submit button and the delete-account row from the layout,
 * and routes clicks on the button and the row to the fragment's handlers. unbind clears all five
 * fields and detaches both listeners, and it may run only once.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view after the fragment's field
   * has been cleared.
   */
  private View btnSubmitView;

  private View llDeleteAccountView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", CustomEdittext.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", CustomEdittext.class);
    target.etRepeatNewPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatNewPassword, "field 'etRepeatNewPassword'", CustomEdittext.class);
    // If btnSubmit is missing, this throws with a message that names both the field and its click
    // method.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
    btnSubmitView = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted by the
    // previous click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeleteAccount, "field 'llDeleteAccount' and method 'onLlDeleteAccountClicked'");
    target.llDeleteAccount = Utils.castView(view, R.id.llDeleteAccount, "field 'llDeleteAccount'", LinearLayout.class);
    llDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLlDeleteAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etRepeatNewPassword = null;
    target.btnSubmit = null;
    target.llDeleteAccount = null;

    // Removing the listeners stops a late click from calling into a fragment whose view fields are
    // now null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llDeleteAccountView.setOnClickListener(null);
    llDeleteAccountView = null;
  }
}
