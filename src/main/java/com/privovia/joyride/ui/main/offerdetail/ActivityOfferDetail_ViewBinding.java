/*
 * Binds ActivityOfferDetail's view fields and click handlers to the views under a given root, and
 * clears them again in unbind. Each field is looked up by id and cast to its declared type. A
 * missing or wrongly typed view therefore fails at bind time instead of at first use. The two
 * buttons are also kept in fields of this class, so that unbind can detach their listeners after
 * clearing the target's references.
 */
package com.privovia.joyride.ui.main.offerdetail;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityOfferDetail_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityOfferDetail target;

  private View btncancelView;

  private View btnApplyView;

  @UiThread
  public ActivityOfferDetail_ViewBinding(ActivityOfferDetail target) {
    // With no root given, it binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOfferDetail_ViewBinding(final ActivityOfferDetail target, View source) {
    // The base class binds the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btncancel, "field 'btncancel' and method 'onViewClicked'");
    target.btncancel = Utils.castView(view, R.id.btncancel, "field 'btncancel'", CustomButton.class);
    btncancelView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // finished handling the first one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply', method 'onViewClicked', and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", CustomButton.class);
    btnApplyView = view;
    // Both handlers are chained on one listener. The no-argument claim handler runs first, then
    // the switch handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", CustomTextView.class);
    target.tvPromoDate = Utils.findRequiredViewAsType(source, R.id.tvPromoDate, "field 'tvPromoDate'", CustomTextView.class);
    target.clCompany = Utils.findRequiredViewAsType(source, R.id.clCompany, "field 'clCompany'", ConstraintLayout.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.clCoupon, "field 'clCoupon'", ConstraintLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", CustomTextView.class);
    target.tvCompanyWebsite = Utils.findRequiredViewAsType(source, R.id.tvCompanyWebsite, "field 'tvCompanyWebsite'", CustomTextView.class);
    target.tvRideLeft = Utils.findRequiredViewAsType(source, R.id.tvRideLeft, "field 'tvRideLeft'", CustomTextView.class);
    // viewSpace is declared as a plain View, so it is stored without a cast.
    target.viewSpace = Utils.findRequiredView(source, R.id.viewSpace, "field 'viewSpace'");
  }

  @Override
  public void unbind() {
    ActivityOfferDetail target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvDate = null;
    target.appbarlayout = null;
    target.btncancel = null;
    target.btnApply = null;
    target.ivBanner = null;
    target.tvCoupon = null;
    target.tvPromoDate = null;
    target.clCompany = null;
    target.clCoupon = null;
    target.tvCompanyName = null;
    target.tvCompanyWebsite = null;
    target.tvRideLeft = null;
    target.viewSpace = null;

    // The listeners are detached because the anonymous handlers hold the activity; once cleared,
    // the buttons no longer reference it.
    btncancelView.setOnClickListener(null);
    btncancelView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
