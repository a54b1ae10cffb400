/*
 * Shows a single web page in an embedded WebView. The page address comes from the launching intent
 * under EXTRA_URL. onCreate inflates the layout and sets up a toolbar whose close icon asks for
 * confirmation before leaving. It then binds the WebView, configures scripting, storage, caching
 * and viewport, attaches default clients, and loads the URL when one was supplied. The options
 * menu is always emptied, so the toolbar shows no menu items.
 */
package com.ixvinix.pt.customerservice.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ui.CustomDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InsuranceWebViewActivity extends CustomActivity {
    /**
     * Intent extra key read once in onCreate; callers put the page address under it, and if it is
     * missing the WebView stays blank.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * Bound from the layout in onCreate; it is null before that, and every later use goes through
     * a null check that throws.
     */
    private WebView webView;

    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.toolbar_close);
        TextView title = toolbar.findViewById(R.id.title);
        ImageView close = toolbar.findViewById(R.id.close_icon);
        title.setText(this.getString(R.string.content_title_insurance_webView));
        // The title keeps its current typeface family.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        // The close icon does not finish the activity directly; it goes through a confirmation
        // dialog so the page is not left by accident.
        close.setOnClickListener(v -> InsuranceWebViewActivity.this.showExitDialog());
    }

    private void showExitDialog() {
        new CustomDialogFragment.Builder().title(this.getString(R.string.insurance_dialog_title))
                .message(this.getString(R.string.insurance_dialog_message))
                .positiveButton(this.getString(R.string.insurance_dialog_positive), (dialog, which) -> {
                    // The positive button dismisses the dialog and then finishes the activity; the
                    // negative one only dismisses it, leaving the page open.
                    if (dialog != null) dialog.dismiss();
                    InsuranceWebViewActivity.this.finish();
                })
                .negativeButton(this.getString(R.string.insurance_dialog_negative), (dialog, which) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .build()
                .show(this.getSupportFragmentManager(), CustomDialogFragment.CommonDialogTag.getTag());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_insurance_webview);
        this.setupToolbar();
        View webViewView = this.findViewById(R.id.webView);
        // Throws if the layout has no view with this id, so the cast below never runs on null.
        Intrinsics.checkNotNullExpressionValue(webViewView, "findViewById(...)");
        this.webView = (WebView) webViewView;
        String url = this.getIntent().getStringExtra(EXTRA_URL);
        WebView current = this.webView;
        WebView target;
        // The field was assigned just above, so the else branch is taken; the null branch throws
        // before target would be used.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            target = null;
        } else {
            target = current;
        }

        WebSettings settings = target.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        // JavaScript and DOM storage are both enabled so scripted pages that keep state in local
        // storage can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        // The page is laid out at its own viewport width and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an external browser.
        WebViewClient webViewClient = new WebViewClient();
        current = this.webView;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            target = null;
        } else {
            target = current;
        }

        target.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = new WebChromeClient();
        current = this.webView;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            target = null;
        } else {
            target = current;
        }

        target.setWebChromeClient(chromeClient);
        // With no URL extra nothing is loaded and the WebView stays empty.
        if (url != null) {
            current = this.webView;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
            } else {
                target = current;
            }

            target.loadUrl(url);
        }

    }

    /**
     * The superclass is not called and the menu is cleared, so returning true shows a menu with no
     * items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            menu.clear();
        }

        return true;
    }
}
