/*
 * Holds typed references to the views of the card_applyweb_fragment layout, a LinearLayout root
 * containing a LinearLayout and a WebView. inflate builds the view tree and hands it to bind,
 * which looks up both children by id before creating the binding. If either child is missing, bind
 * throws a NullPointerException naming that id, so any instance it returns has every field set.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class CardApplyWebBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final WebView webView;

  private CardApplyWebBinding(@NonNull LinearLayout root, @NonNull LinearLayout top,
      @NonNull WebView webView) {
    this.root = root;
    this.top = top;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardApplyWebBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.top;
      LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CardApplyWebBinding((LinearLayout) rootView, top, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardApplyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the inflated
    // view stays the returned root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_applyweb_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
