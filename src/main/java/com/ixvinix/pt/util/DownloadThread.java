package com.ixvinix.pt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Background thread that downloads and decodes queued images one at a time, in the order they
 * were added. A subclass hands each result to its UI in postRequest; a null bitmap means the
 * download or the decode failed.
 */
public abstract class DownloadThread extends Thread {

    private static final String TAG = "DownloadThread";

    private volatile boolean mStopped;
    private final HashMap<String, DownloadDecodeRequest> mRequests = new HashMap<String, DownloadDecodeRequest>();
    private final LinkedList<String> mKeys = new LinkedList<String>();

    public DownloadThread() {
        super("download_decode_thread");
    }

    /**
     * A request whose key is already queued replaces the queued one and keeps its place.
     */
    public void addRequest(DownloadDecodeRequest request) {
        synchronized (this) {
            if (!mRequests.containsKey(request.mKey)) {
                mKeys.addLast(request.mKey);
            }
            mRequests.put(request.mKey, request);
            notify();
        }
    }

    /**
     * The flag is set before notify so the woken loop sees it and exits; queued requests are
     * dropped.
     */
    public void stopThread() {
        mStopped = true;
        synchronized (this) {
            notify();
        }
    }

    @Override
    public void run() {
        while (!mStopped) {
            DownloadDecodeRequest request;
            synchronized (this) {
                if (mKeys.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // interrupt() after stopThread() ends the wait; the loop checks the flag.
                    }
                    continue;
                }
                request = mRequests.remove(mKeys.removeFirst());
            }
            if (request == null) {
                continue;
            }
            Bitmap bitmap = TextUtils.isEmpty(request.mKey) ? null : checkExists(request.mKey);
            if (bitmap == null) {
                bitmap = download(request);
            }
            if (!mStopped) {
                postRequest(request, bitmap);
            }
        }
    }

    /**
     * Decodes the image at the request's URL, scaled to its target size when both sides are
     * known (a view not laid out yet reports 0); null on any failure.
     */
    private Bitmap download(DownloadDecodeRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.mURL).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null && request.mTargetWidth > 0 && request.mTargetHeight > 0) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, request.mTargetWidth, request.mTargetHeight);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "download " + request.mURL + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Called on this thread with the request and its bitmap, or null when it could not be had.
     */
    protected abstract void postRequest(DownloadDecodeRequest request, Bitmap bitmap);

    /**
     * A bitmap already held for the key skips the download; null means none is held.
     */
    protected Bitmap checkExists(String key) {
        return null;
    }
}
