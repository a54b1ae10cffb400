/*
 * Gives typed access to the fragment_setting_call_forwarding layout: a Button, a TextView and a
 * WebView under a ConstraintLayout root. inflate creates the tree, optionally attaches it, and
 * calls bind. bind finds the three children in turn and either returns a fully populated instance
 * or throws naming the first absent id.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class FragmentSettingCallForwardingBinding {
  /**
   * This field is bound from the id bt_change_status, so the field name and the id differ.
   */
  @NonNull
  public final Button btnChangeStatus;

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final WebView webView;

  private FragmentSettingCallForwardingBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnChangeStatus, @NonNull TextView textStatus, @NonNull WebView webView) {
    this.root = root;
    this.btnChangeStatus = btnChangeStatus;
    this.textStatus = textStatus;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSettingCallForwardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_call_forwarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCallForwardingBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.bt_change_status;
      Button btnChangeStatus = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatus == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // FragmentAuthenticationWebBinding also uses the id webView. Each binding searches only its
      // own rootView, so the two do not clash.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentSettingCallForwardingBinding((ConstraintLayout) rootView, btnChangeStatus,
          textStatus, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
