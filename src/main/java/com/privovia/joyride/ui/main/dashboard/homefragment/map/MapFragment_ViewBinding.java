/*
 * Connects a MapFragment to its inflated layout: the constructor looks up each view by id, casts
 * it and stores it in the fragment's field, and attaches click handlers to four cards. The reserve
 * card calls oncardViewReserve, while the refresh, unlock and location cards all call
 * onViewClicked with the tapped view, so the fragment has to tell them apart by id. The clickable
 * views are also kept here so unbind can detach their listeners. Build one binding per view
 * hierarchy and call unbind exactly once when that view goes away.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private MapFragment target;

  private View reserveView;

  private View refreshView;

  private View unlockView;

  private View locationView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the description
   * string supplies the field name for the message.
   */
  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.tvKMS = Utils.findRequiredViewAsType(source, R.id.tvKMS, "field 'tvKMS'", CustomTextView.class);
    target.tvMINS = Utils.findRequiredViewAsType(source, R.id.tvMINS, "field 'tvMINS'", CustomTextView.class);
    target.llDisMinView = Utils.findRequiredViewAsType(source, R.id.llDisMinView, "field 'llDisMinView'", LinearLayout.class);
    target.tvMarkerTitle = Utils.findRequiredViewAsType(source, R.id.tvMarkerTitle, "field 'tvMarkerTitle'", CustomTextView.class);
    target.cardViewMarkerTitle = Utils.findRequiredViewAsType(source, R.id.cardViewMarkerTitle, "field 'cardViewMarkerTitle'", CardView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tvReserve, "field 'tvReserve'", CustomTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", CustomTextView.class);
    // findRequiredView followed by castView is used where the same view also needs a click
    // listener, so the raw View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.cardViewReserve, "field 'cardViewReserve' and method 'oncardViewReserve'");
    target.cardViewReserve = Utils.castView(view, R.id.cardViewReserve, "field 'cardViewReserve'", CardView.class);
    reserveView = view;
    // The debouncing listener ignores further taps on any debounced view until the main thread has
    // finished handling the current one, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncardViewReserve();
      }
    });
    target.cvKMS = Utils.findRequiredViewAsType(source, R.id.cvKMS, "field 'cvKMS'", CardView.class);
    target.cvMINS = Utils.findRequiredViewAsType(source, R.id.cvMINS, "field 'cvMINS'", CardView.class);
    // Refresh, unlock and location share onViewClicked; the view passed in is the tapped card
    // itself.
    view = Utils.findRequiredView(source, R.id.cardViewRefresh, "field 'cardViewRefresh' and method 'onViewClicked'");
    target.cardViewRefresh = Utils.castView(view, R.id.cardViewRefresh, "field 'cardViewRefresh'", CardView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewUnlock, "field 'cardViewUnlock' and method 'onViewClicked'");
    target.cardViewUnlock = Utils.castView(view, R.id.cardViewUnlock, "field 'cardViewUnlock'", CardView.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewLocation, "field 'cardViewLocation' and method 'onViewClicked'");
    target.cardViewLocation = Utils.castView(view, R.id.cardViewLocation, "field 'cardViewLocation'", CardView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.llSearchView, "field 'llSearchView'", LinearLayout.class);
  }

  /**
   * Clears target first, so a second call throws instead of working on views that are already
   * gone. It then nulls every bound field and removes the four click listeners so that neither the
   * fragment nor the views hold on to each other after the view is destroyed. Subclasses that
   * override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKMS = null;
    target.tvMINS = null;
    target.llDisMinView = null;
    target.tvMarkerTitle = null;
    target.cardViewMarkerTitle = null;
    target.tvReserve = null;
    target.tvCancel = null;
    target.cardViewReserve = null;
    target.cvKMS = null;
    target.cvMINS = null;
    target.cardViewRefresh = null;
    target.cardViewUnlock = null;
    target.cardViewLocation = null;
    target.llSearchView = null;

    reserveView.setOnClickListener(null);
    reserveView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
