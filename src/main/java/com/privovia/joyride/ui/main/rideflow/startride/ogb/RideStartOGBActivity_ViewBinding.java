/*
 * Adds ivBack to what BaseActivity_ViewBinding binds. After the superclass constructor has run,
 * the back arrow is found in source and stored on the activity, and its clicks go to onViewClicked
 * through a debouncing listener. unbind reverses this class's own work before calling the
 * superclass unbind.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogb;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

/**
 * Binds ivBack and routes its clicks to onViewClicked.
 */
public class RideStartOGBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RideStartOGBActivity target;

  private View view2131296494;

  @UiThread
  public RideStartOGBActivity_ViewBinding(RideStartOGBActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideStartOGBActivity_ViewBinding(final RideStartOGBActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RideStartOGBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    // The listener is removed so the view stops pointing at the activity.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;

    super.unbind();
  }
}
