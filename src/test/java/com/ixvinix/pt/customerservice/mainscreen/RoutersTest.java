/*
 * Checks routing from outside the function menu: a CRM banner, a news banner and the chatbot
 * page's appfun links each end on the right fragment. The tests poll through backend.await,
 * because banners and pages arrive asynchronously from the StubBackend. Two recursive view
 * searches find banner views by id, tag or click listener. The chatbot test also decrypts the
 * WebView's SSUSD header with the key and IV served by Remote Config. It scans WebFragment's
 * source for each action.equals("...") literal and requires a link for every one.
 */
package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.VersionInfoFragment;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_News;
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A banner action, a chatbot appfun link and a news page open the right screens;
 * the account's CRM banner leads to its banner action, and the chatbot page links every action WebFragment routes.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutersTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Opens account 0912345003 and clicks its CRM banner whose link contains type=Donate. It
     * expects the donation tabs to open and the click to be stored, with seqid C3001 as the first
     * entry of the account's crm_clicks.
     */
    @Test
    public void aCrmBannerOfTheAccountOpensItsBannerAction() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        // the account's CRM banner (crm_news) whose link names the action Donate
        backend.await(() -> find(main, New_Dashboard_News.class) != null
                && crmBanner(find(main, New_Dashboard_News.class).requireView(), "type=Donate") != null, 20000);
        crmBanner(find(main, New_Dashboard_News.class).requireView(), "type=Donate").performClick();
        backend.await(() -> now(main) instanceof DonationTabFragment, 5000);
        // Waiting for crm_clicks to exist keeps getAsJsonArray from returning null before the
        // click has reached the store.
        backend.await(() -> backend.store().account("0912345003").has("crm_clicks"), 5000);
        assertEquals("C3001", backend.store().account("0912345003").getAsJsonArray("crm_clicks").get(0).getAsJsonObject().get("seqid").getAsString());
    }

    /**
     * Depth-first search for the first news_Img view whose tag is a CRM Banner whose link contains
     * the given text. The loop condition checks instanceof first, so leaf views simply return
     * null.
     */
    private static View crmBanner(View v, String link) {
        if (v.getId() == R.id.news_Img && v.getTag() instanceof New_Dashboard_News.Banner
                && ((New_Dashboard_News.Banner) v.getTag()).isCrm() && ((New_Dashboard_News.Banner) v.getTag()).getLink().contains(link)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = crmBanner(((ViewGroup) v).getChildAt(i), link);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aChatbotAppfunLinkOpensTheNativeScreen() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        // 小my lies whole on the screen, and a finger's tap on it opens the chatbot page
        android.view.View littleMy = find(main, CustomerServiceFragment.class).requireView().findViewById(R.id.little_my_button);
        assertTrue(Screens.wholeOnScreen(littleMy));
        Screens.touch(littleMy);
        backend.await(() -> now(main) instanceof WebFragment, 5000);
        WebView web = now(main).requireView().findViewById(R.id.webview);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        // The page lies in root, which the code pads below the bars and sizes to the visible height, and
        // takes all of it (Robolectric's WebView takes no frame of its own: its measured height tells the room it gets)
        android.view.View root = now(main).requireView().findViewById(R.id.root);
        assertEquals(root.getHeight() - root.getPaddingTop(), web.getMeasuredHeight());
        // with its encrypted headers: the subscriber id under the online-service key and IV Remote Config served
        com.google.firebase.remoteconfig.FirebaseRemoteConfig served = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // The key and IV are the Remote Config strings turned into bytes with the platform's
        // default charset. The SSUSD header is Base64 text of the AES/CBC/PKCS5 ciphertext, and it
        // must decrypt to the account's subscr_id.
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(served.getString("sec_littlemy_AES").getBytes(), "AES"),
                new javax.crypto.spec.IvParameterSpec(served.getString("sec_littlemy_IV").getBytes()));
        assertEquals(backend.store().account("0912345001").get("subscr_id").getAsString(), new String(aes.doFinal(
                java.util.Base64.getDecoder().decode(shadowOf(web).getLastAdditionalHttpHeaders().get("SSUSD")))));
        // the chatbot page of the stand-in backend carries the appfun links
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String html = Route.page(page.toString());
        // a link for each action WebFragment turns into a screen
        Matcher routed = Pattern.compile("action\\.equals\\(\"(\\w+)\"\\)").matcher(new String(
                Files.readAllBytes(Paths.get("src/main/java/com/ixvinix/pt/customerservice/Fragment/WebFragment.java")), StandardCharsets.UTF_8));
        int actions = 0;
        for (; routed.find(); actions++) {
            // The closing quote in the expected text keeps one action name from matching a longer
            // one that starts with it.
            assertTrue(routed.group(1), html.contains("/appfun.html?action=" + routed.group(1) + "\""));
        }
        // The count is fixed, so adding or removing an action.equals check in WebFragment fails
        // here until this number changes.
        assertEquals(62, actions);
        String link = page.getScheme() + "://" + page.getAuthority() + "/appfun.html?action=AppVerInfo";
        assertTrue(html, html.contains(link));
        // true means the WebView client takes over the appfun link instead of loading it, which is
        // what leads to VersionInfoFragment.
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

    /**
     * Depth-first search for the first view with the given id that has a click listener. This
     * skips banner image views that have no click handling attached yet.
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
