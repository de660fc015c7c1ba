/*
 * Wires ViewHolderMultiUnlock to its layout. ButterKnife.bind in the holder finds this class by
 * the holder's name. The constructor looks up each id under the given root view, casts it to the
 * field's type and stores it on the holder. The two buttons also get click listeners that call the
 * holder's pause and end handlers. unbind undoes all of this once: it clears the view fields and
 * the listeners, and a second call throws.
 */
package com.privovia.joyride.customadapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;

public class ViewHolderMultiUnlock_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, and that is how a repeat call is caught.
     */
    private ViewHolderMultiUnlock target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View btnPauseRideView;
    private View btnEndRideView;

    @UiThread
    public ViewHolderMultiUnlock_ViewBinding(final ViewHolderMultiUnlock target, View source) {
        this.target = target;

        // The quoted text names the field in the error that is raised when the id is missing from
        // the layout or the view has another type.
        target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", CheckedTextView.class);
        target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvCountDownTimer, "field 'tvCountDownTimer'", CheckedTextView.class);
        View view;
        // Looked up as a plain View first, so one reference serves both the typed field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btnPauseRide, "field 'btnPauseRide' and method 'onBtnPauseRideClicked'");
        target.btnPauseRide = Utils.castView(view, R.id.btnPauseRide, "field 'btnPauseRide'", CustomButton.class);
        btnPauseRideView = view;
        // DebouncingOnClickListener lets one click through and ignores the rest until the next
        // main-loop pass, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPauseRideClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEndRide, "field 'btnEndRide' and method 'onBtnEndRideClicked'");
        target.btnEndRide = Utils.castView(view, R.id.btnEndRide, "field 'btnEndRide'", CustomButton.class);
        btnEndRideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnEndRideClicked();
            }
        });
        target.layoutEndRide = Utils.findRequiredViewAsType(source, R.id.layoutEndRide, "field 'layoutEndRide'", RelativeLayout.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
        target.tvTripEnd = Utils.findRequiredViewAsType(source, R.id.tvTripEnd, "field 'tvTripEnd'", CheckedTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderMultiUnlock target = this.target;
        // target is cleared before the fields, so a second unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBikeName = null;
        target.tvCountDownTimer = null;
        target.btnPauseRide = null;
        target.btnEndRide = null;
        target.layoutEndRide = null;
        target.llButton = null;
        target.tvTripEnd = null;

        // Removing the listeners drops their references to the holder.
        btnPauseRideView.setOnClickListener(null);
        btnPauseRideView = null;
        btnEndRideView.setOnClickListener(null);
        btnEndRideView = null;
    }
}
