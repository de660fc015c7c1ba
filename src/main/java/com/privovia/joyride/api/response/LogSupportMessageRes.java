package com.privovia.joyride.api.response;

/**
 * Data of logSupportMessage.
 */
public class LogSupportMessageRes {
}
