/*
 * Builds a File at files/<app_name string>/<folderName>/<fileName><extension>, creating the
 * folders on the way. For "photo", JPG and "temp" the path ends in temp/photo.jpg.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;

import com.ixvinix.pt.customerservice.R;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class AppFileCreator implements FileCreator {

    @Override
    public File createFile(Context context, FileExtension fileExtension, String fileName, String folderName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileExtension, "extension");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(folderName, "folderName");

        File storageDir = new File(new File(context.getFilesDir(), context.getResources().getString(R.string.app_name)), folderName);
        // Only the folders are created; the file itself is not created, and the mkdirs result is
        // not checked.
        storageDir.mkdirs();
        fileName = fileName + fileExtension.getExtension();
        File file = new File(storageDir, fileName);
        return file;

    }


}
