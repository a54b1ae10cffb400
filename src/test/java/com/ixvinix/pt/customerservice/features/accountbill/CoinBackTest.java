/*
 * Exercises the dashboard's coin-back tile for two stub accounts. The first is bound, and its coin
 * balance, store links and web pages are checked; the second is unbound and is sent to the binding
 * page. Both tests reach the tile by waiting for the dashboard service fragment and calling its
 * onItemClick directly instead of tapping. Pages that leave the app are checked through
 * Robolectric's record of started activities and of the URL a WebView last loaded, each built from
 * the stub server's base URL.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.Mymomo.MymomoFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Common_Service;
import com.ixvinix.pt.customerservice.Fragment.momoforMyfone.MomoFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.AboutMomoWebViewActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The momo coin-back tile of the dashboard and the partner-coupon page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class CoinBackTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aBoundAccountSeesItsCoinsAndOpensTheCouponPage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        // The dashboard service fragment is attached only after sign-in completes, so find returns
        // null until then; polling keeps the next line from failing with a null.
        backend.await(() -> find(main, New_Dashboard_Common_Service.class) != null, 5000);
        find(main, New_Dashboard_Common_Service.class).onItemClick("momo_coinback");
        Route.expect(backend, main, MymomoFragment.class);
        Route.shows(backend, main, "$120");
        assertTrue(Screens.visibleTexts(main).contains("我的momo幣")); // The balance's label
        assertEquals(View.VISIBLE, now(main).requireView().findViewById(R.id.layout_momo_store).getVisibility());
        // 優惠查詢 opens the momo offers page (CI0106) in the browser
        Screens.touchWord(now(main).requireView(), "優惠查詢");
        // The browser intent is started after the CI0106 reply arrives. settle lets the main
        // looper run before the next started activity is read. The expected URL ends with the
        // account's uid from the stub store, so the uid must pass through from the server.
        backend.await(() -> !backend.server().requests("CI0106").isEmpty(), 5000);
        Screens.settle(500);
        assertEquals(backend.server().baseUrl() + "/cs/web/momo/promo?uid=" + backend.store().account("0912345001").get("uid").getAsString(),
                shadowOf(main).getNextStartedActivity().getDataString());

        Screens.touchWord(now(main).requireView(), "mo幣折抵");
        Route.expect(backend, main, MomoFragment.class);
        WebView page = now(main).requireView().findViewById(R.id.webview);
        // The WebView loads asynchronously, and until its first load the shadow reports a null
        // URL.
        backend.await(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
        assertEquals(backend.server().baseUrl() + "/cs/web/momo/coupon", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anUnboundAccountIsOfferedTheBinding() throws Exception {
        MainActivity main = Route.open(backend, "0912345003");
        backend.await(() -> find(main, New_Dashboard_Common_Service.class) != null, 5000);
        find(main, New_Dashboard_Common_Service.class).onItemClick("momo_coinback");
        MymomoFragment coins = Route.expect(backend, main, MymomoFragment.class);
        View bind = coins.requireView().findViewById(R.id.bt_go_bind);
        // Both conditions are needed, because isShown also requires every ancestor to be visible.
        // The button therefore counts only once its whole screen is up.
        backend.await(() -> bind.getVisibility() == View.VISIBLE && bind.isShown(), 5000);
        assertEquals(View.GONE, coins.requireView().findViewById(R.id.layout_bind).getVisibility());
        Screens.touchWord(coins.requireView(), "前往綁定");
        android.content.Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutMomoWebViewActivity.class.getName(), about.getComponent().getClassName());
        // Its page (LG0026) tells the account it is not bound yet
        AboutMomoWebViewActivity aboutPage = org.robolectric.Robolectric.buildActivity(AboutMomoWebViewActivity.class, about).setup().get();
        WebView page = aboutPage.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // Reads the loaded page through a real URL connection to the stub server. The URL is
        // passed as the assertion message, so a failure shows what was loaded.
        org.junit.Assert.assertTrue(url, new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("0912345003 尚未綁定 momo 會員"));
        // The back mark shows the back picture whole on the screen, and a finger's tap there closes the page
        android.widget.ImageView back = aboutPage.findViewById(R.id.image_backkey);
        assertTrue(Screens.wholeOnScreen(back) && shadowOf(back.getDrawable()).getCreatedFromResId() == R.drawable.ic_arrow_back);
        Screens.touchOnScreen(back);
        // isFinishing turns true only once finish() has been called on the activity, so the tap
        // must close the page itself.
        assertTrue(aboutPage.isFinishing());
    }
}
