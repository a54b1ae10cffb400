/*
 * Hosts the browser login: creation opens the auth page, a redirect arriving through onNewIntent
 * goes to OpenIdAuth, and a later resume without one counts as a cancel; either end finishes the
 * activity.
 */
package com.dorviria.sdk.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class OpenIdActivity extends AppCompatActivity {

    /**
     * Stays false through the first onResume, which follows creation, so only later resumes count
     * as a return.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenIdAuth.INSTANCE.openAuthPage(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            OpenIdAuth.INSTANCE.handleRedirect(data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here without a redirect means the auth page was closed by the user.
        if (resumed) {
            OpenIdAuth.INSTANCE.notifyCancelled();
            finish();
        }
        resumed = true;
    }
}
