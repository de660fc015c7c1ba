/*
 * Connects the ride-start activity's back image to its field and click handler, on top of the base
 * activity's bindings. The constructor binds after calling super. unbind clears its own bindings
 * before calling super.unbind, so the base bindings are released last.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogbscooter;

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
public class RideStartOGBScooterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RideStartOGBScooterActivity target;

  private View ivBackView;

  @UiThread
  public RideStartOGBScooterActivity_ViewBinding(RideStartOGBScooterActivity target) {
    // The window's decor view is the root that is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideStartOGBScooterActivity_ViewBinding(final RideStartOGBScooterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the layout lacks ivBack, findRequiredView fails and uses this description text in its
    // error.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so unbind can still remove the listener after the activity's field has been nulled.
    ivBackView = view;
    // The debouncing listener drops repeat clicks until the main thread's next pass, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RideStartOGBScooterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
