package com.ixvinix.pt.customerservice.testsupport;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.koin.core.context.GlobalContext;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stub.backend.Store;
import stub.backend.StubServer;

/**
 * Runs the stand-in backend (stubs/backend) for one test and points the app at it:
 * {@code @Rule public final StubBackend backend = new StubBackend();}
 * Each test gets a fresh copy of stubs/backend/accounts.json. The port of the previous test is taken again
 * when free, so URLs the app built once stay valid. The JVM must trust stubs/backend/truststore.p12 (surefire argLine).
 */
public final class StubBackend extends ExternalResource {
    /** The manifest meta-data CustomerParam.applyServerSetting reads. */
    public static final String SERVER_META_DATA = "com.ixvinix.pt.customerservice.SERVER";

    private static int lastPort;
    private StubServer server;
    private boolean announcements;

    /**
     * The backend as its data has it. Other tests get the announcements without an end date, which the app
     * doesn't show (MainViewModel.checkAnnouncement; the stand-in still serves them, with My contract's notices):
     * their dialog would come when Picasso's delayed batch falls due on Robolectric's clock, which moves with the
     * frames drawn, and could cover the dialog a test looks at.
     */
    public static StubBackend withAnnouncements() {
        StubBackend backend = new StubBackend();
        backend.announcements = true;
        return backend;
    }

    @Override
    protected void before() throws Exception {
        try {
            server = StubServer.start(StubServer.options().port(lastPort));
        } catch (IOException portTaken) {
            server = StubServer.start(StubServer.options().port(0));
        }
        lastPort = server.port();
        // the Remote Config console as stubs/firebase/remote-config.json has it, for a fresh install
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.resetConsole();
        if (!announcements) {
            for (com.google.gson.JsonElement announcement : server.store().system().getAsJsonArray("announcements")) {
                announcement.getAsJsonObject().remove("end_date");
            }
        }

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        putServer(info.applicationInfo);
        putServer(app.getApplicationInfo());
        CustomerParam.applyServerSetting(app);
        // the device is on a working network (the launcher checks for a validated one before calling out)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @Override
    protected void after() {
        GlobalContext.INSTANCE.stopKoin(); // the next test's Application starts Koin again
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /** The backend goes away (calls to it fail to connect) until restart(). */
    public void stop() {
        server.close();
    }

    /** The backend comes back on the same port, from a fresh store. */
    public void restart() throws Exception {
        server = StubServer.start(StubServer.options().port(lastPort));
    }

    public StubServer server() {
        return server;
    }

    /** The live account store (change it to set up a case, then call store().changed()). */
    public Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds; replies arrive on network threads meanwhile. */
    public void await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + timeoutMillis + " ms; backend served " + server.requests()
                        + "; last dialog " + MainScreenSession.dialogTexts());
            }
            Thread.sleep(20);
        }
    }

    private void putServer(ApplicationInfo applicationInfo) {
        if (applicationInfo.metaData == null) {
            applicationInfo.metaData = new Bundle();
        }
        applicationInfo.metaData.putString(SERVER_META_DATA, server.hostAndPort());
    }
}
