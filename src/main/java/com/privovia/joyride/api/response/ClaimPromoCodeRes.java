package com.privovia.joyride.api.response;

/**
 * Data of claimPromoCode.
 */
public class ClaimPromoCodeRes {
}
