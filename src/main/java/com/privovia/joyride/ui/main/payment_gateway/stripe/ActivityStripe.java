/*
 * A card payment step opened for a result. The pay button reads the four fields, trims each one,
 * and stops with an alert if any of them is empty. Otherwise it asks PaymentProviders for a card
 * token. A paid answer returns its value with RESULT_OK and closes the screen. Any other answer
 * shows the provider's message and closes with RESULT_CANCELED when that alert's click listener
 * runs.
 */
package com.privovia.joyride.ui.main.payment_gateway.stripe;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;

/**
 * Takes the card details and asks Stripe for a card token. Started for a result: RESULT_OK
 * carries the token in the "token" extra; a declined card shows Stripe's message and ends with
 * RESULT_CANCELED, as does going back.
 */
public class ActivityStripe extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etCardNumber)
    CustomEdittext etCardNumber;
    @BindView(R.id.etExpiryMonth)
    CustomEdittext etExpiryMonth;
    @BindView(R.id.etExpiryYear)
    CustomEdittext etExpiryYear;
    @BindView(R.id.etCvc)
    CustomEdittext etCvc;

    @Override
    protected int setLayout() {
        return R.layout.activity_stripe;
    }

    @Override
    protected void initControl() {
        // The toolbar arrow goes through onBackPressed, the same path as the system back key, so
        // neither path sets a result here.
        setBackArrow(toolbar, getString(R.string.card_payment), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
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
        String cardNumber = etCardNumber.getText().toString().trim();
        String expMonth = etExpiryMonth.getText().toString().trim();
        String expYear = etExpiryYear.getText().toString().trim();
        String cvc = etCvc.getText().toString().trim();
        // Only emptiness is checked here, and the format of number, month, year and CVC is left to
        // the provider. For example, a CVC typed as spaces trims to empty and is rejected.
        if (cardNumber.isEmpty() || expMonth.isEmpty() || expYear.isEmpty() || cvc.isEmpty()) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_card_details)).show();
            return;
        }
        PaymentProviders.Answer answer = PaymentProviders.createCardToken(cardNumber, expMonth, expYear, cvc);
        if (answer.isPaid()) {
            Intent intent = new Intent();
            // The caller reads the value under "token", the same key the iDEAL screen uses for its
            // source.
            intent.putExtra("token", answer.getValue());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            new AlertDailog(this).setStringMessage(answer.getMessage()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The screen stays open until the alert is clicked, so the user sees the
                    // provider's message before the canceled result is delivered.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).show();
        }
    }
}
