/*
 * Binds R.layout.activity_webview: a RelativeLayout root with a toolbar, its title text, a
 * separator view and a WebView. Both inflate forms funnel into bind, which requires all four
 * children and throws with the first missing resource name. The binding only holds references and
 * does no WebView setup.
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

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class WebviewActivityBinding {
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final View lineView;
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   public final TextView toolbarTitleText;
   @NonNull
   public final WebView webView;

   private WebviewActivityBinding(@NonNull RelativeLayout rootView, @NonNull View lineView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleText, @NonNull WebView webView) {
      this.rootView = rootView;
      this.lineView = lineView;
      this.toolbar = toolbar;
      this.toolbarTitleText = toolbarTitleText;
      this.webView = webView;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_webview, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static WebviewActivityBinding bind(@NonNull View rootView) {
      int id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView != null) {
         id = R.id.toolbar;
         Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
         if (toolbar != null) {
            id = R.id.toolbar_title;
            TextView toolbarTitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleText != null) {
               id = R.id.webView;
               WebView webView = (WebView)ViewBindings.findChildViewById(rootView, id);
               if (webView != null) {
                  // Casting the root assumes the layout's top element is a RelativeLayout.
                  return new WebviewActivityBinding((RelativeLayout)rootView, lineView, toolbar, toolbarTitleText, webView);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
