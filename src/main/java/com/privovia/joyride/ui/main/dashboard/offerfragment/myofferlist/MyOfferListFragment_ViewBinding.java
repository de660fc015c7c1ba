/*
 * Binds the fragment's views from its inflated layout and connects the add button to
 * onViewClicked. The constructor looks up all four fields and the button, and fails if any id is
 * missing from the layout. unbind reverses this by nulling the fields and removing the click
 * listener. A second unbind throws, because the target reference is already cleared.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;

public class MyOfferListFragment_ViewBinding implements Unbinder {
  private MyOfferListFragment target;

  private View btnAdd;

  @UiThread
  public MyOfferListFragment_ViewBinding(final MyOfferListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerMyOffer = Utils.findRequiredViewAsType(source, R.id.recyclerMyOffer, "field 'recyclerMyOffer'", RecyclerView.class);
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etPromoCode, "field 'etPromoCode'", CustomEdittext.class);
    target.cardviewBuyCode = Utils.findRequiredViewAsType(source, R.id.cardviewBuyCode, "field 'cardviewBuyCode'", CardView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onViewClicked'");
    btnAdd = view;
    // The debouncing listener drops clicks that come in again before the first one has been
    // handled, which limits double claims from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOfferListFragment target = this.target;
    // The null target marks an earlier unbind; calling unbind twice is an error, not a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMyOffer = null;
    target.etPromoCode = null;
    target.cardviewBuyCode = null;
    target.tvMessage = null;

    // Removing the listener stops the button from calling back into a fragment whose fields are
    // now null.
    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
