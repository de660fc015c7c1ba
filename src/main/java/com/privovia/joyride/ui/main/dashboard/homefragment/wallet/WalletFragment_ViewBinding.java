/*
 * Connects a wallet layout to a WalletFragment: the constructor looks up each view in the given
 * source view, casts it where a type is required, and stores it in the fragment's field, and for
 * seven clickable views it also attaches a click listener that calls a fragment method. Each view
 * that gets a listener is also kept in a private field of this class so that unbind can detach the
 * listener again. The target reference is the shared state: it is set in the constructor and
 * cleared by unbind. Calls must come in the order constructor, then a single unbind; a second
 * unbind throws.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private WalletFragment target;

  /**
   * Views that have click listeners are held here only so unbind can remove them; unbind
   * dereferences each without a null check.
   */
  private View radioBtnTopUpClickView;

  private View btnFirstClickView;

  private View btnSecondClickView;

  private View btnThreeClickView;

  private View radioBtnPromoCodeClickView;

  private View btnAddMoneyClickView;

  private View btnApplyClickView;

  /**
   * Any required view that is missing from source makes the lookup fail, so the layout must
   * contain every id used below; the quoted strings name the field and method for that failure's
   * message.
   */
  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvLabelDeposit = Utils.findRequiredViewAsType(source, R.id.tvLabelDeposit, "field 'tvLabelDeposit'", CustomTextView.class);
    // The view is looked up once and reused for the cast, for the saved click view and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.radioBtnTop_up, "field 'radioBtnTopUp' and method 'onRadioBtnTopUpClicked'");
    target.radioBtnTopUp = Utils.castView(view, R.id.radioBtnTop_up, "field 'radioBtnTopUp'", CustomTextView.class);
    radioBtnTopUpClickView = view;
    // The listener captures the final target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRadioBtnTopUpClicked();
      }
    });
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tvTopUp, "field 'tvTopUp'", CustomTextView.class);
    target.tvTopupValue = Utils.findRequiredViewAsType(source, R.id.tvTopupValue, "field 'tvTopupValue'", CustomTextView.class);
    target.tvSeqDeposit = Utils.findRequiredViewAsType(source, R.id.tvSeqDeposit, "field 'tvSeqDeposit'", CustomTextView.class);
    target.tvSeqDepositValue = Utils.findRequiredViewAsType(source, R.id.tvSeqDepositValue, "field 'tvSeqDepositValue'", CustomTextView.class);
    target.tvPromo = Utils.findRequiredViewAsType(source, R.id.tvPromo, "field 'tvPromo'", CustomTextView.class);
    target.tvPromoValue = Utils.findRequiredViewAsType(source, R.id.tvPromoValue, "field 'tvPromoValue'", CustomTextView.class);
    // Stored as a plain View, so no type check is made for this id.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", CustomTextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvTotalValue, "field 'tvTotalValue'", CustomTextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", CustomTextView.class);
    // btnfirst, btnSecond and btnthree all call the same onViewClicked(View) and pass the clicked
    // view, so the fragment has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btnfirst, "field 'btnfirst' and method 'onViewClicked'");
    target.btnfirst = Utils.castView(view, R.id.btnfirst, "field 'btnfirst'", CustomTextView.class);
    btnFirstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSecond, "field 'btnSecond' and method 'onViewClicked'");
    target.btnSecond = Utils.castView(view, R.id.btnSecond, "field 'btnSecond'", CustomTextView.class);
    btnSecondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnthree, "field 'btnthree' and method 'onViewClicked'");
    target.btnthree = Utils.castView(view, R.id.btnthree, "field 'btnthree'", CustomTextView.class);
    btnThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etTopUp = Utils.findRequiredViewAsType(source, R.id.etTopUp, "field 'etTopUp'", CustomEdittext.class);
    target.cardviewscratch = Utils.findRequiredViewAsType(source, R.id.cardviewscratch, "field 'cardviewscratch'", CardView.class);
    target.llCardPlan = Utils.findRequiredViewAsType(source, R.id.llCardPlan, "field 'llCardPlan'", LinearLayout.class);
    // Unlike the top-up option, which is cast to CustomTextView, this option is cast to
    // AppCompatRadioButton, so the layout must use a compatible type for this id.
    view = Utils.findRequiredView(source, R.id.radioBtnPromoCode, "field 'radioBtnPromoCode' and method 'onRadioBtnPromoCodeClicked'");
    target.radioBtnPromoCode = Utils.castView(view, R.id.radioBtnPromoCode, "field 'radioBtnPromoCode'", AppCompatRadioButton.class);
    radioBtnPromoCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRadioBtnPromoCodeClicked();
      }
    });
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etPromoCode, "field 'etPromoCode'", CustomEdittext.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", CustomTextView.class);
    target.tvLabelTotal = Utils.findRequiredViewAsType(source, R.id.tvLabelTotal, "field 'tvLabelTotal'", CustomTextView.class);
    target.cardviewTotal = Utils.findRequiredViewAsType(source, R.id.cardviewTotal, "field 'cardviewTotal'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btnAddMoney, "field 'btnAddMoney' and method 'onBtnAddMoneyClicked'");
    target.btnAddMoney = Utils.castView(view, R.id.btnAddMoney, "field 'btnAddMoney'", CustomButton.class);
    btnAddMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnAddMoneyClicked();
      }
    });
    target.tvSecurityDeposit = Utils.findRequiredViewAsType(source, R.id.tvSecurityDeposit, "field 'tvSecurityDeposit'", CustomTextView.class);
    target.tvSecurityDepositStatus = Utils.findRequiredViewAsType(source, R.id.tvSecurityDepositStatus, "field 'tvSecurityDepositStatus'", CustomTextView.class);
    // btnApply calls the no-argument onViewClicked(), a different overload from the three plan
    // buttons, so the handler gets no view.
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", CustomButton.class);
    btnApplyClickView = view;
    // Same capture as the other listeners: the fragment stays reachable from btnApply until
    // unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.clCard = Utils.findRequiredViewAsType(source, R.id.clCard, "field 'clCard'", ConstraintLayout.class);
    target.llCongratulation = Utils.findRequiredViewAsType(source, R.id.llCongratulation, "field 'llCongratulation'", LinearLayout.class);
    target.llTopUp = Utils.findRequiredViewAsType(source, R.id.llTop_up, "field 'llTopUp'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above stops any repeat call even though
    // the field work has not run yet.
    this.target = null;

    // Nulling every bound field keeps the fragment from holding views after they are no longer in
    // use.
    target.tvLabelDeposit = null;
    target.radioBtnTopUp = null;
    target.tvTopUp = null;
    target.tvTopupValue = null;
    target.tvSeqDeposit = null;
    target.tvSeqDepositValue = null;
    target.tvPromo = null;
    target.tvPromoValue = null;
    target.view = null;
    target.tvTotal = null;
    target.tvTotalValue = null;
    target.tvWallet = null;
    target.btnfirst = null;
    target.btnSecond = null;
    target.btnthree = null;
    target.etTopUp = null;
    target.cardviewscratch = null;
    target.llCardPlan = null;
    target.radioBtnPromoCode = null;
    target.etPromoCode = null;
    target.tvBalance = null;
    target.tvLabelTotal = null;
    target.cardviewTotal = null;
    target.btnAddMoney = null;
    target.tvSecurityDeposit = null;
    target.tvSecurityDepositStatus = null;
    target.btnApply = null;
    target.clCard = null;
    target.llCongratulation = null;
    target.llTopUp = null;
    target.scrollview = null;

    // Removing each listener breaks the link from view to fragment made by the captured target;
    // the saved view is then dropped too.
    radioBtnTopUpClickView.setOnClickListener(null);
    radioBtnTopUpClickView = null;
    btnFirstClickView.setOnClickListener(null);
    btnFirstClickView = null;
    btnSecondClickView.setOnClickListener(null);
    btnSecondClickView = null;
    btnThreeClickView.setOnClickListener(null);
    btnThreeClickView = null;
    radioBtnPromoCodeClickView.setOnClickListener(null);
    radioBtnPromoCodeClickView = null;
    btnAddMoneyClickView.setOnClickListener(null);
    btnAddMoneyClickView = null;
    btnApplyClickView.setOnClickListener(null);
    btnApplyClickView = null;
  }
}
