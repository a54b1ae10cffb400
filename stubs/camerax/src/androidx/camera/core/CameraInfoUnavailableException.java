/*
 * Stand-in for CameraX (androidx.camera), which no registry here serves: only the members the app
 * calls, with plain behaviour. There is no camera device: bindToLifecycle hands back a Camera
 * without a flash unit, and no frames arrive unless a caller (a test) passes an ImageProxy to
 * ImageAnalysis.deliverFrame.
 */
package androidx.camera.core;

/** Stand-in for androidx.camera.core.CameraInfoUnavailableException. */
public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message) {
        super(message);
    }
}
