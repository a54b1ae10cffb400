/*
 * Shows a small prompt screen. Its setting option opens the app's system settings through
 * NotificationPermissionHelper and then closes the screen, while the title and the underlined
 * cancel text only close it.
 */
package com.ixvinix.pt.customerservice.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.NotificationPermissionHelper;
import com.ixvinix.pt.customerservice.R;

public class RuntimeMap_Activity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private TextView settingView;
    private TextView cancelView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with CustomerParam.withNormalFontScale before the activity
        // uses it, so every resource lookup and inflation sees that font scale.
        super.attachBaseContext(CustomerParam.withNormalFontScale(newBase));
    }

    @Override
    public void onClick(View view) {
        // All three views share this listener; cancelView matches neither check and falls to the
        // last branch, which just finishes.
        if (view == titleView) {
            finish();
        } else if (view == settingView) {
            // The settings screen is opened before finish, so this prompt is gone when the user
            // comes back.
            NotificationPermissionHelper.INSTANCE.openAppSettings(this);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.runtime_map_activity);
        titleView = findViewById(R.id.title);
        settingView = findViewById(R.id.setting);
        cancelView = findViewById(R.id.cancel);

        // The cancel string is wrapped in u tags and parsed by Html.fromHtml so that it shows
        // underlined.
        String cancelText = "<u>" + getResources().getString(R.string.cancel) + "</u>";
        cancelView.setText(Html.fromHtml(cancelText));

        titleView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
