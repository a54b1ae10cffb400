/*
 * Binds fragment_wanderjoy_guide_web, a ConstraintLayout root holding a LinearProgressIndicator
 * and a WebView. inflate produces the view detached, attaches it when attachToParent is true, and
 * returns bind's result. bind looks up progress_bar before webView and throws a
 * NullPointerException naming the first one not found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class WanderjoyGuideBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final WebView webView;

  private WanderjoyGuideBinding(@NonNull ConstraintLayout root,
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
  public static WanderjoyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, so parent can supply
    // LayoutParams. parent must be non-null when attachToParent is true, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_wanderjoy_guide_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanderjoyGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // The progress bar is looked up first. With both children absent, the exception names
    // progress_bar, because the webView lookup is never reached.
    missingId: {
      id = R.id.progress_bar;
      LinearProgressIndicator progressBar =
          (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both children were found by this point. The root is cast to ConstraintLayout, so a layout
      // with another root type fails here rather than in a lookup.
      return new WanderjoyGuideBinding((ConstraintLayout) rootView, progressBar, webView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
