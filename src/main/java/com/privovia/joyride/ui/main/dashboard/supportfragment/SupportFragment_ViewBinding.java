/*
 * Ties a SupportFragment to its layout. The constructor finds the message field and the submit
 * button in the given view and routes button clicks to onBtnSubmitClicked. unbind undoes both
 * steps and can succeed only once per binding.
 */
package com.privovia.joyride.ui.main.dashboard.supportfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;

/**
 * Binds the message field and the submit button's click.
 */
public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  /**
   * Kept only so unbind can detach the click listener, because the fragment holds no field for the
   * button.
   */
  private View btnSubmitView;

  @UiThread
  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    View view;
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", CustomEdittext.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onBtnSubmitClicked'");
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFragment target = this.target;
    // target is nulled just below, so a second unbind throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
