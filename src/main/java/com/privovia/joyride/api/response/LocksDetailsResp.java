package com.privovia.joyride.api.response;

/**
 * One element of the data list of getLocksDetails.
 */
public class LocksDetailsResp {
}
