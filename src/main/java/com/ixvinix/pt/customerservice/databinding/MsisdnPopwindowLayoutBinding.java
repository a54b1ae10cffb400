/*
 * Holds typed references to the button, list and title inside the msisdn_popwindow_layout tree,
 * whose root is a ConstraintLayout. inflate builds that tree and passes it to bind. bind checks
 * the three ids in field order and throws for the first one absent, so a returned binding always
 * has every field set.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class MsisdnPopwindowLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btManagementNumber;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private MsisdnPopwindowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btManagementNumber, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btManagementNumber = btManagementNumber;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent at hand. Since parent is null and attachToParent is false, addView
   * is never reached and the root's layout parameters are not supplied by any parent.
   */
  @NonNull
  public static MsisdnPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsisdnPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.msisdn_popwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsisdnPopwindowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_management_number;
      Button btManagementNumber = ViewBindings.<Button>findChildViewById(rootView, id);
      if (btManagementNumber == null) {
        break missingId;
      }

      // The field name and the id are both recyclerView, so renaming the id in the layout breaks
      // this reference.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookups search only inside it. A root
      // that is not a ConstraintLayout makes the cast throw ClassCastException.
      return new MsisdnPopwindowLayoutBinding((ConstraintLayout) rootView, btManagementNumber,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
