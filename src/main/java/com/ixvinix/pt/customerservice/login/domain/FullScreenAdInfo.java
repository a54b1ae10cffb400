/*
 * Immutable Parcelable bundle of two close strings, an id and name, three dates and four nullable
 * FullScreenAdContent values, with field-wise equality and hashing. writeToParcel writes the four
 * strings, then the dates as Serializable, then each content as an int flag followed by its fields
 * when present. The creator reads the same sequence, so write and read order must match exactly or
 * every later field is misread.
 */
package com.ixvinix.pt.customerservice.login.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public final class FullScreenAdInfo implements Parcelable {
   
   /**
    * Stores arguments unvalidated; the four contents may be null, but hashCode requires the four
    * strings and three dates to be non-null.
    */
   public FullScreenAdInfo(
      String closeAction,
      String closeAlert,
      String id,
      String name,
      Date serverDate,
      Date startDate,
      Date endDate,
      FullScreenAdContent monthlyContent,
      FullScreenAdContent guestContent,
      FullScreenAdContent prepaidContent,
      FullScreenAdContent externalContent
   ) {
      this.closeAction = closeAction;
      this.closeAlert = closeAlert;
      this.id = id;
      this.name = name;
      this.serverDate = serverDate;
      this.startDate = startDate;
      this.endDate = endDate;
      this.monthlyContent = monthlyContent;
      this.guestContent = guestContent;
      this.prepaidContent = prepaidContent;
      this.externalContent = externalContent;
   }

   private final String closeAction;

   public final String getCloseAction() {
      return this.closeAction;
   }

   private final String closeAlert;

   public final String getCloseAlert() {
      return this.closeAlert;
   }

   private final String id;

   private final String name;

   /**
    * The date getters return the stored Date itself, and Date is mutable, so changing it through a
    * getter also changes this object's equals and hashCode results.
    */
   private final Date serverDate;

   public final Date getServerDate() {
      return this.serverDate;
   }

   private final Date startDate;

   public final Date getStartDate() {
      return this.startDate;
   }

   private final Date endDate;

   public final Date getEndDate() {
      return this.endDate;
   }

   private final FullScreenAdContent monthlyContent;

   public final FullScreenAdContent getMonthlyContent() {
      return this.monthlyContent;
   }

   private final FullScreenAdContent guestContent;

   public final FullScreenAdContent getGuestContent() {
      return this.guestContent;
   }

   private final FullScreenAdContent prepaidContent;

   public final FullScreenAdContent getPrepaidContent() {
      return this.prepaidContent;
   }

   private final FullScreenAdContent externalContent;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof FullScreenAdInfo)) return false;
      FullScreenAdInfo other = (FullScreenAdInfo) o;
      // Compares all eleven fields, id, name and externalContent included, with null-tolerant
      // Objects.equals; nested contents compare field by field through FullScreenAdContent.equals.
      return Objects.equals(this.closeAction, other.closeAction) &&
         Objects.equals(this.closeAlert, other.closeAlert) &&
         Objects.equals(this.id, other.id) &&
         Objects.equals(this.name, other.name) &&
         Objects.equals(this.serverDate, other.serverDate) &&
         Objects.equals(this.startDate, other.startDate) &&
         Objects.equals(this.endDate, other.endDate) &&
         Objects.equals(this.monthlyContent, other.monthlyContent) &&
         Objects.equals(this.guestContent, other.guestContent) &&
         Objects.equals(this.prepaidContent, other.prepaidContent) &&
         Objects.equals(this.externalContent, other.externalContent);
   }

   @Override
   public int hashCode() {
      // Folds each field as result = 31*result + h with int wraparound, so closeAction ends up
      // weighted by 31^10 and externalContent by 1. The first seven fields are hashed without null
      // guards, and each null content adds 0 at its step.
      int result = this.closeAction.hashCode();
      result = 31 * result + this.closeAlert.hashCode();
      result = 31 * result + this.id.hashCode();
      result = 31 * result + this.name.hashCode();
      result = 31 * result + this.serverDate.hashCode();
      result = 31 * result + this.startDate.hashCode();
      result = 31 * result + this.endDate.hashCode();
      result = 31 * result + (this.monthlyContent != null ? this.monthlyContent.hashCode() : 0);
      result = 31 * result + (this.guestContent != null ? this.guestContent.hashCode() : 0);
      result = 31 * result + (this.prepaidContent != null ? this.prepaidContent.hashCode() : 0);
      result = 31 * result + (this.externalContent != null ? this.externalContent.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      return "FullScreenAdInfo" +
         "(closeAction=" + this.closeAction +
         ", closeAlert=" + this.closeAlert +
         ", id=" + this.id +
         ", name=" + this.name +
         ", serverDate=" + this.serverDate +
         ", startDate=" + this.startDate +
         ", endDate=" + this.endDate +
         ", monthlyContent=" + this.monthlyContent +
         ", guestContent=" + this.guestContent +
         ", prepaidContent=" + this.prepaidContent +
         ", externalContent=" + this.externalContent +
         ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.closeAction);
      out.writeString(this.closeAlert);
      out.writeString(this.id);
      out.writeString(this.name);
      // Dates go through Java serialization, which also carries null, and come back through
      // readSerializable with a cast to Date.
      out.writeSerializable(this.serverDate);
      out.writeSerializable(this.startDate);
      out.writeSerializable(this.endDate);
      // Each content is preceded by an int flag, 0 when null and 1 when present, with its eleven
      // strings following only when present. Example: only guestContent set gives 0, 1, eleven
      // strings, 0, 0 after the dates.
      if (this.monthlyContent == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         this.monthlyContent.writeToParcel(out, flags);
      }

      if (this.guestContent == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         this.guestContent.writeToParcel(out, flags);
      }

      if (this.prepaidContent == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         this.prepaidContent.writeToParcel(out, flags);
      }

      if (this.externalContent == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         this.externalContent.writeToParcel(out, flags);
      }

   }

   public static final class FullScreenAdInfoCreator implements Parcelable.Creator<FullScreenAdInfo> {
      @Override
      public final FullScreenAdInfo createFromParcel(Parcel parcel) {
         // Arguments are evaluated left to right, so each readInt flag is read just before the
         // content it guards. A 0 yields null without reading further; any other value reads a
         // full FullScreenAdContent.
         return new FullScreenAdInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            (Date) parcel.readSerializable(),
            (Date) parcel.readSerializable(),
            (Date) parcel.readSerializable(),
            parcel.readInt() == 0 ? null : FullScreenAdContent.CREATOR.createFromParcel(parcel),
            parcel.readInt() == 0 ? null : FullScreenAdContent.CREATOR.createFromParcel(parcel),
            parcel.readInt() == 0 ? null : FullScreenAdContent.CREATOR.createFromParcel(parcel),
            parcel.readInt() == 0 ? null : FullScreenAdContent.CREATOR.createFromParcel(parcel)
         );
      }

      @Override
      public final FullScreenAdInfo[] newArray(int size) {
         return new FullScreenAdInfo[size];
      }
   }

   /**
    * The Android framework finds this public static CREATOR field to rebuild the type from a
    * parcel.
    */
   public static final Parcelable.Creator<FullScreenAdInfo> CREATOR = new FullScreenAdInfoCreator();
}
