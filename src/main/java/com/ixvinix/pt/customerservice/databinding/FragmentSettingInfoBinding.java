/*
 * Makes a holder for fragment_setting_info with its two text views, a title and a count, under a
 * LinearLayout root. Both inflate overloads end in bind, which requires both text views and throws
 * otherwise.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of fragment_setting_info.
 */
public final class FragmentSettingInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTitleText;

  @NonNull
  public final TextView countText;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private FragmentSettingInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView countTitleText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.countTitleText = countTitleText;
    this.countText = countText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_info, parent, false);
    // true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found;
    // for example, it is R.id.count_text when only the title exists.
    missingId: {
      id = R.id.count_title_text;
      TextView countTitleText = ViewBindings.findChildViewById(rootView, id);
      if (countTitleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new FragmentSettingInfoBinding((LinearLayout) rootView, countTitleText, countText);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
