/*
 * Holds one bank's three strings and moves them through a Parcel field by field in a fixed order.
 * The setters change the values before writing.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bank of a bank list: code, name and the is_fubon flag kept as account. writeToParcel and the
 * Parcel constructor use the same order.
 */
public final class BankData implements Parcelable {
    public static final Parcelable.Creator<BankData> CREATOR = new Parcelable.Creator<BankData>() {
        @Override
        public BankData createFromParcel(Parcel parcel) {
            return new BankData(parcel);
        }

        @Override
        public BankData[] newArray(int size) {
            return new BankData[size];
        }
    };
    /**
     * These start as "", but a Parcel read can set them to null, because readString returns null
     * for a null that was written.
     */
    private String bankCode = "";
    private String bankName = "";
    private String account = "";

    public BankData() {
    }

    /**
     * Reads in the order writeToParcel writes: code, name, account. A new field has to be added at
     * the same place in both methods.
     */
    public BankData(Parcel parcel) {
        this.bankCode = parcel.readString();
        this.bankName = parcel.readString();
        this.account = parcel.readString();
    }

    public final String getBankCode() {
        return this.bankCode;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getAccount() {
        return this.account;
    }

    public final void setBankCode(String str) {
        this.bankCode = str;
    }

    public final void setBankName(String str) {
        this.bankName = str;
    }

    public final void setAccount(String str) {
        this.account = str;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.bankCode);
        parcel.writeString(this.bankName);
        parcel.writeString(this.account);
    }
}
