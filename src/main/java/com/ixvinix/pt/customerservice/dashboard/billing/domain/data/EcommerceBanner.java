/*
 * Immutable banner record with an id, an image link, a description, an OpenActionType saying how
 * to open it, a link, an app package name and a scheme. Every constructor argument is
 * null-checked, so each field stays non-null for the object's life and hashCode can call hashCode
 * on each of them directly. equals compares the enum by identity and the strings by value, field
 * by field in declaration order.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class EcommerceBanner {
  private final String id;
  private final String imgURL;
  private final String description;
  private final OpenActionType actionType;
  private final String openURL;
  private final String packageName;
  private final String scheme;

  public EcommerceBanner(String id, String imgURL, String description, OpenActionType actionType, String openURL,
      String packageName, String scheme) {
      super();
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(imgURL, "imgURL");
    Intrinsics.checkNotNullParameter(description, "description");
    Intrinsics.checkNotNullParameter(actionType, "actionType");
    Intrinsics.checkNotNullParameter(openURL, "openURL");
    Intrinsics.checkNotNullParameter(packageName, "packageName");
    Intrinsics.checkNotNullParameter(scheme, "scheme");
    this.id = id;
    this.imgURL = imgURL;
    this.description = description;
    this.actionType = actionType;
    this.openURL = openURL;
    this.packageName = packageName;
    this.scheme = scheme;
  }

  /**
   * Getters cover id, imgURL, actionType, openURL and packageName; description and scheme are read
   * only by equals, hashCode and toString.
   */
  public final String getId() {
    return this.id;
  }

  public final String getImgURL() {
    return this.imgURL;
  }

  public final OpenActionType getActionType() {
    return this.actionType;
  }

  public final String getOpenURL() {
    return this.openURL;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof EcommerceBanner)) {
      return false;
    } else {
      EcommerceBanner that = (EcommerceBanner)other;
      if (!Intrinsics.areEqual(this.id, that.id)) {
        return false;
      } else if (!Intrinsics.areEqual(this.imgURL, that.imgURL)) {
        return false;
      } else if (!Intrinsics.areEqual(this.description, that.description)) {
        return false;
      } else if (this.actionType != that.actionType) {
        return false;
      } else if (!Intrinsics.areEqual(this.openURL, that.openURL)) {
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
    // Folds all seven fields with multiplier 31. actionType contributes the enum's identity hash,
    // so the result can differ between runs of the program.
    return (((((this.id.hashCode() * 31 + this.imgURL.hashCode()) * 31 + this.description.hashCode()) * 31 + this.actionType.hashCode()) * 31 + this.openURL.hashCode()) * 31 + this.packageName.hashCode()) * 31 + this.scheme.hashCode();
  }

  @Override
  public String toString() {
    return "EcommerceBanner(id=" + this.id + ", imgURL=" + this.imgURL + ", description=" + this.description + ", actionType=" + this.actionType + ", openURL=" + this.openURL + ", packageName=" + this.packageName + ", scheme=" + this.scheme + ")";
  }
}
