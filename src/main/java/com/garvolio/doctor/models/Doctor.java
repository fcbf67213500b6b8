package com.garvolio.doctor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor profile, read from JSON by field annotations (the profile.doctor object); the id and the
 * avatar url are set by the caller.
 */
public class Doctor implements Parcelable {

    /**
     * Neither field is mapped from JSON; both stay null until their setters run.
     */
    private String id;
    private String avatarUrl;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("specialty")
    private String specialty;

    @JsonProperty("experience")
    private String experience;

    /**
     * Starts empty, so a missing key leaves getLastWorkplace returning null.
     */
    @JsonProperty("workplaces")
    private List<Workplace> workplaceList = new ArrayList<>();

    @JsonProperty("education")
    private List<EducationPlace> educationPlaceList = new ArrayList<>();

    public Doctor() {
    }

    public String getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFullName() {
        // Without a last name there is no trailing space: "Ann", not "Ann ".
        return firstName + ((lastName != null) ? " " + lastName : "");
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getExperience() {
        return experience;
    }

    /**
     * The last entry of the list, or null when there is none.
     */
    public Workplace getLastWorkplace() {
        return workplaceList.isEmpty() ? null : workplaceList.get(workplaceList.size() - 1);
    }

    /**
     * The last entry of the list, or null when there is none.
     */
    public EducationPlace getLastEducationPlace() {
        return educationPlaceList.isEmpty() ? null : educationPlaceList.get(educationPlaceList.size() - 1);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * A place the doctor has worked at.
     */
    public static class Workplace {
        @JsonProperty("company")
        private String company;

        public String getCompany() {
            return company;
        }
    }

    /**
     * A place the doctor has studied at.
     */
    public static class EducationPlace {
        @JsonProperty("place")
        private String place;

        public String getPlace() {
            return place;
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no flags are set.
        return 0;
    }

    /**
     * Only the last workplace and education place are written; the order must match Doctor(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.specialty);
        dest.writeString(this.experience);
        // A missing workplace or company is written as a null string.
        dest.writeString(getLastWorkplace() != null ? getLastWorkplace().company : null);
        dest.writeString(getLastEducationPlace() != null ? getLastEducationPlace().place : null);
    }

    protected Doctor(Parcel in) {
        this.id = in.readString();
        this.avatarUrl = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.specialty = in.readString();
        this.experience = in.readString();
        // After a round trip each list holds exactly one entry, even if the original had none, so
        // getLastWorkplace and getLastEducationPlace never return null; company or place may be
        // null.
        Workplace workplace = new Workplace();
        workplace.company = in.readString();
        workplaceList.add(workplace);
        EducationPlace educationPlace = new EducationPlace();
        educationPlace.place = in.readString();
        educationPlaceList.add(educationPlace);
    }

    /**
     * Parcelable requires this static field; the runtime finds it by name to rebuild a Doctor.
     */
    public static final Parcelable.Creator<Doctor> CREATOR = new Parcelable.Creator<Doctor>() {
        @Override
        public Doctor createFromParcel(Parcel source) {
            return new Doctor(source);
        }

        @Override
        public Doctor[] newArray(int size) {
            // The entries start as null.
            return new Doctor[size];
        }
    };
}
