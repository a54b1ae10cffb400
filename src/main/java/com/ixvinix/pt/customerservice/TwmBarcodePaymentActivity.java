package com.ixvinix.pt.customerservice;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixvinix.pt.CommonActivity;

/**
 * Host of the convenience-store barcode pages (TwmBarcodePayment*Fragment). Written from its
 * callers, which use isTablet (inherited from CommonActivity) and encodeAsBitmap.
 */
public class TwmBarcodePaymentActivity extends CommonActivity {

	/**
	 * Draws contents as a black-on-white barcode of about the given size. Null contents give null.
	 */
	public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height)
			throws WriterException {
		if (contents == null) {
			return null;
		}
		BitMatrix result = new MultiFormatWriter().encode(contents, format, width, height);
		int w = result.getWidth();
		int h = result.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
