package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.shown;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageCenterFragment;
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageCenterFragment2;
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageCenterFragment3;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.features.push.Pushes;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The new message centre from its push (46): personal and offers tabs, reading a message (M002, CRMClick). */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private boolean read(String lead) {
        for (JsonElement m : backend.store().account("0912345001").getAsJsonArray("mails")) {
            if (lead.equals(m.getAsJsonObject().get("leadid").getAsString())) {
                return "Y".equals(m.getAsJsonObject().get("is_read").getAsString());
            }
        }
        return false;
    }

    /**
     * The personal tab lists the account's messages; one whose id names no screen opens nothing, one that names
     * a screen opens it (tapped on screen) and is reported read; the offers tab lists the offers.
     */
    @Test
    public void messagesAreListedAndOneIsReadIntoItsScreen() throws InterruptedException {
        // the launcher's A/B test value (Remote Config csapp_abtest) that shows the new message centre: the console
        // serves group B, this user is put in group A
        FirebaseRemoteConfig.setConsoleValue("csapp_abtest", "A");
        MainScreenSession.open(backend, "0912345001");
        Notification n = Pushes.push(Pushes.data("46", "您有新訊息"));
        MainActivity main = Pushes.tap(backend, n);
        String bill = "您 11 月的帳單已出帳，金額 $1498。";
        backend.await(() -> find(main, MessageCenterFragment2.class) != null && find(main, MessageCenterFragment2.class).getView() != null, 10000);
        MessageCenterFragment2 personal = find(main, MessageCenterFragment2.class);
        androidx.recyclerview.widget.RecyclerView list = personal.requireView().findViewById(R.id.recycler_View);
        backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 5000);
        assertTrue(tap(personal.requireView().findViewById(R.id.recycler_View), "您的門號資料已更新。"));
        assertTrue(String.valueOf(now(main)), now(main) instanceof MessageCenterFragment3);

        backend.await(() -> shown(list, bill) != null, 5000); // the list shows the message on screen
        assertTrue(tap(shown(list, bill), bill));
        backend.await(() -> read("L0001"), 5000);
        assertTrue(String.valueOf(now(main)), !(now(main) instanceof MessageCenterFragment3));

        MainScreenSession.back(main);
        MessageCenterFragment3 centre = find(main, MessageCenterFragment3.class);
        ((TabLayout) centre.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        backend.await(() -> find(main, MessageCenterFragment.class) != null && find(main, MessageCenterFragment.class).getView() != null, 5000);
        androidx.recyclerview.widget.RecyclerView offers = find(main, MessageCenterFragment.class).requireView().findViewById(R.id.recycler_View);
        backend.await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() >= 1, 5000);
        backend.await(() -> tap(offers, "加購 5GB 上網只要 $99。"), 5000); // once the list has laid its rows out
        Screens.settle(200);
    }

    /**
     * In the personal tab, 編輯 (the action bar), a message ticked, 刪除 in the edit bar and its
     * confirmation, each tapped on screen, delete the message from the list and from the store.
     */
    @Test
    public void aTickedMessageIsDeletedFromTheEditBar() throws InterruptedException {
        MainActivity main = openCentre();
        View list = find(main, MessageCenterFragment2.class).requireView();
        assertTrue(tap(onScreen(main.getWindow().getDecorView(), "編輯"), "編輯"));
        // In edit mode the message's row lies whole on screen between 全選 and the edit bar; a touch ticks it
        View row = (View) Screens.withText(list, BILL).getParent().getParent();
        Screens.touchOnScreen(row);
        assertTrue(row.findViewById(R.id.message_Checkbox).isSelected());
        assertTrue(tap(onScreen(list, "刪除"), "刪除"));
        Screens.touchWord(ShadowDialog.getLatestDialog().findViewById(R.id.buttonList), "確認刪除"); // the title says it too
        backend.await(() -> shown(list, BILL) == null, 5000);
        assertNotNull(shown(list, "您的門號資料已更新。"));
        for (JsonElement m : backend.store().account("0912345001").getAsJsonArray("mails")) {
            assertNotEquals("L0001", m.getAsJsonObject().get("leadid").getAsString());
        }
    }

    /** 編輯, an unread message ticked and 已讀 in the edit bar mark it read; leaving the centre stores it (M003). */
    @Test
    public void aTickedMessageIsMarkedReadFromTheEditBar() throws InterruptedException {
        MainActivity main = openCentre();
        View list = find(main, MessageCenterFragment2.class).requireView();
        assertTrue(tap(onScreen(main.getWindow().getDecorView(), "編輯"), "編輯"));
        Screens.touchOnScreen((View) Screens.withText(list, BILL).getParent().getParent());
        assertTrue(tap(onScreen(list, "已讀"), "已讀"));
        assertTrue(!read("L0001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the edit bar closes 100 ms on
        assertNull(shown(list, "已讀"));
        MainScreenSession.back(main);
        backend.await(() -> read("L0001"), 5000);
    }

    /** 全選, tapped on screen right after 編輯, ticks every message's box and the header's. */
    @Test
    public void selectAllRightAfterEditTicksEveryMessage() throws InterruptedException {
        MainActivity main = openCentre();
        View list = find(main, MessageCenterFragment2.class).requireView();
        assertTrue(tap(onScreen(main.getWindow().getDecorView(), "編輯"), "編輯"));
        View selectAll = onScreen(list, "全選");
        assertTrue(Screens.wholeOnScreen(selectAll));
        Screens.touch(selectAll);
        assertTrue(list.findViewById(R.id.select_all).findViewById(R.id.message_Checkbox).isSelected());
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_View);
        int messages = rows.getAdapter().getItemCount() - 1; // and the footer
        assertTrue(messages >= 2); // the account's two personal messages
        for (int i = 0; i < messages; i++) {
            rows.scrollToPosition(i);
            Screens.settle(200);
            View box = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.message_Checkbox);
            assertTrue("row " + i, box.isShown() && box.isSelected());
        }
    }

    /** A pull-to-refresh answered without the mail list stops its spinner, and the next refresh asks again (M002). */
    @Test
    public void aRefreshAnsweredWithoutMailStopsItsSpinner() throws Exception {
        MainActivity main = openCentre();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = find(main, MessageCenterFragment2.class).requireView().findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        String mailUrl = com.ixvinix.pt.customerservice.CustomerParam.mailBaseUrl;
        com.ixvinix.pt.customerservice.CustomerParam.mailBaseUrl = com.ixvinix.pt.customerservice.CustomerParam.crmClickUrl; // ok, no "mail"
        swipe.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        backend.await(() -> !swipe.isRefreshing(), 5000);
        com.ixvinix.pt.customerservice.CustomerParam.mailBaseUrl = mailUrl;
        int asked = backend.server().requests("M002").size();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        backend.await(() -> backend.server().requests("M002").size() > asked, 5000);
    }

    private static final String BILL = "您 11 月的帳單已出帳，金額 $1498。";

    /** The new message centre as push 46 opens it (Remote Config group A), its personal tab's messages on screen. */
    private MainActivity openCentre() throws InterruptedException {
        FirebaseRemoteConfig.setConsoleValue("csapp_abtest", "A");
        MainScreenSession.open(backend, "0912345001");
        MainActivity main = Pushes.tap(backend, Pushes.push(Pushes.data("46", "您有新訊息")));
        backend.await(() -> find(main, MessageCenterFragment2.class) != null && find(main, MessageCenterFragment2.class).getView() != null, 10000);
        backend.await(() -> shown(find(main, MessageCenterFragment2.class).requireView(), BILL) != null, 5000);
        return main;
    }

    private static View onScreen(View root, String text) {
        View v = shown(root, text);
        assertNotNull(text + " not on screen", v);
        return v;
    }
}
