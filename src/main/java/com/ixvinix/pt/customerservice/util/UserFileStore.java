package com.ixvinix.pt.customerservice.util;

import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

/**
 * Returns and lists the per-user directory.
 *
 * Example:
 *     /data/user/0/com.example.app/files/user123/
 */
public final class UserFileStore {

    public static final UserFileStore INSTANCE = new UserFileStore();

    private UserFileStore() {}

    /**
     * Returns the base directory path for a specific user.
     *
     * @param context Application context
     * @param uid     User ID
     */
    public final String getUserDir(Context context, String uid) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uid, "uid");
        return context.getFilesDir() + File.separator + uid + File.separator;
    }

    /**
     * Creates and lists all files under a user directory.
     *
     * @param context Application context
     * @param uid     User ID
     * @return File array under the user directory
     */
    public final File[] listUserFiles(Context context, String uid) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uid, "uid");
        File file = new File(getUserDir(context, uid));
        file.mkdirs();

        if (file.exists()) {
            return file.listFiles();
        }
        return new File[0];
    }
}
