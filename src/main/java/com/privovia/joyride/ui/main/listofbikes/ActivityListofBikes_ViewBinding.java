/*
 * Binds the activity's recycler view, message view and toolbar by id after the base class binding
 * has run, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view.
 */
package com.privovia.joyride.ui.main.listofbikes;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

public class ActivityListofBikes_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityListofBikes target;

  @UiThread
  public ActivityListofBikes_ViewBinding(ActivityListofBikes target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListofBikes_ViewBinding(ActivityListofBikes target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityListofBikes target = this.target;
    // A second unbind throws instead of clearing twice; the stored target is nulled before its
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMessage = null;
    target.toolbar = null;

    super.unbind();
  }
}
