// A plain stand-in for the Stripe and Dinarak payment services, their client side only: the card
// token and the iDEAL source that Stripe issues, and the payment OTP that Dinarak issues for a
// phone number. Nothing leaves this machine. Every request is declined unless a test's own call
// has set the providers to paid with setPaid(true).
package com.privovia.joyride.standin.payments;

public final class PaymentProviders {

    private static volatile boolean paid;
    private static int issued;

    private PaymentProviders() {
    }

    /** For tests only: true makes every later request succeed, false (the default) declines it. */
    public static void setPaid(boolean paid) {
        PaymentProviders.paid = paid;
    }

    /** Stripe: a card token for the card details typed by the user. */
    public static Answer createCardToken(String cardNumber, String expMonth, String expYear, String cvc) {
        // The card details are ignored and only setPaid decides the outcome, unlike Stripe, which
        // checks the card itself.
        return answer("tok_", "Your card was declined.");
    }

    /** Stripe: an iDEAL source for the account holder and bank typed by the user. */
    public static Answer createIdealSource(String accountHolderName, String bank) {
        return answer("src_", "The iDEAL payment was declined.");
    }

    /** Dinarak: the OTP that authorises a payment from the wallet of this phone number. */
    public static Answer requestDinarakOtp(String phoneNumber) {
        return answer("", "The Dinarak payment was declined.");
    }

    private static synchronized Answer answer(String prefix, String declineMessage) {
        if (!paid) {
            return new Answer(false, null, declineMessage);
        }
        issued++;
        return new Answer(true, prefix + String.format(java.util.Locale.US, "%06d", issued), null);
    }

    /** A provider's answer: paid with the issued token / OTP, or declined with a message. */
    public static final class Answer {
        private final boolean paid;
        private final String value;
        private final String message;

        Answer(boolean paid, String value, String message) {
            this.paid = paid;
            this.value = value;
            this.message = message;
        }

        public boolean isPaid() {
            return paid;
        }

        public String getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
