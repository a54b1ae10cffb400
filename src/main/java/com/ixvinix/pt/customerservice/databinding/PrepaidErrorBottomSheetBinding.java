/*
 * Gives typed access to the prepaid_error_bottom_sheet layout, whose root is a ConstraintLayout
 * holding a Button btnConfirm and a TextView tvDesc. inflate builds the tree and passes it to
 * bind. bind finds btnConfirm then tvDesc and returns a binding, or throws naming the first absent
 * id.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

/**
 * Binding for prepaid_error_bottom_sheet (used by view.SimpleBottomSheet): a description and a
 * confirm button, both required.
 */
public final class PrepaidErrorBottomSheetBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvDesc;

  /**
   * Declared after the public fields, yet it is the constructor's first parameter; getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private PrepaidErrorBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prepaid_error_bottom_sheet, parent, false);
    // inflate passes attach false, so this addView does the attaching and requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidErrorBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // The explicit cast does what the generic return would; a non-Button view under btnConfirm
      // throws ClassCastException instead of the missing-view error.
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new PrepaidErrorBottomSheetBinding((ConstraintLayout) rootView, btnConfirm, tvDesc);
    }
    // Example: if tvDesc is absent, id holds R.id.tvDesc at the break, giving a message ending in
    // a name of the form package:id/tvDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
