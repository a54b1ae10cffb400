/*
 * Zero-argument Kotlin function object, shared through INSTANCE, whose invoke returns
 * HttpPoster.INSTANCE instead of constructing a client.
 */
package com.brirevio.rplus.network.http;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the HttpPoster object (the value of HttpPoster.instance).
public final class HttpClientFactory extends Lambda implements Function0 {

    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return HttpPoster.INSTANCE;
    }
}
