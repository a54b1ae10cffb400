/*
 * Wraps the POST_NOTIFICATIONS runtime permission in a single shared INSTANCE. One method checks
 * whether the permission is granted. Another launches the request through a caller-registered
 * ActivityResultLauncher, which receives the result. A third opens this app's system settings
 * page, for when the user has to change the setting there.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResultLauncher;

public final class NotificationPermissionHelper {
    public static final NotificationPermissionHelper INSTANCE = new NotificationPermissionHelper();

    private NotificationPermissionHelper() {
    }

    /**
     * Returns false for a null activity.
     */
    public final boolean isNotificationPermissionGranted(Activity activity) {
        if (activity != null) {
            return ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * The launcher must already be registered by the caller; the grant or denial arrives in that
     * launcher's callback, not here.
     */
    public final void requestNotificationPermission(ActivityResultLauncher<String> register) {
        register.launch("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * The package URI opens this app's own details page in
     * system settings. callerActivity must not be null.
     */
    public final void openAppSettings(Activity callerActivity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fromParts = Uri.fromParts("package", callerActivity.getPackageName(), null);
        intent.setData(fromParts);
        callerActivity.startActivity(intent);
    }
}
