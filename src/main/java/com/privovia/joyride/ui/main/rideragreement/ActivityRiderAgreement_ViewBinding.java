/*
 * Connects the rider agreement screen's fields to views in its layout and routes taps on the green
 * button to onBtnNextClicked, then undoes both in unbind. The one-argument constructor searches
 * the window's decor view; the two-argument one looks up each required view, casts it to the
 * field's type, and fails with the quoted field name if it is absent. Binding must happen before
 * any field is used, and unbind can run only once.
 */
package com.privovia.joyride.ui.main.rideragreement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityRiderAgreement_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityRiderAgreement target;

  /**
   * Kept separately because unbind nulls target.btnGreen before it detaches the click listener.
   */
  private View btnGreenView;

  @UiThread
  public ActivityRiderAgreement_ViewBinding(ActivityRiderAgreement target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRiderAgreement_ViewBinding(final ActivityRiderAgreement target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnGreen, "field 'btnGreen' and method 'onBtnNextClicked'");
    target.btnGreen = Utils.castView(view, R.id.btnGreen, "field 'btnGreen'", CustomButton.class);
    btnGreenView = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so a
    // quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    target.tvNoteMessage = Utils.findRequiredViewAsType(source, R.id.tvNoteMessage, "field 'tvNoteMessage'", CustomTextView.class);
    target.rvAgreement = Utils.findRequiredViewAsType(source, R.id.rvAgreement, "field 'rvAgreement'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityRiderAgreement target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnGreen = null;
    target.tvNoteMessage = null;
    target.rvAgreement = null;

    btnGreenView.setOnClickListener(null);
    btnGreenView = null;

    super.unbind();
  }
}
