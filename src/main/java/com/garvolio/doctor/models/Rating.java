/*
 * Holds one rating tied to a consultation and a doctor, with a numeric score, a list of issue
 * strings and a completion flag. It is mapped from JSON through Jackson and exposed through plain
 * accessors.
 */
package com.garvolio.doctor.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Rating {
    /**
     * Known values for the type field. The setter accepts any string.
     */
    public static final String RATING_TYPE_DOCTOR = "Doctor";
    public static final String RATING_TYPE_SIGNAL = "Signal";


    /**
     * String values for the meteorAction field. Nothing in this class sets or checks them.
     */
    public static final String ACTION_DATA_ADDED = "ACTION_DATA_ADDED";
    public static final String ACTION_DATA_CHANGED = "ACTION_DATA_CHANGED";

    @JsonProperty("clientId")
    private String clientId;

    @JsonProperty("consultationId")
    private String consultationId;

    @JsonProperty("doctorId")
    private String doctorId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("rating")
    private int rating;

    /**
     * Read from the JSON key issues. It stays null when nothing sets it, since no initialiser
     * exists.
     */
    @JsonProperty("issues")
    private List<String> issueList;

    @JsonProperty("completed")
    private boolean completed;

    /**
     * Unlike the fields above, these two carry no JsonProperty annotation and are set through
     * their setters.
     */
    private String id;
    private String meteorAction;

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getType() {
        return type;
    }

    /**
     * The score is a plain int; no range is enforced here.
     */
    public int getRating() {
        return rating;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public List<String> getIssueList() {
        return issueList;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getMeteorAction() {
        return meteorAction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setIssueList(List<String> issueList) {
        this.issueList = issueList;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setMeteorAction(String meteorAction) {
        this.meteorAction = meteorAction;
    }
}
