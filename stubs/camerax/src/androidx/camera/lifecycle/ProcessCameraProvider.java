/*
 * Stand-in for CameraX (androidx.camera), which no registry here serves: only the members the app
 * calls, with plain behaviour. There is no camera device: bindToLifecycle hands back a Camera
 * without a flash unit, and no frames arrive unless a caller (a test) passes an ImageProxy to
 * ImageAnalysis.deliverFrame.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.camera.lifecycle.ProcessCameraProvider: records which use cases are bound.
 * The camera it hands back has no flash unit (its torch stays off) unless setFlashUnit(true) says the
 * device has one; then enableTorch switches the torch that isTorchOn reports.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();
    private CameraSelector boundSelector;
    private boolean flashUnit;
    private boolean torchOn;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        boundSelector = cameraSelector;
        bound.addAll(Arrays.asList(useCases));
        return new Camera() {
            private final CameraInfo info = () -> flashUnit;
            private final CameraControl control = torch -> {
                torchOn = flashUnit && torch;
                return Futures.immediateFuture(null);
            };

            @Override
            public CameraInfo getCameraInfo() {
                return info;
            }

            @Override
            public CameraControl getCameraControl() {
                return control;
            }
        };
    }

    /** The stand-in has a front and a back camera. */
    public boolean hasCamera(CameraSelector cameraSelector) {
        return true;
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    /** The use cases bound so far, in binding order. */
    public List<UseCase> getBoundUseCases() {
        return Collections.unmodifiableList(new ArrayList<>(bound));
    }

    public CameraSelector getBoundSelector() {
        return boundSelector;
    }

    /** Whether the device's back camera has a flash unit (the stand-in has none unless set). */
    public void setFlashUnit(boolean present) {
        flashUnit = present;
        torchOn = false;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void unbindAll() {
        bound.clear();
        boundSelector = null;
    }
}
