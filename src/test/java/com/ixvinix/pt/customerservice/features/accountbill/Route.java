package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.robolectric.shadows.ShadowToast;

/** The ways into this part's screens: a logged-in main screen, the function menu's rows, waiting for a screen. */
final class Route {
    private Route() {
    }

    /** The main screen of an account, with the login status LoginManager keeps for the forms ("ACTV"). */
    static MainActivity open(StubBackend backend, String msisdn) {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        String status = backend.store().account(msisdn).get("status").getAsString();
        if ("ACTV".equals(status)) {
            PreferenceHelper.getInstance(main).putString("loginstatus", status);
        }
        return main;
    }

    /** Opens the function menu on tab (0 services, 1 bill, 2 offers, 3 contract/rates, 4 settings) and taps a row. */
    static void menu(MainActivity main, int tab, int title) {
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, tab), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubMainContentFragment && f.getArguments() != null
                    && f.getArguments().getInt("bundle_tab_type") == tab && f.getView() != null) {
                if (!MainScreenSession.tap(f.requireView(), main.getString(title))) {
                    throw new AssertionError("no row " + main.getString(title) + " in menu tab " + tab);
                }
                return;
            }
        }
        throw new AssertionError("menu tab " + tab + " not found");
    }

    static <T extends Fragment> T expect(StubBackend backend, MainActivity main, Class<T> screen) {
        try {
            backend.await(() -> screen.isInstance(now(main)), 6000);
        } catch (AssertionError | InterruptedException e) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but the screen is " + now(main)
                    + "; dialog " + MainScreenSession.dialogTexts() + "; toast " + ShadowToast.getTextOfLatestToast()
                    + "; texts " + MainScreenSession.texts(main), e);
        }
        return screen.cast(now(main));
    }

    /** Waits until the visible texts hold part, and says what is shown instead. */
    static void shows(StubBackend backend, MainActivity main, String part) throws InterruptedException {
        try {
            backend.await(() -> MainScreenSession.anyContains(MainScreenSession.texts(main), part), 6000);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not shown; texts " + MainScreenSession.texts(main)
                    + "; dialog " + MainScreenSession.dialogTexts(), e);
        }
    }

    /** Waits until the last dialog's texts hold part. */
    static void dialogShows(StubBackend backend, String part) throws InterruptedException {
        try {
            backend.await(() -> MainScreenSession.anyContains(MainScreenSession.dialogTexts(), part), 6000);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not in the dialog: " + MainScreenSession.dialogTexts(), e);
        }
    }

    /** Taps the button or row showing text in the last dialog. */
    static void tapDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !MainScreenSession.tap(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + MainScreenSession.dialogTexts());
        }
    }

    /**
     * An appfun link of an in-app web page (WebFragment): the chatbot page of the Service tab's online service
     * (as RoutersTest opens it), then the link "appfun.html?action=" + action as the page would follow it.
     */
    static void appfun(StubBackend backend, MainActivity main, String action) throws InterruptedException {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Map.of(
                "sec_littlemy_AES", "0123456789abcdef", "sec_littlemy_IV", "fedcba9876543210"));
        MainScreenSession.serviceTab(main);
        com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment home =
                MainScreenSession.find(main, com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment.class);
        ((com.google.android.material.tabs.TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        MainScreenSession.find(main, com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment.class)
                .requireView().findViewById(R.id.little_my_button).performClick();
        expect(backend, main, com.ixvinix.pt.customerservice.Fragment.WebFragment.class);
        android.webkit.WebView web = now(main).requireView().findViewById(R.id.webview);
        backend.await(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000);
        android.net.Uri page = android.net.Uri.parse(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        String link = page.getScheme() + "://" + page.getAuthority() + "/appfun.html?action=" + action;
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Screens.settle(500);
    }
}
