/*
 * Holds typed references into the fragment_authentication_web layout: a Material
 * LinearProgressIndicator and a WebView under a ConstraintLayout root. inflate and bind are the
 * only ways to get an instance. bind checks the progress indicator first, then the WebView, and
 * throws on the first id it cannot find, so a returned binding never has a null view.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixvinix.pt.customerservice.R;

public final class FragmentAuthenticationWebBinding {
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  private final ConstraintLayout root;

  /**
   * webView is matched by the id webView. The lookup is confined to rootView's subtree, so a view
   * with that id in another layout does not matter here.
   */
  @NonNull
  public final WebView webView;

  private FragmentAuthenticationWebBinding(@NonNull ConstraintLayout root,
      @NonNull LinearProgressIndicator progressBar, @NonNull WebView webView) {
    this.root = root;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAuthenticationWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching is a separate step, so a null parent
    // is fine when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_authentication_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationWebBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new FragmentAuthenticationWebBinding((ConstraintLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
