package com.privovia.joyride.api.response;

/**
 * Data of stripe/topupWallet and stripe/iDealCharge.
 */
public class StripeChargRes {
}
