package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.robolectric.shadows.ShadowToast;

/** Waits for the screen the user should see next, and says what is shown instead when it does not come. */
final class Flow {
    private Flow() {
    }

    /**
     * The main screen of an account (MainScreenSession.open), with the login status the login response
     * leaves in the preferences (LoginManager.processLoginResponse keeps "ACTV"), which the forms check.
     */
    static MainActivity open(StubBackend backend, String msisdn) {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        String status = backend.store().account(msisdn).get("status").getAsString();
        if ("ACTV".equals(status)) {
            PreferenceHelper.getInstance(main).putString("loginstatus", status);
        }
        return main;
    }

    /** Taps row position of a list the way a finger would: the row's first view that takes clicks. */
    static void tapRow(android.widget.ListView list, int position) {
        android.view.View row = list.getAdapter().getView(position, null, list);
        android.view.View target = clickable(row);
        if (target == null) {
            throw new AssertionError("row " + position + " takes no click");
        }
        target.performClick();
        com.ixvinix.pt.customerservice.testsupport.Screens.settle(300);
    }

    private static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T expect(StubBackend backend, MainActivity main, Class<T> screen) {
        try {
            backend.await(() -> screen.isInstance(now(main)), 6000);
        } catch (AssertionError | InterruptedException e) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but the screen is " + now(main)
                    + "; dialog " + MainScreenSession.dialogTexts() + "; toast " + ShadowToast.getTextOfLatestToast()
                    + "; texts " + MainScreenSession.texts(main) + "; " + e.getMessage(), e);
        }
        return screen.cast(now(main));
    }
}
