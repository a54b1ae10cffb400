package com.ixvinix.pt.customerservice.features.atom2;

import android.app.Dialog;

import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.robolectric.shadows.ShadowDialog;

/** The dialogs of this part's screens: finding one by its text, answering it. */
final class Steps {
    private Steps() {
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
