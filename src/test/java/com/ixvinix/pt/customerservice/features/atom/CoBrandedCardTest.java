/*
 * Tests the co-branded card screen reached through CustomerParam.routeBannerAction with
 * CreditCard. open builds the screen and waits until its pager holds three pages. For 0912345002
 * the pager's first page is the rebates fragment; for 0912345001 it is the application fragment.
 * The rebate tests check the requests the stub server recorded, such as CP0004's
 * card_billing_period. They compare on-screen order through top, which uses window coordinates.
 * One test checks that the rebates fragment's auto-scroll handler has no message 2 queued once the
 * screen is left.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CardPagerAdapter;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment3;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment4;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment5;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The co-branded credit card from its banner action (CreditCard): a card holder gets the
 * rebates page first (CP0001), its billing periods (CP0007) and a chosen period's rebates (CP0004); anyone else
 * gets the application page first.
 */
@RunWith(RobolectricTestRunner.class)
public class CoBrandedCardTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aHolderSeesTheRebatesOfAPeriod() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345002");
        ViewPager2 pages = open(main);
        // A holder's pager has three tabs, and the first is titled 回饋查詢.
        assertEquals(3, ((TabLayout) find(main, CreditCardPagerFragment.class).requireView().findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("回饋查詢", ((TabLayout) find(main, CreditCardPagerFragment.class).requireView().findViewById(R.id.tab_layout)).getTabAt(0).getText());
        assertTrue(((CardPagerAdapter) pages.getAdapter()).getFragments().get(0) instanceof JointNameCardFragment5);
        // The rebates fragment's view and a CP0007 request are awaited together, before the
        // rebates are read.
        backend.await(() -> find(main, JointNameCardFragment5.class) != null && find(main, JointNameCardFragment5.class).getView() != null
                && !backend.server().requests("CP0007").isEmpty(), 5000);
        JointNameCardFragment5 rebates = find(main, JointNameCardFragment5.class);
        // the newest period first
        backend.await(() -> "$128".equals(((TextView) rebates.requireView().findViewById(R.id.cash_back)).getText().toString()), 5000);
        assertEquals("202411", backend.server().requests("CP0004").get(0).params.get("card_billing_period"));
        // The period, touched where it lies, opens the period picker; 2024/10 and 確定 load that period
        Screens.touchWord(rebates.requireView(), "2024/11");
        // The period picker is a PopupWindow rather than a dialog, so it is taken from the
        // application shadow's latest popup.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Its close mark shows its picture
        android.view.View pickerClose = picker.getContentView().findViewById(R.id.close);
        assertTrue(Screens.wholeOnScreen(pickerClose) && ((android.widget.ImageView) pickerClose).getDrawable() != null);
        // tap returns false when no 2024/10 entry is in the picker.
        assertTrue(MainScreenSession.tap(picker.getContentView(), "2024/10"));
        Screens.touchWord(picker.getContentView(), main.getString(R.string.sure));
        backend.await(() -> "$96".equals(((TextView) rebates.requireView().findViewById(R.id.cash_back)).getText().toString()), 5000);
        // The second CP0004 request, at index 1, carries the newly chosen period.
        assertEquals("202410", backend.server().requests("CP0004").get(1).params.get("card_billing_period"));
        // each value beside its label
        assertEquals(top(Screens.withText(rebates.requireView(), "回饋金額")), top(rebates.requireView().findViewById(R.id.cash_back)));
        // A rebate reads its title, its note, then its items
        int note = top(Screens.withText(rebates.requireView(), "代扣電信費回饋"));
        // Smaller top means higher on screen: the title lies above the note, which lies above the
        // item.
        assertTrue(top(Screens.withText(rebates.requireView(), "電信帳單回饋")) < note && note < top(Screens.withText(rebates.requireView(), "電信費")));
        // A rebate item reads its item, then its amount
        android.view.View item = Screens.withText(rebates.requireView(), "電信費");
        // The amount is looked up in the item's own parent, so it belongs to the same rebate row.
        assertTrue(top(item) < top(((android.view.View) item.getParent()).findViewById(R.id.amt)));
    }

    /** The holder's 會員綁定卡號 shows the card bound to the number (CP0010) and how to bind one. */
    @Test
    public void aHolderSeesTheCardBoundToTheNumber() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345002");
        open(main);
        backend.await(() -> find(main, JointNameCardFragment5.class) != null && find(main, JointNameCardFragment5.class).getView() != null, 5000);
        Screens.touchWord(find(main, JointNameCardFragment5.class).requireView(), "會員綁定卡號");
        backend.await(() -> find(main, JointNameCardFragment4.class) != null && texts(main).contains("4563-18**-****-6022"), 5000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("聯名鈦金卡", "綁定方式", "步驟一")));
    }

    /** The holder leaves the card screen: its rebates banner stops turning. */
    @Test
    public void leavingTheCardScreenStopsTheBanner() throws InterruptedException {
        // The added CBC campaign with one image gives the rebates page a banner to turn. changed()
        // follows the edit, and both come before the account is opened.
        backend.store().account("0912345002").add("crm_campaigns", com.google.gson.JsonParser.parseString(
                "{\"CBC\":{\"campaigns\":[{\"imageurl\":\"${base}/cs/images/crm_vip.png\"}]}}"));
        backend.store().changed();
        MainActivity main = Route.open(backend, "0912345002");
        ViewPager2 pages = open(main);
        // The fragment is kept from the adapter's list, so its handler can still be queried after
        // back removes the card screen.
        JointNameCardFragment5 rebates = (JointNameCardFragment5) ((CardPagerAdapter) pages.getAdapter()).getFragments().get(0);
        // A queued message 2 on the auto-scroll handler shows that the banner has started turning.
        backend.await(() -> rebates.getAutoScrollHandler().hasMessages(2), 5000);
        main.getOnBackPressedDispatcher().onBackPressed();
        backend.await(() -> find(main, CreditCardPagerFragment.class) == null, 5000);
        // Once the card screen is gone, no message 2 is left queued.
        assertFalse(rebates.getAutoScrollHandler().hasMessages(2));
    }

    /** The view's top in the window. */
    private static int top(android.view.View view) {
        // getLocationInWindow fills x at index 0 and y at index 1. Window coordinates let views
        // under different parents be compared.
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    @Test
    public void anyoneElseIsOfferedTheCardFirst() throws InterruptedException {
        // This account is offered the application page first, and its first tab reads 我要辦卡.
        MainActivity main = Route.open(backend, "0912345001");
        ViewPager2 pages = open(main);
        assertTrue(((CardPagerAdapter) pages.getAdapter()).getFragments().get(0) instanceof JointNameCardFragment3);
        assertEquals("我要辦卡", ((TabLayout) find(main, CreditCardPagerFragment.class).requireView().findViewById(R.id.tab_layout)).getTabAt(0).getText());
    }

    private ViewPager2 open(MainActivity main) throws InterruptedException {
        // The route starts from the fragment the main activity currently shows.
        new CustomerParam().routeBannerAction("CreditCard", main, main.getNowFragment());
        CreditCardPagerFragment card = Route.expect(backend, main, CreditCardPagerFragment.class);
        ViewPager2 pages = card.requireView().findViewById(R.id.view_pager);
        // The callers read the adapter's fragments and tabs at once, so open returns only after
        // the pager has all three pages.
        backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3, 5000);
        return pages;
    }
}
