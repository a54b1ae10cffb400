/*
 * Chooses, once at construction, where images are stored: the shared MediaStore images collection
 * on Android 10 (Q) and later, otherwise the app's own external files directory as a file URI.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public final class MediaStorage {
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private final Context appContext;
    private final Uri contentUri;

    public static final class Companion {
        private Companion() {
        }
    }

    public MediaStorage(Context context) {
        super();
        this.appContext = context;
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentUri = MediaStore.Images.Media.getContentUri("external");
        } else {
            File externalFilesDir = context.getExternalFilesDir((String)null);
            // getExternalFilesDir returns null when shared storage is unavailable, leaving
            // contentUri null.
            contentUri = externalFilesDir != null ? Uri.fromFile(externalFilesDir) : null;
        }

        this.contentUri = contentUri;
    }
}
