package com.ixvinix.pt.util;

/**
 * <pre>
 * This model is used to handle Decode request
 * 
 * It is a request to
 * 
 * 1. download image file from server.
 * 2. decode the image url into bitmap.
 * 
 * </pre>
 * 
 */
public class DownloadDecodeRequest {

    public String mKey;
    public String mURL;
    public int mTargetWidth;
    public int mTargetHeight;
    public Object mPayload;
    public int mPosition;

    /**
     * Takes position before payload, the reverse of the field order. All fields are public and
     * mutable.
     */
    public DownloadDecodeRequest(String key, String url, int targetWidth, int targetHeight, int position,
            Object payload) {

        mKey = key;
        mURL = url;
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
        mPayload = payload;
        mPosition = position;
    }
}
