/*
 * Stand-in for CameraX (androidx.camera), which no registry here serves: only the members the app
 * calls, with plain behaviour. There is no camera device: bindToLifecycle hands back a Camera
 * without a flash unit, and no frames arrive unless a caller (a test) passes an ImageProxy to
 * ImageAnalysis.deliverFrame.
 */
package androidx.camera.core;

import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.camera.core.ImageAnalysis: keeps the analyzer; deliverFrame runs it on its
 * executor with the given frame (this is where a real camera would feed frames).
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    /** Stand-in for ImageAnalysis.Analyzer. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    private int targetRotation;

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    /** Hands one frame to the analyzer; returns false when none is set (the frame is closed). */
    public boolean deliverFrame(ImageProxy frame) {
        final Analyzer current = analyzer;
        Executor exec = executor;
        if (current == null || exec == null) {
            frame.close();
            return false;
        }
        exec.execute(() -> current.analyze(frame));
        return true;
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        /** Frames come only from deliverFrame; ratio and rotation are accepted and not used. */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
