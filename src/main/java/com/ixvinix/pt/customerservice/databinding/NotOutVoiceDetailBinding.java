/*
 * Gives typed access to twenty views of the new_not_out_voice_detail layout, whose root is a
 * LinearLayout. inflate creates the tree and passes it to bind. bind looks up all twenty children
 * in a fixed order and throws at the first missing id. Only a complete match yields a holder, so
 * callers can use every field without null checks. The class name and the layout name differ, so
 * the layout to edit is found through the R.layout reference in inflate.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NotOutVoiceDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callTime;

  /**
   * callTimeLayout is a ConstraintLayout, while the three numbered callTimeLayout fields below it
   * are LinearLayouts. Each is a separate view found by its own id.
   */
  @NonNull
  public final ConstraintLayout callTimeLayout;

  @NonNull
  public final LinearLayout callTimeLayout1;

  @NonNull
  public final LinearLayout callTimeLayout2;

  @NonNull
  public final LinearLayout callTimeLayout3;

  /**
   * Filled from the id imageView4.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutPeriod;

  @NonNull
  public final TextView messageCount;

  /**
   * Built like the call-time views: one ConstraintLayout plus three numbered LinearLayouts, each
   * found by its own id.
   */
  @NonNull
  public final ConstraintLayout messageCountLayout;

  @NonNull
  public final LinearLayout messageCountLayout1;

  @NonNull
  public final LinearLayout messageCountLayout2;

  @NonNull
  public final LinearLayout messageCountLayout3;

  /**
   * noDataGroup is a ConstraintLayout Group. Changing its visibility applies to the views it
   * references in the layout, not to a single widget.
   */
  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final TextView textDate;

  /**
   * detailText1 to detailText5 are filled, in order, from the ids textView37 to textView41. For
   * example, textView39 ends up in detailText3.
   */
  @NonNull
  public final TextView detailText1;

  @NonNull
  public final TextView detailText2;

  @NonNull
  public final TextView detailText3;

  @NonNull
  public final TextView detailText4;

  @NonNull
  public final TextView detailText5;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null.
   */
  private NotOutVoiceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView callTime,
      @NonNull ConstraintLayout callTimeLayout, @NonNull LinearLayout callTimeLayout1,
      @NonNull LinearLayout callTimeLayout2, @NonNull LinearLayout callTimeLayout3,
      @NonNull ImageView icon, @NonNull LinearLayout layoutPeriod, @NonNull TextView messageCount,
      @NonNull ConstraintLayout messageCountLayout, @NonNull LinearLayout messageCountLayout1,
      @NonNull LinearLayout messageCountLayout2, @NonNull LinearLayout messageCountLayout3,
      @NonNull Group noDataGroup, @NonNull TextView phoneNo, @NonNull TextView textDate,
      @NonNull TextView detailText1, @NonNull TextView detailText2, @NonNull TextView detailText3,
      @NonNull TextView detailText4, @NonNull TextView detailText5) {
    this.rootView = rootView;
    this.callTime = callTime;
    this.callTimeLayout = callTimeLayout;
    this.callTimeLayout1 = callTimeLayout1;
    this.callTimeLayout2 = callTimeLayout2;
    this.callTimeLayout3 = callTimeLayout3;
    this.icon = icon;
    this.layoutPeriod = layoutPeriod;
    this.messageCount = messageCount;
    this.messageCountLayout = messageCountLayout;
    this.messageCountLayout1 = messageCountLayout1;
    this.messageCountLayout2 = messageCountLayout2;
    this.messageCountLayout3 = messageCountLayout3;
    this.noDataGroup = noDataGroup;
    this.phoneNo = phoneNo;
    this.textDate = textDate;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotOutVoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take parent's layout params without
    // being added. addView runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.new_not_out_voice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotOutVoiceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Twenty lookups run from call_time to textView41. If both phone_no and textDate are missing,
    // the exception names phone_no, because phone_no comes first in this order.
    missingId: {
      id = R.id.call_time;
      TextView callTime = ViewBindings.findChildViewById(rootView, id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.call_time_layout;
      ConstraintLayout callTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (callTimeLayout == null) {
        break missingId;
      }

      id = R.id.call_time_layout1;
      LinearLayout callTimeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (callTimeLayout1 == null) {
        break missingId;
      }

      id = R.id.call_time_layout2;
      LinearLayout callTimeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (callTimeLayout2 == null) {
        break missingId;
      }

      id = R.id.call_time_layout3;
      LinearLayout callTimeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (callTimeLayout3 == null) {
        break missingId;
      }

      // The field name icon does not come from this id, so renaming the id in the layout means
      // changing only this line.
      id = R.id.imageView4;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_period;
      LinearLayout layoutPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.message_count_layout;
      ConstraintLayout messageCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCountLayout == null) {
        break missingId;
      }

      id = R.id.message_count_layout1;
      LinearLayout messageCountLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (messageCountLayout1 == null) {
        break missingId;
      }

      id = R.id.message_count_layout2;
      LinearLayout messageCountLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (messageCountLayout2 == null) {
        break missingId;
      }

      id = R.id.message_count_layout3;
      LinearLayout messageCountLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (messageCountLayout3 == null) {
        break missingId;
      }

      id = R.id.no_data_group;
      // The lookup is typed as a Group, so the id must belong to a Group in the layout or the
      // assignment fails with ClassCastException.
      Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The five textView ids are read in numeric order and fill detailText1 to detailText5.
      // Changing the order of these blocks changes which text view each field refers to.
      id = R.id.textView37;
      TextView detailText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView detailText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView detailText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView detailText4 = ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView detailText5 = ViewBindings.findChildViewById(rootView, id);
      if (detailText5 == null) {
        break missingId;
      }

      // The root is cast only after all twenty children are found. A root that is not a
      // LinearLayout passes every lookup and then throws ClassCastException here.
      return new NotOutVoiceDetailBinding((LinearLayout) rootView, callTime, callTimeLayout,
          callTimeLayout1, callTimeLayout2, callTimeLayout3, icon, layoutPeriod, messageCount,
          messageCountLayout, messageCountLayout1, messageCountLayout2, messageCountLayout3,
          noDataGroup, phoneNo, textDate, detailText1, detailText2, detailText3, detailText4,
          detailText5);
    }
    // Turns the int id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
