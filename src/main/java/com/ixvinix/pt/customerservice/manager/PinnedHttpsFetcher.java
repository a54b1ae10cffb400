/*
 * Image downloader for Universal Image Loader that replaces the network fetch step. Each URL is
 * opened through Firebase Performance instrumentation, and the inherited connect and read timeouts
 * are applied. For HTTPS connections it also sets a TlsSocketFactory built over a TLS context with
 * the platform's default managers, plus a hostname verifier. The response body comes back wrapped
 * in a buffered stream.
 */
package com.ixvinix.pt.customerservice.manager;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvinix.pt.customerservice.TlsSocketFactory;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class PinnedHttpsFetcher extends BaseImageDownloader {
    private SSLSocketFactory socketFactory;
    /**
     * The lambda passes every check on to isTrustedHost, which uses the platform default hostname
     * verifier.
     */
    final HostnameVerifier hostnameVerifier = (hostname, session) -> isTrustedHost(hostname, session);

    public PinnedHttpsFetcher(Context context) {
        super(context);

        SSLContext sslContext = createSslContext();
        // The socket factory is built once in the constructor and shared by every connection this
        // downloader opens.
        socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = new URL(imageUri);

        HttpURLConnection httpc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        // connectTimeout and readTimeout are inherited from BaseImageDownloader.
        httpc.setConnectTimeout(connectTimeout);
        httpc.setReadTimeout(readTimeout);

        // Plain http connections skip this block and keep the default socket factory and hostname
        // verifier.
        if (httpc instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) httpc;
            httpsConn.setSSLSocketFactory(socketFactory);
            httpsConn.setHostnameVerifier(hostnameVerifier);
        }
        httpc.disconnect();
        // The buffer size is 32768 bytes (32 KB).
        return new BufferedInputStream(httpc.getInputStream(), 32768);
    }

    private static boolean isTrustedHost(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

    public SSLContext createSslContext() {
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            // default key and trust managers of the platform
            sslContext.init(null, null, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            // any other failure is swallowed and the context built so far is returned
            return sslContext;
        }
    }
}
