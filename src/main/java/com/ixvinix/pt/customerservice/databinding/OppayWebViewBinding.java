/*
 * Binds the views of R.layout.activity_oppay_web_view: a RelativeLayout root holding a plain View
 * (lineView), an appcompat Toolbar, a title TextView and a WebView. The one-argument inflate
 * delegates to the three-argument form with no parent, which inflates the layout and then calls
 * bind. bind looks up the four children in a fixed order. It either returns a fully populated
 * object or throws, naming the first absent ID.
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

public final class OppayWebViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  private OppayWebViewBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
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

  @NonNull
  public static OppayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout parameters for the root from its layout_
    // attributes. Passing false keeps the addView branch from dereferencing the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OppayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_oppay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OppayWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.lineView;
      // lineView is typed as plain View, so any view class under this ID satisfies the lookup.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The target type is the androidx.appcompat Toolbar. A platform android.widget.Toolbar under
      // this ID would fail the cast with ClassCastException.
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

      // The cast requires the layout root to be a RelativeLayout, matching getRoot's return type.
      return new OppayWebViewBinding((RelativeLayout) rootView, lineView, toolbar, toolbarTitle,
          webView);
    }
    // If lineView and toolbar are found but toolbar_title is not, id still equals
    // R.id.toolbar_title. The exception reports that ID, and webView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
