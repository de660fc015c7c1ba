/*
 * Shows the rider's wallet balance and security deposit, and lets the rider either top it up or
 * claim a promo code. The screen first fills from the account cached in Session; each
 * onPrepareOptionsMenu asks BillingAccountController to check the account again, and its callbacks
 * store it in billingAccount and refresh the totals. Adding money fixes the total in topUpAmount
 * and opens a payment screen with startActivityForResult; onActivityResult then sends the returned
 * card or iDEAL token to stripePayment, or the Dinarak OTP to getDinarakTopupWallet. A successful
 * top-up of either kind clears the amount and checks the account again.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.DinarakPaymentReq;
import com.privovia.joyride.api.response.BillingAccount.BillingAccount;
import com.privovia.joyride.api.response.DinarakPayment;
import com.privovia.joyride.api.response.StripeChargRes;
import com.privovia.joyride.controller.BillingAccountController;
import com.privovia.joyride.controller.ClaimPromoCodeController;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;
import com.privovia.joyride.ui.main.payment_gateway.stripeideal.ActivityStripeIdeal;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * The wallet: balance and security deposit from validateBillingAccount, a top-up (preset or typed
 * amount, plus the deposit while it is unpaid) paid by card, iDEAL or Dinarak, and a promo code.
 */
public class WalletFragment extends BaseFragment implements BillingAccountController.CheckBillingAccountListener {

    /**
     * Request codes of the payment screens; the card and iDEAL ones are also the paymentFor values
     * of BillingAccountController.stripePayment.
     */
    public static final int PAYMENT_CARD = 1001;
    public static final int PAYMENT_DINARAK = 1002;
    public static final int PAYMENT_IDEAL = 1003;

    /**
     * Preset amounts that viewCreatedView puts on the three quick buttons.
     */
    private static final int AMOUNT_FIRST = 10;
    private static final int AMOUNT_SECOND = 20;
    private static final int AMOUNT_THREE = 50;

    /**
     * Session and service stay null until initControl runs the App component's injection.
     */
    @Inject
    Session session;
    @Inject
    Service service;

    @BindView(R.id.tvLabelDeposit)
    CustomTextView tvLabelDeposit;
    @BindView(R.id.radioBtnTop_up)
    CustomTextView radioBtnTopUp;
    @BindView(R.id.tvTopUp)
    CustomTextView tvTopUp;
    @BindView(R.id.tvTopupValue)
    CustomTextView tvTopupValue;
    @BindView(R.id.tvSeqDeposit)
    CustomTextView tvSeqDeposit;
    @BindView(R.id.tvSeqDepositValue)
    CustomTextView tvSeqDepositValue;
    @BindView(R.id.tvPromo)
    CustomTextView tvPromo;
    @BindView(R.id.tvPromoValue)
    CustomTextView tvPromoValue;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvTotal)
    CustomTextView tvTotal;
    @BindView(R.id.tvTotalValue)
    CustomTextView tvTotalValue;
    @BindView(R.id.tvWallet)
    CustomTextView tvWallet;
    @BindView(R.id.btnfirst)
    CustomTextView btnfirst;
    @BindView(R.id.btnSecond)
    CustomTextView btnSecond;
    @BindView(R.id.btnthree)
    CustomTextView btnthree;
    @BindView(R.id.etTopUp)
    CustomEdittext etTopUp;
    @BindView(R.id.cardviewscratch)
    CardView cardviewscratch;
    @BindView(R.id.llCardPlan)
    LinearLayout llCardPlan;
    @BindView(R.id.radioBtnPromoCode)
    AppCompatRadioButton radioBtnPromoCode;
    @BindView(R.id.etPromoCode)
    CustomEdittext etPromoCode;
    @BindView(R.id.tvBalance)
    CustomTextView tvBalance;
    @BindView(R.id.tvLabelTotal)
    CustomTextView tvLabelTotal;
    @BindView(R.id.cardviewTotal)
    CardView cardviewTotal;
    @BindView(R.id.btnAddMoney)
    CustomButton btnAddMoney;
    @BindView(R.id.tvSecurityDeposit)
    CustomTextView tvSecurityDeposit;
    @BindView(R.id.tvSecurityDepositStatus)
    CustomTextView tvSecurityDepositStatus;
    @BindView(R.id.btnApply)
    CustomButton btnApply;
    @BindView(R.id.clCard)
    ConstraintLayout clCard;
    @BindView(R.id.llCongratulation)
    LinearLayout llCongratulation;
    @BindView(R.id.llTop_up)
    LinearLayout llTopUp;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Built in initControl from the injected session and service; onPrepareOptionsMenu, the
     * payment result and onTopUpSuccess all use it.
     */
    BillingAccountController billingAccountController;

    /**
     * Last billing account shown; null until one is known.
     */
    BillingAccount billingAccount;

    /**
     * The amount being paid, kept while a payment screen is open.
     */
    String topUpAmount;

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Without this the options menu callbacks would not run, and onPrepareOptionsMenu is where
        // the title is set and the account is checked again.
        setHasOptionsMenu(true);
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initControl() {
        // Must come before the next line, which hands session and service to the controller.
        App.getApp().getComponent().inject(this);
        billingAccountController = new BillingAccountController(getContext(), session, service);
    }

    @Override
    protected void viewCreatedView(View view) {
        // The tag keeps the plain amount, which a tap copies into etTopUp.
        btnfirst.setAmount(AMOUNT_FIRST);
        btnSecond.setAmount(AMOUNT_SECOND);
        btnthree.setAmount(AMOUNT_THREE);
        // The screen always opens in top-up mode.
        showTopUp(true);
        // The last known account shows until validateBillingAccount answers.
        BillingAccount savedBillingAccount = session.getBillAccountData();
        if (savedBillingAccount != null) {
            showBillingAccount(savedBillingAccount);
        } else {
            // With billingAccount still null no deposit is added, so the total shows only the
            // typed amount.
            updateTotal();
        }
    }

    @Override
    protected void setListener() {
        // Every edit, including the quick buttons' setText and the clearing after a top-up,
        // recomputes the three amounts.
        etTopUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the search action while the wallet is shown.
        if (menu != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.bottom_menu_wallet));
        // Runs on every menu preparation, so the account is fetched again each time; the answer
        // comes back through billingAccountSuccess or billingAccountFail.
        billingAccountController.check(this);
    }

    private void showBillingAccount(BillingAccount billingAccount) {
        // Stored first because isSecurityDepositPaid and updateTotal read this field, not the
        // parameter.
        this.billingAccount = billingAccount;
        tvBalance.setAmountFormated(billingAccount.getBalance());
        tvSecurityDeposit.setAmountFormated(billingAccount.getSecurityDepositAmount());
        tvSecurityDepositStatus.setText(isSecurityDepositPaid() ? R.string.wallet_deposit_paid : R.string.wallet_deposit_not_paid);
        updateTotal();
    }

    private boolean isSecurityDepositPaid() {
        // A missing account or a null paid flag both count as not paid, so the deposit is then
        // added to the total.
        return billingAccount != null && Boolean.TRUE.equals(billingAccount.getIsSecurityDepositPaid());
    }

    /**
     * The unpaid security deposit is added to the top-up; once paid it counts as zero.
     */
    private double getTotal() {
        double total = HelperUtil.counterdouble(etTopUp.getText().toString().trim());
        // Example: a typed 20 with an unpaid deposit of 50 gives 70; once the deposit is paid the
        // same input gives 20.
        if (billingAccount != null && !isSecurityDepositPaid()) {
            total += billingAccount.getSecurityDepositAmount();
        }
        return total;
    }

    private void updateTotal() {
        double topUp = HelperUtil.counterdouble(etTopUp.getText().toString().trim());
        tvTopupValue.setAmountFormated(topUp);
        // The deposit line is the total minus the top-up: 70 minus 20 shows 50 while unpaid, and 0
        // once paid or while no account is known.
        tvSeqDepositValue.setAmountFormated(getTotal() - topUp);
        tvTotalValue.setAmountFormated(getTotal());
    }

    /**
     * Top-up (amounts, total and "add money") or promo code (code field and "apply"), like a pair
     * of radio buttons.
     */
    private void showTopUp(boolean isTopUp) {
        int topUpVisibility = isTopUp ? View.VISIBLE : View.GONE;
        int promoCodeVisibility = isTopUp ? View.GONE : View.VISIBLE;
        radioBtnTopUp.setTextColorRes(isTopUp ? R.color.colorPrimary : R.color.colorTextSecondary);
        // Top-up selection is shown by text colour, promo code by the radio button's checked
        // state.
        radioBtnPromoCode.setChecked(!isTopUp);
        llCardPlan.setVisibility(topUpVisibility);
        etTopUp.setVisibility(topUpVisibility);
        tvLabelTotal.setVisibility(topUpVisibility);
        cardviewTotal.setVisibility(topUpVisibility);
        btnAddMoney.setVisibility(topUpVisibility);
        etPromoCode.setVisibility(promoCodeVisibility);
        btnApply.setVisibility(promoCodeVisibility);
        // Hidden on every switch so a banner from an earlier successful claim does not stay on
        // screen.
        llCongratulation.setVisibility(View.GONE);
    }

    @OnClick(R.id.radioBtnTop_up)
    public void onRadioBtnTopUpClicked() {
        showTopUp(true);
    }

    @OnClick(R.id.radioBtnPromoCode)
    public void onRadioBtnPromoCodeClicked() {
        showTopUp(false);
    }

    @OnClick({R.id.btnfirst, R.id.btnSecond, R.id.btnthree})
    public void onViewClicked(View view) {
        // The cast needs each quick button's tag to be a String; setText then fires the watcher,
        // so the totals update too.
        etTopUp.setText((String) view.getTag());
        // Moves the cursor to the end of the copied amount.
        etTopUp.setSelection(etTopUp.getText().length());
    }

    @OnClick(R.id.btnAddMoney)
    public void onBtnAddMoneyClicked() {
        // The check uses the total, so with an unpaid deposit an empty top-up still goes ahead to
        // pay the deposit alone; only a total of zero or less is refused.
        if (getTotal() <= 0) {
            new AlertDailog(getContext()).setStringMessage(getString(R.string.wallet_please_enter_valid_amount)).show();
            return;
        }
        // Fixed before the method is chosen, so later edits do not change what is paid;
        // String.valueOf(70.0) gives "70.0".
        topUpAmount = String.valueOf(getTotal());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.wallet_select_payment_method)
                .setItems(new CharSequence[]{getString(R.string.wallet_pay_by_card), getString(R.string.wallet_pay_by_ideal),
                        getString(R.string.wallet_pay_by_dinarak)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item's index in the array above, in the same card, iDEAL,
                        // Dinarak order that startPayment expects.
                        startPayment(which);
                    }
                })
                .show();
    }

    /**
     * which: 0 card (ActivityStripe), 1 iDEAL (ActivityStripeIdeal), 2 Dinarak (ActivityDinarak).
     */
    private void startPayment(int which) {
        if (which == 0) {
            startActivityForResult(new Intent(getContext(), ActivityStripe.class), PAYMENT_CARD);
        } else if (which == 1) {
            startActivityForResult(new Intent(getContext(), ActivityStripeIdeal.class), PAYMENT_IDEAL);
        } else {
            // Any index other than 0 or 1 opens Dinarak, the only screen given the amount and this
            // fragment's simple class name; card and iDEAL send the amount later with their token.
            startActivityForResult(ActivityDinarak.createIntent(getContext(), topUpAmount, getClass().getSimpleName()), PAYMENT_DINARAK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment screen changes nothing; topUpAmount keeps its value until
        // the next top-up sets it.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == PAYMENT_CARD || requestCode == PAYMENT_IDEAL) {
            // The returned token is charged for topUpAmount; the outcome arrives through the
            // listener methods below.
            billingAccountController.stripePayment(data.getStringExtra("token"), topUpAmount, this, requestCode);
        } else if (requestCode == PAYMENT_DINARAK) {
            // The Dinarak screen returns an OTP instead of a token.
            dinarakTopup(data.getStringExtra("OTP"));
        }
    }

    private void dinarakTopup(String otp) {
        showProgress();
        DinarakPaymentReq req = new DinarakPaymentReq();
        req.setAmount(topUpAmount);
        req.setReceiver_otp(otp);
        // Progress is dismissed on every answer; only status 200 counts as a top-up, and any other
        // code just shows the server message and keeps the typed amount.
        service.getDinarakTopupWallet(req, new ResponseListener<DinarakPayment>() {
            @Override
            public void onSuccess(int statusCode, String message, DinarakPayment response) {
                dismissProgress();
                if (statusCode == 200) {
                    onTopUpSuccess(message);
                } else {
                    ToastUtil.message(getContext(), message);
                }
            }
        });
    }

    /**
     * Shows the server message and reloads the balance.
     */
    private void onTopUpSuccess(String message) {
        // Clearing the field fires the watcher, so the shown totals drop the paid amount at once.
        etTopUp.setText("");
        ToastUtil.message(getContext(), message);
        billingAccountController.check(this);
    }

    /**
     * Applies the promo code.
     */
    @OnClick(R.id.btnApply)
    public void onViewClicked() {
        // An empty code stops here, before any progress is shown.
        String promoCode = etPromoCode.getText().toString().trim();
        if (promoCode.length() == 0) {
            new AlertDailog(getContext()).setStringMessage(getString(R.string.enter_code)).show();
            return;
        }
        showProgress();
        // A new controller is made for each claim; its success and fail callbacks each dismiss the
        // progress shown above.
        new ClaimPromoCodeController(getContext(), session, service).claim(promoCode, new ClaimPromoCodeController.CheckUserFleetListener() {
            @Override
            public void success(String message) {
                dismissProgress();
                etPromoCode.setText("");
                // The congratulation banner stays until the next mode switch or a failed claim.
                llCongratulation.setVisibility(View.VISIBLE);
                ToastUtil.message(getContext(), message);
            }

            @Override
            public void fail(String message) {
                dismissProgress();
                llCongratulation.setVisibility(View.GONE);
                ToastUtil.message(getContext(), message);
            }
        });
    }

    @Override
    public void billingAccountSuccess(BillingAccount billingAccount) {
        showBillingAccount(billingAccount);
    }

    /**
     * The server may still send the account (e.g. with the deposit unpaid); the controller shows
     * its message.
     */
    @Override
    public void billingAccountFail(BillingAccount billingAccount) {
        // A null account leaves the values already on screen.
        if (billingAccount != null) {
            showBillingAccount(billingAccount);
        }
    }

    @Override
    public void showLoading() {
        // The controller's loading callbacks map onto the base fragment's progress indicator.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void stripePaymentSuccess(int statusCode, String message, StripeChargRes response) {
        // Same follow-up as a successful Dinarak top-up.
        onTopUpSuccess(message);
    }
}
