/*
 * Binds the bankconfirmdialog_layout tree, a ConstraintLayout holding two buttons and three text
 * views, each found once and kept in a final field. The one-argument inflate delegates with no
 * parent and no attach, which suits a tree shown on its own. The three-argument form inflates and
 * passes the root to bind. bind returns a complete binding or throws, naming the first absent
 * view.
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

public final class BankConfirmDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  private BankConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull TextView infoText, @NonNull TextView title1Text,
      @NonNull TextView title2Text) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.infoText = infoText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and passing false keeps
    // the addView branch from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself; the manual addView below attaches it when
    // asked, so bind never receives the parent.
    View root = inflater.inflate(R.layout.bankconfirmdialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankConfirmDialogBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancel;
      // findChildViewById returns a plain View, so this cast throws ClassCastException if the view
      // under cancel is not a Button, a failure separate from the missing-ID path.
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, R.id.confirm);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.info;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.info);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1Text = (TextView) ViewBindings.findChildViewById(rootView, R.id.title1);
      if (title1Text == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2Text = (TextView) ViewBindings.findChildViewById(rootView, R.id.title2);
      if (title2Text == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor: cancel, confirm, info, title1,
      // title2; the two Buttons and the three TextViews share types, so a swapped pair would still
      // compile.
      return new BankConfirmDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          infoText, title1Text, title2Text);
    }
    // For example, if every view but title2 is present, id was last set to R.id.title2 and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
