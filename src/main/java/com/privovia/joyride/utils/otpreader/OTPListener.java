package com.privovia.joyride.utils.otpreader;

/**
 * This interface has single only method which is used to report otp
 * to its listener
 *
 */

public interface OTPListener {
    /**
     * SmsBrReceiver passes only the extracted six-digit code here, not the whole SMS text.
     */
    void otpReceived(String messageText);
}
