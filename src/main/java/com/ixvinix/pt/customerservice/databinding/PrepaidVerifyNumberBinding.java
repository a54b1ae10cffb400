/*
 * Binds a RelativeLayout form with two EditText inputs, five TextViews and a next button. inflate
 * inflates the layout without attaching, adds it to the parent only if asked, and passes it to
 * bind. bind resolves the eight children by id in order and throws a NullPointerException with the
 * first missing id's resource name, so no field of a built binding is ever null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class PrepaidVerifyNumberBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIdNumber;

  @NonNull
  public final TextView tvIdNumberHint;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberHint;

  /**
   * Five of the parameters are TextViews, so the argument order must match the field order
   * exactly; a swapped pair would still compile.
   */
  private PrepaidVerifyNumberBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etIdNumber, @NonNull EditText etNumber, @NonNull TextView tvDesc,
      @NonNull TextView tvIdNumber, @NonNull TextView tvIdNumberHint, @NonNull TextView tvNumber,
      @NonNull TextView tvNumberHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etIdNumber = etIdNumber;
    this.etNumber = etNumber;
    this.tvDesc = tvDesc;
    this.tvIdNumber = tvIdNumber;
    this.tvIdNumberHint = tvIdNumberHint;
    this.tvNumber = tvNumber;
    this.tvNumberHint = tvNumberHint;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidVerifyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the inflated root rather than parent; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_prepaid_verify_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidVerifyNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Each break leaves id at the view that failed, so the later lookups are skipped and only that
    // id appears in the message.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etIdNumber;
      EditText etIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIdNumber == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvIdNumber;
      TextView tvIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumber == null) {
        break missingId;
      }

      id = R.id.tvIdNumberHint;
      TextView tvIdNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumberHint == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberHint;
      TextView tvNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberHint == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PrepaidVerifyNumberBinding((RelativeLayout) rootView, btnNext, etIdNumber,
          etNumber, tvDesc, tvIdNumber, tvIdNumberHint, tvNumber, tvNumberHint);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
