/*
 * Binds the R.layout.new_dashboard_recommended_service tree, a LinearLayout root holding two
 * TextViews and a RecyclerView. inflate creates the tree unattached, adds it to parent when asked,
 * then calls bind. bind resolves load_More_Txt, recommended_service_Title and recyclerView in that
 * order and throws with the name of the first one missing.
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

public final class RecommendedServiceBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadMoreText;

  @NonNull
  public final TextView recommendedServiceTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private RecommendedServiceBinding2(@NonNull LinearLayout rootView, @NonNull TextView loadMoreText,
      @NonNull TextView recommendedServiceTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadMoreText = loadMoreText;
    this.recommendedServiceTitle = recommendedServiceTitle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedServiceBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here lets parent supply layout params while inflate still returns the layout root;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.new_dashboard_recommended_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedServiceBinding2 bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks stop at the first null; for example, with recommended_service_Title missing,
    // load_More_Txt has been found and recyclerView is never looked up.
    missingId: {
      id = R.id.load_More_Txt;
      TextView loadMoreText = (TextView) ViewBindings.findChildViewById(rootView, R.id.load_More_Txt);
      if (loadMoreText == null) {
        break missingId;
      }

      id = R.id.recommended_service_Title;
      TextView recommendedServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommended_service_Title);
      if (recommendedServiceTitle == null) {
        break missingId;
      }

      // The same R.id.recyclerView id is also used by CardProgressBinding; lookup is scoped to
      // this root's tree.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeed; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new RecommendedServiceBinding2((LinearLayout) rootView, loadMoreText,
          recommendedServiceTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
