/*
 * Drives the main screen under Robolectric against the StubBackend rule to check where content
 * pages lead. The first test waits for a clickable news image on the dashboard and opens its web
 * page. It then calls the WebView client's shouldOverrideUrlLoading directly, to see which address
 * starts an outside activity and which one switches to a native fragment. The second test opens
 * the 3C shop from the offers menu and checks that its catalogue button starts an activity for the
 * server's PDF address. firstClickable is the depth-first search the first test uses to find the
 * news image it taps.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.Fragment.Shop3cFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_News;
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewTabConvenienceStorePayment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news page's links to native screens, and the 3C shop offers page. */
@RunWith(RobolectricTestRunner.class)
public class NewsOffersTest {
    /**
     * Each test gets its own backend, and every address built here comes from its server's
     * baseUrl.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** A news page's Normal.jsp payment link opens the native screen; a link elsewhere goes to the browser. */
    @Test
    public void aNewsPageLinkOpensTheNativeScreenAndOthersTheBrowser() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // The news images appear only after loading, so the wait needs both the fragment and a
        // news_Img view with a click listener; 20000 ms is only the upper bound.
        backend.await(() -> find(main, New_Dashboard_News.class) != null
                && firstClickable(find(main, New_Dashboard_News.class).requireView(), R.id.news_Img) != null, 20000);
        firstClickable(find(main, New_Dashboard_News.class).requireView(), R.id.news_Img).performClick();
        backend.await(() -> now(main) instanceof NewsWebViewFragment, 5000);
        WebView web = now(main).requireView().findViewById(R.id.webview);
        // Clearing the recorded activity starts makes getNextStartedActivity below return only
        // what the URL override starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        String outside = "https://www.telecom.example/events/index.html";
        // A true return means the WebView does not load the address itself; the override starts an
        // activity whose data is the URL, and the news page stays current.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(outside, browser.getDataString());
        assertTrue(now(main) instanceof NewsWebViewFragment);

        // An address on the backend's own server under /cs/page/Normal.jsp with type=barcode is
        // turned into the native convenience-store payment fragment instead of a browser start.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.server().baseUrl() + "/cs/page/Normal.jsp?type=barcode"));
        backend.await(() -> now(main) instanceof NewTabConvenienceStorePayment, 5000);
    }

    /** The offers menu's 3C shop: the server's catalogue, whose download opens the link it names. */
    @Test
    public void theShopPageDownloadsTheServersCatalogue() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // If another screen opens, the assertion message prints the fragment that is actually
        // current.
        Route.menu(main, 1, 2, main.getString(R.string.content_title_myfone3c));
        assertTrue(String.valueOf(now(main)), now(main) instanceof Shop3cFragment);
        // Cleared after navigation so that only the catalogue tap's activity start is seen below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The download text is shown only once the catalogue reply has arrived, hence the wait of
        // up to 10000 ms.
        backend.await(() -> Screens.withText(now(main).requireView(), "下載電子型錄") != null, 10000); // shown with the catalogue
        Screens.touchWord(now(main).requireView(), "下載電子型錄");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertFalse(opened == null);
        // The started intent must carry the backend's catalogue path, so the address is the one
        // the server named.
        assertEquals(backend.server().baseUrl() + "/cs/web/shop3c_catalog.pdf", opened.getDataString());
    }

    /**
     * Searches depth-first, parent before children, for the first view with this id that also has
     * a click listener, and returns null if none matches; a view with the id but no listener is
     * passed over and its children are searched.
     */
    private static View firstClickable(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
