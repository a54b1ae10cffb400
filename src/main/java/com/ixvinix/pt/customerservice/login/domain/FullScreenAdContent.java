/*
 * Immutable Parcelable holder of eleven strings with field-wise equality, a 31-based hash and a
 * parcel layout of the strings in declaration order. FullScreenAD and FullScreenAdInfo parcel it
 * inline through CREATOR, so adding, removing or reordering a field changes their layouts too.
 * writeToParcel and createFromParcel must always be changed together to keep the same order.
 */
package com.ixvinix.pt.customerservice.login.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class FullScreenAdContent implements Parcelable {
   
   /**
    * Stores arguments as given with no validation; hashCode expects image, type, title and content
    * to be non-null, while the other seven fields may be null.
    */
   public FullScreenAdContent(
      String image,
      String type,
      String link,
      String serviceType,
      String serviceParamUrl,
      String serviceParamPushId,
      String serviceParamCampaignId,
      String serviceParamPage,
      String serviceParamWebUrl,
      String title,
      String content
   ) {
      this.image = image;
      this.type = type;
      this.link = link;
      this.serviceType = serviceType;
      this.serviceParamUrl = serviceParamUrl;
      this.serviceParamPushId = serviceParamPushId;
      this.serviceParamCampaignId = serviceParamCampaignId;
      this.serviceParamPage = serviceParamPage;
      this.serviceParamWebUrl = serviceParamWebUrl;
      this.title = title;
      this.content = content;
   }

   private final String image;

   public final String getImage() {
      return this.image;
   }

   private final String type;

   public final String getType() {
      return this.type;
   }

   private final String link;

   public final String getLink() {
      return this.link;
   }

   private final String serviceType;

   public final String getServiceType() {
      return this.serviceType;
   }

   private final String serviceParamUrl;

   public final String getServiceParamUrl() {
      return this.serviceParamUrl;
   }

   private final String serviceParamPushId;

   public final String getServiceParamPushId() {
      return this.serviceParamPushId;
   }

   private final String serviceParamCampaignId;

   public final String getServiceParamCampaignId() {
      return this.serviceParamCampaignId;
   }

   private final String serviceParamPage;

   public final String getServiceParamPage() {
      return this.serviceParamPage;
   }

   private final String serviceParamWebUrl;

   public final String getServiceParamWebUrl() {
      return this.serviceParamWebUrl;
   }

   private final String title;

   public final String getTitle() {
      return this.title;
   }

   private final String content;

   public final String getContent() {
      return this.content;
   }

   /**
    * Returns 0 because no file descriptors are written into the parcel.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof FullScreenAdContent)) return false;
      FullScreenAdContent other = (FullScreenAdContent) o;
      // Compares all eleven fields with Objects.equals, so a null in the same field of both
      // objects counts as equal.
      return Objects.equals(this.image, other.image) &&
         Objects.equals(this.type, other.type) &&
         Objects.equals(this.link, other.link) &&
         Objects.equals(this.serviceType, other.serviceType) &&
         Objects.equals(this.serviceParamUrl, other.serviceParamUrl) &&
         Objects.equals(this.serviceParamPushId, other.serviceParamPushId) &&
         Objects.equals(this.serviceParamCampaignId, other.serviceParamCampaignId) &&
         Objects.equals(this.serviceParamPage, other.serviceParamPage) &&
         Objects.equals(this.serviceParamWebUrl, other.serviceParamWebUrl) &&
         Objects.equals(this.title, other.title) &&
         Objects.equals(this.content, other.content);
   }

   @Override
   public int hashCode() {
      // image, type, title and content are hashed without null guards, while the seven guarded
      // fields add 0 when null. Each step is result = 31*result + h with int wraparound; e.g.
      // image hash 1 and type hash 2 give 31*1 + 2 = 33 before link is folded in.
      int result = this.image.hashCode();
      result = 31 * result + this.type.hashCode();
      result = 31 * result + (this.link != null ? this.link.hashCode() : 0);
      result = 31 * result + (this.serviceType != null ? this.serviceType.hashCode() : 0);
      result = 31 * result + (this.serviceParamUrl != null ? this.serviceParamUrl.hashCode() : 0);
      result = 31 * result + (this.serviceParamPushId != null ? this.serviceParamPushId.hashCode() : 0);
      result = 31 * result + (this.serviceParamCampaignId != null ? this.serviceParamCampaignId.hashCode() : 0);
      result = 31 * result + (this.serviceParamPage != null ? this.serviceParamPage.hashCode() : 0);
      result = 31 * result + (this.serviceParamWebUrl != null ? this.serviceParamWebUrl.hashCode() : 0);
      result = 31 * result + this.title.hashCode();
      result = 31 * result + this.content.hashCode();
      return result;
   }

   @Override
   public String toString() {
      // Prints every field, with null fields shown as "null".
      return "FullScreenAdContent(image=" + this.image + ", type=" + this.type + ", link=" + this.link + ", serviceType=" + this.serviceType + ", serviceParamUrl=" + this.serviceParamUrl + ", serviceParamPushId=" + this.serviceParamPushId + ", serviceParamCampaignId=" + this.serviceParamCampaignId + ", serviceParamPage=" + this.serviceParamPage + ", serviceParamWebUrl=" + this.serviceParamWebUrl + ", title=" + this.title + ", content=" + this.content + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // Writes the eleven strings in declaration order with no count or length header, so a reader
      // must consume exactly eleven strings in this order; writeString accepts null and readString
      // returns it as null.
      out.writeString(this.image);
      out.writeString(this.type);
      out.writeString(this.link);
      out.writeString(this.serviceType);
      out.writeString(this.serviceParamUrl);
      out.writeString(this.serviceParamPushId);
      out.writeString(this.serviceParamCampaignId);
      out.writeString(this.serviceParamPage);
      out.writeString(this.serviceParamWebUrl);
      out.writeString(this.title);
      out.writeString(this.content);
   }

   public static final class FullScreenAdContentCreator implements Parcelable.Creator<FullScreenAdContent> {
      @Override
      public final FullScreenAdContent createFromParcel(Parcel parcel) {
         // Java evaluates constructor arguments left to right, so each readString fills the
         // parameter in the same position its value was written from in writeToParcel.
         return new FullScreenAdContent(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
         );
      }

      @Override
      public final FullScreenAdContent[] newArray(int size) {
         return new FullScreenAdContent[size];
      }
   }

   /**
    * The Android framework finds this public static CREATOR field to unparcel the type;
    * FullScreenAD and FullScreenAdInfo also call it directly to read nested content.
    */
   public static final Parcelable.Creator<FullScreenAdContent> CREATOR = new FullScreenAdContentCreator();
}
