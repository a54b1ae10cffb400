/*
 * Binds the account_delete_fragment layout to typed fields. inflate builds the view tree and
 * passes it to bind. bind looks up the button, the bottom LinearLayout and the WebView by id under
 * the root, and throws if any of them is missing. bind casts the root to RelativeLayout, so the
 * layout root must be that type.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class AccountDeleteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accountBt;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final WebView webView;

  private AccountDeleteBinding(@NonNull RelativeLayout rootView, @NonNull Button accountBt,
      @NonNull LinearLayout layoutBottom, @NonNull WebView webView) {
    this.rootView = rootView;
    this.accountBt = accountBt;
    this.layoutBottom = layoutBottom;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching to the flag below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.account_delete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.account_bt;
      // The lookups run in a fixed order. If account_bt is found but layout_bottom is missing, id
      // still holds layout_bottom when the block is left, and that name goes into the message.
      Button accountBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountBt == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new AccountDeleteBinding((RelativeLayout) rootView, accountBt, layoutBottom, webView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
