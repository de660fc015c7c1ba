/*
 * Connects an IntroActivity to its views after the base bindings. It finds the pager, then finds
 * the next button once and uses that view both as the btnNext field and as the click source for
 * onBtnNextClicked. unbind clears the fields, detaches the listener and then releases the base
 * bindings. A second unbind throws.
 */
package com.privovia.joyride.ui.main.intro;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the slide pager and the next button with its click, after the base bindings.
 */
public class IntroActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntroActivity target;

  private View btnNextView;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Looked up once as a plain View, so the same instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onBtnNextClicked'");
    // Fails with an error naming the field if the button in the layout is not a CustomButton.
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", CustomButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // Released last, mirroring the constructor, which makes the base bindings first.
    super.unbind();
  }
}
