/*
 * Binds prepaid_changerate_success_fragment, whose root is a ScrollView holding an image, two text
 * views and a LinearLayout. inflate creates the tree detached, optionally attaches it, then passes
 * the root to bind. bind looks up the four children by ID and reuses the root itself as the
 * scrollView field, so rootView and scrollView refer to one object. Callers reach the root through
 * the public scrollView field.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class PrepaidChangeRateSuccessBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView programValueText;

  @NonNull
  public final LinearLayout remindersLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView successTitleText;

  private PrepaidChangeRateSuccessBinding(@NonNull ScrollView rootView,
      @NonNull ImageView logoImage, @NonNull TextView programValueText,
      @NonNull LinearLayout remindersLayout, @NonNull ScrollView scrollView,
      @NonNull TextView successTitleText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.programValueText = programValueText;
    this.remindersLayout = remindersLayout;
    this.scrollView = scrollView;
    this.successTitleText = successTitleText;
  }

  @NonNull
  public static PrepaidChangeRateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields this layout's root; the addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.prepaid_changerate_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidChangeRateSuccessBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.program_value;
      TextView programValueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.program_value);
      if (programValueText == null) {
        break missingId;
      }

      id = R.id.reminders_LinearLayout;
      LinearLayout remindersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.reminders_LinearLayout);
      if (remindersLayout == null) {
        break missingId;
      }

      // The scroll view is the root and not a child, and findChildViewById searches only below the
      // root, so it is cast directly with no ID or null check; a root of another type throws
      // ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      // id is set again after the cast, so a missing success_title is reported under its own ID
      // and not under reminders_LinearLayout.
      id = R.id.success_title;
      TextView successTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.success_title);
      if (successTitleText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as scrollView.
      return new PrepaidChangeRateSuccessBinding((ScrollView) rootView, logoImage, programValueText,
          remindersLayout, scrollView, successTitleText);
    }
    // If logo, program_value and reminders_LinearLayout resolve but success_title does not, id is
    // R.id.success_title and that entry is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
