/*
 * Holds one transaction record as twelve string fields, reached through paired accessors and
 * carried through Android parcels. Each setter and getter with the same name share one field,
 * though not always the field of that name: memo values live in remark, branch values in memo,
 * remark values in refNo, refNo values in merchant and merchant values in branch. txnType has no
 * accessor and travels only through the parcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class TransactionRecordData implements Parcelable {

    /**
     * Companion holds nothing and has a private constructor, so this is its only instance. Android
     * finds the parcel factory through CREATOR, not through this field.
     */
    public static final Companion Companion = new Companion();

    public static final Parcelable.Creator<TransactionRecordData> CREATOR = new Parcelable.Creator<TransactionRecordData>() {
        @Override
        public TransactionRecordData createFromParcel(Parcel p) {
            return new TransactionRecordData(p);
        }

        @Override
        public TransactionRecordData[] newArray(int size) {
            return new TransactionRecordData[size];
        }
    };

    private String txnId;
    private String txnType;
    private String amount;
    private String date;
    private String status;
    private String account;
    private String memo;
    private String channel;
    private String branch;
    private String remark;
    private String refNo;
    private String merchant;

    public final String getAmount() {
        return amount;
    }

    public final String getDate() {
        return date;
    }

    public final String getStatus() {
        return status;
    }

    public final String getAccount() {
        return account;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    public final String getMemo() {
        return remark;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getBranch() {
        return memo;
    }

    public final String getTxnId() {
        return txnId;
    }

    public final String getRemark() {
        return refNo;
    }

    public final String getRefNo() {
        return merchant;
    }

    public final String getMerchant() {
        return branch;
    }

    public final void setAmount(final String str) {
        this.amount = str;
    }

    public final void setRemark(final String str) {
        this.refNo = str;
    }

    public final void setDate(final String str) {
        this.date = str;
    }

    public final void setStatus(final String str) {
        this.status = str;
    }

    public final void setRefNo(final String str) {
        this.merchant = str;
    }

    public final void setAccount(final String str) {
        this.account = str;
    }

    public final void setMemo(final String str) {
        this.remark = str;
    }

    public final void setChannel(final String str) {
        this.channel = str;
    }

    public final void setBranch(final String str) {
        this.memo = str;
    }

    public final void setTxnId(final String str) {
        this.txnId = str;
    }

    public final void setMerchant(final String str) {
        this.branch = str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and differs from the order the fields are declared
        // in. memo follows date, account follows remark, and merchant comes before refNo. The
        // Parcel constructor reads in exactly this order, so the two lists must change together.
        dest.writeString(txnId);
        dest.writeString(txnType);
        dest.writeString(amount);
        dest.writeString(date);
        dest.writeString(memo);
        dest.writeString(status);
        dest.writeString(channel);
        dest.writeString(branch);
        dest.writeString(remark);
        dest.writeString(account);
        dest.writeString(merchant);
        dest.writeString(refNo);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * All twelve fields start as empty strings, so getters on a new instance return "" rather than
     * null.
     */
    public TransactionRecordData() {
        this.txnId = "";
        this.txnType = "";
        this.amount = "";
        this.date = "";
        this.memo = "";
        this.status = "";
        this.channel = "";
        this.branch = "";
        this.remark = "";
        this.account = "";
        this.merchant = "";
        this.refNo = "";
    }

    public TransactionRecordData(Parcel p) {
        // this() sets every field to an empty string, but readString can still put null back into
        // any field that was written as null.
        this();
        this.txnId = p.readString();
        this.txnType = p.readString();
        this.amount = p.readString();
        this.date = p.readString();
        this.memo = p.readString();
        this.status = p.readString();
        this.channel = p.readString();
        this.branch = p.readString();
        this.remark = p.readString();
        this.account = p.readString();
        this.merchant = p.readString();
        this.refNo = p.readString();
    }
}
