package com.ixvinix.pt.customerservice.testsupport;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ways into the feature screens: a logged-in main screen, the function menu's rows, the chatbot's links, waiting for a screen. */
public final class Route {
    private Route() {
    }

    /** The main screen of an account, with the login status LoginManager keeps for the forms ("ACTV"). */
    public static MainActivity open(StubBackend backend, String msisdn) {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        String status = backend.store().account(msisdn).get("status").getAsString();
        if ("ACTV".equals(status)) {
            PreferenceHelper.getInstance(main).putString("loginstatus", status);
        }
        return main;
    }

    /** The postpaid function menu on tab (0 services, 1 bill, 2 offers, 3 contract/rates, 4 settings): taps a row. */
    public static void menu(MainActivity main, int tab, int title) {
        menu(main, 1, tab, main.getString(title));
    }

    /** Opens the function menu of the given type (0 prepaid, 1 postpaid) at tab, as FunctionMenuTest does, and taps the row. */
    public static void menu(MainActivity main, int type, int tab, String row) {
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(type, tab), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        // the pages (SubMainContentFragment) sit in the activity's fragment manager
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubMainContentFragment && f.getArguments() != null
                    && f.getArguments().getInt("bundle_tab_type") == tab && f.getView() != null) {
                if (!MainScreenSession.tap(f.requireView(), row)) {
                    throw new AssertionError("no row " + row + " in menu tab " + tab);
                }
                return;
            }
        }
        throw new AssertionError("menu tab " + tab + " not found");
    }

    /** Settings tab → 帳號設定 (SettingFragment): taps the row. */
    public static void accountSetting(MainActivity main, String row) {
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(0);
        Screens.settle(1000);
        if (!MainScreenSession.tap(find(main, SettingFragment.class).requireView(), row)) {
            throw new AssertionError("no row " + row + " in the account settings");
        }
    }

    /** Taps row position of a list the way a finger would: the row's first view that takes clicks. */
    public static void tapRow(ListView list, int position) {
        View target = clickable(list.getAdapter().getView(position, null, list));
        if (target == null) {
            throw new AssertionError("row " + position + " takes no click");
        }
        target.performClick();
        Screens.settle(300);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item of a ListView (an AdapterView's item click) whose adapter item is the text. */
    public static void tapListItem(AdapterView<?> list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                Screens.settle(1000);
                return;
            }
        }
        throw new AssertionError("no list item " + item);
    }

    public static <T extends Fragment> T expect(StubBackend backend, MainActivity main, Class<T> screen) {
        try {
            backend.await(() -> screen.isInstance(now(main)) && now(main).getView() != null, 8000);
        } catch (AssertionError | InterruptedException e) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but the screen is " + now(main)
                    + "; dialog " + MainScreenSession.dialogTexts() + "; toast " + ShadowToast.getTextOfLatestToast()
                    + "; texts " + MainScreenSession.texts(main), e);
        }
        return screen.cast(now(main));
    }

    /** Waits until the visible texts hold part, and says what is shown instead. */
    public static void shows(StubBackend backend, MainActivity main, String part) throws InterruptedException {
        try {
            backend.await(() -> MainScreenSession.anyContains(MainScreenSession.texts(main), part), 6000);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not shown; texts " + MainScreenSession.texts(main)
                    + "; dialog " + MainScreenSession.dialogTexts(), e);
        }
    }

    /** Waits until the last dialog's texts hold part. */
    public static void dialogShows(StubBackend backend, String part) throws InterruptedException {
        try {
            backend.await(() -> MainScreenSession.anyContains(MainScreenSession.dialogTexts(), part), 6000);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not in the dialog: " + MainScreenSession.dialogTexts(), e);
        }
    }

    /** Taps the button or row showing text in the last dialog. */
    public static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !MainScreenSession.tap(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + MainScreenSession.dialogTexts());
        }
    }

    /** The showing dialog whose texts include text, or null (whichever dialog came last). */
    public static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && contains(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An appfun link of an in-app web page (WebFragment): the chatbot page of the Service tab's online service
     * (as RoutersTest opens it), then the link "appfun.html?action=" + action as the page would follow it.
     */
    public static void appfun(StubBackend backend, MainActivity main, String action) throws InterruptedException {
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        find(main, CustomerServiceFragment.class).requireView().findViewById(R.id.little_my_button).performClick();
        expect(backend, main, WebFragment.class);
        WebView web = now(main).requireView().findViewById(R.id.webview);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String link = page.getScheme() + "://" + page.getAuthority() + "/appfun.html?action=" + action;
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link)) {
            throw new AssertionError("the page took the link itself: " + link);
        }
        Screens.settle(1000);
    }

    /** The page at url as a web view gets it (what it shows: the stand-in's pages are plain HTML). */
    public static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
