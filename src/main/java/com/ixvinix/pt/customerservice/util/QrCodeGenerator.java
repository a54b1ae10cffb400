/*
 * Renders text as a QR code bitmap through ZXing, with UTF-8 encoding and a one-module quiet zone.
 */
package com.ixvinix.pt.customerservice.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import kotlin.TuplesKt;

import com.google.zxing.common.BitMatrix;

import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class QrCodeGenerator {

    public static final  QrCodeGenerator instance = new QrCodeGenerator();

    private QrCodeGenerator() {
    }

    // Applies the default size of 600 when bit 2 of the mask is set
    public static Bitmap createQrCode$default(final QrCodeGenerator generator, String contents, int size, int mask, Object marker) {
        if ((mask & 2) != 0) {
            size = 600;
        }

        return generator.createQrCode(contents, size);
    }

    public final Bitmap createQrCode(String contents, int size) {
        Bitmap bitmap;
        final HashMap<EncodeHintType, Object> hints = MapsKt.hashMapOf(TuplesKt.to(EncodeHintType.CHARACTER_SET, "UTF-8"), TuplesKt.to(EncodeHintType.MARGIN, 1));

        try {
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
            // The bitmap takes its dimensions from the matrix rather than from size.
            int bitmapWidth = matrix.getWidth();
            int bitmapHeight = matrix.getHeight();
            int[] pixels = new int[bitmapWidth * bitmapHeight];

            for(int y = 0; y < bitmapHeight; ++y) {
                // Pixels are row-major, so in a 600-wide matrix the module at x=5, y=2 lands at
                // index 2*600+5 = 1205.
                int offset = y * bitmapWidth;

                for(int x = 0; x < bitmapWidth; ++x) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            bitmap = Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (WriterException writerException) {
            // Returns null when ZXing reports an encoding error, so callers must check for null.
            bitmap = null;
        }

        return bitmap;
    }
}
