/*
 * Holds a static, replaceable array of permission names for the camera, with only CAMERA by
 * default.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.Manifest;

public abstract class CameraPermissions {
    public static String[] permissions = {Manifest.permission.CAMERA};

    public static final String[] getPermissions() {
        return permissions;
    }

    public static final void setPermissions(String[] permissions) {
        CameraPermissions.permissions = permissions;
    }
}
