/*
 * Wraps R.layout.new_new_dashboard_recommend_service: a LinearLayout root with a TextView and an
 * androidx ViewPager. inflate builds the tree and calls bind, which finds both children. bind
 * either returns them in a new object or throws with the resource name of the first missing ID.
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
import androidx.viewpager.widget.ViewPager;

import com.ixvinix.pt.customerservice.R;

public final class RecommendServiceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freeTrialTitle;

  @NonNull
  public final ViewPager recommendViewPager;

  private RecommendServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView freeTrialTitle,
      @NonNull ViewPager recommendViewPager) {
    this.rootView = rootView;
    this.freeTrialTitle = freeTrialTitle;
    this.recommendViewPager = recommendViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the new root, which bind needs. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.new_new_dashboard_recommend_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendServiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The ID is free_trial_Title with a capital T. R.id.free_trial_Title is generated from the
      // layout, so renaming the ID there breaks compilation here until this reference changes.
      id = R.id.free_trial_Title;
      TextView freeTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTitle == null) {
        break missingId;
      }

      id = R.id.recommendViewPager;
      // The target is the androidx.viewpager ViewPager class. A ViewPager2 does not extend it, so
      // one placed under this ID would throw ClassCastException at this assignment.
      ViewPager recommendViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recommendViewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root class throws ClassCastException
      // here, after both lookups have already succeeded.
      return new RecommendServiceBinding((LinearLayout) rootView, freeTrialTitle,
          recommendViewPager);
    }
    // id names freeTrialTitle's ID if the first lookup failed, or recommendViewPager's if only the
    // second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
