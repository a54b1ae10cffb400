package com.ixvinix.pt.customerservice.features.atom2;

import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

/** The dialogs of this part's screens: finding one by its text, answering it. */
final class Steps {
    private Steps() {
    }

    /** Taps the button labelled button of the showing dialog that says text. */
    static void answer(StubBackend backend, String text, String button) throws InterruptedException {
        backend.await(() -> Route.dialogWith(text) != null, 6000);
        if (!MainScreenSession.tap(Route.dialogWith(text).getWindow().getDecorView(), button)) {
            throw new AssertionError("no button " + button + " in the dialog " + text);
        }
    }
}
