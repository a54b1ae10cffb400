/*
 * Holds seventeen String fields of one payment record and passes them through a Parcel. Each field
 * starts as the empty string, and every field has both a getter and a setter. writeToParcel writes
 * the fields in declaration order. ParcelCreator builds an empty instance and assigns readString
 * results straight to its private fields in that same order, so both lists must change together.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayRecDetailData implements Parcelable {
        /**
         * Static CREATOR that Android looks up when unparcelling; the private ParcelCreator
         * constructor makes this its only instance.
         */
        public static final ParcelCreator CREATOR = new ParcelCreator();
        public static final int SIZE = 8;
        /**
         * Declared in the order used by writeToParcel and createFromParcel. Money values are plain
         * strings with no parsing or arithmetic here; totalAmount is stored as given and is not
         * computed from monthlyFee, discount or tax.
         */
        private String customerName = "";
        private String customerId = "";
        private String planCode = "";
        private String planName = "";
        private String startDate = "";
        private String endDate = "";
        private String monthlyFee = "";
        private String discount = "";
        private String tax = "";
        private String totalAmount = "";
        private String paymentMethod = "";
        private String paymentStatus = "";
        private String receiptNo = "";
        private String invoiceDate = "";
        private String remarks = "";
        private String bankAccount = "";
        private String contactPhone = "";

        /**
         * Setters store any value, null included, without checks.
         */
        public final void setBankAccount(String bankAccount) {
                this.bankAccount = bankAccount;
        }

        public final void setPlanCode(String planCode) {
                this.planCode = planCode;
        }

        public final void setCustomerName(String customerName) {
                this.customerName = customerName;
        }

        public final void setCustomerId(String customerId) {
                this.customerId = customerId;
        }

        public final void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
        }

        public final void setTax(String tax) {
                this.tax = tax;
        }

        public final void setInvoiceDate(String invoiceDate) {
                this.invoiceDate = invoiceDate;
        }

        public final void setEndDate(String endDate) {
                this.endDate = endDate;
        }

        public final String getPlanName() {
                return this.planName;
        }

        public final void setDiscount(String discount) {
                this.discount = discount;
        }

        public final void setRemarks(String remarks) {
                this.remarks = remarks;
        }

        /**
         * Returns 0 because only strings are held and no file descriptors.
         */
        @Override
        public int describeContents() {
                return 0;
        }

        public final String getInvoiceDate() {
                return this.invoiceDate;
        }

        public final String getPaymentMethod() {
                return this.paymentMethod;
        }

        public final String getStartDate() {
                return this.startDate;
        }

        public final String getMonthlyFee() {
                return this.monthlyFee;
        }

        public final void setPlanName(String planName) {
                this.planName = planName;
        }

        public final String getTax() {
                return this.tax;
        }

        public final String getContactPhone() {
                return this.contactPhone;
        }

        public final void setPaymentMethod(String paymentMethod) {
                this.paymentMethod = paymentMethod;
        }

        public final void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
        }

        public final String getRemarks() {
                return this.remarks;
        }

        public final String getCustomerId() {
                return this.customerId;
        }

        public final String getPlanCode() {
                return this.planCode;
        }

        public final String getPaymentStatus() {
                return this.paymentStatus;
        }

        public final void setStartDate(String startDate) {
                this.startDate = startDate;
        }

        public final void setMonthlyFee(String monthlyFee) {
                this.monthlyFee = monthlyFee;
        }

        public final String getTotalAmount() {
                return this.totalAmount;
        }

        public final String getEndDate() {
                return this.endDate;
        }

        public final String getReceiptNo() {
                return this.receiptNo;
        }

        public final String getDiscount() {
                return this.discount;
        }

        public final String getCustomerName() {
                return this.customerName;
        }

        public final String getBankAccount() {
                return this.bankAccount;
        }

        public final void setReceiptNo(String receiptNo) {
                this.receiptNo = receiptNo;
        }

        public final void setPaymentStatus(String paymentStatus) {
                this.paymentStatus = paymentStatus;
        }

        /**
         * Writes each of the seventeen fields in declaration order, one slot per field whether
         * null or not, so the reads in createFromParcel stay aligned.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.customerName);
                parcel.writeString(this.customerId);
                parcel.writeString(this.planCode);
                parcel.writeString(this.planName);
                parcel.writeString(this.startDate);
                parcel.writeString(this.endDate);
                parcel.writeString(this.monthlyFee);
                parcel.writeString(this.discount);
                parcel.writeString(this.tax);
                parcel.writeString(this.totalAmount);
                parcel.writeString(this.paymentMethod);
                parcel.writeString(this.paymentStatus);
                parcel.writeString(this.receiptNo);
                parcel.writeString(this.invoiceDate);
                parcel.writeString(this.remarks);
                parcel.writeString(this.bankAccount);
                parcel.writeString(this.contactPhone);
        }

        /**
         * Raw Creator type with a private constructor; createFromParcel fills a new instance field
         * by field.
         */
        public static final class ParcelCreator implements Parcelable.Creator {
                private ParcelCreator() {
                }

                @Override
                public PayRecDetailData createFromParcel(Parcel parcel) {
                        // Starts from the default instance, but every field is then overwritten,
                        // so a field written as null comes back null rather than "". Example: a
                        // record written with customerName "X" and customerId "42" has "X" as the
                        // first string and "42" as the second, and they are read back in that
                        // order.
                        PayRecDetailData data = new PayRecDetailData();
                        data.customerName = parcel.readString();
                        data.customerId = parcel.readString();
                        data.planCode = parcel.readString();
                        data.planName = parcel.readString();
                        data.startDate = parcel.readString();
                        data.endDate = parcel.readString();
                        data.monthlyFee = parcel.readString();
                        data.discount = parcel.readString();
                        data.tax = parcel.readString();
                        data.totalAmount = parcel.readString();
                        data.paymentMethod = parcel.readString();
                        data.paymentStatus = parcel.readString();
                        data.receiptNo = parcel.readString();
                        data.invoiceDate = parcel.readString();
                        data.remarks = parcel.readString();
                        data.bankAccount = parcel.readString();
                        data.contactPhone = parcel.readString();
                        return data;
                }

                @Override
                public PayRecDetailData[] newArray(int size) {
                        return new PayRecDetailData[size];
                }
        }
}
