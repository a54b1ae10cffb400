/*
 * Wraps one inflated layout and holds direct references to its bottom bar, its button and its
 * WebView, so callers need not look them up again. inflate builds the view tree and hands it to
 * bind. bind resolves each required child in turn and either returns a filled binding or throws,
 * naming the first child it could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class CouponWebviewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final Button sureBtn;
    @NonNull
    public final WebView webView;

    private CouponWebviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutBottom, @NonNull Button sureBtn, @NonNull WebView webView) {
        this.rootView = rootView;
        this.layoutBottom = layoutBottom;
        this.sureBtn = sureBtn;
        this.webView = webView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CouponWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater take the root's layout
        // params from the parent, while adding the root is left to the next step.
        View root = inflater.inflate(R.layout.uupon_webview_fagment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CouponWebviewBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so if layout_bottom is found but sure_btn is
        // not, the nesting falls through with id equal to R.id.sure_btn and the exception names
        // that view.
        int id = R.id.layout_bottom;
        LinearLayout layoutBottom = (LinearLayout)ViewBindings.findChildViewById(view, R.id.layout_bottom);
        if (layoutBottom != null) {
            id = R.id.sure_btn;
            Button sureBtn = (Button)ViewBindings.findChildViewById(view, R.id.sure_btn);
            if (sureBtn != null) {
                id = R.id.webView;
                WebView webView = (WebView)ViewBindings.findChildViewById(view, R.id.webView);
                if (webView != null) {
                    // The root is cast rather than searched, so a layout whose root is not a
                    // RelativeLayout fails here with a ClassCastException.
                    return new CouponWebviewBinding((RelativeLayout)view, layoutBottom, sureBtn, webView);
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
