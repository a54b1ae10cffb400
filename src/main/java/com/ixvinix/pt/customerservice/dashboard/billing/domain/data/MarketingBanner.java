/*
 * Immutable banner record like EcommerceBanner, plus an imgType given as a PaymentTypeCode. All
 * eight constructor arguments are null-checked, so every field stays non-null. equals compares the
 * two enum fields by identity and the strings by value, in declaration order, and hashCode folds
 * all eight fields with multiplier 31.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class MarketingBanner {
  private final String id;
  private final String imgURL;
  private final String description;
  private final OpenActionType actionType;
  private final String openURL;
  /**
   * imgType reuses the PaymentTypeCode enum rather than a string, so only its four constants can
   * appear here.
   */
  private final PaymentTypeCode imgType;
  private final String packageName;
  private final String scheme;

  public MarketingBanner(String id, String imgURL, String description, OpenActionType actionType, String openURL,
      PaymentTypeCode imgType, String packageName, String scheme) {
      super();
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(imgURL, "imgURL");
    Intrinsics.checkNotNullParameter(description, "description");
    Intrinsics.checkNotNullParameter(actionType, "actionType");
    Intrinsics.checkNotNullParameter(openURL, "openURL");
    Intrinsics.checkNotNullParameter(imgType, "imgType");
    Intrinsics.checkNotNullParameter(packageName, "packageName");
    Intrinsics.checkNotNullParameter(scheme, "scheme");
    this.id = id;
    this.imgURL = imgURL;
    this.description = description;
    this.actionType = actionType;
    this.openURL = openURL;
    this.imgType = imgType;
    this.packageName = packageName;
    this.scheme = scheme;
  }

  /**
   * Every field except id and scheme has a getter.
   */
  public final String getImgURL() {
    return this.imgURL;
  }

  public final String getDescription() {
    return this.description;
  }

  public final OpenActionType getActionType() {
    return this.actionType;
  }

  public final String getOpenURL() {
    return this.openURL;
  }

  public final PaymentTypeCode getImgType() {
    return this.imgType;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof MarketingBanner)) {
      return false;
    } else {
      MarketingBanner that = (MarketingBanner)other;
      if (!Intrinsics.areEqual(this.id, that.id)) {
        return false;
      } else if (!Intrinsics.areEqual(this.imgURL, that.imgURL)) {
        return false;
      } else if (!Intrinsics.areEqual(this.description, that.description)) {
        return false;
      } else if (this.actionType != that.actionType) {
        return false;
      } else if (!Intrinsics.areEqual(this.openURL, that.openURL)) {
        // Both enum fields, actionType and imgType, use identity comparison, which is correct for
        // enum constants.
        return false;
      } else if (this.imgType != that.imgType) {
        return false;
      } else if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.scheme, that.scheme);
      }
    }
  }

  @Override
  public int hashCode() {
    // No null guards are needed because the constructor rejects nulls. The two enum fields
    // contribute identity hashes, so the value is not stable across runs.
    return ((((((this.id.hashCode() * 31 + this.imgURL.hashCode()) * 31 + this.description.hashCode()) * 31 + this.actionType.hashCode()) * 31 + this.openURL.hashCode()) * 31 + this.imgType.hashCode()) * 31 + this.packageName.hashCode()) * 31 + this.scheme.hashCode();
  }

  @Override
  public String toString() {
    return "MarketingBanner(id=" + this.id + ", imgURL=" + this.imgURL + ", description=" + this.description + ", actionType=" + this.actionType + ", openURL=" + this.openURL + ", imgType=" + this.imgType + ", packageName=" + this.packageName + ", scheme=" + this.scheme + ")";
  }
}
