/*
 * Holds one banner's strings plus an integer sort order, moves them through Android parcels, and
 * reshapes the validity dates when they are read. getValidFrom and getValidTo pass the stored text
 * through formatDate, while the other getters return fields as stored. String fields start empty
 * and sortOrder starts at 0.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UUPONBannerItem implements Parcelable {

    public static final Companion Companion = new Companion();

    private String bannerId;
    private String title;
    private String subtitle;
    private String imageUrl;
    private String startTime;
    private String endTime;
    private String validFrom;
    private String validTo;
    private String linkUrl;
    private String actionType;
    private int sortOrder;

    public final String getStartTime() {
        return startTime;
    }

    public final String getValidTo() {
        return formatDate(validTo);
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getValidFrom() {
        return formatDate(validFrom);
    }

    public final void setActionType(final String str) {
        this.actionType = str;
    }

    public final void setLinkUrl(final String str) {
        this.linkUrl = str;
    }

    public final void setStartTime(final String str) {
        this.startTime = str;
    }

    public final void setValidTo(final String str) {
        this.validTo = str;
    }

    public final void setBannerId(final String str) {
        this.bannerId = str;
    }

    public final void setImageUrl(final String str) {
        this.imageUrl = str;
    }

    public final void setEndTime(final String str) {
        this.endTime = str;
    }

    public final void setTitle(final String str) {
        this.title = str;
    }

    /**
     * sortOrder is an int, so it has no empty state. An unset value reads as 0 and is written to
     * the parcel as 0.
     */
    public final void setSortOrder(final int i) {
        this.sortOrder = i;
    }

    public final void setValidFrom(final String str) {
        this.validFrom = str;
    }

    public final void setSubtitle(final String str) {
        this.subtitle = str;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public UUPONBannerItem() {
        this.bannerId = "";
        this.title = "";
        this.subtitle = "";
        this.imageUrl = "";
        this.startTime = "";
        this.endTime = "";
        this.validFrom = "";
        this.validTo = "";
        this.linkUrl = "";
        this.actionType = "";
    }

    public UUPONBannerItem(Parcel p) {
        // this() fills the string fields with empty strings, but readString can put null back into
        // any field that was written as null.
        this();
        this.bannerId = p.readString();
        this.title = p.readString();
        this.subtitle = p.readString();
        this.imageUrl = p.readString();
        this.startTime = p.readString();
        this.endTime = p.readString();
        // sortOrder sits between endTime and validFrom, matching writeToParcel. Reading it at any
        // other position would shift every later field.
        this.sortOrder = p.readInt();
        this.validFrom = p.readString();
        this.validTo = p.readString();
        this.linkUrl = p.readString();
        this.actionType = p.readString();
    }

    /**
     * Parses text shaped like year-month-day hours:minutes:seconds.milliseconds in the device
     * locale and returns only year/month/day joined by slashes. An empty or malformed string makes
     * parse throw. A null input leaves time null, so format throws. In both cases the catch
     * returns the input as given.
     */
    public final String formatDate(String strDate) {
        try {
            // Both formats are built on each call, so concurrent calls never share a
            // SimpleDateFormat instance.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Long time = null;
            if (strDate != null) {
                Date date = input.parse(strDate);
                if (date != null) {
                    time = date.getTime();
                }
            }
            SimpleDateFormat output = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            strDate = output.format(time);
        } catch (Exception e) {
            // input that can't be reformatted is returned unchanged
        }
        return strDate;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The field order here is the wire format. Every write must have a read at the same
        // position in the Parcel constructor.
        p.writeString(bannerId);
        p.writeString(title);
        p.writeString(subtitle);
        p.writeString(imageUrl);
        p.writeString(startTime);
        p.writeString(endTime);
        p.writeInt(sortOrder);
        p.writeString(validFrom);
        p.writeString(validTo);
        p.writeString(linkUrl);
        p.writeString(actionType);
    }

    public static final Parcelable.Creator<UUPONBannerItem> CREATOR;

    static {
        // Parcelable needs this public static CREATOR. It is set in a static block and hands off
        // to the Parcel constructor.
        CREATOR = new Parcelable.Creator<UUPONBannerItem>() {
            @Override
            public UUPONBannerItem createFromParcel(Parcel p) {
                return new UUPONBannerItem(p);
            }

            @Override
            public UUPONBannerItem[] newArray(int size) {
                return new UUPONBannerItem[size];
            }
        };
    }
}
