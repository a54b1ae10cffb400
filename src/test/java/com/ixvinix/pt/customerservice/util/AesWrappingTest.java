/*
 * Checks that util.AesCipher and the server's AesPayload read each other's output. The first test
 * sends a request built by SecureRequest through ApiClient.postJson to the server's echo route. It
 * then decrypts the recorded body with the server's code and reads the encrypted reply back
 * through SecureRequest. The second test encrypts on one side and decrypts on the other for keys
 * of several lengths, then checks the keyless payload helpers and how they treat empty and short
 * input.
 */
package com.ixvinix.pt.customerservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.activity.UnLoginActivity;
import com.ixvinix.pt.customerservice.models.SecureRequest;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import android.app.Activity;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AesPayload;
import stub.backend.StubServer;

/** The AES wrapping of util.AesCipher (request builders, encrypted "data" replies) as the servers read and write it. */
@RunWith(RobolectricTestRunner.class)
public class AesWrappingTest {
    /**
     * Before each test the rule writes the new server's host and port into the manifest meta-data
     * and calls CustomerParam.applyServerSetting, which sets up the csBasePath the request URL
     * below builds on.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void anEncryptedRequestIsReadByTheServerAndItsEncryptedReplyIsReadBack() throws InterruptedException {
        // The activity only hosts the call ApiClient needs; no login takes place first.
        Activity host = Robolectric.buildActivity(UnLoginActivity.class).setup().get();
        SecureRequest request = new SecureRequest();
        // A one-element array lets the anonymous callback hand the reply out, since a captured
        // local must be effectively final.
        JSONObject[] reply = new JSONObject[1];
        ApiClient.postJson(host, "https://" + CustomerParam.csBasePath + "/support/echo", new ApiCallback() {
            // onError and onFail throw, so any failure reported on the main looper fails the test
            // instead of leaving a reply behind.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                throw new AssertionError(error);
            }

            @Override
            public void onFail(CsVolleyError error) {
                throw new AssertionError(error);
            }

            @Override
            public void onComplete(JSONObject success) {
                reply[0] = success;
            }
        }, request.buildEncryptedRequest("AG01", "1", "android"), "AesWrappingTest");
        // await idles the main looper every 20 ms until onComplete has stored the reply, giving up
        // after 10 seconds; the HTTP exchange runs on network threads meanwhile.
        backend.await(() -> reply[0] != null, 10000);

        // The server records every request it served; findFirst().get() throws if no echo request
        // arrived.
        StubServer.Recorded sent = backend.server().requests().stream().filter(r -> r.path.endsWith("/support/echo")).findFirst().get();
        // Reading the body with the server's own decryptPayload shows the device, type and
        // apply_type given to buildEncryptedRequest reached the server intact.
        JsonObject body = JsonParser.parseString(AesPayload.decryptPayload(sent.body)).getAsJsonObject();
        assertEquals("android", body.get("device").getAsString());
        assertEquals("AG01", body.get("type").getAsString());
        assertEquals("1", body.get("apply_type").getAsString());

        // parseEncryptedResponse reads the encrypted reply into the request; the echo route's url
        // is the server's base URL plus /cs/web/ and the type sent, here AG01.
        request.parseEncryptedResponse(reply[0]);
        assertEquals(backend.server().baseUrl() + "/cs/web/AG01", request.getUrl());
    }

    @Test
    public void keysOfEveryLengthArePaddedAsTheServersPadThem() {
        String text = "{\"msisdn\":\"0912345001\",\"nickname\":\"小明\"}";
        // The keys are 1, 15, 20, 23 and 37 characters long, so each side must treat short and
        // long keys alike for the round trip to hold.
        for (String key : new String[]{"k", "0123456789abcde", "0123456789abcdef0123", "0123456789abcdef0123456", "0123456789abcdef0123456789abcdef-more"}) {
            // The key is the assertion message, so a failure names the key length that broke.
            assertEquals(key, text, AesPayload.decrypt(key, AesCipher.encryptAes(key, text)));
            assertEquals(key, text, AesCipher.decryptAes(key, AesPayload.encrypt(key, text)));
        }
        // The payload helpers take no key argument; each side must hold the same one for these two
        // round trips to pass.
        String payload = AesCipher.encryptPayload(text);
        assertEquals(text, AesPayload.decryptPayload(payload));
        assertEquals(text, AesCipher.decryptPayload(AesPayload.encryptPayload(text)));
        // a value shorter than its key is no payload; empty values stay empty both ways
        assertEquals("", AesCipher.decryptPayload("short"));
        assertEquals("", AesCipher.encrypt(""));
        assertEquals("", AesCipher.decrypt(null));
        assertTrue(payload.length() > 32);
    }
}
