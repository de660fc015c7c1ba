/*
 * Holds a lock reading with its journey id, start time and end time. The first three are boxed
 * Integers, so a missing key stays null instead of becoming zero.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockStatus implements Serializable {

    private final static long serialVersionUID = 2817651310693960284L;
    @SerializedName("lock")
    @Expose
    private Integer lock;
    @SerializedName("journeyId")
    @Expose
    private Integer journeyId;
    @SerializedName("startTime")
    @Expose
    private Integer startTime;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: null stays null, a number
     * becomes a Double and a string becomes a String. Callers must check the type with instanceof
     * before using it.
     */
    @SerializedName("endTime")
    @Expose
    private Object endTime;

    public Integer getLock() {
        return lock;
    }

    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public Integer getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(Integer journeyId) {
        this.journeyId = journeyId;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }
}
