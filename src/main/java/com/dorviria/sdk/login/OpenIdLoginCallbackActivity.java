/*
 * Forwards the URI it was launched with to OpenIdActivity, clearing any activities above that one
 * in the task, then finishes itself.
 */
package com.dorviria.sdk.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class OpenIdLoginCallbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent loginIntent = new Intent(this, OpenIdActivity.class);
        Intent data = getIntent();
        // Only the URI is copied; other extras of the incoming intent are dropped.
        loginIntent.setData(data.getData());
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        finish();
    }
}
