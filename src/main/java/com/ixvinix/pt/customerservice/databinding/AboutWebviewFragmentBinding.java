/*
 * Wraps an inflated view tree whose root is a RelativeLayout and holds typed references to its
 * divider view, toolbar, toolbar title and WebView. Callers get an instance from inflate, which
 * inflates R.layout.about_momo_webview_fragment, or from bind when they already have the view.
 * bind looks up every child and throws if any is missing, so a constructed binding never has a
 * null field. getRoot returns the view to hand to a fragment or parent.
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

public final class AboutWebviewFragmentBinding {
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

    private AboutWebviewFragmentBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
                                        @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
                                        @NonNull WebView webView) {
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
    public static AboutWebviewFragmentBinding bind(@NonNull View view) {
        // id always holds the id of the latest lookup, so when a lookup fails the exception below
        // names the first view that could not be found. For example, with lineView and toolbar
        // present but toolbar_title absent, id is R.id.toolbar_title when the nested ifs fall
        // through.
        int id;
        View lineView;
        id = R.id.lineView;
        lineView = ViewBindings.findChildViewById(view, id);
        if (lineView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = R.id.toolbar_title;
                TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (toolbarTitle != null) {
                    id = R.id.webView;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
                    if (webView != null) {
                        // This cast throws ClassCastException if the layout's root is not a
                        // RelativeLayout.
                        return new AboutWebviewFragmentBinding((RelativeLayout) view, lineView, toolbar, toolbarTitle, webView);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AboutWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true. With true, inflate
        // would return the parent rather than the layout root, and bind would search the wrong
        // view, so the root is attached by hand below.
        View root = inflater.inflate(R.layout.about_momo_webview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AboutWebviewFragmentBinding.bind(root);
    }
}
