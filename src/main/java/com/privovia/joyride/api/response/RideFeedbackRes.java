package com.privovia.joyride.api.response;

/**
 * Data of getJourneyFeedback.
 */
public class RideFeedbackRes {
}
