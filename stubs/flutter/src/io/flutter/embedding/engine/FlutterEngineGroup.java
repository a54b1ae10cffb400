/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngineGroup (the Flutter embedding, not served by any registry).
 * Only the members the app calls: it creates stand-in engines "running" the given entry point.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(context, DartExecutor.DartEntrypoint.createDefault());
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        return new FlutterEngine(dartEntrypoint);
    }
}
