/*
 * Connects the activity's back view to its ivBack field and its onViewClicked method, and undoes
 * both in unbind.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class RideStartNinebotActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RideStartNinebotActivity target;

  private View view2131296494;

  @UiThread
  public RideStartNinebotActivity_ViewBinding(RideStartNinebotActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideStartNinebotActivity_ViewBinding(final RideStartNinebotActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296494 = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RideStartNinebotActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    // Clearing the listener removes the view's reference to the activity that the anonymous
    // listener held.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;

    super.unbind();
  }
}
