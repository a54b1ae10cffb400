/*
 * Binds the fragment_setting_account layout, whose root is a NestedScrollView, to a holder with a
 * RecyclerView, the scroll container and a separator view. inflate creates the tree and delegates
 * to bind. bind finds the recyclerview and view ids and throws on the first one that is missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSettingAccountBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same view as rootView, because bind takes it from the root instead of looking it
   * up.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final View separator;

  private FragmentSettingAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollContainer,
      @NonNull View separator) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollContainer = scrollContainer;
    this.separator = separator;
  }

  @NonNull
  public static FragmentSettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand only when attachToParent is true.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast needs no null check and does not update id. If the next lookup fails, id has
      // already moved on to R.id.view.
      NestedScrollView scrollContainer = (NestedScrollView) rootView;

      id = R.id.view;
      // No cast is applied, so a view of any type with id view is accepted as the separator.
      View separator = ViewBindings.findChildViewById(rootView, R.id.view);
      if (separator == null) {
        break missingId;
      }

      return new FragmentSettingAccountBinding((NestedScrollView) rootView, recyclerView,
          scrollContainer, separator);
    }
    // The message names whichever of recyclerview or view was last recorded in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
