/*
 * Covers call-detail statements: one month's statement from tab 1 of the function menu, monthly
 * statements from the account settings, cancellation of a pending request, the rule that a
 * statement in force stays unless unticked, and the tick shown by recycled CheckStatusAdapter
 * rows. Each flow test opens ApplyCallDetailsFragment, picks a row of funcListView and presses the
 * next button. The page it reaches depends on the row and on the account's current requests.
 * Results are checked on screen and in the account's JSON in the StubBackend store, under
 * call_detail_requests and call_detail_monthly. shownRow reads tick boxes from the rows the list
 * has laid out.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.calldetails.ApplyCallDetailsFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.ApplyMonthCallDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.CallDetailsFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.ChangeCallDetailsMonthlyFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.ETransactionCallDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.EveryMonthCallDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.MonthCallDetailResultFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.customadapter.CheckStatusAdapter;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Call-detail statements from the bill tab of the function menu and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class CallDetailsTest {
    /**
     * A new StubBackend per test, so the request entries one test writes are not seen by another.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void oneMonthsCallDetailsAreAskedForTheChosenMonth() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 1, R.string.content_title_call_detail_apply);
        Route.expect(backend, main, ApplyCallDetailsFragment.class);
        // Row 1 of the apply list leads to the single-month page. Row 0, used in the other tests,
        // leads to the monthly-statement pages.
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 1);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Route.expect(backend, main, ApplyMonthCallDetailFragment.class);

        // the bill months of the store, newest first, in the ROC calendar; confirm waits for a choice
        ListView months = now(main).requireView().findViewById(R.id.funcListView);
        // The months adapter is filled from the backend, so the test waits until exactly two
        // months are listed.
        backend.await(() -> months.getAdapter().getCount() == 2, 5000);
        // The confirm button stays GONE until a month is picked, so nothing can be sent without a
        // choice.
        assertEquals(View.GONE, now(main).requireView().findViewById(R.id.comfirm).getVisibility());
        Route.tapRow(months, 0);
        View confirm = now(main).requireView().findViewById(R.id.comfirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        Route.expect(backend, main, MonthCallDetailResultFragment.class);
        // 113/11 is November 2024 in the ROC calendar (2024 − 1911 = 113), the same month as the
        // 202411 checked in the store below.
        assertTrue(texts(main).toString(), anyContains(texts(main), "113/11"));
        // The store's request list holds two entries. The one at index 1 carries the chosen month
        // in Gregorian form, 202411, and the type CDRDL.
        JsonArray asked = backend.store().account("0912345001").getAsJsonArray("call_detail_requests");
        assertEquals(2, asked.size());
        assertEquals("202411", asked.get(1).getAsJsonObject().get("billing_period").getAsString());
        assertEquals("CDRDL", asked.get(1).getAsJsonObject().get("type").getAsString());
    }

    /** Settings → 帳號設定: the monthly statement is asked for, and the pending request cancelled. */
    @Test
    public void theMonthlyStatementIsAskedForAndItsRequestCancelled() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        // A/B group A (the value a remote-config fetch stores), whose pages have the centred bar
        PreferenceHelper.getInstance(main).putString("ABTest", "A");
        Route.accountSetting(main, "申請通話明細");
        Route.expect(backend, main, ApplyCallDetailsFragment.class);
        // Row 0 of the apply list leads to the monthly-statement choice.
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 0);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Route.expect(backend, main, ChangeCallDetailsMonthlyFragment.class);
        // Row 0 of the kinds is the one stored under CDR01, as the assertion on the store below
        // shows.
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 0);
        // 確定 lies below the list, tapped where it lies; the result's row reads the item beside 已申請
        Screens.touchWord(now(main).requireView(), main.getString(R.string.sure));
        Route.expect(backend, main, ETransactionCallDetailFragment.class);
        View item = Screens.reach(Screens.withText(now(main).requireView(), "通話明細"));
        View done = Screens.reach(Screens.withText(now(main).requireView(), main.getString(R.string.modify_content_apply)));
        // Equal tops, the same parent and the item lying left of 已申請 mean both texts share one
        // row.
        assertTrue(item.getTop() == done.getTop() && item.getParent() == done.getParent() && item.getLeft() < done.getLeft());
        // The bar's back mark and its title lie side by side, whole on the screen
        View bar = main.getSupportActionBar().getCustomView(), back = bar.findViewById(R.id.image_backkey), title = bar.findViewById(R.id.title);
        // getLocationOnScreen writes x at index 0 and y at index 1. Only x is compared here.
        int[] b = new int[2], t = new int[2];
        back.getLocationOnScreen(b);
        title.getLocationOnScreen(t);
        assertEquals("電子通話明細", ((android.widget.TextView) title).getText().toString());
        // The back mark must start at or right of the screen edge, must end before the title
        // starts, and the title must end within the display width.
        assertTrue(Screens.wholeOnScreen(back) && Screens.wholeOnScreen(title) && b[0] >= 0
                && b[0] + back.getWidth() <= t[0] && t[0] + title.getWidth() <= main.getResources().getDisplayMetrics().widthPixels);
        // The later assertions reread this same object. They can only see later changes if the
        // store edits this object in place rather than replacing it.
        JsonObject monthly = backend.store().account("0912345001").getAsJsonObject("call_detail_monthly");
        assertEquals("P", monthly.get("CDR01").getAsString());

        // the next visit (bill tab of the function menu) finds the request pending: its cancel page
        Route.menu(main, 1, R.string.content_title_call_detail_apply);
        Route.expect(backend, main, ApplyCallDetailsFragment.class);
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 0);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Route.expect(backend, main, CallDetailsFragment.class);
        // Cancelling asks for confirmation in a dialog, and the param_cancel2 word there confirms
        // it.
        now(main).requireView().findViewById(R.id.cancel_bt).performClick();
        Route.tapDialog(main.getString(R.string.param_cancel2));
        Route.expect(backend, main, EveryMonthCallDetailFragment.class);
        // The confirmed cancel removes CDR01 from the account's monthly object.
        assertFalse(monthly.has("CDR01"));
    }

    /** A statement in force shows ticked; asking for another keeps it, only unticking it stops it. */
    @Test
    public void aStatementInForceStaysUnlessItIsUnticked() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.accountSetting(main, "申請通話明細");
        Route.expect(backend, main, ApplyCallDetailsFragment.class);
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 0);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Route.expect(backend, main, ChangeCallDetailsMonthlyFragment.class);
        ListView kinds = now(main).requireView().findViewById(R.id.funcListView);
        View confirm = now(main).requireView().findViewById(R.id.comfirm);
        // 通話明細 none, 上網明細 in force (CDR02 "E"); nothing to send yet
        assertFalse(shownRow(kinds, 0).isChecked());
        assertTrue(shownRow(kinds, 1).isChecked());
        assertEquals(View.GONE, confirm.getVisibility());
        assertEquals(main.getString(R.string.sure), ((android.widget.Button) confirm).getText().toString());
        // Unticking the in-force row is a change, so confirm appears. Ticking it again restores
        // the starting state, and confirm hides again.
        shownRow(kinds, 1).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        shownRow(kinds, 1).performClick();
        assertEquals(View.GONE, confirm.getVisibility());
        // Row 0 is ticked while row 1 stays ticked, and then the choice is sent.
        shownRow(kinds, 0).performClick();
        confirm.performClick();
        Route.expect(backend, main, ETransactionCallDetailFragment.class);
        JsonObject monthly = backend.store().account("0912345003").getAsJsonObject("call_detail_monthly");
        // CDR01 is now P while CDR02 keeps E: asking for another kind leaves the statement in
        // force alone.
        assertEquals("P", monthly.get("CDR01").getAsString());
        assertEquals("E", monthly.get("CDR02").getAsString());

        // the pending request is withdrawn on its cancel page (its button carries its word); the statement stays
        Route.menu(main, 1, R.string.content_title_call_detail_apply);
        Route.expect(backend, main, ApplyCallDetailsFragment.class);
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 0);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Route.expect(backend, main, CallDetailsFragment.class);
        android.widget.Button cancel = now(main).requireView().findViewById(R.id.cancel_bt);
        // The cancel page's button must carry the R.string.Cancellations word.
        assertEquals(main.getString(R.string.Cancellations), cancel.getText().toString());
        cancel.performClick();
        Route.tapDialog(main.getString(R.string.param_cancel2));
        Route.expect(backend, main, EveryMonthCallDetailFragment.class);
        // The cancel withdraws only CDR01, and CDR02 still reads E.
        assertFalse(monthly.has("CDR01"));
        assertEquals("E", monthly.get("CDR02").getAsString());

        // unticked by the user, it is stopped
        Route.menu(main, 1, R.string.content_title_call_detail_apply);
        Route.expect(backend, main, ApplyCallDetailsFragment.class);
        Route.tapRow((ListView) now(main).requireView().findViewById(R.id.funcListView), 0);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Route.expect(backend, main, ChangeCallDetailsMonthlyFragment.class);
        ListView again = now(main).requireView().findViewById(R.id.funcListView);
        // On the next visit the in-force row comes back ticked.
        assertTrue(shownRow(again, 1).isChecked());
        shownRow(again, 1).performClick();
        now(main).requireView().findViewById(R.id.comfirm).performClick();
        Route.expect(backend, main, ETransactionCallDetailFragment.class);
        // Sending with row 1 unticked removes CDR02 from the store.
        assertFalse(monthly.has("CDR02"));
    }

    /** A row scrolled out and reused for another kind shows that kind's tick, and a user's untick stays. */
    @Test
    public void aReusedRowShowsItsOwnKindsTick() {
        // A plain Activity is enough to give the adapter a context, with no app screen behind it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment.SettingItem none = new SettingFragment.SettingItem(), inForce = new SettingFragment.SettingItem();
        // With status E the adapter ticks the row, and the assertion below also expects the item's
        // selected flag to be set by binding.
        inForce.status = "E";
        CheckStatusAdapter adapter = new CheckStatusAdapter(activity);
        adapter.setItems(new ArrayList<>(Arrays.asList(none, inForce)));
        ListView list = new ListView(activity);
        // The row built for position 0 is passed as the convertView for position 1, so the same
        // view is reused for another item, as after scrolling.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        android.widget.CheckedTextView box = row.findViewById(R.id.checkBox_data);
        assertTrue(box.isChecked() && inForce.selected);
        // This clears selected the way a user's untick would, while status stays E.
        inForce.selected = false;
        // The row is bound to item 0 and then back to item 1. The box must then follow selected =
        // false rather than status E.
        adapter.getView(1, adapter.getView(0, row, list), list);
        assertFalse(box.isChecked());
    }

    /** The tick box of a row as the list shows it. */
    private static android.widget.CheckedTextView shownRow(ListView list, int position) {
        // Lets the list lay out its children after the preceding clicks, since getChildAt only
        // returns rows that have been laid out.
        Screens.settle(200);
        // getChildAt counts from the first visible row, so the adapter position is offset by
        // getFirstVisiblePosition. A row that is off screen gives null here and the call throws.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.checkBox_data);
    }
}
