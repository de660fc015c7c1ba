package com.privovia.joyride.api.response;

/**
 * Whole body of the GET to ip-api.com (no BaseResponse envelope).
 */
public class IPLocation {
}
