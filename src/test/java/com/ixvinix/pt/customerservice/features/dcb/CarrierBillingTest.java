package com.ixvinix.pt.customerservice.features.dcb;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.Fragment.DCB.DcbFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Google_Play;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.DcbWebViewActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6, job 4: carrier billing (DCB) from the dashboard's DCB card, and DcbWebViewActivity (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class CarrierBillingTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The DCB card as the dashboard shows it, once getDCB has answered. */
    private View card(MainActivity main) throws InterruptedException {
        backend.await(() -> find(main, New_Dashboard_Google_Play.class) != null
                && find(main, New_Dashboard_Google_Play.class).getView() != null
                && find(main, New_Dashboard_Google_Play.class).requireView().findViewById(R.id.payment_details).hasOnClickListeners(), 20000);
        return find(main, New_Dashboard_Google_Play.class).requireView();
    }

    /** The card's details open the DCB status screen (SB0005 "Y"): used 1,800 of 3,000, the payment-method switches. */
    @Test
    public void theCardOpensTheStatusScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        card(main).findViewById(R.id.payment_details).performClick();
        backend.await(() -> now(main) instanceof DcbFragment && texts(main).contains("1800"), 10000);
        assertTrue(texts(main).toString(), anyContains(texts(main), "/ 3000"));
        assertTrue(backend.server().requests().toString().contains("SB0005"));
    }

    /** Without carrier billing the service check answers "N": the server's reason shows, the dashboard stays. */
    @Test
    public void anAccountWithoutCarrierBillingGetsTheReason() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        card(main).findViewById(R.id.small_amount_details).performClick();
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), anyContains(dialogTexts(), "未開通小額付費"));
        assertTrue(!(now(main) instanceof DcbFragment));
    }

    /** The card's event button opens DcbWebViewActivity on the event page; the quota-setting link on the payment page. */
    @Test
    public void theWebActivityOpensItsPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the card starts is looked at
        }
        card(main).findViewById(R.id.event_btn).performClick();
        Activity web = Screens.followNext(500);
        assertTrue(web instanceof DcbWebViewActivity);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("https://dcb.billing.example/main/event", shadowOf(page).getLastLoadedUrl().trim());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
