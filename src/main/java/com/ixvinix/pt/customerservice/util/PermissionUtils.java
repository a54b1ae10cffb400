/*
 * Filters a permission list down to those not yet granted and hands a list to an
 * ActivityResultLauncher for the system request. The static methods only forward to the Companion
 * singleton, so both call styles behave the same.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultLauncher;

public abstract class PermissionUtils {

    public static final Companion Companion = new Companion();

    // Static forms of the two Companion methods, as the Kotlin callers reach them.
    public static String[] filterDeniedPermissions(Context context, String[] permissions) {
        return Companion.filterDeniedPermissions(context, permissions);
    }

    public static void requestPermissions(ActivityResultLauncher<String[]> permissionRequest, String[] permissions) {
        Companion.requestPermissions(permissionRequest, permissions);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Input order is kept, so for {CAMERA, RECORD_AUDIO} with only CAMERA granted the result
         * is {RECORD_AUDIO}; when all are granted it is an empty array, not null.
         */
        public final String[] filterDeniedPermissions(Context context, String[] permissions) {
            String[] array;
            ArrayList<String> list = new ArrayList();
            String[] requested = permissions;
            int length = permissions.length;

            for(int i = 0; i < length; ++i) {
                String permission = requested[i];
                // Anything but PERMISSION_GRANTED counts as denied.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }

            String[] target = new String[list.size()];
            array = list.toArray(target);
            return (String[])array;
        }

        public final void requestPermissions(ActivityResultLauncher<String[]> permissionRequest, String[] permissions) {
            // The grant results arrive in the launcher's registered callback, not here.
            permissionRequest.launch(permissions);
        }
    }
}
