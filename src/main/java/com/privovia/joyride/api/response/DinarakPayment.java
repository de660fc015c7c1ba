package com.privovia.joyride.api.response;

/**
 * Data of dinarak/topupWallet.
 */
public class DinarakPayment {
}
