/*
 * An iDEAL payment step opened for a result. Injection supplies the session, which is used to
 * prefill the account holder. The pay button requires a non-empty holder and bank, then asks
 * PaymentProviders for an iDEAL source. A paid answer returns the source with RESULT_OK. Any other
 * answer shows the provider's message and closes with RESULT_CANCELED once that alert is clicked.
 * The toolbar arrow goes through onBackPressed.
 */
package com.privovia.joyride.ui.main.payment_gateway.stripeideal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.customview.CustomEdittext;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

/**
 * Takes the account holder and bank for an iDEAL payment and asks Stripe for an iDEAL source.
 * Started for a result: RESULT_OK carries the source in the "token" extra; a declined payment
 * shows Stripe's message and ends with RESULT_CANCELED, as does going back.
 */
public class ActivityStripeIdeal extends BaseActivity {

    @Inject
    Session session;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etAccountHolderName)
    CustomEdittext etAccountHolderName;
    @BindView(R.id.etBank)
    CustomEdittext etBank;

    @Override
    protected int setLayout() {
        return R.layout.activity_stripe_ideal;
    }

    @Override
    protected void initControl() {
        // Must run before the prefill below, which reads session.
        App.getApp().getComponent().inject(this);
        setBackArrow(toolbar, getString(R.string.ideal_payment), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The account holder defaults to the signed-in user's name.
        etAccountHolderName.setText((session.getUserSignupFirstName() + " " + session.getUserSignupMiddleName()).trim());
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
        // The prefill was already trimmed when set, since a first name with an empty middle name
        // would leave a trailing space. It is trimmed again here in case the user edited it.
        String accountHolderName = etAccountHolderName.getText().toString().trim();
        String bank = etBank.getText().toString().trim();
        // A holder or bank made only of spaces trims to empty and gets the alert instead of a
        // provider call.
        if (accountHolderName.isEmpty() || bank.isEmpty()) {
            new AlertDailog(this).setStringMessage(getString(R.string.please_enter_account_holder_and_bank)).show();
            return;
        }
        PaymentProviders.Answer answer = PaymentProviders.createIdealSource(accountHolderName, bank);
        if (answer.isPaid()) {
            Intent intent = new Intent();
            // Uses the same "token" key as the card screen, so a caller can read either result the
            // same way.
            intent.putExtra("token", answer.getValue());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            new AlertDailog(this).setStringMessage(answer.getMessage()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The screen stays open until the alert is clicked, so the message is seen
                    // before the canceled result is delivered.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).show();
        }
    }
}
