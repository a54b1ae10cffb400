/*
 * Binds the projectd_change_frament layout, a RelativeLayout root holding a RecyclerView and an
 * intro TextView. inflate inflates the layout and calls bind, which finds both ids or throws
 * naming the first absent one.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ProjectDChangeFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textIntro;

  private ProjectDChangeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textIntro) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textIntro = textIntro;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectDChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the inflater returns the layout root. Attaching
    // happens afterwards only if requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.projectd_change_frament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectDChangeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If the root lacks R.id.recyclerView, the first lookup returns null and the break skips
    // text_intro entirely. The message then names recyclerView even if text_intro is also absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new ProjectDChangeFragmentBinding((RelativeLayout) rootView, recyclerView, textIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
