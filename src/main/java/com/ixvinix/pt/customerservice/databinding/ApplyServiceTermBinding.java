/*
 * Holds direct references to the views of the apply-service-term screen: a check image, the
 * confirm area with its background, button and term row, a progress bar, a term text and a
 * WebView. inflate creates the layout detached and hands it to bind. bind looks up seven children
 * by id in a fixed order and stops at the first one that is absent. The root is stored twice, as
 * the private rootView and the public rootLayout, so outside code reaches the root through
 * rootLayout.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ApplyServiceTermBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final LinearLayout confirmBackground;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout confirmTerm;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView termText;

  @NonNull
  public final WebView webView;

  private ApplyServiceTermBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImage, @NonNull LinearLayout confirmBackground,
      @NonNull Button confirmButton, @NonNull ConstraintLayout confirmTerm,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView termText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.confirmBackground = confirmBackground;
    this.confirmButton = confirmButton;
    this.confirmTerm = confirmTerm;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.termText = termText;
    this.webView = webView;
  }

  @NonNull
  public static ApplyServiceTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.apply_service_term_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyServiceTermBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed; only a complete set of views reaches the return inside it.
    // Example: if check_img is found but comfirm_bg is not, id stays at R.id.comfirm_bg and the
    // exception names that resource.
    missingId: {
      id = R.id.check_img;
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.comfirm_bg;
      LinearLayout confirmBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmBackground == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_term;
      ConstraintLayout confirmTerm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmTerm == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself cast to ConstraintLayout, so the
      // same object also becomes rootView; a root of any other type fails here with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.term_text;
      TextView termText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ApplyServiceTermBinding((ConstraintLayout) rootView, checkImage,
          confirmBackground, confirmButton, confirmTerm, progressBar, rootLayout, termText, webView
      );
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the message, and an exception is thrown instead of returning a binding with a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
