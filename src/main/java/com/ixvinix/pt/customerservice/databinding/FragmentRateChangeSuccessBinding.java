/*
 * Holds typed references to the views of the fragment_rate_change_success layout, whose root is a
 * ConstraintLayout. inflate creates the view tree and passes its root to bind. bind searches the
 * tree for fifteen required children in a fixed order and stops at the first absent one, throwing
 * an exception that names that resource id. When every lookup succeeds, bind builds the immutable
 * holder. In it, containerLayout is the root itself rather than a looked-up child.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentRateChangeSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind sets this from the cast root, not from a child lookup, so it is always the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView phoneBillGrayBar1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description2Title;

  @NonNull
  public final TextView description3;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ImageView image3;

  /**
   * Only bind calls this, after every view has been found, so no argument is null when a holder is
   * made.
   */
  private FragmentRateChangeSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull Button doneButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView itemTitle,
      @NonNull TextView phoneBillGrayBar1, @NonNull TextView description2,
      @NonNull TextView description2Title, @NonNull TextView description3,
      @NonNull TextView textView10, @NonNull TextView textView14, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView29, @NonNull TextView textView30,
      @NonNull TextView textView6, @NonNull ImageView image3) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.doneButton = doneButton;
    this.contentLayout = contentLayout;
    this.itemTitle = itemTitle;
    this.phoneBillGrayBar1 = phoneBillGrayBar1;
    this.description2 = description2;
    this.description2Title = description2Title;
    this.description3 = description3;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView6 = textView6;
    this.image3 = image3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateChangeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root without adding it. The explicit addView below then attaches it once. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_rate_change_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root was attached, so a missing child still throws when the view is
    // already inside parent.
    return FragmentRateChangeSuccessBinding.bind(root);
  }

  @NonNull
  public static FragmentRateChangeSuccessBinding bind(@NonNull View rootView) {
    // id holds the resource id being looked up; after a break out of the block, it names the child
    // that was absent.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so only the earliest missing id
      // is reported. For example, if both desc_2 and textView6 were absent, the message would name
      // desc_2.
      id = R.id.btn_done;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.c_item_3_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.desc_2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.desc_2_title;
      TextView description2Title = ViewBindings.findChildViewById(rootView, id);
      if (description2Title == null) {
        break missingId;
      }

      id = R.id.desc_3;
      TextView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGrayBar1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGrayBar1 == null) {
        break missingId;
      }

      // The root is used directly as containerLayout. A root that is not a ConstraintLayout fails
      // here with ClassCastException, before the remaining lookups run.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root cast repeats the one used for containerLayout, so both constructor arguments are
      // the same object.
      return new FragmentRateChangeSuccessBinding((ConstraintLayout) rootView, containerLayout,
          doneButton, contentLayout, itemTitle, phoneBillGrayBar1, description2, description2Title,
          description3, textView10, textView14, textView23, textView24, textView29, textView30,
          textView6, image3);
    }
    ;
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string for the message, and the NullPointerException reports the missing view to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
