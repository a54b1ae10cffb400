/*
 * Gives typed access to the six views of the fragment_id_number layout, whose root is a
 * ConstraintLayout. inflate builds the tree and delegates to bind. bind looks up every required
 * child by id and either returns a holder with all of them or throws, naming the first id it could
 * not find. Callers get the root through getRoot and must not expect a partly bound object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class IdNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toggle;

  private IdNumberBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull EditText editText, @NonNull TextView errorMessage, @NonNull TextView tips,
      @NonNull TextView title, @NonNull ImageView toggle) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.errorMessage = errorMessage;
    this.tips = tips;
    this.title = title;
    this.toggle = toggle;
  }

  /**
   * Returns the inflated tree's top view. This is the view a caller attaches or returns as its
   * content; the typed fields all point to its descendants.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_id_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in a fixed order: button, editText, error_message, tips, title, toggle. If both
    // tips and title are absent, the exception names tips, because it is checked first.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of another type passes every
      // lookup and then fails here with ClassCastException.
      return new IdNumberBinding((ConstraintLayout) rootView, button, editText, errorMessage, tips,
          title, toggle);
    }
    // Reached only by a break, so id still holds the id of the view that was just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
