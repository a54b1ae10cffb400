/*
 * Binds small_payment_quota_applicationl_layout, whose ScrollView root holds a button, a
 * LinearLayout and a text view. inflate creates the tree detached, optionally attaches it, and
 * passes the root to bind. bind resolves the three children by ID and reuses the root as
 * scrollView, so getRoot and scrollView return the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class SmallPaymentQuotaBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button increaseQuotaButton;

  @NonNull
  public final LinearLayout remindersLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView statusValueText;

  private SmallPaymentQuotaBinding(@NonNull ScrollView rootView,
      @NonNull Button increaseQuotaButton, @NonNull LinearLayout remindersLayout,
      @NonNull ScrollView scrollView, @NonNull TextView statusValueText) {
    this.rootView = rootView;
    this.increaseQuotaButton = increaseQuotaButton;
    this.remindersLayout = remindersLayout;
    this.scrollView = scrollView;
    this.statusValueText = statusValueText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallPaymentQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's own root for bind, and the addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.small_payment_quota_applicationl_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallPaymentQuotaBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.increase_quota_bt;
      Button increaseQuotaButton = (Button) ViewBindings.findChildViewById(rootView, R.id.increase_quota_bt);
      if (increaseQuotaButton == null) {
        break missingId;
      }

      // PrepaidChangeRateSuccessBinding uses the same reminders_LinearLayout constant, but each
      // lookup searches only its own root, so the two bindings do not share a view.
      id = R.id.reminders_LinearLayout;
      LinearLayout remindersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.reminders_LinearLayout);
      if (remindersLayout == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, because findChildViewById never
      // matches the view it starts from; a non-ScrollView root throws ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.status_value_Txt;
      TextView statusValueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_value_Txt);
      if (statusValueText == null) {
        break missingId;
      }

      // The root object is passed both as rootView and as scrollView.
      return new SmallPaymentQuotaBinding((ScrollView) rootView, increaseQuotaButton, remindersLayout,
          scrollView, statusValueText);
    }
    // If increase_quota_bt and reminders_LinearLayout resolve but status_value_Txt does not, id is
    // R.id.status_value_Txt and that entry is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
