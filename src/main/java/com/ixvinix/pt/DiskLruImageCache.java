/*
 * Stores bitmaps and raw byte arrays in a DiskLruCache, one value file per key, and evicts the
 * least recently used entries once the size limit is passed. Bitmaps are compressed with the
 * configured format and quality on write and decoded with BitmapFactory on read. Raw reads are
 * copied through a Volley ByteArrayPool. If opening the cache fails, the exception is printed and
 * mDiskCache stays null; put then does nothing, gets return null and containsKey returns false.
 * Writes go through edit, then commit or abort, and reads hold a snapshot that is closed in
 * finally.
 */
package com.ixvinix.pt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import com.jakewharton.disklrucache.DiskLruCache;
import com.ixvinix.pt.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskLruImageCache {
	protected static final String TAG = "DiskLruImageCache";
    	
    private DiskLruCache mDiskCache;
    /**
     * These defaults stay in effect only when DiskLruCache.open throws, because the constructor
     * assigns the arguments after open.
     */
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private int mCompressQuality = 70;
    /**
     * Passed to open; DiskLruCache discards an existing cache written under a different app
     * version, so changing this empties stored entries.
     */
    private static final int APP_VERSION = 1;
    /**
     * Each entry has a single value, which is why every stream below uses index 0.
     */
    private static final int VALUE_COUNT = 1;
    /**
     * The 4096 limits the total size of buffers the pool keeps for reuse, not the size of any
     * single entry.
     */
    protected ByteArrayPool mPool;
    public DiskLruImageCache(File diskCacheDir, int diskCacheSize, 
            Bitmap.CompressFormat compressFormat, int quality) {
        try {
            mDiskCache = DiskLruCache.open(diskCacheDir, APP_VERSION, VALUE_COUNT, diskCacheSize);
            mCompressFormat = compressFormat;
            mCompressQuality = quality;
            mPool = new ByteArrayPool(4096);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
    public void put(String key, byte[] rawData) {
        if (mDiskCache == null) {
            return;
        }
    	DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit on the same key is open, and this write is then
            // dropped silently.
            editor = mDiskCache.edit(key);
            if (editor == null) {
                return;
            }

            // writeBytesToFile returns true whenever it does not throw, so raw data is committed
            // unless writing throws.
            if(writeBytesToFile(rawData, editor)) {
                editor.commit();
            } else {
                editor.abort();
            }   
        } catch (final IOException e) {
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }
    }
    private boolean writeBitmapToFile(Bitmap bitmap, DiskLruCache.Editor editor)
            throws IOException, FileNotFoundException {
        OutputStream os = null;
        try {
            os = editor.newOutputStream(0);
            // compress returns false when the bitmap cannot be encoded, and put then aborts. The
            // stream is closed before put commits, so the data is flushed first.
            return bitmap.compress(mCompressFormat, mCompressQuality, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }
    private boolean writeBytesToFile(byte[] bytes, DiskLruCache.Editor editor)
            throws IOException, FileNotFoundException {
        OutputStream os = null;
        try {
            os = editor.newOutputStream(0);
            // DiskCacheManager filters out null, but a direct call with null throws
            // NullPointerException here, which put does not catch.
            os.write(bytes);
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return true;
    }
    public void put(String key, Bitmap data) {
        if (mDiskCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskCache.edit(key);
            if (editor == null) {
                return;
            }

            if(writeBitmapToFile(data, editor)) {
                editor.commit();
            } else {
                editor.abort();
            }   
        } catch (final IOException e) {
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }
    }
    public Bitmap getBitmap(String key) {
        if (mDiskCache == null) {
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // get returns null for a missing or uncommitted key, and a hit marks the entry most
            // recently used.
            snapshot = mDiskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            final InputStream in = snapshot.getInputStream(0);
            if (in != null) {
            	final BitmapFactory.Options o = new BitmapFactory.Options();
            	BitmapUtils.setNativeAlloc(o);
                // decodeStream returns null when the stored bytes are not an image, for example
                // data written through put(String, byte[]).
                bitmap = BitmapFactory.decodeStream(in, null, o);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // The snapshot is closed only after decoding, because closing it earlier would cut off
            // the stream being read.
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return bitmap;
    }	
    
    public byte[] getCacheRawData(String key) {
        if (mDiskCache == null) {
            return null;
        }
    	byte[] rawData = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            final InputStream in = snapshot.getInputStream(0);	    
            rawData = convertInputStreamToByte(in);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();                
            }
        }
        return rawData;
    }
    
    private byte[] convertInputStreamToByte(InputStream in)throws IOException{		
      	// available() is only a size hint; the output stream grows, using pooled buffers, when
      	// more bytes arrive.
      	PoolingByteArrayOutputStream bytes =  
				new PoolingByteArrayOutputStream(mPool, in.available());	       
       byte[] buffer = null;		     
       try {
           // The pool may hand back a buffer larger than 1024, and read fills up to its actual
           // length.
           buffer = mPool.getBuf(1024);
           int count;
           while ((count = in.read(buffer)) != -1) {
               bytes.write(buffer, 0, count);
           }
           return bytes.toByteArray();
       } finally {
           // The read buffer goes back to the pool even when reading fails. toByteArray has
           // already copied the data, so closing the output stream does not affect the returned
           // array.
           mPool.returnBuf(buffer);
           bytes.close();
       }
   }
       
    public boolean containsKey(String key) {
        if (mDiskCache == null) {
            return false;
        }
        boolean contained = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskCache.get(key);
            // This check opens and closes a snapshot, so it also counts as an access for LRU
            // ordering.
            contained = snapshot != null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	if (snapshot != null) {
        		snapshot.close();
        	}
        }
        return contained;
    }
    public void clearCache() {
        try {
            // delete closes the DiskLruCache and removes its files, and this class does not reopen
            // it.
            mDiskCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public File getCacheFolder() {
        return mDiskCache.getDirectory();
    }    
    public static class Utils {
        public static final int IO_BUFFER_SIZE = 8 * 1024;
    	
        private Utils() {};
        public static boolean isExternalStorageRemovable() {
            // isExternalStorageRemovable exists from Gingerbread on; older devices are treated as
            // removable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                return Environment.isExternalStorageRemovable();
            } 
            return true;
        }
        public static File getExternalCacheDir(Context context) {
        	File dir = null;
            
        	if (hasExternalCacheDir()) {            	
               dir =  context.getExternalCacheDir();
            }
        	else {
	             // Before Froyo there is no getExternalCacheDir, so the conventional package cache
	             // path under the external storage root is built by hand.
	             final String cacheDir = "/Android/data/"+context.getPackageName()+"/cache/";
	             dir = new File(Environment.getExternalStorageDirectory().getPath() +
	                     cacheDir);  
        	}
            return dir;
        }
        public static boolean hasExternalCacheDir() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
        }
    }     	
}
