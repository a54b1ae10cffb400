/*
 * Binds the new_message_center_fragment layout, whose ConstraintLayout root contains
 * LinearLayouts, ImageViews, TextViews, a ListView, a RecyclerView, two inner ConstraintLayouts
 * and a SwipeRefreshLayout. inflate produces the tree and delegates to bind. bind looks up each of
 * the fourteen children by id in a fixed order and casts it. It builds the binding only if none is
 * missing; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.Message_Center.SwipeRefreshLayout;
import com.ixvinix.pt.customerservice.R;

public final class NewMessageCenterFragmentBinding {
  @NonNull
  public final ConstraintLayout bottomButton;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final ImageView btnDeleteImage;

  @NonNull
  public final TextView btnDeleteText;

  @NonNull
  public final LinearLayout btnRead;

  @NonNull
  public final ImageView btnReadImage;

  @NonNull
  public final TextView btnReadText;

  @NonNull
  public final ListView funcListView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView messageCheckbox;

  @NonNull
  public final ConstraintLayout messageNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Declared after the public fields but set first in the constructor; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only bind calls this constructor, after every argument has been found and cast.
   */
  private NewMessageCenterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButton, @NonNull LinearLayout btnDelete,
      @NonNull ImageView btnDeleteImage, @NonNull TextView btnDeleteText,
      @NonNull LinearLayout btnRead, @NonNull ImageView btnReadImage,
      @NonNull TextView btnReadText, @NonNull ListView funcListView, @NonNull ImageView image,
      @NonNull ImageView messageCheckbox, @NonNull ConstraintLayout messageNoData,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout selectAll,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnDelete = btnDelete;
    this.btnDeleteImage = btnDeleteImage;
    this.btnDeleteText = btnDeleteText;
    this.btnRead = btnRead;
    this.btnReadImage = btnReadImage;
    this.btnReadText = btnReadText;
    this.funcListView = funcListView;
    this.image = image;
    this.messageCheckbox = messageCheckbox;
    this.messageNoData = messageNoData;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only provides layout params; attaching happens next on
    // request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.new_message_center_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMessageCenterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first failed lookup ends the search, so later ids are never checked: if bottom_button
      // and select_all were both absent, only bottom_button would be reported.
      id = R.id.bottom_button;
      ConstraintLayout bottomButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_delete_image;
      ImageView btnDeleteImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteImage == null) {
        break missingId;
      }

      id = R.id.btn_delete_text;
      TextView btnDeleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteText == null) {
        break missingId;
      }

      id = R.id.btn_read;
      LinearLayout btnRead = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_read_image;
      ImageView btnReadImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnReadImage == null) {
        break missingId;
      }

      id = R.id.btn_read_text;
      TextView btnReadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReadText == null) {
        break missingId;
      }

      id = R.id.funcListView;
      ListView funcListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (funcListView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The view at message_Checkbox is cast to ImageView, so the layout must use an ImageView or
      // a subclass there, or the cast throws ClassCastException.
      id = R.id.message_Checkbox;
      ImageView messageCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageCheckbox == null) {
        break missingId;
      }

      id = R.id.message_noData;
      ConstraintLayout messageNoData = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageNoData == null) {
        break missingId;
      }

      id = R.id.recycler_View;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_all;
      LinearLayout selectAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Casts to the SwipeRefreshLayout imported from the app's Message_Center package, not the
      // androidx class. The layout must declare that class at this id or the cast throws
      // ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor. Adjacent parameters share types, such as the
      // ImageView and TextView pairs for each button, so a swap would compile and misassign
      // fields.
      return new NewMessageCenterFragmentBinding((ConstraintLayout) rootView, bottomButton,
          btnDelete, btnDeleteImage, btnDeleteText, btnRead, btnReadImage, btnReadText,
          funcListView, image, messageCheckbox, messageNoData, recyclerView, selectAll,
          swipeRefreshLayout);
    }
    // For example, if every view up to recycler_View is found but select_all is not, id holds
    // R.id.select_all and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
