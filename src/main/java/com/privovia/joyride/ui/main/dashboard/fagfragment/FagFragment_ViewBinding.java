/*
 * Looks up FagFragment's four views by id in the given root and writes them into its fields;
 * unbind nulls them again and can run only once.
 */
package com.privovia.joyride.ui.main.dashboard.fagfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;

/**
 * Binds the page title and text, the question list and the message view.
 */
public class FagFragment_ViewBinding implements Unbinder {
  private FagFragment target;

  @UiThread
  public FagFragment_ViewBinding(FagFragment target, View source) {
    this.target = target;

    // Throws at once if an id is missing or its view is of another type, with the field name in
    // the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
  }

  /**
   * Subclass bindings must call this; there is no parent binding for it to clear.
   */
  @Override
  @CallSuper
  public void unbind() {
    FagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.recyclerView = null;
    target.tvMessage = null;
  }
}
