/*
 * Binds fragment_dcb_set_quota to typed fields for its confirm button, its list and its two text
 * views under a LinearLayout root. It implements ViewBinding, so the root can be fetched through
 * that interface. The inflate overloads create the tree from the layout and pass it to bind, which
 * also works on a view that is already inflated. bind checks each required child in declaration
 * order and builds the holder only if all four exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds fragment_dcb_set_quota: the quota choices, the current quota texts and the confirm button.
 */
public final class FragmentDcbSetQuotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textSetQuotaCount;

  @NonNull
  public final TextView textTextSetQuotaAll;

  /**
   * Private; bind has already checked every argument to be non-null.
   */
  private FragmentDcbSetQuotaBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm, @NonNull RecyclerView recyclerView, @NonNull TextView textSetQuotaCount, @NonNull TextView textTextSetQuotaAll) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.textSetQuotaCount = textSetQuotaCount;
    this.textTextSetQuotaAll = textTextSetQuotaAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDcbSetQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent, so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDcbSetQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view, so the addView below is the only
    // place that attaches it.
    View root = inflater.inflate(R.layout.fragment_dcb_set_quota, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDcbSetQuotaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first lookup that returns null breaks out here and skips the rest; for example, a
    // missing recycler_view leaves both text views unchecked.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_set_quota_count;
      TextView textSetQuotaCount = ViewBindings.findChildViewById(rootView, id);
      if (textSetQuotaCount == null) {
        break missingId;
      }

      id = R.id.text_text_set_quota_all;
      TextView textTextSetQuotaAll = ViewBindings.findChildViewById(rootView, id);
      if (textTextSetQuotaAll == null) {
        break missingId;
      }

      return new FragmentDcbSetQuotaBinding((LinearLayout) rootView, btnConfirm, recyclerView, textSetQuotaCount, textTextSetQuotaAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view appears in the message, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
