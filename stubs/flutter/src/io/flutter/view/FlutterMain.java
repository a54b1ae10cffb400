/*
 * Stand-in for io.flutter.view.FlutterMain (the Flutter embedding, not served by any registry).
 * Only the member the app calls.
 */
package io.flutter.view;

import io.flutter.FlutterInjector;

public class FlutterMain {
    private FlutterMain() {
    }

    public static String findAppBundlePath() {
        return FlutterInjector.instance().flutterLoader().findAppBundlePath();
    }
}
