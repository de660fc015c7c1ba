package com.privovia.joyride.api.request;

/**
 * Body for logSupportMessage.
 */
public class LogSupportMessageReq {
}
