/*
 * Contract for creating a File from a context, an extension, a name and a folder. DefaultImpls is
 * a static helper that fills in a default folder and then forwards to the given implementation's
 * createFile.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;

import java.io.File;

/** Strategy for creating files. */
public interface FileCreator {

	enum FileExtension {
		JPG(".jpg", "jpeg"),
		PNG(".png", "png"),
		WEBP(".webp", "webp"),
		/**
		 * This extension is upper case, so file names built with it end in ".KML".
		 */
		KML(".KML", "kml"),
		JSON(".json", "json");

		private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

		private final String extension;
		/**
		 * Stored but never read; only the extension has a getter.
		 */
		private final String mimeType;

		FileExtension(String extension, String mimeType) {
			this.extension = extension;
			this.mimeType = mimeType;
		}

		public final String getExtension() {
			return extension;
		}
	}

	File createFile(Context context, FileExtension fileExtension, String fileName, String folderName);

	abstract class DefaultImpls {

		public static File createFile(
			FileCreator creator,
			Context context,
			FileExtension fileExtension,
			String fileName,
			String folderName,
			int i,
			Object obj
		) {
			// A non-null obj is rejected with an exception. Bit 8 of i replaces folderName with
			// "temp", and other bits are ignored.
			if (obj != null) {
				throw new UnsupportedOperationException(
					"Super calls with default arguments not supported in this target, function: createPrivateFile"
				);
			}
			if ((i & 8) != 0) {
				folderName = "temp";
			}
			return creator.createFile(context, fileExtension, fileName, folderName);
		}
	}
}
