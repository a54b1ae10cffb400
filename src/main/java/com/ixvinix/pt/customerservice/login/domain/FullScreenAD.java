/*
 * Immutable Parcelable value holding two strings and one FullScreenAdContent, with field-wise
 * equality and hashing. writeToParcel writes closeAction, closeAlert, then the content's own
 * fields inline. The creator reads them back in that order, using FullScreenAdContent.CREATOR for
 * the nested part, so the two classes' parcel layouts must stay in step.
 */
package com.ixvinix.pt.customerservice.login.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class FullScreenAD implements Parcelable {
   
   public FullScreenAD(
      String closeAction,
      String closeAlert,
      FullScreenAdContent content
   ) {
      this.closeAction = closeAction;
      this.closeAlert = closeAlert;
      this.content = content;
   }

   private final String closeAction;

   public final String getCloseAction() {
      return this.closeAction;
   }

   private final String closeAlert;

   public final String getCloseAlert() {
      return this.closeAlert;
   }

   private final FullScreenAdContent content;

   public final FullScreenAdContent getContent() {
      return this.content;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof FullScreenAD)) return false;
      FullScreenAD other = (FullScreenAD) o;
      return Objects.equals(this.closeAction, other.closeAction) &&
         Objects.equals(this.closeAlert, other.closeAlert) &&
         Objects.equals(this.content, other.content);
   }

   @Override
   public int hashCode() {
      // Computes 961*closeAction + 31*closeAlert + content with int wraparound; each field's
      // hashCode is called directly, so all three must be non-null here or a NullPointerException
      // is thrown.
      return (this.closeAction.hashCode() * 31 +
         this.closeAlert.hashCode()) * 31 + this.content.hashCode();
   }

   @Override
   public String toString() {
      return "FullScreenAD(closeAction=" + this.closeAction + ", closeAlert=" + this.closeAlert + ", content=" + this.content + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.closeAction);
      out.writeString(this.closeAlert);
      // Content is written with no presence marker, so it must be non-null when parcelling, and
      // createFromParcel always reads it as present.
      this.content.writeToParcel(out, flags);
   }

   public static final class FullScreenAdCreator implements Parcelable.Creator<FullScreenAD> {
      @Override
      public final FullScreenAD createFromParcel(Parcel parcel) {
         return new FullScreenAD(
            parcel.readString(),
            parcel.readString(),
            FullScreenAdContent.CREATOR.createFromParcel(parcel)
         );
      }

      @Override
      public final FullScreenAD[] newArray(int size) {
         return new FullScreenAD[size];
      }
   }

   public static final Parcelable.Creator<FullScreenAD> CREATOR = new FullScreenAdCreator();
}
