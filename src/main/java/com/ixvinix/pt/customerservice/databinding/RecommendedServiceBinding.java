/*
 * Binds new_dashboard_common_service, a LinearLayout root holding a title text view and a
 * RecyclerView. inflate produces the view detached, attaches it to parent when attachToParent is
 * true, and calls bind. bind requires both children and reports the first missing id in a
 * NullPointerException.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class RecommendedServiceBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView recommendedServiceTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private RecommendedServiceBinding(@NonNull LinearLayout root,
      @NonNull TextView recommendedServiceTitle, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recommendedServiceTitle = recommendedServiceTitle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendedServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent provide LayoutParams. The add happens
    // separately, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.new_dashboard_common_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedServiceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    missingId: {
      // The layout id is spelled recommended_service_Title with a capital T, while the field is
      // recommendedServiceTitle. Renaming the id in the layout means updating this reference too.
      id = R.id.recommended_service_Title;
      TextView recommendedServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recommendedServiceTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children were found, so a root of another
      // type fails here with ClassCastException.
      return new RecommendedServiceBinding((LinearLayout) rootView, recommendedServiceTitle,
          recyclerView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
