/*
 * Holds thirteen String fields for one message and passes them between Android components as a
 * Parcelable. Both constructors start every field at the empty string. The Parcel constructor
 * reads each field in the order writeToParcel writes them and wraps every read in String.valueOf.
 * senderId has a setter but no getter, so it leaves the object only through the parcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class Message_Center_Item implements Parcelable {
        /**
         * Android reads this static CREATOR when unparcelling; ParcelCreator's private constructor
         * makes this its only instance.
         */
        public static final ParcelCreator CREATOR = new ParcelCreator();
        public static final int SIZE = 8;
        /**
         * Declaration order matches the write order in writeToParcel and the read order in the
         * Parcel constructor.
         */
        private String messageId;
        private String title;
        private String sender;
        private String senderId;
        private String createdAt;
        private String readFlag;
        private String content;
        private String category;
        private String status;
        private String priority;
        private String deadline;
        private String attachment;
        private String remark;

        /**
         * Fresh items have "" in every field, so the getters never return null until a setter
         * stores null.
         */
        public Message_Center_Item() {
                this.messageId = "";
                this.title = "";
                this.sender = "";
                this.senderId = "";
                this.createdAt = "";
                this.readFlag = "";
                this.content = "";
                this.category = "";
                this.status = "";
                this.priority = "";
                this.deadline = "";
                this.attachment = "";
                this.remark = "";
        }

        /**
         * Getters return the stored string as is; after unparcelling the value is never null,
         * because the Parcel constructor converts null.
         */
        public final String getAttachment() {
                return this.attachment;
        }

        public final String getTitle() {
                return this.title;
        }

        public final String getContent() {
                return this.content;
        }

        public final String getStatus() {
                return this.status;
        }

        public final String getReadFlag() {
                return this.readFlag;
        }

        public final String getPriority() {
                return this.priority;
        }

        public final String getDeadline() {
                return this.deadline;
        }

        public final String getCreatedAt() {
                return this.createdAt;
        }

        public final String getCategory() {
                return this.category;
        }

        public final String getSender() {
                return this.sender;
        }

        public final String getRemark() {
                return this.remark;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        public final String getMessageId() {
                return this.messageId;
        }

        public final void setCategory(String category) {
                this.category = category;
        }

        public final void setDeadline(String deadline) {
                this.deadline = deadline;
        }

        public final void setSenderId(String senderId) {
                this.senderId = senderId;
        }

        public final void setSender(String sender) {
                this.sender = sender;
        }

        public final void setMessageId(String messageId) {
                this.messageId = messageId;
        }

        public final void setTitle(String title) {
                this.title = title;
        }

        public final void setContent(String content) {
                this.content = content;
        }

        public final void setAttachment(String attachment) {
                this.attachment = attachment;
        }

        public final void setPriority(String priority) {
                this.priority = priority;
        }

        public final void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
        }

        public final void setStatus(String status) {
                this.status = status;
        }

        public final void setRemark(String remark) {
                this.remark = remark;
        }

        public final void setReadFlag(String readFlag) {
                this.readFlag = readFlag;
        }

        /**
         * Rebuilds a message from a parcel written by writeToParcel. String.valueOf turns a null
         * result from readString into the four-character text "null". Example: if remark was
         * written as null, getRemark() on the rebuilt item returns "null", while a fresh item
         * holds "". A check against "" therefore treats that field as non-empty.
         */
        public Message_Center_Item(Parcel parcel) {
                this.messageId = "";
                this.title = "";
                this.sender = "";
                this.senderId = "";
                this.createdAt = "";
                this.readFlag = "";
                this.content = "";
                this.category = "";
                this.status = "";
                this.priority = "";
                this.deadline = "";
                this.attachment = "";
                this.remark = "";
                // Reads follow the write order exactly; each readString takes the next string, so
                // one swapped read shifts all later fields.
                this.messageId = String.valueOf(parcel.readString());
                this.title = String.valueOf(parcel.readString());
                this.sender = String.valueOf(parcel.readString());
                this.senderId = String.valueOf(parcel.readString());
                this.createdAt = String.valueOf(parcel.readString());
                this.readFlag = String.valueOf(parcel.readString());
                this.content = String.valueOf(parcel.readString());
                this.category = String.valueOf(parcel.readString());
                this.status = String.valueOf(parcel.readString());
                this.priority = String.valueOf(parcel.readString());
                this.deadline = String.valueOf(parcel.readString());
                this.attachment = String.valueOf(parcel.readString());
                this.remark = String.valueOf(parcel.readString());
        }

        /**
         * Writes the thirteen fields in declaration order. A field set to null is written as null
         * and comes back as "null" through the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.messageId);
                parcel.writeString(this.title);
                parcel.writeString(this.sender);
                parcel.writeString(this.senderId);
                parcel.writeString(this.createdAt);
                parcel.writeString(this.readFlag);
                parcel.writeString(this.content);
                parcel.writeString(this.category);
                parcel.writeString(this.status);
                parcel.writeString(this.priority);
                parcel.writeString(this.deadline);
                parcel.writeString(this.attachment);
                parcel.writeString(this.remark);
        }

        /**
         * Raw Creator type whose createFromParcel delegates to the Parcel constructor; newArray
         * sizes arrays for typed array reads.
         */
        public static final class ParcelCreator implements Parcelable.Creator {
                private ParcelCreator() {
                }

                @Override
                public Message_Center_Item createFromParcel(Parcel parcel) {
                        return new Message_Center_Item(parcel);
                }

                @Override
                public Message_Center_Item[] newArray(int size) {
                        return new Message_Center_Item[size];
                }
        }
}
