/*
 * Connects an ActivityGender to its views. The one-argument constructor binds against the window's
 * decor view, and the other binds against any given root. The base bindings are made first; then
 * the two radio buttons are found and the green button is routed to onViewClicked. unbind clears
 * these and then releases the base bindings.
 */
package com.privovia.joyride.ui.main.gender;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the two gender buttons and the next button's click, after the base bindings.
 */
public class ActivityGender_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityGender target;

  private View btnGreenView;

  @UiThread
  public ActivityGender_ViewBinding(ActivityGender target) {
    // The decor view holds the window's whole view tree, so any id in the content layout resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGender_ViewBinding(final ActivityGender target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rbmale = Utils.findRequiredViewAsType(source, R.id.rbmale, "field 'rbmale'", AppCompatRadioButton.class);
    target.rbfemale = Utils.findRequiredViewAsType(source, R.id.rbfemale, "field 'rbfemale'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnGreen, "method 'onViewClicked'");
    btnGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityGender target = this.target;
    // target is the only sign of a live binding, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbmale = null;
    target.rbfemale = null;

    btnGreenView.setOnClickListener(null);
    btnGreenView = null;

    // Base bindings are released last, the reverse of the constructor, which made them first.
    super.unbind();
  }
}
