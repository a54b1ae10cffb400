/*
 * Holds one record of thirty-five String fields and carries it between Android components as a
 * Parcelable. Either constructor first sets every field to the empty string. The Parcel
 * constructor then overwrites each field with readString, in exactly the order writeToParcel
 * writes them, so a field's place in the stream is its only key. Only nine fields have a getter
 * and a setter: code, category, date, amount, note, invoiceNo, status, customerName and payType.
 * The other twenty-six can only be filled from a parcel, and they only leave the object through
 * writeToParcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class IF0400PT_RIREKI implements Parcelable {
        /**
         * Builds a record in code, with every field starting as an empty string rather than null,
         * so the nine getters return "" until their setters are called.
         */
        public IF0400PT_RIREKI() {
                this.customerId = "";
                this.accountId = "";
                this.contractId = "";
                this.serviceName = "";
                this.planName = "";
                this.startTime = "";
                this.endTime = "";
                this.branchName = "";
                this.invoiceNo = "";
                this.operatorName = "";
                this.status = "";
                this.channel = "";
                this.customerName = "";
                this.memo = "";
                this.extra = "";
                this.payType = "";
                this.code = "";
                this.category = "";
                this.date = "";
                this.note = "";
                this.title = "";
                this.subtitle = "";
                this.url = "";
                this.imageUrl = "";
                this.phone = "";
                this.email = "";
                this.amount = "";
                this.address = "";
                this.zipCode = "";
                this.remark = "";
                this.city = "";
                this.district = "";
                this.unit = "";
                this.reference = "";
                this.footer = "";
        }

        /**
         * Shared instance of the nested Companion class, which has only a private constructor and
         * no members, so it holds no state.
         */
        public static final Companion Companion = new Companion();
        public static final int SIZE = 8;
        /**
         * Android looks up this static field by name when it rebuilds the object from a Parcel.
         * createFromParcel hands the parcel to the Parcel constructor, and newArray sizes arrays
         * for typed array reads.
         */
        public static final Parcelable.Creator<IF0400PT_RIREKI> CREATOR = new Parcelable.Creator() {
                @Override
                public IF0400PT_RIREKI createFromParcel(Parcel source) {
                        return new IF0400PT_RIREKI(source);
                }

                @Override
                public IF0400PT_RIREKI[] newArray(int size) {
                        return new IF0400PT_RIREKI[size];
                }
        };
        /**
         * The fields are declared in the order that writeToParcel writes and the Parcel
         * constructor reads. Adding, removing or moving a field must be done the same way in both
         * lists, or every later field is read into the wrong slot.
         */
        private String customerId;
        private String accountId;
        private String contractId;
        private String serviceName;
        private String planName;
        private String startTime;
        private String endTime;
        private String branchName;
        private String invoiceNo;
        private String operatorName;
        private String status;
        private String channel;
        private String customerName;
        private String memo;
        private String extra;
        private String payType;
        private String code;
        private String category;
        private String date;
        private String note;
        private String title;
        private String subtitle;
        private String url;
        private String imageUrl;
        private String phone;
        private String email;
        private String amount;
        private String address;
        private String zipCode;
        private String remark;
        private String city;
        private String district;
        private String unit;
        private String reference;
        private String footer;

        /**
         * Rebuilds a record from a parcel produced by writeToParcel. The empty-string defaults
         * below are all overwritten by the reads that follow, so a field written as null comes
         * back as null, not "". Example: if customerId was "C1" and accountId was "A1", "C1" is
         * the first string in the stream, so the first readString gives it back to customerId and
         * the second gives "A1" to accountId.
         */
        public IF0400PT_RIREKI(Parcel parcel) {
                this.customerId = "";
                this.accountId = "";
                this.contractId = "";
                this.serviceName = "";
                this.planName = "";
                this.startTime = "";
                this.endTime = "";
                this.branchName = "";
                this.invoiceNo = "";
                this.operatorName = "";
                this.status = "";
                this.channel = "";
                this.customerName = "";
                this.memo = "";
                this.extra = "";
                this.payType = "";
                this.code = "";
                this.category = "";
                this.date = "";
                this.note = "";
                this.title = "";
                this.subtitle = "";
                this.url = "";
                this.imageUrl = "";
                this.phone = "";
                this.email = "";
                this.amount = "";
                this.address = "";
                this.zipCode = "";
                this.remark = "";
                this.city = "";
                this.district = "";
                this.unit = "";
                this.reference = "";
                this.footer = "";
                // Each readString takes the next string in the stream, so one read that is skipped
                // or swapped shifts every later field to the wrong value.
                this.customerId = parcel.readString();
                this.accountId = parcel.readString();
                this.contractId = parcel.readString();
                this.serviceName = parcel.readString();
                this.planName = parcel.readString();
                this.startTime = parcel.readString();
                this.endTime = parcel.readString();
                this.branchName = parcel.readString();
                this.invoiceNo = parcel.readString();
                this.operatorName = parcel.readString();
                this.status = parcel.readString();
                this.channel = parcel.readString();
                this.customerName = parcel.readString();
                this.memo = parcel.readString();
                this.extra = parcel.readString();
                this.payType = parcel.readString();
                this.code = parcel.readString();
                this.category = parcel.readString();
                this.date = parcel.readString();
                this.note = parcel.readString();
                this.title = parcel.readString();
                this.subtitle = parcel.readString();
                this.url = parcel.readString();
                this.imageUrl = parcel.readString();
                this.phone = parcel.readString();
                this.email = parcel.readString();
                this.amount = parcel.readString();
                this.address = parcel.readString();
                this.zipCode = parcel.readString();
                this.remark = parcel.readString();
                this.city = parcel.readString();
                this.district = parcel.readString();
                this.unit = parcel.readString();
                this.reference = parcel.readString();
                this.footer = parcel.readString();
        }

        /**
         * Getters return the stored reference as is; after unparcelling this can be null wherever
         * the writer held null.
         */
        public final String getCode() {
                return this.code;
        }

        public final String getCategory() {
                return this.category;
        }

        public final String getDate() {
                return this.date;
        }

        public final String getAmount() {
                return this.amount;
        }

        public final String getNote() {
                return this.note;
        }

        public final String getInvoiceNo() {
                return this.invoiceNo;
        }

        public final String getStatus() {
                return this.status;
        }

        public final String getCustomerName() {
                return this.customerName;
        }

        public final String getPayType() {
                return this.payType;
        }

        /**
         * Returns 0 because the object holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
                return 0;
        }

        /**
         * Setters store any value, null included, without checking; a null stored here is written
         * as null by writeToParcel and read back as null.
         */
        public final void setNote(String note) {
                this.note = note;
        }

        public final void setCode(String code) {
                this.code = code;
        }

        public final void setInvoiceNo(String invoiceNo) {
                this.invoiceNo = invoiceNo;
        }

        public final void setPayType(String payType) {
                this.payType = payType;
        }

        public final void setCategory(String category) {
                this.category = category;
        }

        public final void setAmount(String amount) {
                this.amount = amount;
        }

        public final void setDate(String date) {
                this.date = date;
        }

        public final void setCustomerName(String customerName) {
                this.customerName = customerName;
        }

        public final void setStatus(String status) {
                this.status = status;
        }

        /**
         * Writes all thirty-five fields in declaration order, including the twenty-six that have
         * no setter. Each string, null or not, takes one slot, which keeps the reader in the
         * Parcel constructor aligned. The flags argument is not consulted.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.customerId);
                parcel.writeString(this.accountId);
                parcel.writeString(this.contractId);
                parcel.writeString(this.serviceName);
                parcel.writeString(this.planName);
                parcel.writeString(this.startTime);
                parcel.writeString(this.endTime);
                parcel.writeString(this.branchName);
                parcel.writeString(this.invoiceNo);
                parcel.writeString(this.operatorName);
                parcel.writeString(this.status);
                parcel.writeString(this.channel);
                parcel.writeString(this.customerName);
                parcel.writeString(this.memo);
                parcel.writeString(this.extra);
                parcel.writeString(this.payType);
                parcel.writeString(this.code);
                parcel.writeString(this.category);
                parcel.writeString(this.date);
                parcel.writeString(this.note);
                parcel.writeString(this.title);
                parcel.writeString(this.subtitle);
                parcel.writeString(this.url);
                parcel.writeString(this.imageUrl);
                parcel.writeString(this.phone);
                parcel.writeString(this.email);
                parcel.writeString(this.amount);
                parcel.writeString(this.address);
                parcel.writeString(this.zipCode);
                parcel.writeString(this.remark);
                parcel.writeString(this.city);
                parcel.writeString(this.district);
                parcel.writeString(this.unit);
                parcel.writeString(this.reference);
                parcel.writeString(this.footer);
        }

        /**
         * Empty holder type; its private constructor means only this class can create the single
         * Companion instance.
         */
        public static final class Companion {
                private Companion() {
                }
        }

}
