/*
 * Abstract Runnable that carries a finished download's key, bitmap, payload and position;
 * subclasses read these protected fields in run.
 */
package com.ixvinix.pt.util;

import android.graphics.Bitmap;

public abstract class DownloadCompleteResponse implements Runnable {

    protected String mKey;
    protected Bitmap mBitmap;
    protected Object mPayload;
    protected int mPosition;

    public DownloadCompleteResponse(String key, Bitmap bitmap, Object payload, int position) {        
        mKey = key;
        mBitmap = bitmap;
        mPayload = payload;
        mPosition = position;
    }
}
