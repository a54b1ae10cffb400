/*
 * Stand-in for the native half of ML Kit's bundled barcode decoder (com.google.mlkit:barcode-scanning 17.3.0):
 * BarhopperV3's native methods live in libbarhopper_v3.so, an Android-only binary the test JVM cannot load.
 * This Robolectric shadow does that half's work with ZXing (com.google.zxing:core): it decodes the luminance
 * the library hands over and answers with the serialized BarhopperResponse the library's own Java code then
 * parses and turns into ML Kit Barcode objects. Wire format (read from the library's message descriptors):
 * response 1 = barcode (repeated), 2 = status enum (required, 0..2); barcode 1 = format (9 = QR code),
 * 2 = raw bytes, 3 = raw value, 4 = value type (8 = URL, 7 = text), 10 = URL bookmark (1 title, 2 url),
 * 11 = corner point (repeated; 1 x, 2 y).
 */
package com.ixvinix.pt.customerservice.features.scanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.libraries.barhopper.BarhopperV3", isInAndroidSdk = false)
public class ShadowBarhopperV3 {

    /** The real class loads libbarhopper_v3 here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long createNative() {
        return 1;
    }

    @Implementation
    protected long createNativeWithClientOptions(byte[] options) {
        return 1;
    }

    @Implementation
    protected void closeNative(long pointer) {
    }

    @Implementation
    protected byte[] recognizeNative(long pointer, int width, int height, byte[] image, com.google.android.libraries.barhopper.RecognitionOptions options) {
        return recognize(width, height, width, image);
    }

    @Implementation
    protected byte[] recognizeBufferNative(long pointer, int width, int height, ByteBuffer image, com.google.android.libraries.barhopper.RecognitionOptions options) {
        return recognize(width, height, width, bytes(image));
    }

    @Implementation
    protected byte[] recognizeStridedNative(long pointer, int width, int height, int stride, byte[] image, com.google.android.libraries.barhopper.RecognitionOptions options) {
        return recognize(width, height, stride, image);
    }

    @Implementation
    protected byte[] recognizeStridedBufferNative(long pointer, int width, int height, int stride, ByteBuffer image, com.google.android.libraries.barhopper.RecognitionOptions options) {
        return recognize(width, height, stride, bytes(image));
    }

    private static byte[] bytes(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] out = new byte[copy.remaining()];
        copy.get(out);
        return out;
    }

    /** Decodes the luminance plane (the first stride * height bytes) and answers one barcode, or none. */
    private static byte[] recognize(int width, int height, int stride, byte[] luminance) {
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, stride, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            message(response, 1, barcode(result));
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException nothing) {
            // no barcode in the frame: an empty list
        }
        varint(response, 2 << 3);
        varint(response, 0);
        return response.toByteArray();
    }

    private static byte[] barcode(Result result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String text = result.getText();
        varint(out, 1 << 3);
        varint(out, 9); // QR code
        bytes(out, 2, text.getBytes(StandardCharsets.UTF_8));
        bytes(out, 3, text.getBytes(StandardCharsets.UTF_8));
        ParsedResult parsed = ResultParser.parseResult(result);
        boolean url = parsed.getType() == ParsedResultType.URI;
        varint(out, 4 << 3);
        varint(out, url ? 8 : 7);
        if (url) {
            ByteArrayOutputStream bookmark = new ByteArrayOutputStream();
            String title = ((URIParsedResult) parsed).getTitle();
            bytes(bookmark, 1, (title == null ? "" : title).getBytes(StandardCharsets.UTF_8));
            bytes(bookmark, 2, ((URIParsedResult) parsed).getURI().getBytes(StandardCharsets.UTF_8));
            message(out, 10, bookmark.toByteArray());
        }
        for (ResultPoint p : result.getResultPoints()) {
            ByteArrayOutputStream point = new ByteArrayOutputStream();
            varint(point, 1 << 3);
            varint(point, Math.round(p.getX()));
            varint(point, 2 << 3);
            varint(point, Math.round(p.getY()));
            message(out, 11, point.toByteArray());
        }
        return out.toByteArray();
    }

    private static void message(ByteArrayOutputStream out, int field, byte[] body) {
        bytes(out, field, body);
    }

    private static void bytes(ByteArrayOutputStream out, int field, byte[] body) {
        varint(out, (field << 3) | 2);
        varint(out, body.length);
        out.write(body, 0, body.length);
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
