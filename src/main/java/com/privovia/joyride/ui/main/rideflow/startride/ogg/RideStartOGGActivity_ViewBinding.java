/*
 * Binds the activity's back icon by id and sends its clicks to onViewClicked through Butter
 * Knife's debouncing listener, which ignores rapid repeat clicks. unbind clears the field and the
 * listener, then unbinds the base class.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class RideStartOGGActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RideStartOGGActivity target;

  private View ivBackView;

  @UiThread
  public RideStartOGGActivity_ViewBinding(RideStartOGGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideStartOGGActivity_ViewBinding(final RideStartOGGActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout has no R.id.ivBack.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RideStartOGGActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
