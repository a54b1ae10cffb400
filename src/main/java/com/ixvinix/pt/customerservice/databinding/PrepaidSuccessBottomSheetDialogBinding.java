/*
 * Binds the prepaid_success_bottom_sheet_dialog layout: a ConstraintLayout root with two Buttons,
 * an ImageView and a TextView. Either inflate overload creates the tree, and bind looks up the
 * four children, returning a binding only when all are present.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class PrepaidSuccessBottomSheetDialogBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Parameters take icon before desc, the reverse of the field declarations, so callers must
   * follow this order; the two have distinct types, so a swap would not compile.
   */
  private PrepaidSuccessBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnDetail, @NonNull ImageView icon,
      @NonNull TextView desc) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDetail = btnDetail;
    this.desc = desc;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidSuccessBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout params come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidSuccessBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prepaid_success_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidSuccessBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      Button btnDetail = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // Field names differ from the ids: icon comes from ivIcon and desc comes from tvDesc.
      id = R.id.ivIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      return new PrepaidSuccessBottomSheetDialogBinding((ConstraintLayout) rootView, btnConfirm,
          btnDetail, icon, desc);
    }
    // For example, a layout without tvDesc leaves id at R.id.tvDesc, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
