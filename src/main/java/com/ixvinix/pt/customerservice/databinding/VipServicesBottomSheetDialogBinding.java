/*
 * Binds the vip_services_bottom_sheet_dialog layout, whose root is a CoordinatorLayout, into typed
 * fields for seven required children. Either inflate loads the layout unattached and passes the
 * root to bind; the one-argument form uses no parent. bind finds the children by id in declaration
 * order. It returns the holder or throws a NullPointerException naming the first missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class VipServicesBottomSheetDialogBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under id bt_confirm; closeButton, by contrast, is an ImageView under btn_close.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * descImage, titleLayout, descText, subDescText and titleText come from img_desc, layout_title,
   * text_desc, text_sub_desc and text_title.
   */
  @NonNull
  public final ImageView descImage;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView subDescText;

  @NonNull
  public final TextView titleText;

  private VipServicesBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView closeButton, @NonNull ImageView descImage,
      @NonNull RelativeLayout titleLayout, @NonNull TextView descText,
      @NonNull TextView subDescText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.descImage = descImage;
    this.titleLayout = titleLayout;
    this.descText = descText;
    this.subDescText = subDescText;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipServicesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from its XML layout_ attributes until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipServicesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the CoordinatorLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.vip_services_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true the root is already in parent here, so a missing child throws
    // after it has been attached.
    return bind(root);
  }

  @NonNull
  public static VipServicesBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.img_desc;
      ImageView descImage = ViewBindings.findChildViewById(rootView, id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.text_sub_desc;
      TextView subDescText = ViewBindings.findChildViewById(rootView, id);
      if (subDescText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The only normal exit; the cast requires a CoordinatorLayout root and fails with a
      // ClassCastException otherwise.
      return new VipServicesBottomSheetDialogBinding((CoordinatorLayout) rootView, confirmButton,
          closeButton, descImage, titleLayout, descText, subDescText, titleText);
    }
    // For example, with bt_confirm found and btn_close missing, id is R.id.btn_close here and the
    // message names that id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
