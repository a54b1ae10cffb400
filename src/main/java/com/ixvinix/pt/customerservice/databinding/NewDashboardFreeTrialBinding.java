/*
 * Binds a LinearLayout root that holds a title TextView and a RecyclerView. inflate inflates the
 * layout unattached, attaches it afterwards if asked, and hands the root to bind. bind looks up
 * both children by id and throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewDashboardFreeTrialBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freeTrialTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private NewDashboardFreeTrialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView freeTrialTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.freeTrialTitle = freeTrialTitle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashboardFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the layout's own root; with attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.new_dashboard_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashboardFreeTrialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.free_trial_Title;
      TextView freeTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The RecyclerView is returned exactly as inflated and needs a layout manager and an adapter
      // from the caller before it shows items.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, and the root must be a LinearLayout for this cast.
      return new NewDashboardFreeTrialBinding((LinearLayout) rootView, freeTrialTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
