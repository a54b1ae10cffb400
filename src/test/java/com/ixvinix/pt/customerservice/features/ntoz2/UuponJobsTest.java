package com.ixvinix.pt.customerservice.features.ntoz2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.UUPON.BannerListFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponCardFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponSignInFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** UUPON past its entry: registration (AddMember), points (IF0000), coupons (BannerList), history (IF0400),
 * the exchange up to its password (its keys come from remote config), the member cards (IF0160, sif0150). */
@RunWith(RobolectricTestRunner.class)
public class UuponJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static androidx.recyclerview.widget.RecyclerView coupons(MainActivity main) {
        return find(main, BannerListFragment.class).requireView().findViewById(R.id.recycler_view);
    }

    /** Two different passwords are refused; a confirmed registration makes the number a member and opens the UUPON home. */
    @Test
    public void aNonMemberRegisters() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        Route.menu(main, 1, 2, main.getString(R.string.content_title_uupon));
        backend.await(() -> now(main) instanceof UuponSignInFragment, 5000);
        View form = now(main).requireView();
        assertEquals("0912345002", ((EditText) form.findViewById(R.id.uuponPhone)).getText().toString());
        ((EditText) form.findViewById(R.id.pwd)).setText("Uu654321");
        ((EditText) form.findViewById(R.id.pwdConfirm)).setText("Uu654320");
        Screens.touchWord(form, main.getString(R.string.uupon_sign_up_button));
        Screens.settle(500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.uupon_sign_in_failed_confirm)));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.pwdConfirm)).setText("Uu654321");
        Screens.touchWord(form, main.getString(R.string.uupon_sign_up_button));
        Screens.settle(500);
        // The confirmation's 取消 and 確定 carry their words; 確定 is tapped where it lies
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.wholeOnScreen(Screens.withText(confirm, "取消")));
        Screens.touchWord(confirm, "確定");
        backend.await(() -> now(main) instanceof UuponFragment, 5000);
        assertEquals("U1000000002", backend.store().account("0912345002").get("uupon_member").getAsString());
        assertEquals("Uu654321", backend.store().account("0912345002").getAsJsonObject("uupon").get("password").getAsString());
    }

    /** A member's home shows the points; the history lists the earned and used points; the coupons open their detail. */
    @Test
    public void aMemberSeesPointsCouponsAndHistory() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 2, main.getString(R.string.content_title_uupon));
        backend.await(() -> now(main) instanceof UuponFragment && texts(main).contains("330"), 5000);
        TabLayout tabs = now(main).requireView().findViewById(R.id.tab_layout);

        tabs.getTabAt(2).select();
        backend.await(() -> texts(main).contains("範例電信帳單繳費"), 5000);
        // A history row reads its date first, then the store and item
        View name = MainScreenSession.shown(main.findViewById(android.R.id.content), "範例電信帳單繳費");
        android.widget.TextView date = ((View) name.getParent()).findViewById(R.id.date);
        assertEquals("2024/12/05 10:30", date.getText().toString());
        assertTrue(date.getBottom() <= name.getTop());
        ((androidx.recyclerview.widget.RecyclerView) name.getParent().getParent()).scrollToPosition(1); // the older row below
        Screens.settle(500);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("範例電信折抵帳單", "-55")));

        assertEquals("精選活動", String.valueOf(tabs.getTabAt(0).getText()));
        tabs.getTabAt(0).select();
        // The store's two coupons are laid out as rows while their pictures load (a list that kept no row
        // while its rows were 0 px high showed a picture that came back only when something else asked for a layout)
        backend.await(() -> find(main, BannerListFragment.class).getView() != null && coupons(main).getAdapter() != null
                && coupons(main).getChildCount() == 2, 5000);
        // Each coupon's picture (Picasso hands it back as the clock moves) lays its row out at a finger's height
        float finger = 48 * main.getResources().getDisplayMetrics().density;
        backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return coupons(main).getChildAt(0).getHeight() >= finger;
        }, 20000);
        androidx.recyclerview.widget.RecyclerView coupons = coupons(main);
        assertEquals(2, coupons.getAdapter().getItemCount());
        Screens.touchOnScreen(coupons.getChildAt(0));
        Screens.settle(500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof UuponDetailFragment);
        assertTrue(texts(main).toString(), texts(main).contains("門市消費滿千送百"));
    }

    /** A coupon whose period ends late in the evening, to the millisecond, shows that day as its last. */
    @Test
    public void aCouponEndingLateInTheEveningShowsItsLastDay() throws InterruptedException {
        backend.store().system().getAsJsonArray("uupon_banners").get(0).getAsJsonObject().addProperty("end_time", "2025-12-31 23:59:59.999");
        backend.store().changed();
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 2, main.getString(R.string.content_title_uupon));
        backend.await(() -> now(main) instanceof UuponFragment && texts(main).contains("330"), 5000);
        ((TabLayout) now(main).requireView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        backend.await(() -> find(main, BannerListFragment.class).getView() != null && coupons(main).getAdapter() != null
                && coupons(main).getChildCount() == 2, 5000);
        coupons(main).getChildAt(0).performClick();
        Screens.settle(500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof UuponDetailFragment);
        assertTrue(texts(main).toString(), texts(main).contains("2024/12/01 ~ 2025/12/31"));
    }

    /**
     * The chatbot's UUPON link (F0039, F0027) opens a member's UUPON home; the bonus row offers the amounts the 330
     * points allow; 110 points are exchanged for a bill discount (ExchangePoint) once the app has its keys.
     */
    @Test
    public void theChatbotsUuponLinkExchangesPoints() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.appfun(backend, main, "UUPON");
        backend.await(() -> now(main) instanceof UuponFragment && texts(main).contains("330"), 5000);
        ((TabLayout) now(main).requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.settle(1000);
        // The bonus row reads its title, then its description
        assertTrue(Screens.withText(now(main).requireView(), "【折抵範例電信帳單】").getTop() < Screens.withText(now(main).requireView(), "UUPON 每55點可折抵15元電信帳單").getTop());
        assertTrue(tap(now(main).requireView(), "【折抵範例電信帳單】"));
        android.widget.RadioGroup amounts = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        assertEquals(View.VISIBLE, amounts.getChildAt(3).getVisibility());
        assertEquals(View.GONE, amounts.getChildAt(4).getVisibility());
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.uupon_point_option_2)));
        amounts.getChildAt(1).performClick();
        Route.tapDialog(main.getString(R.string.sure));
        // The password dialog's field, buttons and 忘記密碼 carry their words
        assertEquals(main.getString(R.string.input), ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pw_edit)).getHint().toString());
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(java.util.Arrays.asList("確定", "取消", "忘記密碼")));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pw_edit)).setText("Uu123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Route.dialogShows(backend, main.getString(R.string.uupon_exchangePoint_dialog_title));
        assertEquals(220, backend.store().account("0912345001").getAsJsonObject("uupon").get("points").getAsInt());
    }

    /** The picture under root that a finger finds by its word (content description). */
    private static View picture(View root, String word) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) {
            if (v instanceof android.widget.ImageView && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no picture " + word);
    }

    /** The chatbot's UUPON link, then the toolbar's settings icon: 0912345001's cards page. */
    private MainActivity openCards() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.appfun(backend, main, "UUPON");
        backend.await(() -> now(main) instanceof UuponFragment && texts(main).contains("330"), 5000);
        Screens.touchOnScreen(picture(main.findViewById(R.id.toolbar_layout), main.getString(R.string.setting)));
        Route.expect(backend, main, UuponCardFragment.class);
        Route.shows(backend, main, "通勤卡");
        return main;
    }

    /**
     * The chatbot's UUPON link, the toolbar's settings icon: the member's cards (IF0160); ＋ adds one
     * (sif0150, kept in uupon.cards); a card's unbind with a wrong password is refused, with the UUPON password done.
     */
    @Test
    public void aMemberAddsAndUnbindsCards() throws InterruptedException {
        MainActivity main = openCards();
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("2", "購物卡", "9876543210", "2024.06.15")));

        Screens.touchOnScreen(picture(now(main).requireView(), main.getString(R.string.uupon_card_add)));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.card_name)).setText("家庭卡");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.card_id)).setText("5555666677");
        Route.tapDialog(main.getString(R.string.sure));
        Route.dialogShows(backend, "卡片新增成功");
        Route.tapDialog(main.getString(R.string.sure));
        backend.await(() -> texts(main).contains("3"), 5000);
        androidx.recyclerview.widget.RecyclerView list = now(main).requireView().findViewById(R.id.recycler_view);
        list.scrollToPosition(2); // the new card lies below the first two, as a finger scrolls to it
        Route.shows(backend, main, "家庭卡");
        list.scrollToPosition(0);
        Screens.settle(500);
        com.google.gson.JsonArray cards = backend.store().account("0912345001").getAsJsonObject("uupon").getAsJsonArray("cards");
        assertEquals(3, cards.size());
        assertEquals("5555666677", cards.get(2).getAsJsonObject().get("BIKO2").getAsString());

        View row = (View) Screens.withText(now(main).requireView(), "通勤卡").getParent();
        for (String password : new String[] {"Uu000000", "Uu123456"}) {
            Screens.touchOnScreen(picture(row, main.getString(R.string.uupon_card_unbind)));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cipherCode)).setText(password);
            Route.tapDialog(main.getString(R.string.sure));
            Route.dialogShows(backend, password.equals("Uu000000") ? "UUPON 密碼錯誤" : "卡片解除綁定成功");
            assertEquals(password.equals("Uu000000") ? 3 : 2, cards.size());
            Route.tapDialog(main.getString(R.string.sure));
        }
        backend.await(() -> !texts(main).contains("通勤卡"), 5000);
        assertEquals("9876543210", cards.get(0).getAsJsonObject().get("BIKO2").getAsString());
    }

    /** A card row's rename and unbind marks show different pictures; rename, found by its word, renames the card (sif0150 2). */
    @Test
    public void aCardsRenameAndUnbindMarksDiffer() throws InterruptedException {
        MainActivity main = openCards();
        View row = (View) Screens.withText(now(main).requireView(), "通勤卡").getParent();
        android.graphics.drawable.GradientDrawable rename = (android.graphics.drawable.GradientDrawable)
                ((android.widget.ImageView) picture(row, main.getString(R.string.uupon_card_rename))).getDrawable();
        android.graphics.drawable.GradientDrawable unbind = (android.graphics.drawable.GradientDrawable)
                ((android.widget.ImageView) picture(row, main.getString(R.string.uupon_card_unbind))).getDrawable();
        org.junit.Assert.assertNotEquals(rename.getColor().getDefaultColor(), unbind.getColor().getDefaultColor());
        org.junit.Assert.assertNotEquals(rename.getShape(), unbind.getShape());

        Screens.touchOnScreen(picture(row, main.getString(R.string.uupon_card_rename)));
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.card_name);
        assertEquals("通勤卡", name.getText().toString());
        name.setText("上班卡");
        Route.tapDialog(main.getString(R.string.sure));
        Route.dialogShows(backend, "卡片名稱修改成功");
        assertEquals("上班卡", backend.store().account("0912345001").getAsJsonObject("uupon").getAsJsonArray("cards")
                .get(0).getAsJsonObject().get("BIKO1").getAsString());
    }
}
