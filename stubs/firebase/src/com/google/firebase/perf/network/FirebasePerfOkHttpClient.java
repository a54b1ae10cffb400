/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (Firebase Performance Monitoring, not
 * served by the registry). Only the member the app calls: the call is executed as is, nothing is measured.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
