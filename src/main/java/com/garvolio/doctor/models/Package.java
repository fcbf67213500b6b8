/*
 * Models a consultation package, filled from JSON by Jackson and passed between Android components
 * as a Parcelable. Its type string selects the limit rules (time-limited, count-limited, both, or
 * a single consultation). The subscription checks combine type, remaining count and the expiration
 * timestamp against the current clock. Equality rests on the id alone, and a UI toggle flag lives
 * on the object but is not parcelled.
 */
package com.garvolio.doctor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Package implements Parcelable{
    /**
     * Values of the type field. TimeLimit and Time&CountLimit both count as time-limited packets.
     */
    public static final String TYPE_TIME_LIMIT = "TimeLimit";
    public static final String TYPE_ONE_CONSULTATION = "OneConsultation";
    public static final String TYPE_TIME_AND_COUNT_LIMIT = "Time&CountLimit";

    public static final String TYPE_DEMO_CONSULTATION = "DemoConsultation";

    @JsonProperty("packageId")
    private String id;

    @JsonProperty("consultationsLeft")
    private int consultationsLeft;

    @JsonProperty("passedFreeConsultation")
    private boolean passedFreeConsultation;

    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private String type;

    @JsonProperty("price")
    private int price;

    @JsonProperty("description")
    private String description;

    @JsonProperty("specialty")
    private String specialty;

    /**
     * Compared with System.currentTimeMillis() and wrapped in Date, so it is read as epoch
     * milliseconds. Zero means no expiry in the first clause of isSubscriptionActive.
     */
    @JsonProperty("expires")
    private long expirationDate;

    /**
     * Public toggle flipped by changePackageViewVisible. It is not written to the parcel, so a
     * copy rebuilt from a Parcel starts false.
     */
    public boolean isPackageViewVisible;
    private boolean display;
    private int time;
    private int countOfConsultations;
    private int discount;
    private String marketingTitle, marketingDescription;
    private int marketingPrice;
    private String promoCodeId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public boolean isTimeLimitedPacket(){
        return TYPE_TIME_LIMIT.equals(getType()) || TYPE_TIME_AND_COUNT_LIMIT.equals(getType());
    }

    public boolean isDisplay() {
        return display;
    }

    public int getTime() {
        return time;
    }

    public int getCountOfConsultations() {
        return countOfConsultations;
    }

    public int getDiscount() {
        return discount;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getMarketingTitle() {
        return marketingTitle;
    }

    public String getMarketingDescription() {
        return marketingDescription;
    }

    public int getMarketingPrice() {
        return marketingPrice;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    /**
     * Formats the expiry as day.month.year in the default locale. An expirationDate of 0 prints
     * the epoch's start in the local time zone.
     */
    public String getExpirationDateString(){
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(expirationDate));
    }

    public int getConsultationsLeft() {
        return consultationsLeft;
    }

    public boolean isPassedFreeConsultation() {
        return passedFreeConsultation;
    }

    /**
     * Unlike isSubscriptionExpired, a zero expirationDate counts as expired here, since 0 is below
     * any current time.
     */
    public boolean isExpired(){
        return expirationDate < System.currentTimeMillis();
    }

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConsultationsLeft(int consultationsLeft) {
        this.consultationsLeft = consultationsLeft;
    }

    public void changePackageViewVisible() {
        this.isPackageViewVisible = !isPackageViewVisible;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    /**
     * Active if any clause holds. The first is a remaining count with no expiry set (for example 1
     * left, expires 0). The second is a TimeLimit whose expiry is ahead, whatever its count. The
     * third is a Time&CountLimit with both count and time remaining. So a TimeLimit with 0 left
     * but a future expiry is active.
     */
    public boolean isSubscriptionActive(){
        final long now = System.currentTimeMillis();
        return  (getConsultationsLeft() > 0 && getExpirationDate() == 0) ||
                (TYPE_TIME_LIMIT.equals(getType()) && getExpirationDate() > now) ||
                (TYPE_TIME_AND_COUNT_LIMIT.equals(getType()) && getConsultationsLeft() > 0 && getExpirationDate() > now);
    }

    /**
     * Expired if no consultations remain or a nonzero expiry has passed. The type is not
     * consulted, so a TimeLimit with 0 left and a future expiry reports expired here while
     * isSubscriptionActive reports it active.
     */
    public boolean isSubscriptionExpired(){
        final long now = System.currentTimeMillis();
        return  (getConsultationsLeft() <= 0) || (getExpirationDate() > 0 && getExpirationDate() < now);
    }

    @Override
    public String toString() {
        // Leaves out consultationsLeft, passedFreeConsultation, expirationDate, promoCodeId and
        // the view toggle.
        return "Package{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", price=" + price +
                ", description='" + description + '\'' +
                ", display=" + display +
                ", time=" + time +
                ", countOfConsultations=" + countOfConsultations +
                ", discount=" + discount +
                ", specialty='" + specialty + '\'' +
                ", marketingTitle='" + marketingTitle + '\'' +
                ", marketingDescription='" + marketingDescription + '\'' +
                ", marketingPrice=" + marketingPrice +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Package aPackage = (Package) o;

        // Equality and hashCode use only id, so two packages with the same id but different counts
        // compare equal. id must be non-null, or both methods throw NullPointerException.
        return id.equals(aPackage.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout and must match the Parcel constructor read for
        // read. Booleans travel as one byte each.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeLong(this.expirationDate);
        dest.writeString(this.specialty);
        dest.writeInt(this.consultationsLeft);
        dest.writeByte(this.passedFreeConsultation ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeString(this.description);
        dest.writeByte(this.display ? (byte) 1 : (byte) 0);
        dest.writeInt(this.time);
        dest.writeInt(this.countOfConsultations);
        dest.writeInt(this.discount);
        dest.writeString(this.marketingTitle);
        dest.writeString(this.marketingDescription);
        dest.writeInt(this.marketingPrice);
        dest.writeString(this.promoCodeId);
    }

    public Package() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. isPackageViewVisible is absent and stays
     * false.
     */
    protected Package(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.expirationDate = in.readLong();
        this.specialty = in.readString();
        this.consultationsLeft = in.readInt();
        this.passedFreeConsultation = in.readByte() != 0;
        this.name = in.readString();
        this.price = in.readInt();
        this.description = in.readString();
        this.display = in.readByte() != 0;
        this.time = in.readInt();
        this.countOfConsultations = in.readInt();
        this.discount = in.readInt();
        this.marketingTitle = in.readString();
        this.marketingDescription = in.readString();
        this.marketingPrice = in.readInt();
        this.promoCodeId = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild Package instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Package> CREATOR = new Parcelable.Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel source) {
            return new Package(source);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
