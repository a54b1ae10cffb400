/*
 * Binds the oneid_login_activity layout: a RelativeLayout root holding a content frame, a home
 * layout, a line view, three text views, a WebView and a title row. inflate builds the tree and
 * optionally attaches it, then bind resolves eight children by id. The root itself is also exposed
 * as the container field. bind throws naming the first id it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class OneidLoginActivityBinding {

    /**
     * Not looked up by id: bind stores the root RelativeLayout here, so container and getRoot()
     * return the same view.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * Bound from R.id.content; homeLayout and titleView likewise come from R.id.home and
     * R.id.title.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout homeLayout;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView newWorkText;

    /**
     * Bound from R.id.oneIDWebView; it is required, so a layout without this WebView cannot be
     * bound.
     */
    @NonNull
    public final WebView oneIdWebView;

    @NonNull
    public final TextView stageTextView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout titleLinear;

    @NonNull
    private final RelativeLayout rootView;

    private OneidLoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull FrameLayout contentFrame, @NonNull LinearLayout homeLayout, @NonNull View lineView, @NonNull TextView newWorkText, @NonNull WebView oneIdWebView, @NonNull TextView stageTextView, @NonNull TextView titleView, @NonNull LinearLayout titleLinear) {
        this.rootView = rootView;
        this.container = container;
        this.contentFrame = contentFrame;
        this.homeLayout = homeLayout;
        this.lineView = lineView;
        this.newWorkText = newWorkText;
        this.oneIdWebView = oneIdWebView;
        this.stageTextView = stageTextView;
        this.titleView = titleView;
        this.titleLinear = titleLinear;
    }

    @NonNull
    public static OneidLoginActivityBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even when every child is present.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // Lookups run content, home, lineView, newWorkText, oneIDWebView, stage_textview, title,
        // title_Linear. i10 advances only after a successful lookup, so the error names the
        // earliest missing one.
        int i10 = R.id.content;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i10);
        if (frameLayout != null) {
            i10 = R.id.home;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i10);
            if (linearLayout != null) {
                i10 = R.id.lineView;
                View viewFindChildViewById = ViewBindings.findChildViewById(rootView, i10);
                if (viewFindChildViewById != null) {
                    i10 = R.id.newWorkText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i10);
                    if (textView != null) {
                        i10 = R.id.oneIDWebView;
                        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, i10);
                        if (webView != null) {
                            i10 = R.id.stage_textview;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i10);
                            if (textView2 != null) {
                                i10 = R.id.title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i10);
                                if (textView3 != null) {
                                    i10 = R.id.title_Linear;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i10);
                                    if (linearLayout2 != null) {
                                        // relativeLayout is passed twice, as rootView and as
                                        // container.
                                        return new OneidLoginActivityBinding(relativeLayout, relativeLayout, frameLayout, linearLayout, viewFindChildViewById, textView, webView, textView2, textView3, linearLayout2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the failing id into its full
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static OneidLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OneidLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root because attachToRoot is false. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.oneid_login_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
