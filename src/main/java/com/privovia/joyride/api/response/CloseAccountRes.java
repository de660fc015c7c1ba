package com.privovia.joyride.api.response;

/**
 * Data of closeUserAccount.
 */
public class CloseAccountRes {
}
