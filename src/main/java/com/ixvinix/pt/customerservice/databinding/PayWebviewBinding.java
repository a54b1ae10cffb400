/*
 * Binds a RelativeLayout screen made of a toolbar with a title TextView, a plain View and a
 * WebView. Both inflate forms end in bind, which finds the four children by id and throws a
 * NullPointerException naming the first missing one.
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

public final class PayWebviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * lineView is typed as plain View, so a view of any class that carries this id satisfies the
   * lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  private PayWebviewBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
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
  public static PayWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root itself; when attachToParent is
    // true it is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_twmpay_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.toolbar;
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
      // The WebView is bound as inflated; nothing here changes its settings or loads content.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, and the root must be a RelativeLayout for this
      // cast.
      return new PayWebviewBinding((RelativeLayout) rootView, lineView, toolbar, toolbarTitle,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
