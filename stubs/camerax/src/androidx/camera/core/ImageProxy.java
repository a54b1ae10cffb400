/*
 * Stand-in for CameraX (androidx.camera), which no registry here serves: only the members the app
 * calls, with plain behaviour. There is no camera device: bindToLifecycle hands back a Camera
 * without a flash unit, and no frames arrive unless a caller (a test) passes an ImageProxy to
 * ImageAnalysis.deliverFrame.
 */
package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

/** Stand-in for androidx.camera.core.ImageProxy: one frame handed to an analyzer. */
public interface ImageProxy extends AutoCloseable {
    /** The frame's image, or null when the proxy carries none. */
    Image getImage();

    ImageInfo getImageInfo();

    int getWidth();

    int getHeight();

    /** The frame's planes; none unless the caller's frame has them. */
    default PlaneProxy[] getPlanes() {
        return new PlaneProxy[0];
    }

    @Override
    void close();

    /** Stand-in for ImageProxy.PlaneProxy. */
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
