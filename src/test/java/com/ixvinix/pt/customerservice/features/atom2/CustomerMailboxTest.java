/*
 * Drives the customer mailbox's communication-quality form end to end against a stubbed backend,
 * then reads back the report the backend stored. Each test opens the main screen for an account,
 * goes from the function menu through step 1 into the form, confirms its opening alert and waits
 * for the SG0001 options before tapping any category. The internet test fills the address through
 * the picker and finishes through the speed-test page, whose result address is handed to the web
 * view client by hand. The voice test first sends a wrong picture code, then reads the right one
 * from the backend's store via pictureKey.
 */
package com.ixvinix.pt.customerservice.features.atom2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMailBox_Step1;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMailBox_Step2;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMail_Internet_Success;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMail_SpeedTest;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMail_SpeedTest_Success;
import com.ixvinix.pt.customerservice.Fragment.customerservice.MailBox_MapChooseAddressFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The customer mailbox from the services tab of the function menu: the communication-quality form
 * (options SG0001, the line's network api/GetSubIdHtype, the picture code api/IMGInfo), the address picker (CI0052
 * cities and districts), the speed-test page and its result, and the report (SG0003) -> success.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerMailboxTest {
    /**
     * A new StubBackend comes with each test instance, so stored reports and pictures start empty
     * in every test.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Mobile internet on a line whose network shows the speed section, with the address picker and
     * speed test used.
     */
    @Test
    public void anInternetReportWithTheAddressAndASpeedTestIsSent() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 0, R.string.content_title_customer_mail);
        Screens.touchWord(Route.expect(backend, main, CustomerMailBox_Step1.class).requireView(), "通訊品質反應");
        CustomerMailBox_Step2 form = Route.expect(backend, main, CustomerMailBox_Step2.class);
        // The form opens with this alert; it is answered before the form takes taps.
        Steps.answer(backend, main.getString(R.string.customer_mail_box_highlight_alert), main.getString(R.string.sure));
        // The category and option rows come from SG0001, so the taps below need its answer; the
        // settle lets them lay out.
        backend.await(() -> !backend.server().requests("SG0001").isEmpty(), 5000);
        Screens.settle(300);
        View root = form.requireView();

        // a category before the whole number: refused
        assertTrue(tap(root, "行動上網"));
        // The refusal comes as a dialog; it is dismissed so later taps reach the form.
        backend.await(() -> Route.dialogWith("請完整輸入門號") != null, 5000);
        Route.dialogWith("請完整輸入門號").dismiss();
        // The item section stays hidden, the sign that the category tap was refused.
        assertEquals(View.GONE, root.findViewById(R.id.all_item_Linear).getVisibility());

        ((EditText) root.findViewById(R.id.msisdn)).setText("0912345003");
        // With the whole number typed the same tap is taken, and the line's network is looked up.
        assertTrue(tap(root, "行動上網"));
        backend.await(() -> root.findViewById(R.id.speedLinear).getVisibility() == View.VISIBLE, 5000); // a 4G line
        assertTrue(tap(root, "網速緩慢"));
        assertTrue(tap(root, "夜間"));
        assertTrue(tap(root, "室內"));

        // The city field opens the address picker rather than taking typed text.
        root.findViewById(R.id.city).performClick();
        ListView cities = Route.expect(backend, main, MailBox_MapChooseAddressFragment.class).requireView().findViewById(R.id.funcListView);
        backend.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0, 5000);
        cities.performItemClick(null, 1, 0); // 新北市
        Screens.settle(500);
        // Fetched again after the city tap, as the picker now lists that city's districts.
        ListView areas = Route.expect(backend, main, MailBox_MapChooseAddressFragment.class).requireView().findViewById(R.id.funcListView);
        areas.performItemClick(null, 0, 0); // 板橋區
        // A district tap closes the picker and writes city and district together into the form's
        // city field.
        Route.expect(backend, main, CustomerMailBox_Step2.class);
        assertEquals("新北市板橋區", ((EditText) root.findViewById(R.id.city)).getText().toString());

        type(root, R.id.address_Detail, "文化路一段100號");
        type(root, R.id.condition_Description, "晚上在家上網很慢");
        type(root, R.id.contact_information_Name, "陳小明");
        type(root, R.id.contact_information_Email, "ming@example.com");
        type(root, R.id.contact_information_Time, "平日晚上");
        type(root, R.id.contact_information_Phone, "0912345003");
        // Every other field is filled first, since the report sent after the speed test carries
        // them.
        root.findViewById(R.id.speedTest_bt).performClick();

        CustomerMail_SpeedTest test = Route.expect(backend, main, CustomerMail_SpeedTest.class);
        WebView web = test.requireView().findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        // The page and the result address are both on the stub server, so the test can build the
        // address the page would go to.
        String base = backend.server().baseUrl();
        assertEquals(base + "/speedTest/speedTest.html", page.getLastLoadedUrl());
        // the page's result: it goes to the marker address with the speeds it measured
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, base + "/cs/api/suggestionWebView?upload=12.5&dawnload=48.2"));

        // Finishing on the speed result sends the report and opens the success page.
        Route.expect(backend, main, CustomerMail_SpeedTest_Success.class).requireView().findViewById(R.id.customer_mail_box_finish_bt).performClick();
        Route.expect(backend, main, CustomerMail_Internet_Success.class);
        // The first stored report, the only one sent in this test.
        JsonObject report = backend.store().system().getAsJsonArray("mailbox_reports").get(0).getAsJsonObject();
        // The taps on 網速緩慢, 夜間 and 室內 come back as I02, T03 and S01; the result address's
        // dawnload=48.2 and upload=12.5 come back as download and upload.
        assertEquals("internet", report.get("type").getAsString());
        assertEquals("I02", report.get("fail_type").getAsString());
        assertEquals("T03", report.get("event_time").getAsString());
        assertEquals("S01", report.get("location").getAsString());
        assertEquals("新北市", report.get("event_city").getAsString());
        assertEquals("板橋區", report.get("event_town").getAsString());
        assertEquals("0912345003", report.get("mobile_no").getAsString());
        assertEquals("48.2", report.get("download").getAsString());
        assertEquals("12.5", report.get("upload").getAsString());
    }

    /**
     * Voice calls: no speed test, but a picture code must match before the report goes.
     */
    @Test
    public void aVoiceReportNeedsThePictureCode() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 0, R.string.content_title_customer_mail);
        Screens.touchWord(Route.expect(backend, main, CustomerMailBox_Step1.class).requireView(), "通訊品質反應");
        View root = Route.expect(backend, main, CustomerMailBox_Step2.class).requireView();
        Steps.answer(backend, main.getString(R.string.customer_mail_box_highlight_alert), main.getString(R.string.sure));
        backend.await(() -> !backend.server().requests("SG0001").isEmpty(), 5000);
        Screens.settle(300);
        type(root, R.id.msisdn, "0912345001");
        assertTrue(tap(root, "語音通話"));
        // Choosing voice makes the form fetch a picture, seen here as a key in the backend's
        // store.
        backend.await(() -> pictureKey() != null, 5000);
        assertTrue(tap(root, "通話中斷"));
        assertTrue(tap(root, "全天"));
        assertTrue(tap(root, "室外"));
        type(root, R.id.city, "台北市信義區"); // as the address picker leaves it
        type(root, R.id.address_Detail, "松仁路100號");
        type(root, R.id.condition_Description, "室外講電話常斷線");
        type(root, R.id.contact_information_Name, "王大同");
        type(root, R.id.contact_information_Email, "datong@example.com");
        type(root, R.id.contact_information_Time, "上午");
        type(root, R.id.contact_information_Phone, "0912345001");
        // Kept so the wait below can tell when a new picture has replaced it.
        String first = pictureKey();
        // A code that does not match the current picture, so the send is refused.
        type(root, R.id.authenticate_code, "0000");
        root.findViewById(R.id.send_Bt).performClick();
        // a wrong picture code: refused; the code is cleared and a new picture comes
        Steps.answer(backend, "驗證碼錯誤，請重新輸入。", main.getString(R.string.sure));
        // The refusal brings a new picture; waiting for a different key shows it came.
        backend.await(() -> pictureKey() != null && !pictureKey().equals(first), 5000);
        assertEquals("", ((EditText) root.findViewById(R.id.authenticate_code)).getText().toString());
        // The refused send stored no report at all.
        assertTrue(!backend.store().system().has("mailbox_reports"));

        // The answer stored under the current picture's key, so this send passes.
        type(root, R.id.authenticate_code, backend.store().system().getAsJsonObject("p6b_captcha").get(pictureKey()).getAsString());
        root.findViewById(R.id.send_Bt).performClick();
        Route.expect(backend, main, CustomerMail_Internet_Success.class);
        JsonObject report = backend.store().system().getAsJsonArray("mailbox_reports").get(0).getAsJsonObject();
        assertEquals("voice", report.get("type").getAsString());
        assertEquals("V02", report.get("fail_type").getAsString());
        // The typed condition description is stored as others_des.
        assertEquals("室外講電話常斷線", report.get("others_des").getAsString());
    }

    /** The key of the picture the form shows (the stand-in keeps one per picture until it is used). */
    private String pictureKey() {
        // Null when the map is absent or empty, so callers can wait for a picture to appear.
        JsonObject codes = backend.store().system().getAsJsonObject("p6b_captcha");
        // Takes the first key in the map's order, which is the shown picture when only one is
        // kept.
        return codes == null || codes.size() == 0 ? null : codes.keySet().iterator().next();
    }

    /**
     * Sets the text straight on the field, with no key events or focus changes.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
