/*
 * Sets the terms fragment's webView field from the fragment's view and later clears it. Unlike the
 * activity bindings, it has no base binding to chain to.
 */
package com.privovia.joyride.ui.main.termsandservices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovia.joyride.R;

/**
 * Binds the WebView that shows the terms page.
 */
public class FragmentTermsandservices_ViewBinding implements Unbinder {
  private FragmentTermsandservices target;

  @UiThread
  public FragmentTermsandservices_ViewBinding(FragmentTermsandservices target, View source) {
    this.target = target;

    // The layout id is WebView with a capital W; if no view has that id, the required lookup
    // throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTermsandservices target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind throw; clearing webView leaves the fragment
    // holding no reference to the view after unbinding.
    this.target = null;

    target.webView = null;
  }
}
