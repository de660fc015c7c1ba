package com.privovia.joyride.api.response;

/**
 * Data of claimPromoById.
 */
public class ClaimPromoCodeByIDRes {
}
