/*
 * Holds the status of one requested consultation, filled by Jackson from the JSON keys id,
 * wasInterrupted, payed and waitTime through the no-argument constructor and setters. The wait
 * time is kept as a raw count of seconds and can be read either as-is or as whole minutes.
 */
package com.garvolio.doctor.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestedConsultationInfo {
    @JsonProperty("id")
    private String id;

    @JsonProperty("wasInterrupted")
    private boolean wasInterrupted;

    /**
     * The JSON key is "payed", while the field is isPayed and the setter is setPayed, so the
     * annotation is what ties them together.
     */
    @JsonProperty("payed")
    private boolean isPayed;

    @JsonProperty("waitTime")
    private long waitTime;

    public String getId() {
        return id;
    }

    public boolean wasInterrupted() {
        return wasInterrupted;
    }

    public boolean isPayed() {
        return isPayed;
    }

    /**
     *
     * @return
     * (In seconds)
     */
    public long getWaitTimeInSeconds() {
        return waitTime;
    }

    /**
     * The waitTime seconds in whole minutes, rounded down.
     */
    public long getWaitTimeInMinutes() {
        // Integer division drops the remainder, e.g. 119 seconds gives 1 and 59 seconds gives 0.
        return waitTime / 60;
    }

    public RequestedConsultationInfo() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWasInterrupted(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
