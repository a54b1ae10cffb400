/*
 * Holds a question, its answer and an update time as Strings, and passes them through a Parcel.
 * All three fields start as empty strings. The CREATOR builds a fresh item with the default
 * constructor and fills it through the setters, reading question, answer and updatedAt in the
 * order writeToParcel writes them. question has a setter but no getter.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class LifeServiceAnswersItem implements Parcelable {
        public static final Companion Companion = new Companion();
        public static final int SIZE = 8;
        /**
         * This creator fills the item through the public setters rather than a constructor, so
         * anything a setter does also runs when the item is unparcelled.
         */
        public static final Parcelable.Creator<LifeServiceAnswersItem> CREATOR = new Parcelable.Creator<LifeServiceAnswersItem>() {
                @Override
                public LifeServiceAnswersItem createFromParcel(Parcel source) {
                        LifeServiceAnswersItem item = new LifeServiceAnswersItem();
                        item.setQuestion(source.readString());
                        item.setAnswer(source.readString());
                        item.setUpdatedAt(source.readString());
                        return item;
                }

                @Override
                public LifeServiceAnswersItem[] newArray(int size) {
                        return new LifeServiceAnswersItem[size];
                }
        };
        private String question = "";
        private String answer = "";
        private String updatedAt = "";

        public final String getAnswer() {
                return answer;
        }

        public final String getUpdatedAt() {
                return updatedAt;
        }

        public final void setQuestion(String question) {
                this.question = question;
        }

        public final void setAnswer(String answer) {
                this.answer = answer;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        public final void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
        }

        /**
         * The order of these three writes must match the three reads in createFromParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(question);
                dest.writeString(answer);
                dest.writeString(updatedAt);
        }

        public static final class Companion {
                private Companion() {
                }
        }
}
