/*
 * Shows a web page in a full-screen activity whose toolbar sits under a transparent status bar.
 * onCreate inflates the view binding first, because the system bar setup and the back button both
 * read it, and then loads the URL passed in the intent.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.ActivityEsimTermsBinding;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public final class EsimTermsActivity extends CustomActivity {

    private static final String TAG = EsimTermsActivity.class.getSimpleName();
    private ActivityEsimTermsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo(TAG, "onCreate");

        binding = ActivityEsimTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        configureSystemBars();
        setupBackButton();

        // A missing extra becomes an empty string, so loadUrl never receives null; the key matches
        // URL_BUNDLE_KEY.
        String url = getIntent().getStringExtra("URL");
        if (url == null) url = "";
        binding.webView.loadUrl(url);
    }

    private void configureSystemBars() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Top padding equal to the status bar height keeps the toolbar content below the bar,
        // because the layout flags let the window draw beneath it.
        binding.toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
    }

    private void setupBackButton() {
        binding.back.setOnClickListener(v -> finish());
    }



    public static final String URL_BUNDLE_KEY = "URL";
}
