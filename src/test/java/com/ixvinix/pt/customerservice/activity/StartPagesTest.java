/*
 * Starts the app from its launcher activity against the StubBackend rule and follows the pages it
 * shows before the main screen: the full-screen ad, and the block page with its dialog. Each test
 * first switches on a parameter in the stub store, F9901 for the ad or F9900 for the block, and
 * calls changed(). launch() then drains earlier starts and builds Launch_Activity, and
 * nextStarted() picks up each start that follows. Pages are built by hand from those intents and
 * checked by their texts, positions and taps; each test ends by checking that MainActivity is
 * started, or that nothing is.
 */
package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.launch.presentation.BlockInfoActivity;
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the launcher shows before the main screen: the full-screen ad, the block page. */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Runs before and after each test; only the ad test opens a session itself, while the others
     * launch with none open.
     */
    @Before
    @After
    public void endSession() {
        MainScreenSession.endSession();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Waits up to 15000 for the next recorded start and removes it from the queue; the array
        // holds the lambda's result.
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    private void launch() {
        // getNextStartedActivity removes what it returns, so this drains the queue and the first
        // start nextStarted sees is one the launcher caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what ran before this start
        }
        // ACTION_MAIN with CATEGORY_LAUNCHER matches a launch from the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Launch_Activity.class);
        Robolectric.buildActivity(Launch_Activity.class, launcher).setup();
    }

    private JsonObject parameter(String code) {
        // Returns the live JSON object of one parameter in the stub store's system data; callers
        // edit it in place, then call backend.store().changed().
        return backend.store().system().getAsJsonObject("parameters").getAsJsonObject(code);
    }

    @Test
    public void aLoggedInStartShowsTheFullScreenAdThenTheMainScreen() throws Exception {
        // The session opens first so that the launch is logged in; cs_status Y on F9901 turns the
        // ad on.
        MainScreenSession.open(backend, "0912345001");
        parameter("F9901").addProperty("cs_status", "Y");
        backend.store().changed();

        launch();
        Intent ad = nextStarted();
        assertEquals(FullScreenAdActivity.class.getName(), ad.getComponent().getClassName());
        FullScreenAdActivity page = Robolectric.buildActivity(FullScreenAdActivity.class, ad).setup().get();
        Screens.settle(500);
        // After the settle, the page's texts must include the ad's line; the full list of texts is
        // the failure message.
        assertTrue(MainScreenSession.texts(page).toString(), MainScreenSession.texts(page).contains("續約 5G 方案享月租折扣"));
        // the ad's image, its 立即前往 and 關閉 lie whole on the screen; a finger's tap on 關閉 goes on to the main screen
        assertTrue(Screens.wholeOnScreen(page.findViewById(R.id.button)) && Screens.wholeOnScreen(page.findViewById(R.id.adImage)));
        assertTrue(Screens.wholeOnScreen(page.findViewById(R.id.close)));
        // The touch on close must both start MainActivity and finish the ad page.
        Screens.touch(page.findViewById(R.id.close));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAppGateShowsTheBlockPageAndThenGoesOn() throws Exception {
        // cs_status Y on F9900 brings up the block page with no session open; its words are read
        // from the dialog the page shows, not from the page's own views.
        parameter("F9900").addProperty("cs_status", "Y");
        backend.store().changed();

        launch();
        Intent block = nextStarted();
        assertEquals(BlockInfoActivity.class.getName(), block.getComponent().getClassName());
        BlockInfoActivity page = Robolectric.buildActivity(BlockInfoActivity.class, block).setup().get();
        Screens.settle(500);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("系統維護中"));
        assertTrue(MainScreenSession.dialogTexts().contains("客服APP目前進行系統維護，請稍後再試。"));
        // Tapping the got_it text in the latest dialog is what starts MainActivity here.
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.got_it)));
        // the block page hands on to the main screen (as a guest here)
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A text block (acttype txt) reads its title, its message, then 我知道了, which goes on. */
    @Test
    public void aTextBlockReadsTitleMessageThenItsButton() throws Exception {
        // acttype txt switches the first cs_info entry to the text form; both edits come before
        // changed(), so their order does not matter.
        parameter("F9900").getAsJsonArray("cs_info").get(0).getAsJsonObject().addProperty("acttype", "txt");
        parameter("F9900").addProperty("cs_status", "Y");
        backend.store().changed();

        launch();
        BlockInfoActivity page = Robolectric.buildActivity(BlockInfoActivity.class, nextStarted()).setup().get();
        Screens.settle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View message = Screens.withText(dialog, "客服APP目前進行系統維護，請稍後再試。");
        // These are top coordinates within the dialog's decor view, so the title, message and
        // button must lie in that order from top to bottom.
        assertTrue(Screens.withText(dialog, "系統維護中").getTop() < message.getTop()
                && message.getTop() < Screens.withText(dialog, page.getString(R.string.got_it)).getTop());
        Screens.touchWord(dialog, page.getString(R.string.got_it));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A text block still reads its title and message after the screen turns, and 我知道了 goes on. */
    @Test
    public void aTextBlockKeepsItsWordsWhenTheScreenTurns() throws Exception {
        parameter("F9900").getAsJsonArray("cs_info").get(0).getAsJsonObject().addProperty("acttype", "txt");
        parameter("F9900").addProperty("cs_status", "Y");
        backend.store().changed();

        launch();
        ActivityController<BlockInfoActivity> page = Robolectric.buildActivity(BlockInfoActivity.class, nextStarted()).setup();
        Screens.settle(500);
        // recreate() destroys the activity and builds a new one, as a configuration change does;
        // the shown dialogs must still hold both texts afterwards, and the button must still lead
        // on.
        page.recreate();
        Screens.settle(500);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("系統維護中"));
        assertTrue(MainScreenSession.dialogTexts().contains("客服APP目前進行系統維護，請稍後再試。"));
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.get().getString(R.string.got_it));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBlockThatClosesEndsTheStart() throws Exception {
        JsonObject info = parameter("F9900").getAsJsonArray("cs_info").get(0).getAsJsonObject();
        parameter("F9900").addProperty("cs_status", "Y");
        // closeaction "0" makes the got_it tap end the start: after a settle the page is finishing
        // and no activity start is recorded.
        info.addProperty("closeaction", "0");
        backend.store().changed();

        launch();
        BlockInfoActivity page = Robolectric.buildActivity(BlockInfoActivity.class, nextStarted()).setup().get();
        Screens.settle(500);
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.got_it)));
        Screens.settle(500);
        assertTrue(page.isFinishing());
        // null here means an empty start queue; the block page's own start was already taken by
        // nextStarted.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
