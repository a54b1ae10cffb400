/*
 * Binds the activity_travel_insurance_webview layout, under a RelativeLayout root, to final
 * references for a plain View named lineView, an AndroidX toolbar, a title text and a WebView.
 * Either inflate overload builds the tree and passes the root to bind. bind finds the four
 * children by id and constructs the holder; a missing child instead raises a NullPointerException
 * naming its id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TravelInsuranceWebviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so a widget of any class under lineView passes the cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  private TravelInsuranceWebviewBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: with a null parent the root gets no parent-derived layout
   * params, and nothing is attached.
   */
  @NonNull
  public static TravelInsuranceWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelInsuranceWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.activity_travel_insurance_webview, parent, false);
    // A true flag requires a non-null parent; the one-argument overload never sets it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelInsuranceWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run lineView, toolbar, toolbar_title, webView; only the first missing id is
    // reported.
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AndroidX appcompat Toolbar, so a platform android.widget.Toolbar under this
      // id fails the cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another class fails here.
      return new TravelInsuranceWebviewBinding((RelativeLayout) rootView, lineView, toolbar,
          toolbarTitle, webView);
    }
    // id still holds the constant of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
