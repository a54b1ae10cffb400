/*
 * Wraps fragment_change_password with typed access to the old, new and confirm password fields and
 * to the confirm button. Callers get an instance from inflate, which builds the view tree and then
 * delegates to bind. They can also call bind directly on a view they already hold. bind looks the
 * four views up one at a time, stops at the first miss and puts that id's resource name in the
 * exception it throws.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of fragment_change_password.
 */
public final class FragmentChangePasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText oldPasswordEdit;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final Button confirmButton;

  /**
   * Private; it is reached only from bind, once all four lookups have returned non-null views.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText oldPasswordEdit, @NonNull EditText newPasswordEdit, @NonNull EditText confirmPasswordEdit, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.oldPasswordEdit = oldPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // Requires a non-null parent when true; the inflate call above never attaches, so the root is
    // added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // For example, if new_password_edit is absent, the block exits with id equal to
    // R.id.new_password_edit, and confirm_password_edit and confirm_button are never looked up.
    missingId: {
      id = R.id.old_password_edit;
      EditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      id = R.id.new_password_edit;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit;
      EditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((LinearLayout) rootView, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit, confirmButton);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
