/*
 * Stand-in for CameraX (androidx.camera), which no registry here serves: only the members the app
 * calls, with plain behaviour. There is no camera device: bindToLifecycle hands back a Camera
 * without a flash unit, and no frames arrive unless a caller (a test) passes an ImageProxy to
 * ImageAnalysis.deliverFrame.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** Stand-in for androidx.camera.core.CameraInfo. */
public interface CameraInfo {
    /** The state every stand-in camera reports: open, without error. */
    LiveData<CameraState> OPEN_STATE = new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));

    boolean hasFlashUnit();

    default LiveData<CameraState> getCameraState() {
        return OPEN_STATE;
    }
}
