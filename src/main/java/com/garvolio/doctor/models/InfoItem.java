/*
 * Holds one static list row (a title, an optional text and an image resource id) and carries it
 * between Android components as a Parcelable. The parcel constructor must read the fields in the
 * order writeToParcel writes them (title, text, imageId), so the two must change together. equals
 * and hashCode use the same three fields.
 */
package com.garvolio.doctor.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

/**
 * One row of a static content list: a title, an optional text and an optional image resource id
 * (0 when none). Items are equal by content.
 */
public class InfoItem implements Parcelable {

    private String title;
    private String text;

    @DrawableRes
    private int imageId;

    /**
     * Delegates with a null text and image id 0, through the two-argument constructor.
     */
    public InfoItem(String title) {
        this(title, null);
    }

    public InfoItem(String title, String text) {
        this(title, text, 0);
    }

    public InfoItem(String title, String text, int imageId) {
        this.title = title;
        this.text = text;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoItem infoItem = (InfoItem) o;

        // Compares the strings null-safely, so two items with null titles can still be equal.
        return imageId == infoItem.imageId
                && (title != null ? title.equals(infoItem.title) : infoItem.title == null)
                && (text != null ? text.equals(infoItem.text) : infoItem.text == null);
    }

    @Override
    public int hashCode() {
        // Any two equal items give the same hash; for example a null title, a null text and image
        // 5 give 31 * (31 * 0 + 0) + 5 = 5.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return 31 * result + imageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeInt(this.imageId);
    }

    /**
     * Reached through CREATOR; a reordered read would put the text into the title.
     */
    protected InfoItem(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.imageId = in.readInt();
    }

    public static final Parcelable.Creator<InfoItem> CREATOR = new Parcelable.Creator<InfoItem>() {
        @Override
        public InfoItem createFromParcel(Parcel source) {
            return new InfoItem(source);
        }

        @Override
        public InfoItem[] newArray(int size) {
            // The returned array holds only nulls until the platform fills it.
            return new InfoItem[size];
        }
    };
}
