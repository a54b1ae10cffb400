package com.ixvinix.pt.customerservice.features.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.db.manager.KpiLogManager;
import com.ixvinix.pt.customerservice.features.flutter.FlutterSettingTest;
import com.ixvinix.pt.customerservice.models.KpiLog;
import com.ixvinix.pt.customerservice.kpilog.KpiLogService;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A failed API call is kept as a KPI row; the upload service sends the stored rows to the log host
 * and clears them, and keeps them while the host does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class KpiLogTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The upload the reporter asked for, run the way the platform runs an IntentService; waits until it stops. */
    private void runUpload(Intent request) throws InterruptedException {
        ServiceController<KpiLogService> service = Robolectric.buildService(KpiLogService.class, request).create().startCommand(0, 1);
        backend.await(() -> shadowOf(service.get()).isStoppedBySelf(), 20000);
    }

    @Test
    public void aFailedCallIsLoggedAndUploadedOnceTheLogHostAnswers() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        KpiLogManager kpi = KpiLogManager.getInstance(app);

        // the network goes away as the user opens a page
        backend.stop();
        while (shadowOf(app).getNextStartedService() != null) {
            // earlier uploads the app asked for
        }
        FlutterSettingTest.tapNumberSetting(main, "上網功能設定");
        backend.await(() -> stored(kpi, "type=CI0116") != null, 10000);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(KpiLogService.class.getName(), upload.getComponent().getClassName());
        KpiLog row = stored(kpi, "type=CI0116");
        assertEquals(null, row.h);   // no HTTP answer (sent as "NA")
        assertEquals("200", row.x);  // a network error, not a timeout

        // no log host: the rows stay
        long stored = kpi.countKpiLogs();
        runUpload(upload);
        assertEquals(stored, kpi.countKpiLogs());

        // the log host is back: sent and cleared
        backend.restart();
        runUpload(upload);
        assertEquals(0, kpi.countKpiLogs());
        JsonArray logs = backend.store().system().getAsJsonArray("kpi_logs");
        assertNotNull(logs);
        JsonObject sent = null;
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).getAsJsonObject().get("url").getAsString().contains("type=CI0116")) {
                sent = logs.get(i).getAsJsonObject();
            }
        }
        assertNotNull(logs.toString(), sent);
        assertEquals("NA", sent.get("httpCode").getAsString());
        assertEquals("200", sent.get("errorType").getAsString());
        assertEquals("CustomerInfo", sent.get("apiName").getAsString());
        assertEquals("0912345001", sent.get("MSISDN").getAsString());
    }

    /** The stored KPI row of a call whose URL holds part, or null. */
    private static KpiLog stored(KpiLogManager kpi, String part) {
        for (Object o : kpi.getAllKpiLogs()) {
            if (((KpiLog) o).f != null && ((KpiLog) o).f.contains(part)) {
                return (KpiLog) o;
            }
        }
        return null;
    }
}
