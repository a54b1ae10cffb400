/*
 * Provides typed access to R.layout.message_center_offers_fragment: a RelativeLayout root with a
 * ListView, a TextView, a RecyclerView and a SwipeRefreshLayout. inflate inflates detached,
 * attaches on request and calls bind. bind resolves the four children in order and creates the
 * binding only if all are present; otherwise it throws a NullPointerException with the first
 * missing resource name.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.Fragment.Message_Center.SwipeRefreshLayout;
import com.ixvinix.pt.customerservice.R;

public final class MessageCenterOffersFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView funcListView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This type comes from the app's Message_Center package, not androidx. If the XML declared a
   * different swipe-refresh class, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MessageCenterOffersFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView funcListView, @NonNull TextView noDataText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.funcListView = funcListView;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterOffersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means the method returns the layout's root rather than parent; attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.message_center_offers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterOffersFragmentBinding bind(@NonNull View rootView) {
    // Find each required child view; the first one missing is reported by its ID.
    int id;
    // The lookup order is funcListView, message_noData, recycler_View, swipe_refresh_layout.
    // recycler_View differs only in case from recyclerView and recycler_view, which are used by
    // other layouts, so each must match its own XML exactly.
    missingId: {
      id = R.id.funcListView;
      ListView funcListView = ViewBindings.findChildViewById(rootView, id);
      if (funcListView == null) {
        break missingId;
      }

      id = R.id.message_noData;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_View;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new MessageCenterOffersFragmentBinding((RelativeLayout) rootView, funcListView,
          noDataText, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
