/*
 * Keeps one process-wide DiskLruImageCache in a named subdirectory of the app's internal cache
 * directory. Call init once before any put or get; until then every put and get throws
 * NullPointerException. Later init calls are ignored, even with a different name, so the first
 * uniqueName wins. Null data passed to put is dropped, and gets return null for missing keys.
 */
package com.ixvinix.pt;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class DiskCacheManager {

	private static DiskCacheManager sInstance;
	private DiskLruImageCache mDiskCache;
	public static DiskCacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new DiskCacheManager();
		}
		return sInstance;
	}

	public void init(Context context, String uniqueName) {
		if (mDiskCache == null) {
			final File cacheDir = getDefaultCacheDir(context, uniqueName);
			// The size cap is 10 * 1024 * 1024 = 10,485,760 bytes. JPEG at quality 100 applies
			// only to Bitmap puts; raw byte arrays are stored exactly as given.
			mDiskCache = new DiskLruImageCache(cacheDir, 
					10 * 1024 * 1024, 
					Bitmap.CompressFormat.JPEG, 
					100);			
		}
	}

	private DiskCacheManager() {
	}

	private File getDefaultCacheDir(Context context, String uniqueName) {
		String path = context.getCacheDir().getPath();
		File cacheDir = new File(path+File.separator+uniqueName);
        return cacheDir;
    }

	public void putToCache(String key, byte[] rawData) {
		if (mDiskCache == null) {
			throw new NullPointerException("You must call init() first");
		}
		// A null array writes nothing, so any entry already stored under the key stays in place.
		if (rawData != null) {
			mDiskCache.put(key, rawData);
		}
	}
	public void putToCache(String key, Bitmap bitmap) {
		if (mDiskCache == null) {
			throw new NullPointerException("You must call init() first");
		}
		if (bitmap != null) {
			mDiskCache.put(key, bitmap);
		}
	}
	public Bitmap getFromCache(String key) {
		if (mDiskCache == null) {
			throw new NullPointerException("You must call init() first");
		}
		// Returns null when the key is absent, its data does not decode, or the cache failed to
		// open.
		return mDiskCache.getBitmap(key);
	}
	public byte[] getRawDataFromCache(String key) {
		if (mDiskCache == null) {
			throw new NullPointerException("You must call init() first");
		}
		return mDiskCache.getCacheRawData(key);
	}
}
