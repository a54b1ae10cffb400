/*
 * Gives typed access to four views of the message_center_personal_fragment layout, whose root must
 * be a RelativeLayout. The views are a ListView, a no-data TextView, a RecyclerView and a
 * swipe-refresh container. The swipe-refresh type is the SwipeRefreshLayout class imported from
 * the app's Fragment.Message_Center package, so the view with that ID in the layout must be of
 * that class. Views are found once in bind and kept in final fields. Only the three-argument
 * inflate exists, and it delegates to bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.annotation.SuppressLint;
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

public final class MessageCenterPersonalFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView funcListView;

  @NonNull
  public final TextView messageNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MessageCenterPersonalFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView funcListView, @NonNull TextView messageNoData,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.funcListView = funcListView;
    this.messageNoData = messageNoData;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static MessageCenterPersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here so the returned view is the layout root. Otherwise it would be the
    // parent, and the RelativeLayout cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.message_center_personal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterPersonalFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first ID with no matching descendant.
    missingId: {
      id = R.id.funcListView;
      ListView funcListView = ViewBindings.findChildViewById(rootView, id);
      if (funcListView == null) {
        break missingId;
      }

      id = R.id.message_noData;
      TextView messageNoData = ViewBindings.findChildViewById(rootView, id);
      if (messageNoData == null) {
        break missingId;
      }

      // The resource is named recycler_View, with a capital V; the field name drops the underscore
      // to give recyclerView.
      id = R.id.recycler_View;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // The result is cast to the app's own SwipeRefreshLayout. A view with this ID of another
      // SwipeRefreshLayout class would throw ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Every argument has been checked non-null by this point; the root cast throws if the layout
      // root is not a RelativeLayout.
      return new MessageCenterPersonalFragmentBinding((RelativeLayout) rootView, funcListView,
          messageNoData, recyclerView, swipeRefreshLayout);
    }
    // Builds a message from the full resource name of the failed ID and throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
