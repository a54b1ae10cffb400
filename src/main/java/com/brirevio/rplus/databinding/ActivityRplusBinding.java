/*
 * Finds and holds the views of the activity_rplus layout, so callers reach them as typed fields.
 * inflate builds the layout and passes its root to bind. bind looks up each required child by id
 * and stops at the first one that is absent, throwing with that id's resource name. A binding is
 * returned only when every view was found, so its fields are never null.
 */
package com.brirevio.rplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.rplus.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_rplus: the full-screen web view, and the second web view below an
 * action bar with back and close buttons.
 */
public final class ActivityRplusBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final ConstraintLayout clWebviewWithActionBar;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final View viewActionBarBg;

    @NonNull
    public final WebView webviewBelowActionBar;

    @NonNull
    public final WebView webviewFullScreen;

    private ActivityRplusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
                                 @NonNull ImageButton btnClose, @NonNull ConstraintLayout clWebviewWithActionBar,
                                 @NonNull ProgressBar loading, @NonNull ConstraintLayout main,
                                 @NonNull View viewActionBarBg, @NonNull WebView webviewBelowActionBar,
                                 @NonNull WebView webviewFullScreen) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.clWebviewWithActionBar = clWebviewWithActionBar;
        this.loading = loading;
        this.main = main;
        this.viewActionBarBg = viewActionBarBg;
        this.webviewBelowActionBar = webviewBelowActionBar;
        this.webviewFullScreen = webviewFullScreen;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view as the main field.
        return rootView;
    }

    @NonNull
    public static ActivityRplusBinding bind(@NonNull View view) {
        // id always holds the last id tried, so after a failed lookup it names the view that was
        // not found.
        int id;
        id = R.id.btn_back;
        ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (btnBack != null) {
            id = R.id.btn_close;
            ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (btnClose != null) {
                id = R.id.cl_webview_with_action_bar;
                ConstraintLayout clWebviewWithActionBar = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (clWebviewWithActionBar != null) {
                    id = R.id.loading;
                    ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (loading != null) {
                        // The root itself carries the id main.
                        ConstraintLayout main = (ConstraintLayout) view;
                        id = R.id.view_action_bar_bg;
                        View viewActionBarBg = ViewBindings.findChildViewById(view, id);
                        if (viewActionBarBg != null) {
                            id = R.id.webview_below_action_bar;
                            WebView webviewBelowActionBar = (WebView) ViewBindings.findChildViewById(view, id);
                            if (webviewBelowActionBar != null) {
                                id = R.id.webview_full_screen;
                                WebView webviewFullScreen = (WebView) ViewBindings.findChildViewById(view, id);
                                if (webviewFullScreen != null) {
                                    // The root is passed twice: once as rootView for getRoot and
                                    // once as main.
                                    return new ActivityRplusBinding((ConstraintLayout) view, btnBack, btnClose,
                                            clWebviewWithActionBar, loading, main, viewActionBarBg,
                                            webviewBelowActionBar, webviewFullScreen);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. For example, if btn_close is absent, id
        // still holds R.id.btn_close and the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityRplusBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the XML root are not applied until the
        // root is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRplusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater never attaches the root itself. The parent is still passed so that the root
        // gets layout params from it.
        View root = inflater.inflate(R.layout.activity_rplus, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the root is attached, so a missing child throws even though the root is
        // already in the parent.
        return ActivityRplusBinding.bind(root);
    }
}
