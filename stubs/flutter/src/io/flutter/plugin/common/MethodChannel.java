/*
 * Stand-in for io.flutter.plugin.common.MethodChannel (the Flutter embedding, not served by any registry).
 * Only the members the app calls, plus invokeMethod. With no Dart VM, invokeMethod stands for the call a Flutter
 * page makes on its channel: it is delivered, on the calling thread, to the handler the app set on the channel of
 * the same name of the same engine, and the handler's answer goes to the given Result.
 */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    private final DartExecutor messenger;
    private final String name;

    public MethodChannel(DartExecutor messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        Result result = callback != null ? callback : new Result() {
            @Override
            public void success(Object value) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        };
        MethodCallHandler handler = messenger.getMethodCallHandler(name);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
