/*
 * Inflates dialog_bonus_pwd_verify and finds its password field, its confirm and cancel buttons
 * and its forgotten-password text, keeping them in final fields. Both inflate overloads lead into
 * bind. bind looks the four views up in a fixed order and either returns a complete holder or
 * throws a NullPointerException that names the first view not found. A holder therefore never has
 * a null field.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of dialog_bonus_pwd_verify.
 */
public final class DialogBonusPwdVerifyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText pwEdit;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView forgetPw;

  /**
   * Only bind calls this, and it passes views already checked to be present.
   */
  private DialogBonusPwdVerifyBinding(@NonNull LinearLayout rootView, @NonNull EditText pwEdit, @NonNull Button btnConfirm, @NonNull Button btnCancel, @NonNull TextView forgetPw) {
    this.rootView = rootView;
    this.pwEdit = pwEdit;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
    this.forgetPw = forgetPw;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusPwdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusPwdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bonus_pwd_verify, parent, false);
    // With this true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusPwdVerifyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first miss ends the block, so if both buttons were
    // missing only btn_confirm would be reported.
    missingId: {
      id = R.id.pw_edit;
      EditText pwEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwEdit == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.forget_pw;
      TextView forgetPw = ViewBindings.findChildViewById(rootView, id);
      if (forgetPw == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root is another type.
      return new DialogBonusPwdVerifyBinding((LinearLayout) rootView, pwEdit, btnConfirm, btnCancel, forgetPw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the message from the resource name; for example, the name ends in id/pw_edit
    // when the text field is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
