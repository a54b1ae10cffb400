/*
 * Holds the views of the fragment_bolttech_webview layout. Inflate or bind looks up four required
 * children by ID and returns a holder that exposes them as final fields, with the RelativeLayout
 * root behind getRoot(). Both inflate overloads end in bind, the only place the view tree is
 * checked. A layout that lacks any of these IDs therefore fails when the holder is created, not
 * when a field is first used.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvinix.pt.customerservice.R;

public final class BolttechWebviewFragmentBinding {
  private final RelativeLayout rootView;

  public final View lineView;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final WebView webView;

  private BolttechWebviewFragmentBinding(RelativeLayout rootView,
      View lineView, Toolbar toolbar, TextView toolbarTitle,
      WebView webView) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BolttechWebviewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BolttechWebviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout's own root, which bind
    // needs. Attaching is done by hand instead, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_bolttech_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BolttechWebviewFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null and the block is left, id still
    // holds the ID of the missing view.
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new BolttechWebviewFragmentBinding((RelativeLayout) rootView, lineView, toolbar,
          toolbarTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
