package com.privovia.joyride.api.response;

/**
 * Data of performPauseJourney.
 */
public class PerformPauseJourneyResp {
}
