/*
 * Looks up the scanner activity's views in the decor view, stores them in its fields and wires
 * click listeners that call onViewClicked. Four clickable views route to onViewClicked(View),
 * which switches on the id, while ivSupport, found only for its click, calls the no-argument
 * onViewClicked. unbind undoes all of it and may run only once.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity_ViewBinding;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as released.
   */
  private QrCodeActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view2131296798;

  private View view2131296494;

  private View view2131296325;

  private View view2131296505;

  private View view2131296504;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field, so a layout change surfaces at bind time.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scannerview, "field 'mScannerView'", ZXingScannerView.class);
    view = Utils.findRequiredView(source, R.id.tvSupport, "field 'tvSupport' and method 'onViewClicked'");
    target.tvSupport = Utils.castView(view, R.id.tvSupport, "field 'tvSupport'", CustomTextView.class);
    view2131296798 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTorch, "field 'ivTorch' and method 'onViewClicked'");
    target.ivTorch = Utils.castView(view, R.id.ivTorch, "field 'ivTorch'", ImageView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnterCode, "field 'btnEnterCode' and method 'onViewClicked'");
    target.btnEnterCode = Utils.castView(view, R.id.btnEnterCode, "field 'btnEnterCode'", CustomButton.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQrCode = Utils.findRequiredViewAsType(source, R.id.etQrCode, "field 'etQrCode'", CustomEdittext.class);
    // Found only for its click, so no field is set, and the listener calls the no-argument
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivSupport, "method 'onViewClicked'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.tvSupport = null;
    target.ivTorch = null;
    target.view = null;
    target.ivBack = null;
    target.btnEnterCode = null;
    target.etQrCode = null;

    // Listeners are removed before the view references go, so the views no longer point back to
    // the activity.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;

    super.unbind();
  }
}
