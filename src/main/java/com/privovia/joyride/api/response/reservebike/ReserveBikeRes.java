package com.privovia.joyride.api.response.reservebike;

/**
 * Data of performReserveBike.
 */
public class ReserveBikeRes {
}
