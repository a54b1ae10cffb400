/*
 * Wraps the dcbrecorddetail_fragment layout in a typed holder. inflate builds the tree and passes
 * its root to bind, which resolves eight required children by id in a fixed order. bind either
 * returns a holder with all of them or throws, naming the first id it could not find. The root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DcbRecordDetailFragmentBinding {
  private final ConstraintLayout rootView;

  public final TextView amount;

  public final TextView outputAccount;

  public final TextView outputBank;

  public final TextView outputTime;

  public final TextView transactionNumberTitle;

  public final TextView recordIdText;

  public final LinearLayout top;

  public final TextView type;

  /**
   * Only bind calls this, and only after every lookup has passed, so all fields are non-null.
   */
  private DcbRecordDetailFragmentBinding(ConstraintLayout rootView, TextView amount,
      TextView outputAccount, TextView outputBank, TextView outputTime,
      TextView transactionNumberTitle, TextView recordIdText, LinearLayout top, TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.outputAccount = outputAccount;
    this.outputBank = outputBank;
    this.outputTime = outputTime;
    this.transactionNumberTitle = transactionNumberTitle;
    this.recordIdText = recordIdText;
    this.top = top;
    this.type = type;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DcbRecordDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not parent. Attaching is
    // then done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dcbrecorddetail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DcbRecordDetailFragmentBinding bind(View rootView) {
    // Keeps the id of the current lookup so the error path after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.dcb_ouput_account;
      TextView outputAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (outputAccount == null) {
        break missingId;
      }

      id = R.id.dcb_ouput_bank;
      TextView outputBank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (outputBank == null) {
        break missingId;
      }

      id = R.id.dcb_ouput_time;
      TextView outputTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (outputTime == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are missing. If both amount and
      // this view are absent, only amount is named, because its check runs first.
      id = R.id.ransaction_number_Title;
      TextView transactionNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionNumberTitle == null) {
        break missingId;
      }

      id = R.id.record_id;
      TextView recordIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordIdText == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new DcbRecordDetailFragmentBinding((ConstraintLayout) rootView, amount, outputAccount,
          outputBank, outputTime, transactionNumberTitle, recordIdText, top, type);
    }
    // getResourceName turns the numeric id into its package:id/entry name. For instance, when only
    // the record_id view is missing, the seven checks before it pass and the message ends in
    // id/record_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
