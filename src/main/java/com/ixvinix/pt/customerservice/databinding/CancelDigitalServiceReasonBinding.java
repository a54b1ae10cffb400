/*
 * Ties the cancel_digital_service_reason layout to typed, final references for a reason list, a
 * confirm button, a linear container and two question texts. inflate builds the view tree from the
 * layout and hands its root to bind. bind looks up each required child by id and only then builds
 * the holder through the private constructor. Callers may also call bind on a tree they inflated
 * themselves. If any child is absent, no holder is created and a NullPointerException names the id
 * that was not found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class CancelDigitalServiceReasonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cancelReasonList;

  @NonNull
  public final Button confirmCancelBtn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView questionSubject;

  @NonNull
  public final TextView questionSubtitle;

  /**
   * Private, so every instance comes out of bind, which has already checked that each argument is
   * non-null.
   */
  private CancelDigitalServiceReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cancelReasonList, @NonNull Button confirmCancelBtn,
      @NonNull LinearLayout linearLayout, @NonNull TextView questionSubject,
      @NonNull TextView questionSubtitle) {
    this.rootView = rootView;
    this.cancelReasonList = cancelReasonList;
    this.confirmCancelBtn = confirmCancelBtn;
    this.linearLayout = linearLayout;
    this.questionSubject = questionSubject;
    this.questionSubtitle = questionSubtitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelDigitalServiceReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attach stays
    // false so the call returns the inflated root rather than the parent, and that root is what
    // bind must receive.
    View root = inflater.inflate(R.layout.cancel_digital_service_reason, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelDigitalServiceReasonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so when both confirm_cancel_btn and question_subject are missing,
    // only confirm_cancel_btn is reported; the second shows up only after the first is restored.
    missingId: {
      id = R.id.cancel_reason_list;
      // The declared variable type fixes the cast inside findChildViewById, so a widget of another
      // class under this id throws ClassCastException instead of taking the break.
      RecyclerView cancelReasonList = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonList == null) {
        break missingId;
      }

      id = R.id.confirm_cancel_btn;
      Button confirmCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.question_subject;
      TextView questionSubject = ViewBindings.findChildViewById(rootView, id);
      if (questionSubject == null) {
        break missingId;
      }

      id = R.id.question_subtitle;
      TextView questionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (questionSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view
      // exception.
      return new CancelDigitalServiceReasonBinding((ConstraintLayout) rootView, cancelReasonList,
          confirmCancelBtn, linearLayout, questionSubject, questionSubtitle);
    }
    // getResourceName turns the numeric id held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
