/*
 * Connects the activity's back view to its ivBack field and its onViewClicked method, and removes
 * both in unbind.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class RideStartNetScooterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RideStartNetScooterActivity target;

  private View view2131296494;

  @UiThread
  public RideStartNetScooterActivity_ViewBinding(RideStartNetScooterActivity target) {
    // Uses the window's decor view as the root, so the layout must already be inflated when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideStartNetScooterActivity_ViewBinding(final RideStartNetScooterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws, quoting the field and method names, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296494 = view;
    // Rapid repeat taps are debounced, so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RideStartNetScooterActivity target = this.target;
    // Guards against a second unbind by throwing instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // class.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;

    super.unbind();
  }
}
