/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngine (the Flutter embedding, not served by any registry).
 * Only the members the app calls. There is no Dart VM: the engine only remembers the entry point it was started
 * with and owns a DartExecutor, which holds the method-channel handlers the app registers.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor;

    FlutterEngine(DartExecutor.DartEntrypoint entrypoint) {
        this.dartExecutor = new DartExecutor(entrypoint);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    // No Dart VM runs, so there is nothing to stop.
    public void destroy() {
    }
}
