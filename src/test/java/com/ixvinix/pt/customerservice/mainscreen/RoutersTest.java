package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.VersionInfoFragment;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_News;
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5, job 4: a banner action, a chatbot appfun link and a news page open the right screens. */
@RunWith(RobolectricTestRunner.class)
public class RoutersTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aBannerActionOpensItsScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        new CustomerParam().routeBannerAction("Donate", main, main.getNowFragment());
        backend.await(() -> now(main) instanceof DonationTabFragment, 5000);
    }

    @Test
    public void aChatbotAppfunLinkOpensTheNativeScreen() throws Exception {
        // the online-service keys of Remote Config (the console's values; the stand-in serves no others)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("sec_littlemy_AES", "0123456789abcdef", "sec_littlemy_IV", "fedcba9876543210"));
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        find(main, CustomerServiceFragment.class).requireView().findViewById(R.id.little_my_button).performClick();
        backend.await(() -> now(main) instanceof WebFragment, 5000);
        WebView web = now(main).requireView().findViewById(R.id.webview);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        // the chatbot page of the stand-in backend carries the appfun links
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(page.toString()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String link = page.getScheme() + "://" + page.getAuthority() + "/appfun.html?action=AppVerInfo";
        assertTrue(html, html.contains(link));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        backend.await(() -> now(main) instanceof VersionInfoFragment, 5000);
    }

    @Test
    public void aNewsBannerOpensTheNewsPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> find(main, New_Dashboard_News.class) != null
                && firstClickable(find(main, New_Dashboard_News.class).requireView(), R.id.news_Img) != null, 20000);
        firstClickable(find(main, New_Dashboard_News.class).requireView(), R.id.news_Img).performClick();
        backend.await(() -> now(main) instanceof NewsWebViewFragment, 5000);
        assertNotNull(now(main).getArguments().getString("link"));
    }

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
