package com.privovia.joyride.api.response;

/**
 * Data of checkAppUpdate.
 */
public class MobileAppCheckUpdatesRes {
}
