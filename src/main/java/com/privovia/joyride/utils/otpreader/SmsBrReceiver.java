package com.privovia.joyride.utils.otpreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a subclass of broadcast receiver, we override onReceive method
 * in this class.
 *
 */

public class SmsBrReceiver extends BroadcastReceiver {

    /**
     * Matches any run of six digits. In a longer run, find() takes non-overlapping six-digit
     * chunks, so "12345678" yields only "123456".
     */
    public static final String OTP_REGEX ="(\\d{6})";

    private static final String TAG = SmsBrReceiver.class.getSimpleName();

    private OTPListener otpListener;

    /**
     * This is a constructor method, here we are also initializing
     * our listener
     */

    public SmsBrReceiver(OTPListener listener) {
        // The listener may be null; onReceive then reads the message but reports nothing.
        otpListener = listener;
    }


    /**
     * This method is called when BroadcastReceiver receives a broadcast i.e
     * our otp message.
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Only SMS Retriever broadcasts are handled; any other action is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Only SUCCESS reaches the listener; any other status code is dropped without a
            // callback.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String otp = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // Extract the last six-digit code from the message and report it
                    if (otp != null) {
                        if (otpListener != null) {
                            String otpNumber = "";
                            Pattern pattern = Pattern.compile(OTP_REGEX);
                            Matcher matcher = pattern.matcher(otp);
                            // Keeps the last match, so a message with two codes reports the later
                            // one.
                            while (matcher.find())
                            {
                                otpNumber= matcher.group();
                            }
                            // No six-digit run in the message means the listener is not called.
                            if (otpNumber==null || otpNumber.equalsIgnoreCase("")) {
                                return;
                            }
                            otpListener.otpReceived(otpNumber);
                        }
                    }
                    break;
            }
        }
    }


}
