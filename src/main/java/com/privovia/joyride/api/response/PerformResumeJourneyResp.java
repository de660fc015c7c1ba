package com.privovia.joyride.api.response;

/**
 * Data of performResumeJourney.
 */
public class PerformResumeJourneyResp {
}
