/*
 * Stand-in for io.flutter.embedding.engine.loader.FlutterLoader (the Flutter embedding, not served by any
 * registry). Only the member the app calls; the bundle path is the embedding's default.
 */
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
