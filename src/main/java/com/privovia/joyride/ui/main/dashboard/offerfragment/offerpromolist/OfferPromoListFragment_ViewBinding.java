/*
 * Finds the fragment's three views by id in the inflated layout and stores them in its fields.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

public class OfferPromoListFragment_ViewBinding implements Unbinder {
  private OfferPromoListFragment target;

  @UiThread
  public OfferPromoListFragment_ViewBinding(OfferPromoListFragment target, View source) {
    this.target = target;

    target.recyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.recyclerViewOffer, "field 'recyclerViewOffer'", RecyclerView.class);
    target.recyclerViewPromo = Utils.findRequiredViewAsType(source, R.id.recyclerViewPromo, "field 'recyclerViewPromo'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferPromoListFragment target = this.target;
    // unbind works only once. It nulls the fragment's view fields and its own target, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewOffer = null;
    target.recyclerViewPromo = null;
    target.tvMessage = null;
  }
}
