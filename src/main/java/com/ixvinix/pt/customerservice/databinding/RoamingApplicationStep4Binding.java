/*
 * Binds the roaming_application_step4 layout, whose root is a RelativeLayout, to 24 public view
 * fields: two Buttons, an ImageView, six LinearLayouts, two CheckedTextViews, twelve TextViews and
 * the root itself under the name root. inflate builds the tree and hands it to bind. bind looks up
 * 23 children by id in a fixed order, takes the root by cast midway, and throws naming the first
 * id it cannot find. The private constructor is called only from bind once every lookup has
 * succeeded, so no view field is null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingApplicationStep4Binding {
  private final RelativeLayout rootView;

  public final Button btNow;

  public final Button btReserve;

  public final ImageView imageV;

  public final LinearLayout layoutBottom;

  public final LinearLayout layoutEnd;

  public final LinearLayout layoutStart;

  public final TextView pkLongDscrText;

  public final LinearLayout renewLinear;

  public final CheckedTextView roamingRenewCheckBox;

  public final TextView roamingRenewText;

  public final CheckedTextView roamingShareCheckBox;

  /**
   * Set by casting the view passed to bind, so it is the same object as rootView, not a nested
   * RelativeLayout found by id.
   */
  public final RelativeLayout root;

  public final TextView serviceItemName;

  public final TextView sure;

  public final TextView textEndTime;

  public final TextView textEndTimeZone;

  public final TextView textEndTwTime;

  public final TextView textSelectDay;

  public final TextView textStartTime;

  public final TextView textStartTimeZone;

  public final TextView textStartTwTime;

  public final TextView toCountry;

  public final LinearLayout typeDLinear;

  public final LinearLayout typeDaddV;

  /**
   * Stores the 25 references unchanged. bind passes the same object as both rootView and root.
   */
  private RoamingApplicationStep4Binding(RelativeLayout rootView, Button btNow,
      Button btReserve, ImageView imageV, LinearLayout layoutBottom,
      LinearLayout layoutEnd, LinearLayout layoutStart,
      TextView pkLongDscrText, LinearLayout renewLinear,
      CheckedTextView roamingRenewCheckBox, TextView roamingRenewText,
      CheckedTextView roamingShareCheckBox, RelativeLayout root,
      TextView serviceItemName, TextView sure, TextView textEndTime,
      TextView textEndTimeZone, TextView textEndTwTime,
      TextView textSelectDay, TextView textStartTime,
      TextView textStartTimeZone, TextView textStartTwTime,
      TextView toCountry, LinearLayout typeDLinear,
      LinearLayout typeDaddV) {
    this.rootView = rootView;
    this.btNow = btNow;
    this.btReserve = btReserve;
    this.imageV = imageV;
    this.layoutBottom = layoutBottom;
    this.layoutEnd = layoutEnd;
    this.layoutStart = layoutStart;
    this.pkLongDscrText = pkLongDscrText;
    this.renewLinear = renewLinear;
    this.roamingRenewCheckBox = roamingRenewCheckBox;
    this.roamingRenewText = roamingRenewText;
    this.roamingShareCheckBox = roamingShareCheckBox;
    this.root = root;
    this.serviceItemName = serviceItemName;
    this.sure = sure;
    this.textEndTime = textEndTime;
    this.textEndTimeZone = textEndTimeZone;
    this.textEndTwTime = textEndTwTime;
    this.textSelectDay = textSelectDay;
    this.textStartTime = textStartTime;
    this.textStartTimeZone = textStartTimeZone;
    this.textStartTwTime = textStartTwTime;
    this.toCountry = toCountry;
    this.typeDLinear = typeDLinear;
    this.typeDaddV = typeDaddV;
  }

  /**
   * Twenty-three lookups run in declaration order, with the root cast after
   * roaming_share_CheckBox. Example: if text_select_day is absent, sixteen lookups succeed, id is
   * R.id.text_select_day at the break, the six later views are never searched, and the exception
   * names text_select_day.
   */
  public static RoamingApplicationStep4Binding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first, so the name in a thrown message always matches the view that
      // failed.
      id = R.id.bt_now;
      Button btNow = ViewBindings.findChildViewById(rootView, id);
      if (btNow == null) {
        break missingId;
      }

      id = R.id.bt_reserve;
      Button btReserve = ViewBindings.findChildViewById(rootView, id);
      if (btReserve == null) {
        break missingId;
      }

      id = R.id.imageV;
      ImageView imageV = ViewBindings.findChildViewById(rootView, id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_end;
      LinearLayout layoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.layout_start;
      LinearLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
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

      id = R.id.roaming_renew_CheckBox;
      // The lookup's generic return type means a roaming_renew_CheckBox view that is not a
      // CheckedTextView throws ClassCastException at this assignment instead of taking the
      // missing-view path.
      CheckedTextView roamingRenewCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (roamingRenewCheckBox == null) {
        break missingId;
      }

      id = R.id.roaming_renew_text;
      TextView roamingRenewText = ViewBindings.findChildViewById(rootView, id);
      if (roamingRenewText == null) {
        break missingId;
      }

      id = R.id.roaming_share_CheckBox;
      CheckedTextView roamingShareCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (roamingShareCheckBox == null) {
        break missingId;
      }

      // The root is taken by cast here, between the lookups. A missing view among the eleven
      // before this line is reported first. If all of those exist and the root is not a
      // RelativeLayout, ClassCastException escapes before service_item_name is searched.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.service_item_name;
      TextView serviceItemName = ViewBindings.findChildViewById(rootView, id);
      if (serviceItemName == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.text_end_time;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.text_end_timeZone;
      TextView textEndTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (textEndTimeZone == null) {
        break missingId;
      }

      id = R.id.text_end_twTime;
      TextView textEndTwTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTwTime == null) {
        break missingId;
      }

      id = R.id.text_select_day;
      TextView textSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (textSelectDay == null) {
        break missingId;
      }

      id = R.id.text_start_time;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.text_start_timeZone;
      TextView textStartTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (textStartTimeZone == null) {
        break missingId;
      }

      id = R.id.text_start_twTime;
      TextView textStartTwTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTwTime == null) {
        break missingId;
      }

      id = R.id.to_country;
      TextView toCountry = ViewBindings.findChildViewById(rootView, id);
      if (toCountry == null) {
        break missingId;
      }

      id = R.id.typeDLinear;
      LinearLayout typeDLinear = ViewBindings.findChildViewById(rootView, id);
      if (typeDLinear == null) {
        break missingId;
      }

      id = R.id.typeDaddV;
      LinearLayout typeDaddV = ViewBindings.findChildViewById(rootView, id);
      if (typeDaddV == null) {
        break missingId;
      }

      // root and the first argument are the same view, so this cast repeats the one above and
      // cannot fail once that one succeeded.
      return new RoamingApplicationStep4Binding((RelativeLayout) rootView, btNow, btReserve, imageV,
          layoutBottom, layoutEnd, layoutStart, pkLongDscrText, renewLinear, roamingRenewCheckBox,
          roamingRenewText, roamingShareCheckBox, root, serviceItemName, sure, textEndTime,
          textEndTimeZone, textEndTwTime, textSelectDay, textStartTime, textStartTimeZone,
          textStartTwTime, toCountry, typeDLinear, typeDaddV);
    }
    // Reached only by a break. id still holds the lookup that returned null, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RoamingApplicationStep4Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root that bind casts;
    // true would return parent instead. parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.roaming_application_step4, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
