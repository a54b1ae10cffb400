/*
 * Drives the main screen under Robolectric against the StubBackend rule and checks the dialogs it
 * opens on its own: the announcement, the privacy notice and the questionnaire. Each test opens a
 * session through MainScreenSession, then waits on the main looper's clock or on requests the stub
 * server records. Dialogs are found by scanning ShadowDialog's record of shown dialogs for a view
 * id. Reopening builds a new MainActivity within the same test, so the stub store and the app's
 * preferences carry over between the two sessions, which lets a test check whether a dialog shows
 * again.
 */
package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.QuestionnaireDialog;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs the main screen opens by itself: announcement, privacy notice, questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    /**
     * withAnnouncements gives a backend whose system data holds an announcements array; the second
     * test edits its first entry in place.
     */
    @Rule
    public final StubBackend backend = StubBackend.withAnnouncements();

    /**
     * Runs before and after each test, so MainScreenSession.endSession brackets every test
     * whichever way the previous one ended.
     */
    @Before
    @After
    public void endSession() {
        MainScreenSession.endSession();
    }

    /** The dialogs shown so far (showing or not) whose views include the view of the id. */
    private static int shownWith(int id) {
        int n = 0;
        // Counts dismissed dialogs too, so after a reopen a count of 1 means no second dialog
        // holding the id was built; dialogs with no window are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the last dialog, in show order, that is still showing and holds the id, or null when
     * none does; the tests poll it until it is non-null.
     */
    private static Dialog showingWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    private MainActivity reopen() {
        // setup() takes the activity through create, start and resume; the settle that follows
        // gives the new session's startup 2500 to run before anything is counted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(2500);
        return main;
    }

    /** Picasso hands a loaded image back after a short batch delay on its own looper: the clock has to move on. */
    private void awaitAsTimePasses(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each poll moves the main looper's clock 250 ms before testing the condition; a condition
        // that is already true, as passed after a reopen, is there only for that clock step.
        backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return condition.getAsBoolean();
        }, 10000);
    }

    @Test
    public void theAnnouncementShowsOnceAndIsAcknowledged() throws Exception {
        MainScreenSession.open(backend, "0912345001");
        // The announcement is told apart from other dialogs by R.id.positive_button; the wait ends
        // once such a dialog is showing.
        awaitAsTimePasses(() -> showingWith(R.id.positive_button) != null);
        Dialog dialog = showingWith(R.id.positive_button);
        TextView ok = dialog.findViewById(R.id.positive_button);
        assertEquals("我知道了", ok.getText().toString());
        ok.performClick();
        // CR001 is the request the stub server records for the acknowledgement; the dialog is
        // checked as closed only after that request arrives.
        backend.await(() -> !backend.server().requests("CR001").isEmpty(), 10000);
        assertFalse(dialog.isShowing());

        // After the reopen the clock moves by a poll step, a settle and one more second, so a
        // second announcement has had time to show; a count still at 1 is just the first session's
        // dialog.
        reopen();
        awaitAsTimePasses(() -> true);
        Screens.settle(1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, shownWith(R.id.positive_button));
    }

    /** A hide period of 25 days or more (30 here) keeps the announcement hidden on the next session too. */
    @Test
    public void aThirtyDayAnnouncementStaysHiddenOnTheNextSession() throws Exception {
        // The store's JSON is edited in place and changed() follows, so the frequency of 30 is
        // what the app reads when the session opens.
        backend.store().system().getAsJsonArray("announcements").get(0).getAsJsonObject().addProperty("frequency", "30");
        backend.store().changed();
        MainScreenSession.open(backend, "0912345001");
        awaitAsTimePasses(() -> showingWith(R.id.positive_button) != null);
        showingWith(R.id.positive_button).findViewById(R.id.positive_button).performClick();

        reopen();
        awaitAsTimePasses(() -> true);
        Screens.settle(1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, shownWith(R.id.positive_button));
    }

    /** The version the user saw is kept in the encrypted preferences, which need the Android keystore (not in
     * Robolectric): here every session asks, so this checks the notice and its answer only. */
    @Test
    public void thePrivacyNoticeShowsTheServersPage() throws Exception {
        MainScreenSession.open(backend, "0912345001");
        backend.await(() -> showingWith(R.id.bt_confirm) != null, 10000);
        Dialog dialog = showingWith(R.id.bt_confirm);
        WebView page = dialog.findViewById(R.id.webView);
        // The loaded URL is the failure message, so a wrong page shows what was loaded; only the
        // end of the path is checked, not the host.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/cs/web/privacy.html"));
        // The title above 同意 (Robolectric's WebView between them takes no frame)
        View title = Screens.withText(dialog.getWindow().getDecorView(), "隱私權政策"), agree = Screens.withText(dialog.getWindow().getDecorView(), "同意");
        assertTrue(title.getTop() < agree.getTop());
        Screens.touchOnScreen(agree);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theQuestionnaireOpensOnTheSessionItIsDueAndKeepsTheAnswer() throws Exception {
        // the console's questionnaire: version Q2024, due on the 2nd session
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Both preference values are strings: the first session leaves the submit flag at "0" and
        // the count at "1", and no dialog holds the questionnaire's recycler view yet.
        backend.await(() -> "0".equals(PreferenceHelper.getInstance(main).getString("Q2024_submit")), 10000);
        assertEquals("1", PreferenceHelper.getInstance(main).getString("Q2024_count"));
        assertEquals(0, shownWith(R.id.single_choice_recyclerview));

        // the next session, more than 20 minutes later
        long now = System.currentTimeMillis() / 1000;
        // The timestamp is in seconds (currentTimeMillis / 1000); 21 * 60 = 1260 s back puts the
        // last session 21 minutes ago, so the reopen counts as the next session.
        PreferenceHelper.getInstance(main).putString("session_timestamp", String.valueOf(now - 21 * 60));
        reopen();
        backend.await(() -> showingWith(R.id.single_choice_recyclerview) != null, 10000);
        Dialog dialog = showingWith(R.id.single_choice_recyclerview);
        assertTrue(dialog instanceof QuestionnaireDialog);
        assertEquals("您對客服APP的整體滿意度？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The chosen answer is what the single_btn click submits; the first click swaps the
        // content to the thank-you text and the second click closes the dialog.
        assertTrue(MainScreenSession.tap(dialog.getWindow().getDecorView(), "非常滿意"));
        View button = dialog.findViewById(R.id.single_btn);
        button.performClick();
        assertEquals("感謝您的填寫，我們會持續改進服務。", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
        // Once CI0108 reaches the stub server, the store holds "1" under key 1_1, the value the
        // chosen option sends.
        backend.await(() -> !backend.server().requests("CI0108").isEmpty(), 10000);
        assertEquals("1", backend.store().account("0912345001").getAsJsonObject("questionnaire_answers")
                .getAsJsonObject("Q2024").get("1_1").getAsString());
    }
}
