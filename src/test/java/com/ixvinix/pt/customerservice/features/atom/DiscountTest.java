package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountWebFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.ImageDisplayFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.VipDiscountFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.VipWebFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Member discounts and monthly coupons, from the banner action VIPExclusivePromo (or, for a VIP,
 * push 41): a VIP gets the discount tabs (member-exclusive pages), anyone else the VIP-membership pages; each page is
 * the store's InfoPeferential page of its type, asked with the session's token. The 專屬服務 page's
 * VIP booking link opens the booking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aVipGetsTheDiscountTabsAndTheirPages() throws Exception {
        android.os.Bundle push = new android.os.Bundle();
        push.putString("notyfy_id", "41");
        MainActivity main = com.ixvinix.pt.customerservice.testsupport.MainScreenSession.open(backend, "0912345002", push);
        Route.expect(backend, main, DiscountTabFragment.class);
        Uri first = loaded(main, VipWebFragment.class);
        assertEquals("CI0022", first.getQueryParameter("type"));
        assertEquals("3", first.getQueryParameter("parent"));
        assertTrue("the tab page is on screen", onScreen(find(main, VipWebFragment.class).requireView()));

        com.google.android.material.tabs.TabLayout tabs = find(main, DiscountTabFragment.class).requireView()
                .findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        Uri second = loaded(main, DiscountWebFragment.class);
        assertEquals("CI0008", second.getQueryParameter("type"));
        assertEquals("1", second.getQueryParameter("parent"));
        assertEquals(main.getString(R.string.content_title_exclusive_service), second.getQueryParameter("app_title"));
        assertTrue("the tab page is on screen", onScreen(find(main, DiscountWebFragment.class).requireView()));
        // the page names the member's card and carries the VIP booking link, which opens the booking screen
        java.util.regex.Matcher booking = java.util.regex.Pattern.compile("href=\"([^\"]*type=vip001)\"").matcher(Route.page(second.toString()));
        assertTrue(booking.find());
        WebView web = find(main, DiscountWebFragment.class).requireView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, booking.group(1)));
        Route.expect(backend, main, com.ixvinix.pt.customerservice.Fragment.vip.VipAppointmentFragment.class);
    }

    @Test
    public void anyoneElseGetsTheVipMembershipPages() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        new CustomerParam().routeBannerAction("VIPExclusivePromo", main, main.getNowFragment());
        Route.expect(backend, main, VipDiscountFragment.class);
        Uri page = loaded(main, ImageDisplayFragment.class);
        assertEquals("CI0022", page.getQueryParameter("type"));
        assertEquals("4", page.getQueryParameter("parent"));
    }

    /** Whether the view is laid out with a height and lies inside the screen. */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    /** The page the screen's WebView loaded: the InfoPeferential page with the session's token. */
    private Uri loaded(MainActivity main, Class<? extends Fragment> screen) throws InterruptedException {
        backend.await(() -> find(main, screen) != null && find(main, screen).getView() != null
                && shadowOf((WebView) find(main, screen).requireView().findViewById(R.id.webview)).getLastLoadedUrl() != null, 5000);
        String url = shadowOf((WebView) find(main, screen).requireView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertNotNull(url);
        Uri uri = Uri.parse(url);
        assertEquals(Uri.parse(CustomerParam.webPageBaseUrl).getPath(), uri.getPath());
        assertEquals(CustomerParam.token, uri.getQueryParameter("token"));
        assertEquals("android", uri.getQueryParameter("os"));
        return uri;
    }
}
