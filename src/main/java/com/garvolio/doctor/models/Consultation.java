/*
 * Holds one consultation as mapped from JSON by Jackson, with plain getters and setters for each
 * field. The only derived value is the duration in whole minutes. The state field is a free string
 * meant to hold one of the STATE_ constants.
 */
package com.garvolio.doctor.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Consultation {
    /**
     * These are the known values for the state field. setState does not check against them, so any
     * other string is stored as given.
     */
    public static final String STATE_NEW = "NEW";
    public static final String STATE_WAITING = "WAITING";
    public static final String STATE_ACTIVE = "ACTIVE";
    public static final String STATE_FINISHED = "FINISHED";
    public static final String STATE_CLOSED = "CLOSED";
    public static final String STATE_ABORTED = "ABORTED";
    public static final String STATE_CANCELED = "CANCELED";
    public static final String STATE_RESTORED = "RESTORED";
    public static final String STATE_INTERRUPTED = "INTERRUPTED";
    public static final String STATE_FAILED = "FAILED";
    public static final String STATE_UPLOAD_WAITING = "UPLOAD_WAITING";


    /**
     * This field carries no JsonProperty, so Jackson takes its JSON name from the getId and setId
     * accessors by default naming.
     */
    private String id;

    @JsonProperty("clientId")
    private String clientId;

    @JsonProperty("state")
    private String state;

    /**
     * The JSON key direction maps onto this speciality field.
     */
    @JsonProperty("direction")
    private String doctorSpeciality;

    @JsonProperty("doctorId")
    private String doctorId;

    @JsonProperty("discount")
    private int discount;

    /**
     * Jackson links the JSON key payed to this field and to the isPayed getter, which shares that
     * implicit name.
     */
    @JsonProperty("payed")
    private boolean isPayed;

    @JsonProperty("accepted")
    private boolean isAccepted;

    @JsonProperty("recommendationCreationTime")
    private long recommendationCreationTime;

    /**
     * Duration in seconds, sent under the key consultationTime. The minutes getter derives from
     * it.
     */
    @JsonProperty("consultationTime")
    private long consultationTimeInSeconds;

    @JsonProperty("promocodeId")
    private String promoCodeId;

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getState() {
        return state;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public int getDiscount() {
        return discount;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public long getRecommendationCreationTime() {
        return recommendationCreationTime;
    }

    public long getConsultationTimeInSeconds() {
        return consultationTimeInSeconds;
    }

    /**
     * Integer division truncates: 150 seconds gives 2, and anything under 60 gives 0.
     */
    public long getConsultationTimeInMinutes() {
        return consultationTimeInSeconds / 60;
    }

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public void setRecommendationCreationTime(long recommendationCreationTime) {
        this.recommendationCreationTime = recommendationCreationTime;
    }

    public void setConsultationTimeInSeconds(long consultationTimeInSeconds) {
        this.consultationTimeInSeconds = consultationTimeInSeconds;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.promoCodeId = promoCodeId;
    }
}
