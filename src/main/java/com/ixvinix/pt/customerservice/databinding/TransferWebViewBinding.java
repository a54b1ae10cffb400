/*
 * Binds the transferwebview_fragment layout: a LinearLayout root holding a LinearLayout with id
 * layout and a WebView. inflate builds the tree detached, optionally adds it to parent, and passes
 * its root to bind. bind throws naming the first of the two ids it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TransferWebViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layout;

  public final WebView webView;

  private TransferWebViewBinding(LinearLayout rootView, LinearLayout layout,
      WebView webView) {
    this.rootView = rootView;
    this.layout = layout;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks layout before webView. If both are absent, only layout is named in the message.
   */
  public static TransferWebViewBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a LinearLayout.
      return new TransferWebViewBinding((LinearLayout) rootView, layout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TransferWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.transferwebview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
