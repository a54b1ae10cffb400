/*
 * Holds typed references to the views of the
 * fragment_roaming_helper_internet_alert_servicee_threeinone layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind looks up nineteen
 * child ids one after another and constructs the binding only when all are present; otherwise it
 * throws, naming the first missing id. The root is exposed twice, through getRoot and through the
 * public rootContainer field, which bind sets to the same object. Fields mix LinearLayout,
 * RelativeLayout and TextView types, and each lookup casts to its field's type.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingHelperInternetAlertBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allDataTxt;

  @NonNull
  public final LinearLayout layoutRoamingInternetTraffic;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView noneData;

  @NonNull
  public final LinearLayout noneDataLinear;

  @NonNull
  public final TextView nopkgDesc1;

  @NonNull
  public final TextView nopkgDesc2;

  @NonNull
  public final TextView nopkgDesc3;

  @NonNull
  public final LinearLayout productListLinear;

  @NonNull
  public final TextView remainingDataTxt;

  @NonNull
  public final LinearLayout roamingAddDataLinear;

  @NonNull
  public final LinearLayout roamingAlertQueryAllDataLinear;

  @NonNull
  public final LinearLayout roamingAlertQueryRemainingDataLinear;

  /**
   * Although its name ends in Linear, this field is typed RelativeLayout. The view with id
   * roaming_alert_use_remining_data_Linear must be a RelativeLayout or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout roamingAlertUseRemainingDataLinear;

  /**
   * rootContainer is the root itself, so it is the same object as rootView and as the result of
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final LinearLayout subReminderLinear;

  @NonNull
  public final TextView textOtherData;

  @NonNull
  public final TextView textPersonData;

  @NonNull
  public final TextView textUseData;

  @NonNull
  public final TextView textUseDataTitle;

  /**
   * Only bind calls this. It passes the root twice, as rootView and as rootContainer.
   */
  private RoamingHelperInternetAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allDataTxt, @NonNull LinearLayout layoutRoamingInternetTraffic,
      @NonNull LinearLayout layoutShare, @NonNull TextView noneData,
      @NonNull LinearLayout noneDataLinear, @NonNull TextView nopkgDesc1,
      @NonNull TextView nopkgDesc2, @NonNull TextView nopkgDesc3,
      @NonNull LinearLayout productListLinear, @NonNull TextView remainingDataTxt,
      @NonNull LinearLayout roamingAddDataLinear,
      @NonNull LinearLayout roamingAlertQueryAllDataLinear,
      @NonNull LinearLayout roamingAlertQueryRemainingDataLinear,
      @NonNull RelativeLayout roamingAlertUseRemainingDataLinear,
      @NonNull RelativeLayout rootContainer, @NonNull LinearLayout subReminderLinear,
      @NonNull TextView textOtherData, @NonNull TextView textPersonData,
      @NonNull TextView textUseData, @NonNull TextView textUseDataTitle) {
    this.rootView = rootView;
    this.allDataTxt = allDataTxt;
    this.layoutRoamingInternetTraffic = layoutRoamingInternetTraffic;
    this.layoutShare = layoutShare;
    this.noneData = noneData;
    this.noneDataLinear = noneDataLinear;
    this.nopkgDesc1 = nopkgDesc1;
    this.nopkgDesc2 = nopkgDesc2;
    this.nopkgDesc3 = nopkgDesc3;
    this.productListLinear = productListLinear;
    this.remainingDataTxt = remainingDataTxt;
    this.roamingAddDataLinear = roamingAddDataLinear;
    this.roamingAlertQueryAllDataLinear = roamingAlertQueryAllDataLinear;
    this.roamingAlertQueryRemainingDataLinear = roamingAlertQueryRemainingDataLinear;
    this.roamingAlertUseRemainingDataLinear = roamingAlertUseRemainingDataLinear;
    this.rootContainer = rootContainer;
    this.subReminderLinear = subReminderLinear;
    this.textOtherData = textOtherData;
    this.textPersonData = textPersonData;
    this.textUseData = textUseData;
    this.textUseDataTitle = textUseDataTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingHelperInternetAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without attaching. The addView below then requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_roaming_helper_internet_alert_servicee_threeinone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingHelperInternetAlertBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id. For example, if both
      // none_data and text_use_data are missing, the exception names none_data.
      id = R.id.all_data_Txt;
      TextView allDataTxt = ViewBindings.findChildViewById(rootView, id);
      if (allDataTxt == null) {
        break missingId;
      }

      id = R.id.layout_roaming_internet_traffic;
      LinearLayout layoutRoamingInternetTraffic = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoamingInternetTraffic == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.none_data;
      TextView noneData = ViewBindings.findChildViewById(rootView, id);
      if (noneData == null) {
        break missingId;
      }

      id = R.id.none_data_Linear;
      LinearLayout noneDataLinear = ViewBindings.findChildViewById(rootView, id);
      if (noneDataLinear == null) {
        break missingId;
      }

      id = R.id.nopkg_desc1;
      TextView nopkgDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (nopkgDesc1 == null) {
        break missingId;
      }

      id = R.id.nopkg_desc2;
      TextView nopkgDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (nopkgDesc2 == null) {
        break missingId;
      }

      id = R.id.nopkg_desc3;
      TextView nopkgDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (nopkgDesc3 == null) {
        break missingId;
      }

      id = R.id.product_List_Linear;
      LinearLayout productListLinear = ViewBindings.findChildViewById(rootView, id);
      if (productListLinear == null) {
        break missingId;
      }

      // The lookup uses the id remining_data_Txt, spelled as in the layout, while the field is
      // remainingDataTxt. The two roaming_alert ids with remining below follow the same pattern,
      // so renaming a layout id means editing these lookups, not the fields.
      id = R.id.remining_data_Txt;
      TextView remainingDataTxt = ViewBindings.findChildViewById(rootView, id);
      if (remainingDataTxt == null) {
        break missingId;
      }

      id = R.id.roaming_add_data_Linear;
      LinearLayout roamingAddDataLinear = ViewBindings.findChildViewById(rootView, id);
      if (roamingAddDataLinear == null) {
        break missingId;
      }

      id = R.id.roaming_alert_query_all_data_Linear;
      LinearLayout roamingAlertQueryAllDataLinear = ViewBindings.findChildViewById(rootView, id);
      if (roamingAlertQueryAllDataLinear == null) {
        break missingId;
      }

      id = R.id.roaming_alert_query_remining_data_Linear;
      LinearLayout roamingAlertQueryRemainingDataLinear = ViewBindings.findChildViewById(rootView, id);
      if (roamingAlertQueryRemainingDataLinear == null) {
        break missingId;
      }

      id = R.id.roaming_alert_use_remining_data_Linear;
      RelativeLayout roamingAlertUseRemainingDataLinear = ViewBindings.findChildViewById(rootView, id);
      if (roamingAlertUseRemainingDataLinear == null) {
        break missingId;
      }

      // The root is cast here, before sub_reminder_linear and the four text views are checked. A
      // root that is not a RelativeLayout throws ClassCastException even when those ids are also
      // missing.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.sub_reminder_linear;
      LinearLayout subReminderLinear = ViewBindings.findChildViewById(rootView, id);
      if (subReminderLinear == null) {
        break missingId;
      }

      id = R.id.text_other_data;
      TextView textOtherData = ViewBindings.findChildViewById(rootView, id);
      if (textOtherData == null) {
        break missingId;
      }

      id = R.id.text_person_data;
      TextView textPersonData = ViewBindings.findChildViewById(rootView, id);
      if (textPersonData == null) {
        break missingId;
      }

      id = R.id.text_use_data;
      TextView textUseData = ViewBindings.findChildViewById(rootView, id);
      if (textUseData == null) {
        break missingId;
      }

      id = R.id.text_use_data_title;
      TextView textUseDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUseDataTitle == null) {
        break missingId;
      }

      // This repeats the cast made for rootContainer and cannot fail by this point, which keeps
      // rootView and rootContainer identical.
      return new RoamingHelperInternetAlertBinding((RelativeLayout) rootView, allDataTxt,
          layoutRoamingInternetTraffic, layoutShare, noneData, noneDataLinear, nopkgDesc1,
          nopkgDesc2, nopkgDesc3, productListLinear, remainingDataTxt, roamingAddDataLinear,
          roamingAlertQueryAllDataLinear, roamingAlertQueryRemainingDataLinear,
          roamingAlertUseRemainingDataLinear, rootContainer, subReminderLinear, textOtherData,
          textPersonData, textUseData, textUseDataTitle);
    }
    // getResourceName gives the package:type/entry form, so the message names the missing view by
    // its layout id.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
