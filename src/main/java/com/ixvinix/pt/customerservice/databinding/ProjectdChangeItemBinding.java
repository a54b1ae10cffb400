/*
 * Binds the projectd_change_item tree, whose root is a LinearLayout, exposing one Button and six
 * TextViews as final fields. inflate takes a parent and an attach flag, builds the tree without
 * attaching, and hands it to bind. bind checks the seven ids in field order and returns a binding
 * only when every one resolves; otherwise it throws, naming the first id absent.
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
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ProjectdChangeItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAction;

  @NonNull
  public final TextView textPrice;

  /**
   * Bound from text_projectDesc, an id that mixes underscore and camel case; the field name drops
   * the underscore.
   */
  @NonNull
  public final TextView textProjectDesc;

  @NonNull
  public final TextView textProjectName;

  /**
   * textRemarks and textShowRemarks come from the separate ids text_remarks and text_show_remarks,
   * and are two distinct views.
   */
  @NonNull
  public final TextView textRemarks;

  @NonNull
  public final TextView textReminder;

  @NonNull
  public final TextView textShowRemarks;

  /**
   * Arguments follow the order of the lookups in bind. Six are TextViews, so swapping two would
   * compile and silently wire the wrong view.
   */
  private ProjectdChangeItemBinding(@NonNull LinearLayout rootView, @NonNull Button btAction,
      @NonNull TextView textPrice, @NonNull TextView textProjectDesc,
      @NonNull TextView textProjectName, @NonNull TextView textRemarks,
      @NonNull TextView textReminder, @NonNull TextView textShowRemarks) {
    this.rootView = rootView;
    this.btAction = btAction;
    this.textPrice = textPrice;
    this.textProjectDesc = textProjectDesc;
    this.textProjectName = textProjectName;
    this.textRemarks = textRemarks;
    this.textReminder = textReminder;
    this.textShowRemarks = textShowRemarks;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectdChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attachToParent is true, so bind runs on a detached
    // tree. A parent, if given, still supplies layout parameters for the root, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.projectd_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectdChangeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_action;
      Button btAction = ViewBindings.<Button>findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_projectDesc;
      TextView textProjectDesc = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textProjectDesc == null) {
        break missingId;
      }

      id = R.id.text_projectName;
      TextView textProjectName = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textProjectName == null) {
        break missingId;
      }

      id = R.id.text_remarks;
      TextView textRemarks = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textRemarks == null) {
        break missingId;
      }

      id = R.id.text_reminder;
      TextView textReminder = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textReminder == null) {
        break missingId;
      }

      id = R.id.text_show_remarks;
      TextView textShowRemarks = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (textShowRemarks == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ProjectdChangeItemBinding((LinearLayout) rootView, btAction, textPrice,
          textProjectDesc, textProjectName, textRemarks, textReminder, textShowRemarks);
    }
    // For instance, if text_reminder is absent but every earlier id resolved, id still holds
    // R.id.text_reminder here, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
