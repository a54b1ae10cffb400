/*
 * Robolectric tests of the QR scanner screen, run with ShadowBarhopperV3 in place of the native
 * barcode decoder. Each test opens the scanner from a main-screen session with camera permission
 * granted, and gets the camera through ProcessCameraProvider. One test sets a flash unit and
 * checks that the torch button flips both the camera's torch and its own icon. The other finds the
 * bound ImageAnalysis, feeds it in-memory YUV frames built from a ZXing-encoded QR code, and
 * checks what each frame leads to. A blank frame must be released without ending the scanner; a
 * URL frame must finish it and start the pay page.
 */
package com.ixvinix.pt.customerservice.features.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.widget.ImageView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity;
import com.ixvinix.pt.customerservice.scanner.presentation.ui.ScannerActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The QR payment scanner (ScannerActivity, started by ScannerActivity.launch as the TwmPay
 * page's bridge and the financial card do). The camera is a device: the CameraX stand-in binds the code's
 * use cases and hands its analyzer the frames a test gives it. The decoding is ML Kit's (its Java part, fed by
 * the code's own analyzer); only the native decoder's work is done by ZXing (ShadowBarhopperV3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBarhopperV3.class)
public class ScannerTest {
    /**
     * A new backend is built for each test, because JUnit creates a new test instance per test.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theTorchButtonSwitchesTheTorch() throws Exception {
        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get();
        // Set before the scanner is opened, so the camera it binds already reports a flash unit.
        camera.setFlashUnit(true);
        ScannerActivity scanner = openScanner();

        ImageView torch = scanner.findViewById(R.id.flash_button);
        // The icon is identified by the resource id its drawable was created from. It must go off
        // → on → off across two clicks, in step with isTorchOn.
        assertEquals(R.drawable.ic_flash_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertTrue(camera.isTorchOn());
        assertEquals(R.drawable.ic_flash_on, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertFalse(camera.isTorchOn());
        assertEquals(R.drawable.ic_flash_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aQrFrameWithAUrlOpensThePayPage() throws Exception {
        ScannerActivity scanner = openScanner();
        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(scanner).get();
        ImageAnalysis analysis = null;
        // Takes the ImageAnalysis among the bound use cases; if several were bound, the last one
        // is kept.
        for (UseCase useCase : camera.getBoundUseCases()) {
            if (useCase instanceof ImageAnalysis) {
                analysis = (ImageAnalysis) useCase;
            }
        }
        assertNotNull(analysis);
        // a frame with no code in it: the frame is released and the scanner goes on
        AtomicBoolean blankClosed = new AtomicBoolean();
        assertTrue(analysis.deliverFrame(frame(null, blankClosed)));
        // Waits until the analyzer closes the blank frame, then settles, so a finish it might
        // cause would show by the check below.
        backend.await(blankClosed::get, 10000);
        Screens.settle(200);
        assertFalse(scanner.isFinishing());

        // A URL on the stub server; its order query is carried through to the pay page's extras.
        String url = backend.server().baseUrl() + "/cs/web/twmpay/pay.html?order=A123";
        AtomicBoolean closed = new AtomicBoolean();
        assertTrue(analysis.deliverFrame(frame(url, closed)));
        // Both conditions are needed: the scanner finishing and the frame being released.
        backend.await(() -> scanner.isFinishing() && closed.get(), 30000); // the first QR decode loads ZXing and ML Kit's classes
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TwmPayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The URL is looked for in the text of all the extras, so the test does not depend on the
        // extra's key; the text is also the failure message.
        assertTrue(pay.getExtras().toString(), pay.getExtras().toString().contains(url));
    }

    /** Starts the scanner the way its callers do (ScannerActivity.launch), camera permission granted. */
    private ScannerActivity openScanner() {
        // Granted before opening, so the scanner goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            // getInstance throws IllegalStateException until ML Kit is set up. Only then is the
            // init provider set up by hand, so a later test in the same process skips this step.
            com.google.mlkit.common.sdkinternal.MlKitContext.getInstance();
        } catch (IllegalStateException notYet) { // the platform starts the provider once a process
            Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider.class,
                    "com.ixvinix.pt.customerservice.mlkitinitprovider");
        }
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Launched the way callers do, from the main activity, with the "bnpl" argument.
        ScannerActivity.Companion.launch(main, "bnpl");
        Activity next = Screens.followNext(500);
        // The failure message names the activity that was actually reached.
        assertTrue(String.valueOf(next), next instanceof ScannerActivity);
        return (ScannerActivity) next;
    }

    /** A camera frame (YUV_420_888, as CameraX analyses) that shows a QR code of text (null: a blank wall). */
    private static ImageProxy frame(String text, AtomicBoolean closed) throws WriterException {
        // The QR code is encoded at the full 480x480 size, so it fills the frame.
        int size = 480;
        BitMatrix qr = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] luma = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules get luma 16 and light ones 235, the black and white levels of
                // video-range Y'CbCr; with no code, every pixel is 235.
                luma[y * size + x] = (byte) (qr != null && qr.get(x, y) ? 16 : 235);
            }
        }
        // Each chroma plane is 240x240, that is 57600 bytes; 128 is the neutral value, so the
        // frame is grey-scale.
        byte[] chroma = new byte[size * size / 4];
        java.util.Arrays.fill(chroma, (byte) 128);
        Image image = new YuvImage(size, luma, chroma);
        return new ImageProxy() {
            @Override
            public Image getImage() {
                return image;
            }

            @Override
            public ImageInfo getImageInfo() {
                // The lambda implements ImageInfo's single abstract method and always returns 0.
                return () -> 0;
            }

            @Override
            public int getWidth() {
                return size;
            }

            @Override
            public int getHeight() {
                return size;
            }

            @Override
            public void close() {
                // Releasing the frame sets the flag that the test awaits.
                closed.set(true);
            }
        };
    }

    /** An android.media.Image of one YUV_420_888 frame: a full-size Y plane and quarter-size U and V planes. */
    private static final class YuvImage extends Image {
        private final int size;
        private final Plane[] planes;

        YuvImage(int size, byte[] luma, byte[] chroma) {
            this.size = size;
            // Y has a row stride of size; U and V have size / 2. A pixel stride of 1 means planar,
            // not interleaved, samples. U and V share one array.
            this.planes = new Plane[] {plane(luma, size, 1), plane(chroma, size / 2, 1), plane(chroma, size / 2, 1)};
        }

        private static Plane plane(byte[] bytes, int rowStride, int pixelStride) {
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return pixelStride;
                }

                @Override
                public ByteBuffer getBuffer() {
                    // Each call wraps a new buffer with its position at 0, so one reader's reads
                    // never move another's position.
                    return ByteBuffer.wrap(bytes);
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return size;
        }

        @Override
        public int getHeight() {
            return size;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public Rect getCropRect() {
            // The crop covers the whole frame.
            return new Rect(0, 0, size, size);
        }

        /**
         * Nothing to release: the planes only wrap the arrays passed in.
         */
        @Override
        public void close() {
        }
    }
}
