/*
 * Binds the monthbottodialog_layout layout, a LinearLayout root holding a close ImageView, two
 * RelativeLayouts, a title TextView and a WebView. The no-parent inflate overload delegates to the
 * three-argument one, which inflates the layout and then calls bind. bind can also wrap a root
 * inflated elsewhere.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class MonthBottomDialogLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final WebView webView;

  private MonthBottomDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RelativeLayout title, @NonNull TextView titleText, @NonNull RelativeLayout top,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.titleText = titleText;
    this.top = top;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false for attaching, the root gets no container layout params and
    // stays detached, leaving its placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monthbottodialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthBottomDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The five ids are checked in declaration order, and id always holds the last one tried, so a
    // break leaves it naming the missing view.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // R.id fields are case-sensitive Java identifiers, so title_Txt must match the layout's id
      // exactly as written here.
      id = R.id.title_Txt;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeed; the root must be a LinearLayout
      // or this cast throws ClassCastException.
      return new MonthBottomDialogLayoutBinding((LinearLayout) rootView, close, title, titleText,
          top, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
