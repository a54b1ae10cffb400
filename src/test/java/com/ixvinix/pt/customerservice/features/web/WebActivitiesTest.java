/*
 * Robolectric tests check the app's in-app web pages against the test backend rule. Each test
 * opens a main-screen session for one number, clears the application's queue of started
 * activities, and then triggers a push, a link or a dashboard tile. It takes the intent that was
 * started, builds that activity from it, and waits for its WebView to record a loaded URL, whose
 * path and query are then checked. After that it fetches the JavaScript bridges the activity
 * registered and calls them directly, checking the intents they start and whether the activity
 * finishes. Request logs recorded by the backend show which service calls the app made.
 */
package com.ixvinix.pt.customerservice.features.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvinix.pt.customerservice.Fragment.projectEve.ProjectEveJsInterface;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Common_Service;
import com.ixvinix.pt.customerservice.activity.BolttechWebViewActivity;
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity;
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity;
import com.ixvinix.pt.customerservice.jsInterface.BolttechJsInterface;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.TravelInsuranceWebViewActivity;
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity;
import com.ixvinix.pt.customerservice.jsInterface.TravelInsuranceJsInterface;
import com.ixvinix.pt.customerservice.jsInterface.AppFuncJsInterface;
import com.ixvinix.pt.customerservice.jsInterface.BrowserJsInterface;
import com.ixvinix.pt.customerservice.scanner.presentation.ui.ScannerActivity;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeActivity;
import com.ixvinix.pt.customerservice.features.push.Pushes;
import com.ixvinix.pt.customerservice.Fragment.momoforMyfone.MomoFragment;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.AesPayload;
import stub.backend.StubServer;

/** The in-app web pages open their URL with what the server needs, and their bridges act. */
@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {
    /**
     * JUnit makes a new test instance and applies the rule around each test method, so every test
     * starts with its own backend and request log.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Its shadow keeps a queue of every activity start, and tests read the started intents from
     * that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls the start queue until an intent shows up or the wait runs out.
     */
    private Intent nextStarted(long millis) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it pulled off the queue, because a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll both takes and tests the next start, so the returned intent is consumed and a
        // later read sees only what comes after it.
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /**
     * A tapped event push goes through the eligibility check and starts the event page, which gets
     * the subscriber's data encrypted in its query; the page's bridge then opens links and closes
     * the page.
     */
    @Test
    public void theEventPushOpensTheEventPageWithTheSubscribersEncryptedData() throws InterruptedException {
        MainScreenSession.open(backend, "0912345001");
        // Drops any starts made while the session opened, so the next started intent is the one
        // the push caused.
        shadowOf(app).clearNextStartedActivities();
        Pushes.tap(backend, Pushes.push(Pushes.data("58", "會員活動開跑")));
        // F0038 names the page, its key and the eligibility check (x-api-key header); the check says yes
        Intent page = nextStarted(10000);
        assertEquals(ProjectEveWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The full request log is the failure message, so a missing eligibility call shows what
        // was called instead.
        assertTrue(backend.server().requests().toString(), backend.server().requests().toString().contains("/eve/api/eligible"));

        // setup() takes the activity through create, start and resume with the intent the push
        // produced, as the system would.
        ProjectEveWebViewActivity eve = Robolectric.buildActivity(ProjectEveWebViewActivity.class, page).setup().get();
        WebView web = eve.findViewById(R.id.webView);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // clearQuery() removes the query, so only scheme, host and path are compared; the data
        // parameter is checked on its own below.
        assertEquals(backend.server().baseUrl() + "/eve/index.html", loaded.buildUpon().clearQuery().build().toString());
        // Decrypts the data query parameter with the page key and parses the plain text as a JSON
        // object.
        JsonObject data = JsonParser.parseString(AesPayload.decrypt("EveKey0123456789abcdefghijKLMNOP",
                loaded.getQueryParameter("data"))).getAsJsonObject();
        assertEquals("1000000001", data.get("sub_id").getAsString());
        assertEquals("android", data.get("os").getAsString());

        // the page's bridge: a link opens in the browser, "quit" closes the page
        ProjectEveJsInterface bridge = (ProjectEveJsInterface) shadowOf(web).getJavascriptInterface("AppFunc");
        // A null here would mean no object was registered under the name the page calls.
        assertNotNull(bridge);
        bridge.postMessage("https://m.carrier.example/terms.html");
        // Waits 300 ms so the bridge's work has run before the started intent is read.
        Screens.settle(300);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.carrier.example/terms.html", browser.getDataString());
        // This message is a command rather than a link, so it finishes the activity instead of
        // starting anything.
        bridge.postMessage("csapp=OpcryptoexQuit");
        Screens.settle(300);
        assertTrue(eve.isFinishing());
    }

    /** The page the WebView of a started web activity loads (waits for it). */
    private String loaded(WebView web) throws InterruptedException {
        // Waits up to 10 s for the first recorded load, then returns the most recent URL.
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * A payment push starts the payment page, which loads its page through the sign-on link, keeps
     * white-listed hosts in the WebView, and answers its bridges' calls for the scanner, the
     * security code, a photo and the browser.
     */
    @Test
    public void theMobilePaymentPushOpensItsPageThroughSsoAndItsBridgeActs() throws InterruptedException {
        MainScreenSession.open(backend, "0912345001");
        shadowOf(app).clearNextStartedActivities();
        Pushes.tap(backend, Pushes.push(Pushes.data("57", "大哥付")));
        // CI0121 names the account's push page
        Intent start = nextStarted(10000);
        assertEquals(TwmPayWebViewActivity.class.getName(), start.getComponent().getClassName());
        // The page address travels in the URL_KEY extra, not in the intent's data.
        assertEquals("https://oauth.example/twmpay/event.html", start.getStringExtra(TwmPayWebViewActivity.URL_KEY));

        // security-code status (SPW0001), the white list (F0037), then the SSO link (CI0107) is loaded
        TwmPayWebViewActivity pay = Robolectric.buildActivity(TwmPayWebViewActivity.class, start).setup().get();
        WebView web = pay.findViewById(R.id.webView);
        Uri page = Uri.parse(loaded(web));
        assertEquals("https://oauth.example/twmpay/event.html", page.buildUpon().clearQuery().build().toString());
        assertEquals("9.14.9", page.getQueryParameter("version"));
        // Only the presence of passwordConfig is checked, because its value comes from the
        // security-code status.
        assertNotNull(page.getQueryParameter("passwordConfig"));
        List<StubServer.Recorded> sso = backend.server().requests("CI0107");
        // The newest sign-on request must carry exactly the URL that was loaded, query included.
        assertEquals(page.toString(), sso.get(sso.size() - 1).params.get("url"));
        assertTrue(web.getSettings().getJavaScriptEnabled());   // the payment host runs the page's script

        // F0037's white list: its hosts stay in the page, any other goes to the browser
        shadowOf(app).clearNextStartedActivities();
        // A false result means the WebView keeps the load itself, as it does for a host on the
        // white list.
        assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://stage.oauth.example/twmpay/step2.html"));
        // A true result means the app handled the URL itself; the next line shows it went to the
        // browser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item.html"));
        assertEquals("https://shop.example/item.html", shadowOf(app).getNextStartedActivity().getDataString());

        AppFuncJsInterface appFunc = (AppFuncJsInterface) shadowOf(web).getJavascriptInterface("AppFunc");
        appFunc.launchScanner("bnpl");
        Screens.settle(300);
        Intent scanner = shadowOf(app).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The trigger source passed to launchScanner reaches the scanner as an extra.
        assertEquals("bnpl", scanner.getStringExtra("triggerSource"));

        // Drains what the page has started for a result so far, so the wait below can see only the
        // security-code start.
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // what the page started so far (the scanner)
        }
        appFunc.setupSecCode("false");                           // no code set yet: the set-up screen
        // A peek does not consume the entry, so the get that follows still returns it.
        backend.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null, 5000);
        assertEquals(SecurityCodeActivity.class.getName(),
                shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the page asks for a photo; the camera permission is refused: the prompt leads to the settings page
        Uri[][] chosen = new Uri[1][];
        // The callback stores whatever the chooser hands back, which lets the test check that
        // outcome after the permission is refused.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new NoFileChooserParams());
        ShadowActivity.PermissionsRequest asked = shadowOf(pay).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Answers the recorded permission request with a refusal, using its own request code.
        pay.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Screens.settle(300);
        // Taps the dialog button that shows the run_time_messgae7 text; tap returns false if no
        // view carries that text.
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pay.getString(R.string.run_time_messgae7)));
        Screens.settle(300);
        // The chooser callback received an empty array rather than null once the camera was
        // refused.
        assertEquals(0, chosen[0].length);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(RuntimeMap_Activity.class.getName(), prompt.getComponent().getClassName());
        RuntimeMap_Activity settings = Robolectric.buildActivity(RuntimeMap_Activity.class, prompt).setup().get();
        // The prompt's setting button opens the system page for this app's details, addressed by
        // its package URI.
        settings.findViewById(R.id.setting).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        assertTrue(settings.isFinishing());

        ((BrowserJsInterface) shadowOf(web).getJavascriptInterface("CsApp")).openBrowser("https://m.carrier.example/pay-terms.html");
        Screens.settle(300);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.carrier.example/pay-terms.html", browser.getDataString());
        // Opening the browser through the CsApp bridge also finishes the payment page.
        assertTrue(pay.isFinishing());

        // the close button of another payment page
        TwmPayWebViewActivity other = Robolectric.buildActivity(TwmPayWebViewActivity.class, start).setup().get();
        // Waits for the second page to load, so the close button is tried on a page that is up.
        loaded(other.findViewById(R.id.webView));
        // clickMenuItem returns true only when the activity handles the item.
        assertTrue(shadowOf(other).clickMenuItem(R.id.action_close));
        assertTrue(other.isFinishing());
    }

    /**
     * The insurance tile, turned on by F0041, starts the partner's page through the sign-on link;
     * its bridge sends links to the browser and closes on closeWebView.
     */
    @Test
    public void theInsuranceTileOpensThePartnersPageAndItsBridgeActs() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // F0041 turns the insurance tile on and names the partner's page
        New_Dashboard_Common_Service tiles = MainScreenSession.find(main, New_Dashboard_Common_Service.class);
        // Waits until F0041 has been requested, plus 500 ms, so the tile row can reflect its
        // answer before the click.
        backend.await(() -> !backend.server().requests("F0041").isEmpty(), 10000);
        Screens.settle(500);
        shadowOf(app).clearNextStartedActivities();
        // Calls the tile handler with the tile key directly, skipping any need to find and tap the
        // tile's view.
        tiles.onItemClick("insurance");
        Intent start = nextStarted(10000);
        assertEquals(BolttechWebViewActivity.class.getName(), start.getComponent().getClassName());
        List<StubServer.Recorded> sso = backend.server().requests("CI0107");
        assertEquals("https://insurance.paywallet.example/phone/index.html", sso.get(sso.size() - 1).params.get("url"));

        BolttechWebViewActivity page = Robolectric.buildActivity(BolttechWebViewActivity.class, start).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The loaded URL equals the sign-on request's URL, with no parameters added.
        assertEquals("https://insurance.paywallet.example/phone/index.html", loaded(web));
        // the partner's host gets the bridge: a link opens in the browser, "closeWebView" closes the page
        BolttechJsInterface bridge = (BolttechJsInterface) shadowOf(web).getJavascriptInterface("AppFunc");
        bridge.postMessage("https://insurance.paywallet.example/terms.html");
        Screens.settle(300);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://insurance.paywallet.example/terms.html", browser.getDataString());
        // A link leaves the page open; only the close message finishes it.
        assertTrue(!page.isFinishing());
        bridge.postMessage("closeWebView");
        Screens.settle(300);
        assertTrue(page.isFinishing());
    }

    /**
     * A travel-insurance link sends its country code to CI0123, and the insurer's page loads with
     * that code; the page's CsApp bridge closes it.
     */
    @Test
    public void aTravelInsuranceLinkOpensTheInsurersPageWhoseBridgeClosesIt() throws InterruptedException {
        MainScreenSession.open(backend, "0912345001");
        shadowOf(app).clearNextStartedActivities();
        // the system hands the launcher a link of the insurance pages: policy type and country go to CI0123
        Pushes.launch(backend, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.carrier.example/ins/openApp.html?policyType=TRV01&countryCode=JP")));
        Intent start = nextStarted(10000);
        assertEquals(TravelInsuranceWebViewActivity.class.getName(), start.getComponent().getClassName());
        // The country code taken from the link reaches the first CI0123 request.
        assertEquals("JP", backend.server().requests("CI0123").get(0).params.get("countryCode"));
        List<StubServer.Recorded> sso = backend.server().requests("CI0107");
        // The country code also ends up in the query of the page passed to the sign-on request.
        assertEquals("https://insurance.wallet.example/travel/apply.html?countryCode=JP", sso.get(sso.size() - 1).params.get("url"));

        TravelInsuranceWebViewActivity page = Robolectric.buildActivity(TravelInsuranceWebViewActivity.class, start).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String url = loaded(web);
        assertEquals("https://insurance.wallet.example/travel/apply.html?countryCode=JP", url);
        // the insurer's page starts: its host gets the bridge, whose closeWebView closes the page
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        ((TravelInsuranceJsInterface) shadowOf(web).getJavascriptInterface("CsApp")).closeWebView();
        Screens.settle(300);
        // closeWebView finishes the activity only after onPageStarted for the insurer's URL has
        // run.
        assertTrue(page.isFinishing());
    }

    /** A store ticket link opens the stand-in's ticket page (F0040) for the store, naming the number (NBR).
     * The system hands the link to the launcher through the manifest's filter, as it does the other links LaunchViewModel matches. */
    @Test
    public void aStoreTicketLinkOpensTheTicketPageForTheNumber() throws Exception {
        MainScreenSession.open(backend, "0912345001");
        shadowOf(app).clearNextStartedActivities();
        for (String path : new String[] {"/event/momoCoupon.html", "/roaming/openApp.html", "/ins/openApp.html", "/web/portal/member/openApp", "/web/gateway", "/index.html"}) {
            assertEquals(path, path.equals("/index.html") ? 0 : 1, app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.carrier.example" + path)).addCategory(Intent.CATEGORY_BROWSABLE), 0).size());
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/csonline/storeTicket/openApp.html?storeId=S001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<android.content.pm.ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(link, 0);
        // Resolution must pick the launcher activity first.
        assertEquals(com.ixvinix.pt.customerservice.activity.Launch_Activity.class.getName(), handlers.get(0).activityInfo.name);
        // Pins the intent to the resolved launcher, so the launch does not depend on resolution a
        // second time.
        Pushes.launch(backend, link.setClassName(app, handlers.get(0).activityInfo.name));
        Intent browser = nextStarted(10000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the prefix is compared, because the NBR value is checked through the page's text
        // below.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(backend.server().baseUrl() + "/cs/public/storeTicket/enterPage.htm?storeId=S001&type=app&NBR="));
        // Fetches the ticket page from the test server and reads it as UTF-8 text.
        String page = new String(new java.net.URL(browser.getDataString()).openStream().readAllBytes(), "UTF-8");
        // The page must show both the store id from the link and the session's number.
        assertTrue(page, page.contains("門市：S001") && page.contains("門號：0912345001"));
    }

    /** A momo coupon link opens 「momo購物優惠」, which loads F0042's Entrance, a page of the stand-in. */
    @Test
    public void aMomoCouponLinkOpensTheMomoShoppingPage() throws Exception {
        MainScreenSession.open(backend, "0912345001");
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = Pushes.launch(backend, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.carrier.example/momoCoupon/index.html")).addCategory(Intent.CATEGORY_BROWSABLE));
        MomoFragment momo = Route.expect(backend, main, MomoFragment.class);
        Route.shows(backend, main, "momo購物優惠");
        // The fragment's WebView uses the lowercase webview id, unlike the activities' webView.
        String url = loaded(momo.requireView().findViewById(R.id.webview));
        assertEquals(backend.server().baseUrl() + "/cs/web/momo/shopping_coupon", url);
        assertTrue(Route.page(url).contains("/cs/web/momo/shopping_coupon"));
    }

    /** A TWM Pay QR link of a number with no TWM Pay opens the service's page (CI0121's billUrl) with the code. */
    @Test
    public void aTwmPayQrLinkOfANonMemberOpensThePayPage() throws InterruptedException {
        // A second test number, so the QR link takes the non-member path.
        MainScreenSession.open(backend, "0912345002");
        shadowOf(app).clearNextStartedActivities();
        Pushes.launch(backend, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.carrier.example/web/gateway?service=bnpl&code=QR0001")).addCategory(Intent.CATEGORY_BROWSABLE));
        Intent start = nextStarted(10000);
        assertEquals(TwmPayWebViewActivity.class.getName(), start.getComponent().getClassName());
        TwmPayWebViewActivity pay = Robolectric.buildActivity(TwmPayWebViewActivity.class, start).setup().get();
        Uri page = Uri.parse(loaded(pay.findViewById(R.id.webView)));
        assertEquals("https://oauth.example/twmpay/bill.html", page.buildUpon().clearQuery().build().toString());
        // The code from the link is passed on as the code query parameter.
        assertEquals("QR0001", page.getQueryParameter("code"));
    }

    /** An F0037 entry without its white list: the pay page still opens, and every other host goes to the browser. */
    @Test
    public void aPayPageWhoseEntryHasNoWhiteListStillOpens() throws InterruptedException {
        // Deletes the WhiteList field of the first cs_info entry; both edits happen before the
        // session opens, so the app only ever sees F0037 without the list.
        backend.store().parameter("F0037").getAsJsonArray("cs_info").get(0).getAsJsonObject().remove("WhiteList");
        backend.store().changed();
        MainScreenSession.open(backend, "0912345002");
        shadowOf(app).clearNextStartedActivities();
        Pushes.launch(backend, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.carrier.example/web/gateway?service=bnpl&code=QR0001")).addCategory(Intent.CATEGORY_BROWSABLE));
        Intent start = nextStarted(10000);
        TwmPayWebViewActivity pay = Robolectric.buildActivity(TwmPayWebViewActivity.class, start).setup().get();
        WebView web = pay.findViewById(R.id.webView);
        assertEquals("https://oauth.example/twmpay/bill.html", Uri.parse(loaded(web)).buildUpon().clearQuery().build().toString());
        // With no list, an outside host is still handed off rather than kept in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item.html"));
    }

    /** What the WebView hands a page's file input (an image, one file). */
    private static final class NoFileChooserParams extends android.webkit.WebChromeClient.FileChooserParams {
        /**
         * Asks to open a single existing file.
         */
        @Override public int getMode() { return MODE_OPEN; }
        /**
         * Accepts images of any subtype.
         */
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        /**
         * Camera capture is not requested.
         */
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        /**
         * No ready-made chooser intent is offered.
         */
        @Override public Intent createIntent() { return null; }
    }
}
