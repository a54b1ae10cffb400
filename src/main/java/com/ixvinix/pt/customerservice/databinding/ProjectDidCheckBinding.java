/*
 * Binds the projectdidcheck_fragment layout into typed fields. inflate loads the layout
 * unattached, optionally adds it to the given parent, and calls bind. bind resolves nine required
 * children by id in declaration order. It returns an immutable holder around the ConstraintLayout
 * root, or throws a NullPointerException naming the first id that was not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ProjectDidCheckBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id confirm_btn; the separate confirmLayout below is a LinearLayout under id
   * llConfirm.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * idNumber1 through idNumber4 come from ids of the same names and are four separate EditText
   * views.
   */
  @NonNull
  public final EditText idNumber1;

  @NonNull
  public final EditText idNumber2;

  @NonNull
  public final EditText idNumber3;

  @NonNull
  public final EditText idNumber4;

  /**
   * Found under id id_type and typed as TextView, not as an input view.
   */
  @NonNull
  public final TextView idTypeText;

  @NonNull
  public final LinearLayout confirmLayout;

  /**
   * noticeText1 and noticeText2 come from ids textView100 and textView101 respectively.
   */
  @NonNull
  public final TextView noticeText1;

  @NonNull
  public final TextView noticeText2;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private ProjectDidCheckBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull EditText idNumber1, @NonNull EditText idNumber2, @NonNull EditText idNumber3,
      @NonNull EditText idNumber4, @NonNull TextView idTypeText,
      @NonNull LinearLayout confirmLayout, @NonNull TextView noticeText1,
      @NonNull TextView noticeText2) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.idNumber1 = idNumber1;
    this.idNumber2 = idNumber2;
    this.idNumber3 = idNumber3;
    this.idNumber4 = idNumber4;
    this.idTypeText = idTypeText;
    this.confirmLayout = confirmLayout;
    this.noticeText1 = noticeText1;
    this.noticeText2 = noticeText2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectDidCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not the parent; adding
    // happens on the next line when requested.
    View root = inflater.inflate(R.layout.projectdidcheck_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectDidCheckBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    // With idNumber1 and idNumber2 present but idNumber3 absent, id is R.id.idNumber3 at the break
    // and that id is the one reported; idNumber4 and later ids are never looked up.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.idNumber1;
      EditText idNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber1 == null) {
        break missingId;
      }

      id = R.id.idNumber2;
      EditText idNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber2 == null) {
        break missingId;
      }

      id = R.id.idNumber3;
      EditText idNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber3 == null) {
        break missingId;
      }

      id = R.id.idNumber4;
      EditText idNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber4 == null) {
        break missingId;
      }

      id = R.id.id_type;
      TextView idTypeText = ViewBindings.findChildViewById(rootView, id);
      if (idTypeText == null) {
        break missingId;
      }

      id = R.id.llConfirm;
      LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.textView100;
      TextView noticeText1 = ViewBindings.findChildViewById(rootView, id);
      if (noticeText1 == null) {
        break missingId;
      }

      id = R.id.textView101;
      TextView noticeText2 = ViewBindings.findChildViewById(rootView, id);
      if (noticeText2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException follows after all lookups succeed.
      return new ProjectDidCheckBinding((ConstraintLayout) rootView, confirmButton, idNumber1,
          idNumber2, idNumber3, idNumber4, idTypeText, confirmLayout, noticeText1, noticeText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
