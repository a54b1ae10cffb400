/*
 * Binds fragment_prepaid_number_secret, a ConstraintLayout root holding a button to change a
 * status and a text view that shows it. inflate creates the view detached, adds it to parent only
 * when attachToParent is true, and returns bind's result. bind finds both children by id, button
 * first, and throws a NullPointerException naming the first one missing.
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

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class PrepaidSecretBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button changeStatusButton;

  @NonNull
  public final TextView statusText;

  /**
   * The parameter names follow the layout ids bt_change_status and text_status, while the public
   * fields are changeStatusButton and statusText; the mapping is purely by position.
   */
  private PrepaidSecretBinding(@NonNull ConstraintLayout root, @NonNull Button btChangeStatus,
      @NonNull TextView textStatus) {
    this.root = root;
    this.changeStatusButton = btChangeStatus;
    this.statusText = textStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrepaidSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so parent can still provide
    // LayoutParams. parent must be non-null when attachToParent is true, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_prepaid_number_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidSecretBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // The button is looked up first. If both children are absent, the exception names
    // bt_change_status, because the text_status lookup is never reached.
    missingId: {
      id = R.id.bt_change_status;
      Button btChangeStatus = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btChangeStatus == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children were found.
      return new PrepaidSecretBinding((ConstraintLayout) rootView, btChangeStatus, textStatus);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
