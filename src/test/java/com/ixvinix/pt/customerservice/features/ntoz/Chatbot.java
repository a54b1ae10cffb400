package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.util.Map;

/** The online service (chatbot) of the Service tab, as RoutersTest opens it: follows an appfun.html?action= link. */
final class Chatbot {
    private Chatbot() {
    }

    static void follow(StubBackend backend, MainActivity main, String action) throws InterruptedException {
        // the online-service keys of Remote Config (the console's values; the stand-in serves no others)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("sec_littlemy_AES", "0123456789abcdef", "sec_littlemy_IV", "fedcba9876543210"));
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        find(main, CustomerServiceFragment.class).requireView().findViewById(R.id.little_my_button).performClick();
        backend.await(() -> now(main) instanceof WebFragment, 5000);
        WebView web = now(main).requireView().findViewById(R.id.webview);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String link = page.getScheme() + "://" + page.getAuthority() + "/appfun.html?action=" + action;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Screens.settle(500);
    }
}
