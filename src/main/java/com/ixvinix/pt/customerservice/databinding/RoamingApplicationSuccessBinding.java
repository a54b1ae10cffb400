/*
 * Binds 30 identified children of R.layout.roaming_application_success, plus the LinearLayout root
 * itself, into final public fields. Their IDs cover start and end country, date and title texts,
 * phone-number rows, renewal views, a scroll area and three images. inflate creates the tree
 * without letting the inflater attach it and passes the root to bind. bind checks the IDs in a
 * fixed order and casts the root partway through to fill rootLayout. It either returns a fully
 * filled binding or throws a NullPointerException naming the first ID not found. No view is looked
 * up again after construction.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingApplicationSuccessBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelProgram;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView effective;

  /**
   * endDateLinear is a LinearLayout but endTimeLinear is a RelativeLayout. The casts in bind
   * follow these declared types, so each ID must keep its class in the layout.
   */
  @NonNull
  public final LinearLayout endDateLinear;

  @NonNull
  public final RelativeLayout endTimeLinear;

  /**
   * image is bound from the ID imageV, and bolttechImage from img_Bolttech. The field list puts
   * logo before bolttechImage, while the constructor and bind use the opposite order.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView bolttechImage;

  @NonNull
  public final TextView mainPhonenum;

  @NonNull
  public final LinearLayout mainPhonenumLinear;

  @NonNull
  public final TextView pkLongDscrText;

  @NonNull
  public final LinearLayout renewLinear;

  @NonNull
  public final TextView roamingAlertQueryHaspkgText2;

  @NonNull
  public final TextView roamingAlertQueryHaspkgText3;

  @NonNull
  public final TextView roamingRenewFail;

  /**
   * rootLayout is the root view itself, cast rather than looked up. It can never be missing, and
   * getRoot returns the same view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectDay;

  @NonNull
  public final TextView sharePhonenum;

  @NonNull
  public final LinearLayout sharePhonenumLinear;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView textEndCountry;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textEndLocalDate;

  @NonNull
  public final TextView textEndTitle;

  @NonNull
  public final TextView textStartCountry;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartLocalDate;

  @NonNull
  public final TextView textStartTitle;

  @NonNull
  public final LinearLayout typeDDay;

  @NonNull
  public final LinearLayout typeDMoney;

  /**
   * 32 positional parameters: 19 TextViews, eight LinearLayouts, three ImageViews, one
   * RelativeLayout and one ScrollView. The compiler accepts any swap among same-typed arguments.
   * The call in bind must match this order exactly, with bolttechImage before logo, or views land
   * in the wrong fields without error.
   */
  private RoamingApplicationSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelProgram, @NonNull TextView countryName, @NonNull TextView effective,
      @NonNull LinearLayout endDateLinear, @NonNull RelativeLayout endTimeLinear,
      @NonNull ImageView image, @NonNull ImageView bolttechImage, @NonNull ImageView logo,
      @NonNull TextView mainPhonenum, @NonNull LinearLayout mainPhonenumLinear,
      @NonNull TextView pkLongDscrText, @NonNull LinearLayout renewLinear,
      @NonNull TextView roamingAlertQueryHaspkgText2,
      @NonNull TextView roamingAlertQueryHaspkgText3, @NonNull TextView roamingRenewFail,
      @NonNull LinearLayout rootLayout, @NonNull ScrollView scrollView, @NonNull TextView selectDay,
      @NonNull TextView sharePhonenum, @NonNull LinearLayout sharePhonenumLinear,
      @NonNull TextView successTitle, @NonNull TextView textEndCountry,
      @NonNull TextView textEndDate, @NonNull TextView textEndLocalDate,
      @NonNull TextView textEndTitle, @NonNull TextView textStartCountry,
      @NonNull TextView textStartDate, @NonNull TextView textStartLocalDate,
      @NonNull TextView textStartTitle, @NonNull LinearLayout typeDDay,
      @NonNull LinearLayout typeDMoney) {
    this.rootView = rootView;
    this.cancelProgram = cancelProgram;
    this.countryName = countryName;
    this.effective = effective;
    this.endDateLinear = endDateLinear;
    this.endTimeLinear = endTimeLinear;
    this.image = image;
    this.logo = logo;
    this.bolttechImage = bolttechImage;
    this.mainPhonenum = mainPhonenum;
    this.mainPhonenumLinear = mainPhonenumLinear;
    this.pkLongDscrText = pkLongDscrText;
    this.renewLinear = renewLinear;
    this.roamingAlertQueryHaspkgText2 = roamingAlertQueryHaspkgText2;
    this.roamingAlertQueryHaspkgText3 = roamingAlertQueryHaspkgText3;
    this.roamingRenewFail = roamingRenewFail;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.selectDay = selectDay;
    this.sharePhonenum = sharePhonenum;
    this.sharePhonenumLinear = sharePhonenumLinear;
    this.successTitle = successTitle;
    this.textEndCountry = textEndCountry;
    this.textEndDate = textEndDate;
    this.textEndLocalDate = textEndLocalDate;
    this.textEndTitle = textEndTitle;
    this.textStartCountry = textStartCountry;
    this.textStartDate = textStartDate;
    this.textStartLocalDate = textStartLocalDate;
    this.textStartTitle = textStartTitle;
    this.typeDDay = typeDDay;
    this.typeDMoney = typeDMoney;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingApplicationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView, not the inflater. With attachment on, the inflater
    // returns the parent, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.roaming_application_success, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingApplicationSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The first null in this chain ends the block. IDs after it are not checked, so one call
      // reports at most one missing ID.
      id = R.id.cancel_Program;
      TextView cancelProgram = ViewBindings.findChildViewById(rootView, id);
      if (cancelProgram == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.effective;
      TextView effective = ViewBindings.findChildViewById(rootView, id);
      if (effective == null) {
        break missingId;
      }

      id = R.id.end_date_linear;
      LinearLayout endDateLinear = ViewBindings.findChildViewById(rootView, id);
      if (endDateLinear == null) {
        break missingId;
      }

      id = R.id.end_time_linear;
      RelativeLayout endTimeLinear = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLinear == null) {
        break missingId;
      }

      id = R.id.imageV;
      // The ID imageV differs from the field name image. Searching the layout for the field name
      // will not find this element.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_Bolttech;
      // Looked up before logo, matching the constructor's parameter order rather than the field
      // declaration order.
      ImageView bolttechImage = ViewBindings.findChildViewById(rootView, id);
      if (bolttechImage == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_phonenum;
      TextView mainPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (mainPhonenum == null) {
        break missingId;
      }

      id = R.id.main_phonenum_linear;
      LinearLayout mainPhonenumLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainPhonenumLinear == null) {
        break missingId;
      }

      id = R.id.pk_long_dscrText;
      TextView pkLongDscrText = ViewBindings.findChildViewById(rootView, id);
      if (pkLongDscrText == null) {
        break missingId;
      }

      id = R.id.renewLinear;
      LinearLayout renewLinear = ViewBindings.findChildViewById(rootView, id);
      if (renewLinear == null) {
        break missingId;
      }

      id = R.id.roaming_alert_query_haspkg_text2;
      TextView roamingAlertQueryHaspkgText2 = ViewBindings.findChildViewById(rootView, id);
      if (roamingAlertQueryHaspkgText2 == null) {
        break missingId;
      }

      id = R.id.roaming_alert_query_haspkg_text3;
      TextView roamingAlertQueryHaspkgText3 = ViewBindings.findChildViewById(rootView, id);
      if (roamingAlertQueryHaspkgText3 == null) {
        break missingId;
      }

      id = R.id.roaming_renewFail;
      // After this lookup, 15 IDs have been checked, and the root cast for rootLayout follows
      // before the remaining 15.
      TextView roamingRenewFail = ViewBindings.findChildViewById(rootView, id);
      if (roamingRenewFail == null) {
        break missingId;
      }

      // The root is cast with no ID lookup. If the root is not a LinearLayout, ClassCastException
      // is thrown here, the remaining lookups never run, and the missing-ID message is bypassed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scrollView;
      // The target is the platform android.widget.ScrollView. An androidx NestedScrollView does
      // not extend it and would fail this cast.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_day;
      TextView selectDay = ViewBindings.findChildViewById(rootView, id);
      if (selectDay == null) {
        break missingId;
      }

      id = R.id.share_phonenum;
      TextView sharePhonenum = ViewBindings.findChildViewById(rootView, id);
      if (sharePhonenum == null) {
        break missingId;
      }

      id = R.id.share_phonenum_linear;
      LinearLayout sharePhonenumLinear = ViewBindings.findChildViewById(rootView, id);
      if (sharePhonenumLinear == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.text_end_country;
      TextView textEndCountry = ViewBindings.findChildViewById(rootView, id);
      if (textEndCountry == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_local_date;
      TextView textEndLocalDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndLocalDate == null) {
        break missingId;
      }

      id = R.id.text_end_title;
      TextView textEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEndTitle == null) {
        break missingId;
      }

      id = R.id.text_start_country;
      TextView textStartCountry = ViewBindings.findChildViewById(rootView, id);
      if (textStartCountry == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_local_date;
      TextView textStartLocalDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartLocalDate == null) {
        break missingId;
      }

      // This ID is spelled text_Start_title with a capital S, unlike text_end_title. Both R.id
      // references must match the layout's spelling exactly.
      id = R.id.text_Start_title;
      TextView textStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStartTitle == null) {
        break missingId;
      }

      id = R.id.typeDDay;
      LinearLayout typeDDay = ViewBindings.findChildViewById(rootView, id);
      if (typeDDay == null) {
        break missingId;
      }

      id = R.id.typeDMoney;
      // The last lookup. Reaching the return below means all 30 IDs were found.
      LinearLayout typeDMoney = ViewBindings.findChildViewById(rootView, id);
      if (typeDMoney == null) {
        break missingId;
      }

      // The root cast repeats the one done for rootLayout, which already succeeded, so rootView
      // and rootLayout hold the same object. image, bolttechImage and logo are passed in
      // constructor order, which puts each view in its named field.
      return new RoamingApplicationSuccessBinding((LinearLayout) rootView, cancelProgram,
          countryName, effective, endDateLinear, endTimeLinear, image, bolttechImage, logo,
          mainPhonenum, mainPhonenumLinear, pkLongDscrText, renewLinear,
          roamingAlertQueryHaspkgText2, roamingAlertQueryHaspkgText3, roamingRenewFail, rootLayout,
          scrollView, selectDay, sharePhonenum, sharePhonenumLinear, successTitle, textEndCountry,
          textEndDate, textEndLocalDate, textEndTitle, textStartCountry, textStartDate,
          textStartLocalDate, textStartTitle, typeDDay, typeDMoney);
    }
    // If the first 15 lookups succeed and scrollView is absent, id equals R.id.scrollView, because
    // the rootLayout step assigns no id, so the message names scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
