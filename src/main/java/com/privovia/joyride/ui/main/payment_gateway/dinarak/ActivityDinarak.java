package com.privovia.joyride.ui.main.payment_gateway.dinarak;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Takes the phone number of the user's Dinarak wallet and asks Dinarak for the payment OTP.
 * Started for a result through createIntent: RESULT_OK carries the OTP in the "OTP" extra; a
 * declined payment shows Dinarak's message and ends with RESULT_CANCELED, as does going back.
 */
public class ActivityDinarak extends BaseActivity {

    @Inject
    Session session;
    @Inject
    Service service;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvAmount)
    CustomTextView tvAmount;
    @BindView(R.id.etPhoneNumber)
    CustomEdittext etPhoneNumber;

    /**
     * amount is the price shown to the user (empty or null shows none). The caller's name is
     * accepted for the callers' sake; this screen answers every caller the same way.
     */
    public static Intent createIntent(Context context, String amount, String caller) {
        Intent intent = new Intent(context, ActivityDinarak.class);
        // Only amount goes into the extras.
        intent.putExtra("amount", amount);
        return intent;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_dinarak;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        setBackArrow(toolbar, getString(R.string.dinarak_payment), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A null or empty amount hides the label. Otherwise it fills R.string.amount_to_pay, e.g.
        // "5.00" goes into its placeholder.
        String amount = getIntent().getStringExtra("amount");
        if (TextUtils.isEmpty(amount)) {
            tvAmount.setVisibility(View.GONE);
        } else {
            tvAmount.setText(getString(R.string.amount_to_pay, amount));
        }
        // The wallet number defaults to the signed-in user's phone number.
        etPhoneNumber.setText(session.getUserSignupCoutryCode() + session.getUserSignupPhonenumber());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @OnClick(R.id.btnPay)
    public void onBtnPayClicked() {
        // The field starts as country code and phone number joined with no separator, e.g. "+1"
        // and "5550100" give "+15550100". A value of only spaces counts as empty after trim.
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (phoneNumber.isEmpty()) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_phone_number)).show();
            return;
        }
        // The request runs on the click's thread, and its answer is used at once.
        PaymentProviders.Answer answer = PaymentProviders.requestDinarakOtp(phoneNumber);
        // On success the OTP goes back at once with no dialog.
        if (answer.isPaid()) {
            Intent intent = new Intent();
            intent.putExtra("OTP", answer.getValue());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // RESULT_CANCELED is set only when the alert is dismissed. Leaving another way ends
            // with the activity default, also RESULT_CANCELED.
            new AlertDailog(this).setStringMessage(answer.getMessage()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).show();
        }
    }
}
