/*
 * Callback interface for events on an HTTP/2 stream identified by id: request headers, response
 * headers, data, and reset with an ErrorCode. defaultHandler is a no-op implementation that
 * returns true from each boolean callback and ignores resets.
 */
package app.http2;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okio.BufferedSource;

import kotlin.jvm.internal.Intrinsics;

public interface StreamHandler {

    public static final StreamHandlerCompanion companion = StreamHandlerCompanion.instance;
    
    /**
     * Shared stateless instance, so one object serves every caller that needs no handling.
     */
    public static final StreamHandler defaultHandler = new StreamHandlerCompanion.NoOpStreamHandler();

    final class StreamHandlerCompanion {
        /**
         * Singleton behind companion; the private constructor prevents other instances.
         */
        static final StreamHandlerCompanion instance = new StreamHandlerCompanion();

        private StreamHandlerCompanion() {
        }

        // Accepts everything and discards incoming data.
        private static final class NoOpStreamHandler implements StreamHandler {
            public NoOpStreamHandler() {
            }

            @Override
            public boolean onRequestHeaders(int id, List requestHeaders) {
                Intrinsics.checkNotNullParameter(requestHeaders, "requestHeaders");
                return true;
            }

            @Override
            public boolean onResponseHeaders(int id, List responseHeaders, boolean finished) {
                Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
                return true;
            }

            @Override
            public boolean onData(int id, BufferedSource source, int byteCount, boolean finished) throws IOException {
                Intrinsics.checkNotNullParameter(source, "source");
                // Skipping byteCount bytes consumes this data from source, so later reads start
                // after it.
                source.skip(byteCount);
                return true;
            }

            @Override
            public void onReset(int id, ErrorCode errorCode) {
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
            }
        }
    }

    boolean onData(int id, BufferedSource source, int byteCount, boolean finished) throws IOException;

    boolean onRequestHeaders(int id, List requestHeaders);

    boolean onResponseHeaders(int id, List responseHeaders, boolean finished);

    void onReset(int id, ErrorCode errorCode);
}
