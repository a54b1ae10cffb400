/*
 * Logs in two numbers one after the other so that both are saved, then opens the saved-numbers
 * list from the Member tab and checks switching to an entry and deleting one. Activity starts are
 * read from Robolectric's queue of started intents. The queue is drained after the logins, so each
 * later nextStarted call sees only the start the last action caused, and the test builds that
 * intent into the next activity by hand. Rows are found by their number text and acted on through
 * the child view tagged with an Integer.
 */
package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.db.manager.UserDataManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The saved numbers of two logins; switching to the other one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class SavedNumbersTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Brackets every test with MainScreenSession.endSession, so openSavedNumbers starts from the
     * same point each time.
     */
    @Before
    @After
    public void endSession() {
        MainScreenSession.endSession();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Polls for up to 15000 until an activity start is recorded and takes it off the queue;
        // the one-slot array carries the value out of the lambda, which cannot assign a local.
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    /** Two numbers logged in one after the other; the Member tab's "change number" opens the saved numbers. */
    private Activity openSavedNumbers() throws InterruptedException {
        MainScreenSession.open(backend, "0912345001");
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        // getNextStartedActivity removes each intent it returns, so this empty loop empties the
        // queue of the two logins' starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts of the two logins
        }
        main.getBottomNavView().setSelectedItemId(R.id.navigation_member);
        Screens.settle(1000);
        Screens.touchWord(main.getWindow().getDecorView(), "切換門號");
        Intent list = nextStarted();
        // The page is built from whatever class the intent names; the first test then checks that
        // this class is Multiple_Login_Activity.
        Activity saved = (Activity) Robolectric.buildActivity(classOf(list), list).setup().get();
        Screens.settle(500);
        return saved;
    }

    /**
     * Resolves the intent's component class by name; an unknown name fails the test with an
     * AssertionError, and the unchecked cast assumes the component is an Activity.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void switchingToTheOtherSavedNumberLogsItIn() throws Exception {
        Activity saved = openSavedNumbers();
        assertEquals(Multiple_Login_Activity.class, saved.getClass());
        // Tapping the other number's action must start OneIDLoginActivity, and building that page
        // starts MainActivity; LG0018 on the stub server and the token mapping back to the first
        // account show the login switched.
        assertTrue(clickAction(row(saved, "0912345001")));
        Intent login = nextStarted();
        assertEquals(OneIDLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(OneIDLoginActivity.class, login).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(!backend.server().requests("LG0018").isEmpty());
        assertEquals(backend.store().account("0912345001"), backend.store().accountByToken(CustomerParam.token));
    }

    @Test
    public void deletingASavedNumberLeavesTheOther() throws Exception {
        Activity saved = openSavedNumbers();
        // Both logins left a user row that matches isiplogin='0'.
        assertEquals(2, UserDataManager.getInstance(saved).countUsers("isiplogin='0'"));
        // The delete word is touched first, then the row's action, then the sure button of the
        // latest dialog.
        Screens.touchWord(saved.getWindow().getDecorView(), "刪除門號");
        assertTrue(clickAction(row(saved, "0912345003")));
        // The list is taken before the delete so that its adapter count can be checked afterwards.
        ListView list = saved.findViewById(R.id.listV);
        Screens.settle(300);
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), saved.getString(R.string.sure)));
        assertEquals(1, UserDataManager.getInstance(saved).countUsers("isiplogin='0'"));
        assertEquals(1, list.getAdapter().getCount());
        // Stored numbers are encrypted; decrypting the single remaining row must give the number
        // that was kept.
        assertEquals("0912345001", CustomerParam.decrypt(UserDataManager.getInstance(saved).queryUsers("", "0").get(0).phoneNum));
    }

    /** The list row that shows the number. */
    private static android.view.View row(Activity saved, String number) {
        ListView list = saved.findViewById(R.id.listV);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a fresh row for each position rather than
            // returning the one on screen; a click on it runs the listeners the adapter set.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (number.equals(((android.widget.TextView) row.findViewById(R.id.phoneNum_Txt)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + number);
    }

    /** The row's action view (the one tagged with its position). */
    private static boolean clickAction(android.view.View v) {
        // Searches depth-first in child order: the first view with an Integer tag and a click
        // listener is clicked; it returns false when the subtree has no such view.
        if (v.getTag() instanceof Integer && v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickAction(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
