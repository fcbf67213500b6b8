/*
 * Holds one recommendation for a consultation: diagnosis, recommendation, survey and advice texts,
 * an unread flag, a creation time and the associated Doctor. It travels between Android components
 * as a Parcelable, nesting the Doctor as its own parcelable, and offers a formatted creation time
 * for display.
 */
package com.garvolio.doctor.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Recommendation implements Parcelable{

    private String id;
    private String consultationId;
    private boolean isUnread;
    /**
     * Read as epoch milliseconds by the date formatter below.
     */
    private long creationDate;
    private Doctor doctor;
    private String primaryDiagnosis;
    private String recommendation;
    private String survey;
    private String advice;

    public String getId() {
        return id;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public String getPrimaryDiagnosis() {
        return primaryDiagnosis;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getSurvey() {
        return survey;
    }

    public String getAdvice() {
        return advice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Passes the long to DateFormat.format(Object), which boxes it to a Long and treats it as
     * epoch milliseconds. The output follows dd.MM.yyyy HH:mm, a 24-hour clock, in the default
     * locale and time zone.
     */
    public String getCreatingDateTimeString(){
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(creationDate);
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setPrimaryDiagnosis(String primaryDiagnosis) {
        this.primaryDiagnosis = primaryDiagnosis;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. The Parcel constructor must read the same
        // fields in the same order, or values shift into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.consultationId);
        dest.writeByte(this.isUnread ? (byte) 1 : (byte) 0);
        dest.writeLong(this.creationDate);
        // Doctor is written as a nested parcelable, so a null doctor is written as null and read
        // back as null.
        dest.writeParcelable(this.doctor, flags);
        dest.writeString(this.primaryDiagnosis);
        dest.writeString(this.recommendation);
        dest.writeString(this.survey);
        dest.writeString(this.advice);
    }

    public Recommendation() {
    }

    protected Recommendation(Parcel in) {
        this.id = in.readString();
        this.consultationId = in.readString();
        this.isUnread = in.readByte() != 0;
        this.creationDate = in.readLong();
        // Uses Doctor's class loader so the nested object can be found and rebuilt when the parcel
        // crosses process boundaries.
        this.doctor = in.readParcelable(Doctor.class.getClassLoader());
        this.primaryDiagnosis = in.readString();
        this.recommendation = in.readString();
        this.survey = in.readString();
        this.advice = in.readString();
    }

    /**
     * Lets Android rebuild Recommendation objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Recommendation> CREATOR = new Parcelable.Creator<Recommendation>() {
        @Override
        public Recommendation createFromParcel(Parcel source) {
            return new Recommendation(source);
        }

        @Override
        public Recommendation[] newArray(int size) {
            return new Recommendation[size];
        }
    };
}
