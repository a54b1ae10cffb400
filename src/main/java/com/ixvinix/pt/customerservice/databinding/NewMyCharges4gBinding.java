/*
 * Wraps the new_my_charges4g view tree, whose root is a LinearLayout, and exposes 41 of its
 * descendants as final fields: two Buttons, four ConstraintLayout Groups and 35 TextViews. inflate
 * builds the tree detached, optionally adds it to the parent, and passes it to bind. bind looks
 * the ids up one by one in the alphabetical order of the field names, keeping the current id so
 * the first failure can be named. It constructs the binding only when every lookup finds a view,
 * so a binding either has all 41 fields set or is never created.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewMyCharges4gBinding {
  /**
   * Typed as LinearLayout, so getRoot can return it without a cast. It is the same view that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id change_plan_btn, and changeRecordButton from change_record_btn. The field
   * names spell out Button, so a text search for a field name will not find its id in the layout.
   */
  @NonNull
  public final Button changePlanButton;

  @NonNull
  public final Button changeRecordButton;

  @NonNull
  public final TextView contractRateDesc;

  /**
   * grayBar1 to grayBar3 are required like every other field. bind throws if any one is absent,
   * even when a caller never reads it.
   */
  @NonNull
  public final TextView grayBar1;

  @NonNull
  public final TextView grayBar2;

  @NonNull
  public final TextView grayBar3;

  /**
   * A ConstraintLayout Group, so one setVisibility call on it shows or hides every view it
   * references. Which views each of the four Groups references is not recorded in this class.
   */
  @NonNull
  public final Group imageRateGroup;

  @NonNull
  public final TextView imageRateInterImage;

  @NonNull
  public final TextView imageRateOuterImage;

  @NonNull
  public final Group messageRateGroup;

  @NonNull
  public final TextView messageRateInterMessage;

  /**
   * Separate from messageRateInterMessage. The two come from the distinct ids
   * message_rate_international_message and message_rate_inter_message.
   */
  @NonNull
  public final TextView messageRateInternationalMessage;

  @NonNull
  public final TextView messageRateOuterMessage;

  @NonNull
  public final TextView monthlyDiscountData;

  @NonNull
  public final Group monthlyDiscountGroup;

  @NonNull
  public final TextView monthlyDiscountInterCall;

  @NonNull
  public final TextView monthlyDiscountOuterCall;

  @NonNull
  public final TextView phoneNo;

  /**
   * reminderGroup and reminderText are separate fields. Hiding the Group affects only the views it
   * references, and nothing here ties reminderText to it.
   */
  @NonNull
  public final Group reminderGroup;

  @NonNull
  public final TextView reminderText;

  /**
   * The numbered TextView fields keep the layout's own ids, textView45 through textView95, one
   * field per id. The numbers are taken as they stand and are not consecutive.
   */
  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView70;

  @NonNull
  public final TextView textView71;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView83;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final Group voiceRateGroup;

  @NonNull
  public final TextView voiceRateInterCall;

  /**
   * The voice block has a local call field beside its inter and outer ones. The monthly discount
   * block has only inter and outer call fields plus a data field.
   */
  @NonNull
  public final TextView voiceRateLocalCall;

  @NonNull
  public final TextView voiceRateOuterCall;

  /**
   * Takes the root and all 41 views in the same order that bind finds them. Many neighbouring
   * parameters share the TextView type, so swapping two in the call in bind would still compile
   * yet wire the wrong view to a field.
   */
  private NewMyCharges4gBinding(@NonNull LinearLayout rootView, @NonNull Button changePlanButton,
      @NonNull Button changeRecordButton, @NonNull TextView contractRateDesc,
      @NonNull TextView grayBar1, @NonNull TextView grayBar2, @NonNull TextView grayBar3,
      @NonNull Group imageRateGroup, @NonNull TextView imageRateInterImage,
      @NonNull TextView imageRateOuterImage, @NonNull Group messageRateGroup,
      @NonNull TextView messageRateInterMessage, @NonNull TextView messageRateInternationalMessage,
      @NonNull TextView messageRateOuterMessage, @NonNull TextView monthlyDiscountData,
      @NonNull Group monthlyDiscountGroup, @NonNull TextView monthlyDiscountInterCall,
      @NonNull TextView monthlyDiscountOuterCall, @NonNull TextView phoneNo,
      @NonNull Group reminderGroup, @NonNull TextView reminderText, @NonNull TextView textView45,
      @NonNull TextView textView56, @NonNull TextView textView58, @NonNull TextView textView63,
      @NonNull TextView textView64, @NonNull TextView textView65, @NonNull TextView textView70,
      @NonNull TextView textView71, @NonNull TextView textView76, @NonNull TextView textView80,
      @NonNull TextView textView83, @NonNull TextView textView84, @NonNull TextView textView85,
      @NonNull TextView textView90, @NonNull TextView textView91, @NonNull TextView textView94,
      @NonNull TextView textView95, @NonNull Group voiceRateGroup,
      @NonNull TextView voiceRateInterCall, @NonNull TextView voiceRateLocalCall,
      @NonNull TextView voiceRateOuterCall) {
    // Plain assignments with no null checks. The non-null promise of the annotations rests
    // entirely on bind having verified each view.
    this.rootView = rootView;
    this.changePlanButton = changePlanButton;
    this.changeRecordButton = changeRecordButton;
    this.contractRateDesc = contractRateDesc;
    this.grayBar1 = grayBar1;
    this.grayBar2 = grayBar2;
    this.grayBar3 = grayBar3;
    this.imageRateGroup = imageRateGroup;
    this.imageRateInterImage = imageRateInterImage;
    this.imageRateOuterImage = imageRateOuterImage;
    this.messageRateGroup = messageRateGroup;
    this.messageRateInterMessage = messageRateInterMessage;
    this.messageRateInternationalMessage = messageRateInternationalMessage;
    this.messageRateOuterMessage = messageRateOuterMessage;
    this.monthlyDiscountData = monthlyDiscountData;
    this.monthlyDiscountGroup = monthlyDiscountGroup;
    this.monthlyDiscountInterCall = monthlyDiscountInterCall;
    this.monthlyDiscountOuterCall = monthlyDiscountOuterCall;
    this.phoneNo = phoneNo;
    this.reminderGroup = reminderGroup;
    this.reminderText = reminderText;
    this.textView45 = textView45;
    this.textView56 = textView56;
    this.textView58 = textView58;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView70 = textView70;
    this.textView71 = textView71;
    this.textView76 = textView76;
    this.textView80 = textView80;
    this.textView83 = textView83;
    this.textView84 = textView84;
    this.textView85 = textView85;
    this.textView90 = textView90;
    this.textView91 = textView91;
    this.textView94 = textView94;
    this.textView95 = textView95;
    this.voiceRateGroup = voiceRateGroup;
    this.voiceRateInterCall = voiceRateInterCall;
    this.voiceRateLocalCall = voiceRateLocalCall;
    this.voiceRateOuterCall = voiceRateOuterCall;
  }

  /**
   * Returns the stored root, the same object on every call.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMyCharges4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. Passing false keeps the
    // tree detached, so bind runs before any attach.
    View root = inflater.inflate(R.layout.new_my_charges4g, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of a different class than its field does not produce the
   * missing-view error. The assignment after the lookup throws ClassCastException instead.
   */
  @NonNull
  public static NewMyCharges4gBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id the error names. If change_record_btn and phone_no were both
      // missing, the exception would report change_record_btn, because it is checked first and the
      // block is left at once.
      id = R.id.change_plan_btn;
      Button changePlanButton = ViewBindings.<Button>findChildViewById(rootView, id);
      if (changePlanButton == null) {
        break missingId;
      }

      id = R.id.change_record_btn;
      Button changeRecordButton = ViewBindings.<Button>findChildViewById(rootView, id);
      if (changeRecordButton == null) {
        break missingId;
      }

      id = R.id.contract_rate_desc;
      TextView contractRateDesc = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (contractRateDesc == null) {
        break missingId;
      }

      id = R.id.gray_bar1;
      TextView grayBar1 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (grayBar1 == null) {
        break missingId;
      }

      id = R.id.gray_bar2;
      TextView grayBar2 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (grayBar2 == null) {
        break missingId;
      }

      id = R.id.gray_bar3;
      TextView grayBar3 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (grayBar3 == null) {
        break missingId;
      }

      id = R.id.image_rate_group;
      // A Group is found by id like any other view. It counts as missing, and stops the binding,
      // if it is not among the root's descendants.
      Group imageRateGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (imageRateGroup == null) {
        break missingId;
      }

      id = R.id.image_rate_inter_image;
      TextView imageRateInterImage = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (imageRateInterImage == null) {
        break missingId;
      }

      id = R.id.image_rate_outer_image;
      TextView imageRateOuterImage = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (imageRateOuterImage == null) {
        break missingId;
      }

      id = R.id.message_rate_group;
      Group messageRateGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (messageRateGroup == null) {
        break missingId;
      }

      id = R.id.message_rate_inter_message;
      TextView messageRateInterMessage = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (messageRateInterMessage == null) {
        break missingId;
      }

      id = R.id.message_rate_international_message;
      TextView messageRateInternationalMessage = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (messageRateInternationalMessage == null) {
        break missingId;
      }

      id = R.id.message_rate_outer_message;
      TextView messageRateOuterMessage = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (messageRateOuterMessage == null) {
        break missingId;
      }

      id = R.id.monthly_discount_data;
      TextView monthlyDiscountData = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (monthlyDiscountData == null) {
        break missingId;
      }

      id = R.id.monthly_discount_group;
      Group monthlyDiscountGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (monthlyDiscountGroup == null) {
        break missingId;
      }

      id = R.id.monthly_discount_inter_call;
      TextView monthlyDiscountInterCall = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (monthlyDiscountInterCall == null) {
        break missingId;
      }

      id = R.id.monthly_discount_outer_call;
      TextView monthlyDiscountOuterCall = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (monthlyDiscountOuterCall == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.reminder_group;
      Group reminderGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (reminderGroup == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      TextView reminderText = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      // From here to textView95 the numbered ids are checked in ascending order, matching the
      // field order. After a failure, id holds exactly the numbered id that was absent.
      id = R.id.textView45;
      TextView textView45 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView70;
      TextView textView70 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      id = R.id.textView71;
      TextView textView71 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView71 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }

      id = R.id.textView83;
      TextView textView83 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      // Checked only after every numbered id. A layout missing both textView95 and
      // voice_rate_group therefore reports textView95.
      id = R.id.voice_rate_group;
      Group voiceRateGroup = ViewBindings.<Group>findChildViewById(rootView, id);
      if (voiceRateGroup == null) {
        break missingId;
      }

      id = R.id.voice_rate_inter_call;
      TextView voiceRateInterCall = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (voiceRateInterCall == null) {
        break missingId;
      }

      id = R.id.voice_rate_local_call;
      TextView voiceRateLocalCall = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (voiceRateLocalCall == null) {
        break missingId;
      }

      id = R.id.voice_rate_outer_call;
      TextView voiceRateOuterCall = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (voiceRateOuterCall == null) {
        break missingId;
      }

      // Runs only after all 41 lookups succeed. The cast throws ClassCastException if the root
      // handed to bind is not a LinearLayout, for instance a tree inflated from a layout with a
      // different root type.
      return new NewMyCharges4gBinding((LinearLayout) rootView, changePlanButton, changeRecordButton,
          contractRateDesc, grayBar1, grayBar2, grayBar3, imageRateGroup, imageRateInterImage,
          imageRateOuterImage, messageRateGroup, messageRateInterMessage,
          messageRateInternationalMessage, messageRateOuterMessage, monthlyDiscountData,
          monthlyDiscountGroup, monthlyDiscountInterCall, monthlyDiscountOuterCall, phoneNo,
          reminderGroup, reminderText, textView45, textView56, textView58, textView63, textView64,
          textView65, textView70, textView71, textView76, textView80, textView83, textView84,
          textView85, textView90, textView91, textView94, textView95, voiceRateGroup,
          voiceRateInterCall, voiceRateLocalCall, voiceRateOuterCall);
    }
    // getResourceName turns the stored id into its full resource name in the package:type/entry
    // form. A missing voice_rate_outer_call, for example, yields a message ending in
    // id/voice_rate_outer_call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
