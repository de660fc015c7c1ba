package com.privovia.joyride.api.response;

/**
 * Data of performCancelBikeReservation.
 */
public class UnreserveBikeRes {
}
