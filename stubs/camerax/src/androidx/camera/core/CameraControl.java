/*
 * Stand-in for CameraX (androidx.camera), which no registry here serves: only the members the app
 * calls, with plain behaviour. There is no camera device: bindToLifecycle hands back a Camera
 * without a flash unit, and no frames arrive unless a caller (a test) passes an ImageProxy to
 * ImageAnalysis.deliverFrame.
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for androidx.camera.core.CameraControl. */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
