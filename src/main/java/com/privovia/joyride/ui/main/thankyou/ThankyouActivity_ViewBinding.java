/*
 * Connects ThankyouActivity's view fields and click handler to the inflated layout, and
 * disconnects them again. The constructor looks up each view by id under a source view and casts
 * it to the field's type. It also gives the rating bar and the submit button debouncing click
 * listeners that both call onViewClicked. unbind nulls every field and removes both listeners, and
 * a second call to unbind throws. The base class binding is set up first in the constructor and
 * released last in unbind.
 */
package com.privovia.joyride.ui.main.thankyou;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ThankyouActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the binding as released.
     */
    private ThankyouActivity target;

    /**
     * Holds the rating bar view so unbind can remove its click listener.
     */
    private View view7f090154;

    /**
     * Holds the submit button view so unbind can remove its click listener.
     */
    private View view7f090057;

    @UiThread
    public ThankyouActivity_ViewBinding(ThankyouActivity target) {
        // With no explicit root, every lookup searches the whole window, starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThankyouActivity_ViewBinding(final ThankyouActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout or the view has a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // The rating bar is both a field and a click source, so it is found once as a plain View,
        // then cast for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.ratingBar, "field 'ratingBar' and method 'onViewClicked'");
        target.ratingBar = Utils.castView(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        view7f090154 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, which blocks rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvValueCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvValueCountDownTimer, "field 'tvValueCountDownTimer'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
        view7f090057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvValueCost = Utils.findRequiredViewAsType(source, R.id.tvValueCost, "field 'tvValueCost'", CustomTextView.class);
        target.tvLabelValueDistance = Utils.findRequiredViewAsType(source, R.id.tvLabelValueDistance, "field 'tvLabelValueDistance'", CustomTextView.class);
        target.tvLabelValueCalories = Utils.findRequiredViewAsType(source, R.id.tvLabelValueCalories, "field 'tvLabelValueCalories'", CustomTextView.class);
        target.tvLabelValueSpeed = Utils.findRequiredViewAsType(source, R.id.tvLabelValueSpeed, "field 'tvLabelValueSpeed'", CustomTextView.class);
        target.tvBikeNumber = Utils.findRequiredViewAsType(source, R.id.tvBikeNumber, "field 'tvBikeNumber'", CustomTextView.class);
        target.tvYourRideID = Utils.findRequiredViewAsType(source, R.id.tvYourRideID, "field 'tvYourRideID'", CustomTextView.class);
        target.ConstraintLayoutCalories = Utils.findRequiredViewAsType(source, R.id.ConstraintLayoutCalories, "field 'ConstraintLayoutCalories'", ConstraintLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.llBDC = Utils.findRequiredViewAsType(source, R.id.llBDC, "field 'llBDC'", LinearLayout.class);
        target.llDCS = Utils.findRequiredViewAsType(source, R.id.llDCS, "field 'llDCS'", LinearLayout.class);
        target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
        target.tvDurationValue = Utils.findRequiredViewAsType(source, R.id.tvDurationValue, "field 'tvDurationValue'", CustomTextView.class);
        target.tvCostValue = Utils.findRequiredViewAsType(source, R.id.tvCostValue, "field 'tvCostValue'", CustomTextView.class);
        target.llBDCBottom = Utils.findRequiredViewAsType(source, R.id.llBDCBottom, "field 'llBDCBottom'", LinearLayout.class);
        target.tvRideCost = Utils.findRequiredViewAsType(source, R.id.tvRideCost, "field 'tvRideCost'", CustomTextView.class);
        target.tvRideCostValue = Utils.findRequiredViewAsType(source, R.id.tvRideCostValue, "field 'tvRideCostValue'", CustomTextView.class);
        target.tvPriceForPause = Utils.findRequiredViewAsType(source, R.id.tvPriceForPause, "field 'tvPriceForPause'", CustomTextView.class);
        target.tvPriceForPauseValue = Utils.findRequiredViewAsType(source, R.id.tvPriceForPauseValue, "field 'tvPriceForPauseValue'", CustomTextView.class);
        target.tvTotalPauseValue = Utils.findRequiredViewAsType(source, R.id.tvTotalPauseValue, "field 'tvTotalPauseValue'", CustomTextView.class);
        target.llSummery = Utils.findRequiredViewAsType(source, R.id.llSummery, "field 'llSummery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThankyouActivity target = this.target;
        // A second unbind finds target null and throws, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity methods called late see null views; setCharge and setCalories check
        // for that case.
        target.toolbar = null;
        target.ratingBar = null;
        target.tvValueCountDownTimer = null;
        target.btnSubmit = null;
        target.tvValueCost = null;
        target.tvLabelValueDistance = null;
        target.tvLabelValueCalories = null;
        target.tvLabelValueSpeed = null;
        target.tvBikeNumber = null;
        target.tvYourRideID = null;
        target.ConstraintLayoutCalories = null;
        target.recyclerview = null;
        target.llBDC = null;
        target.llDCS = null;
        target.cardview = null;
        target.tvDurationValue = null;
        target.tvCostValue = null;
        target.llBDCBottom = null;
        target.tvRideCost = null;
        target.tvRideCostValue = null;
        target.tvPriceForPause = null;
        target.tvPriceForPauseValue = null;
        target.tvTotalPauseValue = null;
        target.llSummery = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        view7f090154.setOnClickListener(null);
        view7f090154 = null;
        view7f090057.setOnClickListener(null);
        view7f090057 = null;

        // The base binding is released last, after this class's fields and listeners.
        super.unbind();
    }
}
