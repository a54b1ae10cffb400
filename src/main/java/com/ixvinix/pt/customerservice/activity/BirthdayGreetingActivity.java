/*
 * Shows an image notification layout that the user closes with its close button. On creation it
 * also clears the launcher icon badge count, and logs the error instead of failing when the
 * launcher does not support badges.
 */
package com.ixvinix.pt.customerservice.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.AppLogger;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BirthdayGreetingActivity extends Activity {

    private void onCloseClicked(final View v) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by CustomerParam.withNormalFontScale before any layout is
        // inflated, so text sizes come from that adjusted context.
        super.attachBaseContext(CustomerParam.withNormalFontScale(newBase));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.imgnotification);

        try {
            // A badge failure is only logged, so the greeting layout and close button are still
            // set up.
            ShortcutBadger.removeCountOrThrow(getApplicationContext());
        } catch (ShortcutBadgeException ex) {
            AppLogger.logThrowable(ex);
        }

        ImageView closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }
}
