/*
 * Holds a user's profile, including contact data, an optional child, chat credentials,
 * consultation ids and packages. Part of it is mapped from JSON through Jackson annotations, and
 * all of it is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with matching types, and CREATOR uses
 * that constructor to rebuild instances. The other methods derive display values from the stored
 * epoch-millisecond birth dates and names: formatted dates, a full name, and the child's age as
 * text.
 */
package com.garvolio.doctor.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class User implements Parcelable {
    /**
     * Fixed-length approximations: a month counts as 30 days and a year as 365 days, with leap
     * days ignored.
     */
    public static final long MONTH_IN_MILLIS = 30 * DateUtils.DAY_IN_MILLIS;
    public static final long YEAR_IN_MILLIS = 365 * DateUtils.DAY_IN_MILLIS;

    private String id;
    private String email;
    private boolean isEmailVerified;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("userBirth")
    private Long userBirthDate;

    @JsonProperty("childName")
    private String childName;

    @JsonProperty("childBirth")
    private Long childBirthDate;

    @JsonProperty("loggedInTimes")
    private int loggedInTimes;

    private Integer quickBloxId;

    private String quickBloxLogin;

    private String quickBloxPassword;

    private List<String> consultationIdList;

    private Package consultationPackage;
    private List<Package> subscriptionHistoryList;

    public User() {
    }

    /**
     * Copies only email, phone, first and last name, child name and child birth date. The id,
     * verification flag, user birth date, login count, chat credentials, consultation ids and
     * packages stay at their defaults (null, false or 0).
     */
    public User(User user) {
        this.email = user.getEmail();
        this.phone = user.getPhone();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.childName = user.getChildName();
        this.childBirthDate = user.getChildBirthDate();
    }

    public Package getConsultationPackage() {
        return consultationPackage;
    }

    public Integer getQuickBloxId() {
        return quickBloxId;
    }

    public String getQuickBloxLogin() {
        return quickBloxLogin;
    }

    public String getQuickBloxPassword() {
        return quickBloxPassword;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getChildName() {
        return childName;
    }

    public Long getChildBirthDate() {
        return childBirthDate;
    }

    public String getChildBirthDateFormatted() {
        // Uses the day.month.year pattern in the default locale and time zone, and returns null
        // when no date is set.
        return (childBirthDate != null) ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(childBirthDate) : null;
    }

    public String getUserBirthDateFormatted() {
        return (userBirthDate != null) ? new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(userBirthDate) : null;
    }

    public String getFullName() {
        // When lastName is null, only the first name is returned, e.g. "Anna" rather than "Anna
        // null".
        return firstName + ((lastName != null) ? " " + lastName : "");
    }

    /**
     * childBirthDate must be non-null, because the unboxing in the subtraction throws
     * NullPointerException otherwise; hasChild checks for this. Years come from dividing the age
     * in millis by a 365-day year. Months come from placing the same age on a Calendar as if it
     * were a timestamp from the 1970 epoch and reading its zero-based MONTH. For example, an age
     * of 400 days gives yearsOld 1, and the calendar lands near 5 February 1971, so MONTH is 1.
     */
    public String getChildAgeString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new Date().getTime() - childBirthDate);

        long yearsOld = (new Date().getTime() - childBirthDate) / YEAR_IN_MILLIS;
        // Months beyond the full years
        int monthsOld = calendar.get(Calendar.MONTH);

        // Under one month old, the count of days is taken from DAY_OF_YEAR of the shifted
        // calendar, which still lies in January 1970.
        if(yearsOld == 0 && monthsOld < 1) {
            return calendar.get(Calendar.DAY_OF_YEAR) + " Дней";
        }
        else if (yearsOld == 0) {
            return monthsOld + " Месяцев";
        }
        else if(monthsOld < 1) {
            return yearsOld + " лет";
        }
        else
            return yearsOld + " лет " + monthsOld + " Месяцев";
    }

    public List<String> getConsultationIdList() {
        return consultationIdList;
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public int getLoggedInTimes() {
        return loggedInTimes;
    }

    public List<Package> getSubscriptionHistoryList() {
        return subscriptionHistoryList;
    }

    public Long getUserBirthDate() {
        return userBirthDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setChildBirthDate(Long childBirthDate) {
        this.childBirthDate = childBirthDate;
    }

    public boolean hasChild() {
        // Requires a non-empty name and a birth date, which together are enough for
        // getChildAgeString to run.
        return childName != null && !childName.isEmpty() && childBirthDate != null;
    }

    public void setEmailVerified(boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    public void setLoggedInTimes(int loggedInTimes) {
        this.loggedInTimes = loggedInTimes;
    }

    public void setConsultationIdList(List<String> consultationIdList) {
        this.consultationIdList = consultationIdList;
    }

    public void setQuickBloxId(Integer quickBloxId) {
        this.quickBloxId = quickBloxId;
    }

    public void setQuickBloxLogin(String quickBloxLogin) {
        this.quickBloxLogin = quickBloxLogin;
    }

    public void setQuickBloxPassword(String quickBloxPassword) {
        this.quickBloxPassword = quickBloxPassword;
    }

    public void setConsultationPackage(Package consultationPackage) {
        this.consultationPackage = consultationPackage;
    }

    public void setSubscriptionHistoryList(List<Package> subscriptionHistoryList) {
        this.subscriptionHistoryList = subscriptionHistoryList;
    }

    public void setUserBirthDate(Long userBirthDate) {
        this.userBirthDate = userBirthDate;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order the Parcel constructor relies on. The nullable
        // boxed Long and Integer fields use writeValue so that null survives, and the boolean is
        // stored as byte 1 or 0.
        dest.writeString(this.id);
        dest.writeString(this.email);
        dest.writeByte(this.isEmailVerified ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeValue(this.userBirthDate);
        dest.writeString(this.childName);
        dest.writeValue(this.childBirthDate);
        dest.writeInt(this.loggedInTimes);
        dest.writeValue(this.quickBloxId);
        dest.writeString(this.quickBloxLogin);
        dest.writeString(this.quickBloxPassword);
        dest.writeStringList(this.consultationIdList);
        dest.writeParcelable(this.consultationPackage, flags);
        dest.writeTypedList(this.subscriptionHistoryList);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; any change to one
     * method must be mirrored in the other. The lists are rebuilt as new ArrayLists, and the
     * packages go through Package's own Parcelable support.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.email = in.readString();
        this.isEmailVerified = in.readByte() != 0;
        this.phone = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.userBirthDate = (Long) in.readValue(Long.class.getClassLoader());
        this.childName = in.readString();
        this.childBirthDate = (Long) in.readValue(Long.class.getClassLoader());
        this.loggedInTimes = in.readInt();
        this.quickBloxId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quickBloxLogin = in.readString();
        this.quickBloxPassword = in.readString();
        this.consultationIdList = in.createStringArrayList();
        this.consultationPackage = in.readParcelable(Package.class.getClassLoader());
        this.subscriptionHistoryList = in.createTypedArrayList(Package.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild User objects, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
