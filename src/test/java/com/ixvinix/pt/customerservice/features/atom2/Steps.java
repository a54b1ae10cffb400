package com.ixvinix.pt.customerservice.features.atom2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;

import android.app.Dialog;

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

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen after a login, the function menu over it, and waiting for the next screen. */
final class Steps {
    private Steps() {
    }

    /** MainScreenSession.open, with the login status the login response leaves in the preferences ("ACTV"). */
    static MainActivity open(StubBackend backend, String msisdn) {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        String status = backend.store().account(msisdn).get("status").getAsString();
        if ("ACTV".equals(status)) {
            PreferenceHelper.getInstance(main).putString("loginstatus", status);
        }
        return main;
    }

    /** Opens the function menu on tab (0 services ... 3 contract/rates) and taps the row titled title. */
    static boolean menuRow(MainActivity main, int tab, int title) {
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, tab), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubMainContentFragment && f.getArguments() != null
                    && f.getArguments().getInt("bundle_tab_type") == tab && f.getView() != null) {
                return MainScreenSession.tap(f.requireView(), main.getString(title));
            }
        }
        throw new AssertionError("menu tab " + tab + " not found");
    }

    static <T extends Fragment> T expect(StubBackend backend, MainActivity main, Class<T> screen) {
        try {
            backend.await(() -> screen.isInstance(now(main)) && now(main).getView() != null, 8000);
        } catch (AssertionError | InterruptedException e) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but the screen is " + now(main)
                    + "; dialog " + MainScreenSession.dialogTexts() + "; toast " + ShadowToast.getTextOfLatestToast()
                    + "; texts " + MainScreenSession.texts(main) + "; " + e.getMessage(), e);
        }
        return screen.cast(now(main));
    }

    /** The showing dialog whose texts include text, or null. */
    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && contains(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    /** Taps the button labelled button of the showing dialog that says text. */
    static void answer(StubBackend backend, String text, String button) throws InterruptedException {
        backend.await(() -> dialogWith(text) != null, 6000);
        if (!MainScreenSession.tap(dialogWith(text).getWindow().getDecorView(), button)) {
            throw new AssertionError("no button " + button + " in the dialog " + text);
        }
    }

    private static boolean contains(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
