/*
 * Binds bank_data_fragment's two required views through inflate and then bind. bind checks
 * bank_code_name first and recycler_view second, throwing a NullPointerException that names
 * whichever is missing first.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds bank_data_fragment: the bank search field and the bank list.
 */
public final class BankDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bankCodeName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind once both views are found.
   */
  private BankDataFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText bankCodeName, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bankCodeName = bankCodeName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, so attachToParent =
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.bank_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDataFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If both views are absent, the error names bank_code_name because it is checked first.
    missingId: {
      id = R.id.bank_code_name;
      EditText bankCodeName = ViewBindings.findChildViewById(rootView, id);
      if (bankCodeName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout root changes
      // type.
      return new BankDataFragmentBinding((LinearLayout) rootView, bankCodeName, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
