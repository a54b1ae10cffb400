package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionFragment;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionFragment2;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionFragment3;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionFragment4;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionFragment5;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.BuyTransmissionListFragment;
import com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission.ProductDetailFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying extra data from the dashboard's data card. */
@RunWith(RobolectricTestRunner.class)
public class DataPurchaseJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * The package list → its detail → the ID check (a wrong ID is refused, nothing bought) → the purchase and its
     * result; the purchase history then lists it.
     */
    @Test
    public void dataPackageIsBoughtAfterTheIdCheck() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "加購上網量") != null, 20000);
        Screens.touchWord(main.findViewById(android.R.id.content), "加購上網量");
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof BuyTransmissionFragment5);
        // The account's campaign of this page (CI0084 MI1) shows; a tap reports its step (CI0085)
        backend.await(() -> now(main).requireView().findViewById(R.id.promotionImage_bg).isShown(), 20000);
        View banner = now(main).requireView().findViewById(R.id.promotionImage);
        Screens.scrollTo(banner); // the page scrolls on a short screen
        Screens.touch(banner);
        backend.await(() -> backend.store().account("0912345001").has("crm_clicks"), 5000);
        assertEquals("C1101", backend.store().account("0912345001").getAsJsonArray("crm_clicks").get(0).getAsJsonObject().get("seqid").getAsString());
        // the day passes' grid (LTE001, titles from the package page) fills in; a tap on the 1-day pass
        backend.await(() -> Screens.withText(now(main).requireView(), "日租 1 天吃到飽") != null, 20000);
        Screens.touch(Screens.reach(Screens.withText(now(main).requireView(), "日租 1 天吃到飽")));
        backend.await(() -> now(main) instanceof ProductDetailFragment, 10000);
        assertTrue(texts(main).toString(), texts(main).contains("$ 49"));
        // The package's notes scroll; its button stays on screen under them, and a finger taps it
        View buy = now(main).requireView().findViewById(R.id.button);
        assertTrue(Screens.wholeOnScreen(buy));
        Screens.touch(buy);
        assertTrue(String.valueOf(now(main)), now(main) instanceof BuyTransmissionFragment2);

        enterId(main, "9999");
        backend.await(() -> anyContains(dialogTexts(), "不符"), 10000);
        assertEquals(0, backend.server().requests("LTE002").size());

        enterId(main, "6789");
        backend.await(() -> now(main) instanceof BuyTransmissionFragment4, 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                main.getString(R.string.network_trans_success), "日租 1 天吃到飽", "$ 49")));
        assertEquals("DPASS1", backend.store().account("0912345001").getAsJsonArray("data_purchases")
                .get(0).getAsJsonObject().get("product_cde").getAsString());
        // 確定, below the result, takes the user home
        Screens.touchWord(now(main).requireView(), main.getString(R.string.sure));
        assertFalse(String.valueOf(now(main)), now(main) instanceof BuyTransmissionFragment4);

        MainActivity again = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> Screens.withText(again.findViewById(android.R.id.content), "加購上網量") != null, 20000);
        Screens.touchWord(again.findViewById(android.R.id.content), "加購上網量");
        backend.await(() -> now(again) instanceof BuyTransmissionFragment5 && now(again).getView() != null
                && ((TabLayout) now(again).requireView().findViewById(R.id.tabLayout)).getTabCount() == 2, 20000);
        ((TabLayout) now(again).requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        backend.await(() -> find(again, BuyTransmissionFragment3.class) != null
                && textsOf(find(again, BuyTransmissionFragment3.class).getView()).contains("日租 1 天吃到飽"), 10000);
    }

    /** A 4G plan's monthly data package, ended from the month tab after the ID check (RP0064). */
    @Test
    public void aMonthlyDataPackageIsEndedAfterTheIdCheck() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345005");
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "加購上網量") != null, 20000);
        Screens.touchWord(main.findViewById(android.R.id.content), "加購上網量");
        monthly(main, "每月加購 10GB");
        backend.await(() -> now(main) instanceof BuyTransmissionFragment2, 10000);
        enterId(main, "9012");
        backend.await(() -> now(main) instanceof BuyTransmissionFragment4, 10000);
        // the month flow's title (取消成功) shows, above what was ended
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                main.getString(R.string.cancel_success), "每月加購 10GB")));
        assertFalse(backend.store().account("0912345005").getAsJsonObject("month_data_subscriptions").has("M4G10G"));
    }

    /** A monthly package with its price list: RP0065 lets the line take it, the age check, its page, the ID check. */
    @Test
    public void aMonthlyDataPackageIsBoughtAfterTheIdCheck() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "加購上網量") != null, 20000);
        Screens.touchWord(main.findViewById(android.R.id.content), "加購上網量");
        monthly(main, "每月加購 10GB");
        backend.await(() -> anyContains(dialogTexts(), main.getString(R.string.show5GDevice)), 10000);
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure));
        assertTrue(String.valueOf(now(main)), now(main) instanceof BuyTransmissionFragment);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        enterId(main, "7890");
        backend.await(() -> now(main) instanceof BuyTransmissionFragment4, 10000);
        assertEquals(PixelFormat.OPAQUE, now(main).requireView().getBackground().getOpacity()); // the result covers the ID check
        assertTrue(backend.store().account("0912345003").getAsJsonObject("month_data_subscriptions").has("M4G10G"));
    }

    /** The line took a monthly package elsewhere (a store) after the list loaded: RP0065 refuses another. */
    @Test
    public void aSecondMonthlyPackageIsRefused() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "加購上網量") != null, 20000);
        Screens.touchWord(main.findViewById(android.R.id.content), "加購上網量");
        backend.await(() -> find(main, BuyTransmissionListFragment.class) != null && find(main, BuyTransmissionListFragment.class).getView() != null, 20000);
        com.google.gson.JsonObject held = new com.google.gson.JsonObject();
        held.addProperty("changed", 0);
        backend.store().account("0912345003").add("month_data_subscriptions", new com.google.gson.JsonObject());
        backend.store().account("0912345003").getAsJsonObject("month_data_subscriptions").add("M4G5G", held);
        monthly(main, "每月加購 10GB");
        backend.await(() -> anyContains(dialogTexts(), "已訂閱「每月加購 5GB」"), 10000);
        // The sheet's title
        assertTrue(Screens.wholeOnScreen(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.application_not_completed))));
        assertEquals(0, backend.server().requests("RP0010").size());
        assertFalse(backend.store().account("0912345003").getAsJsonObject("month_data_subscriptions").has("M4G10G"));
    }

    /** Touches the monthly package showing name where the month tab lists it. */
    private void monthly(MainActivity main, String name) throws InterruptedException {
        backend.await(() -> Screens.withText(now(main).requireView(), name) != null, 20000);
        Screens.touchWord(now(main).requireView(), name);
        Screens.settle(500);
    }

    /** Fills the ID check and touches its button where it lies; the page, opaque, covers the one below (its 下一步). */
    private static void enterId(MainActivity main, String id) {
        View screen = now(main).requireView();
        assertEquals(PixelFormat.OPAQUE, screen.getBackground().getOpacity());
        int[] fields = {R.id.idNumber1, R.id.idNumber2, R.id.idNumber3, R.id.idNumber4};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(id.substring(i, i + 1));
        }
        Screens.touchOnScreen(screen.findViewById(R.id.confirm_btn)); // 確定, or 確定取消 when a package is ended
        Screens.settle(500);
    }

    private static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
