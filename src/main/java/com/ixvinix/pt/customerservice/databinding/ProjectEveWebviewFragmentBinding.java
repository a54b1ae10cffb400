/*
 * Gives typed access to a loading container, a Lottie animation view and a WebView in the
 * project_eve_webview_fragment layout, whose root must be a RelativeLayout. The single-argument
 * inflate feeds the three-argument one, which feeds bind. bind either returns a binding holding
 * all three views or throws naming the first ID it could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvinix.pt.customerservice.R;

public final class ProjectEveWebviewFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LottieAnimationView progressBarAnimation;

  @NonNull
  public final WebView webView;

  private ProjectEveWebviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutLoading, @NonNull LottieAnimationView progressBarAnimation,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.progressBarAnimation = progressBarAnimation;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectEveWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach off yields a detached root that has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ProjectEveWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attach is false; the next lines add it to parent
    // only when asked.
    View root = inflater.inflate(R.layout.project_eve_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectEveWebviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is assigned before each lookup so that, after a break, the exception names the view
      // that failed.
      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.progressBarAnimation;
      // The found view is cast to LottieAnimationView from the Lottie library; a plain view with
      // this ID would fail with ClassCastException.
      LottieAnimationView progressBarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAnimation == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when none of the three lookups broke out of the block.
      return new ProjectEveWebviewFragmentBinding((RelativeLayout) rootView, layoutLoading,
          progressBarAnimation, webView);
    }
    // getResourceName gives the full name for the failed ID, which becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
