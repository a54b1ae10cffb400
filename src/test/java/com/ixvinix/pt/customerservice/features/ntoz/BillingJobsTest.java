/*
 * Robolectric tests that drive MainActivity through the bill features against a StubBackend rule,
 * checking both what the screens show and what the backend's store holds. Each test opens a
 * session for one phone number, reaches a page through Route.menu or the dashboard's 本期帳單 card,
 * then asserts on the current fragment (now), the collected texts and single views. Some tests
 * change the store before opening a session so the pages load that state. The helpers share the
 * work: invoiceTab opens the past bills on their invoice tab, y gives a view's top edge on screen,
 * and decode reads a Code 39 barcode back out of an image view.
 */
package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.back;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.PastBillFragment;
import com.ixvinix.pt.customerservice.Fragment.PaymentOptionsFragment;
import com.ixvinix.pt.customerservice.Fragment.PayRecordsDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.PayRecordsFragment;
import com.ixvinix.pt.customerservice.Fragment.bill.BillFragment;
import com.ixvinix.pt.customerservice.Fragment.newInvoice.DiscountSubListFragment;
import com.ixvinix.pt.customerservice.Fragment.newInvoice.InvoiceDetailFragment;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;

import com.ixvinix.pt.customerservice.Fragment.PayNotifyFragment;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.IncreaseQuotaFragment;
import com.ixvinix.pt.customerservice.Fragment.PayNotifySuccessFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill jobs (past bills from the dashboard's bill card; the bill tab of the function menu). */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * StubBackend; changes one test makes to the store do not carry into another.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The payment reminder SMS is applied from the bill menu, stored, and shown as applied next time. */
    @Test
    public void paymentReminderIsAppliedAndShownNextTime() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_payment_remind));
        // The message is the shown fragment, so a failure names the page that opened instead.
        assertTrue(String.valueOf(now(main)), now(main) instanceof PayNotifyFragment);
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.pay_mms_no_applied)));

        // tap's boolean result must be true before the page is expected to change.
        assertTrue(tap(now(main).requireView(), main.getString(R.string.applied_button)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PayNotifySuccessFragment);
        assertTrue(texts(main).contains(main.getString(R.string.mms_applied)));
        // The apply is checked in the store as well as on screen: the account's pay_notify must
        // now be true.
        assertTrue(backend.store().account("0912345001").get("pay_notify").getAsBoolean());

        // A second session for the same number must read the stored flag back, so the page shows
        // the applied word and not the not-applied one.
        MainActivity again = MainScreenSession.open(backend, "0912345001");
        Route.menu(again, 1, 1, again.getString(R.string.content_title_payment_remind));
        assertTrue(texts(again).contains(again.getString(R.string.pay_mms_applied)));
        assertFalse(texts(again).contains(again.getString(R.string.pay_mms_no_applied)));
    }

    /** The small-payment quota page shows the stored limit; the raise is offered only below the maximum. */
    @Test
    public void smallPaymentQuotaShowsTheLimitAndOffersARaiseBelowTheMaximum() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_small_payment_Quota_applicationl));
        assertTrue(String.valueOf(now(main)), now(main) instanceof IncreaseQuotaFragment);
        // 0912345001 sits below its ceiling ($3000 of $5000), so the raise button must be visible.
        assertTrue(texts(main).toString(), texts(main).contains("目前每月額度 $3000（最高 $5000）"));
        assertEquals(View.VISIBLE, now(main).requireView().findViewById(R.id.increase_quota_bt).getVisibility());

        // 0912345002 already has the maximum ($5000 of $5000), so the same button must be GONE
        // rather than merely hidden.
        MainActivity full = MainScreenSession.open(backend, "0912345002");
        Route.menu(full, 1, 1, full.getString(R.string.content_title_small_payment_Quota_applicationl));
        assertTrue(texts(full).toString(), texts(full).contains("目前每月額度 $5000（最高 $5000）"));
        assertEquals(View.GONE, now(full).requireView().findViewById(R.id.increase_quota_bt).getVisibility());
    }

    /**
     * The dashboard's bill card opens the bill page and its past bills: the payment records list the paid bill
     * (its detail), the micropayments have none, the e-invoices list this month's invoice (its detail).
     */
    @Test
    public void pastBillsShowPaymentRecordsAndInvoices() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // The card's text appears only after the dashboard loads, so the test waits up to 10000 ms
        // for it before touching it.
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "本期帳單") != null, 10000);
        Screens.touchWord(main.findViewById(android.R.id.content), "本期帳單");
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof BillFragment);
        now(main).requireView().findViewById(R.id.past_bill_button).performClick();
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof PastBillFragment);
        PastBillFragment pastBills = (PastBillFragment) now(main);

        ((TabLayout) pastBills.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 is the second tab, the payment records; the pause lets its list fill before
        // it is read.
        Screens.settle(1500);
        ListView records = find(main, PayRecordsFragment.class).requireView().findViewById(R.id.pay_record_listV);
        // The list must hold exactly one record, the paid bill.
        assertEquals(1, records.getAdapter().getCount());
        // A null view at position 0 is enough to fire the list's item click on its first row.
        records.performItemClick(null, 0, 0);
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof PayRecordsDetailFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("門市", "現金", "2024/11/20")));
        // Going back returns to the past bills, where the payment options fragment is looked up
        // next.
        back(main);

        Screens.touchWord(find(main, PaymentOptionsFragment.class).requireView(), main.getString(R.string.micropayments2));
        Screens.settle(1500);
        // The micropayments list has no records, so only its no-data word is expected.
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.pay_records_nodata2)));

        ((TabLayout) pastBills.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab index 2 is the third tab, the e-invoices.
        Screens.settle(1500);
        // The invoice number follows the current month: YearMonth prints yyyy-MM, the dash is
        // dropped, and 01 is appended, giving TW, six digits, 01.
        String invoice = "TW" + java.time.YearMonth.now().toString().replace("-", "") + "01";
        Screens.touchWord(pastBills.requireView(), invoice);
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof InvoiceDetailFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(invoice, "$ 1399")));
        // The label above the invoice number shows its word
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.labels2_invoice_no)));
        Screens.reach(now(main).requireView().findViewById(R.id.image)); // The paper invoice's picture
    }
    /**
     * An invoice of 0912345002, whose invoices go to its phone barcode carrier (p7's invoice_carrier),
     * shows the carrier's barcode and the invoice's own (ROC year and month, number, check code), each above its id.
     */
    @Test
    public void aBarcodeCarrierInvoiceShowsItsTwoBarcodesWithTheirIds() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        PastBillFragment pastBills = invoiceTab(main);
        String invoice = "TW" + java.time.YearMonth.now().toString().replace("-", "") + "02";
        // The invoice list loads after the tab opens, so the test waits for the number before
        // touching it.
        backend.await(() -> Screens.withText(pastBills.requireView(), invoice) != null, 10000);
        Screens.touchWord(pastBills.requireView(), invoice);
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof InvoiceDetailFragment);
        View page = now(main).requireView();
        // The carrier barcode's expected value is read from the store, from the account's
        // invoice_carrier.carrier_id1.
        String carrier = backend.store().account("0912345002").getAsJsonObject("invoice_carrier").get("carrier_id1").getAsString();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The prefix is the ROC year and month: the year minus 1911, padded to three digits, then
        // the month in two, e.g. 2024 and month 5 give 11305 before the invoice number.
        page.findViewsWithText(found, String.format("%03d%02d", java.time.LocalDate.now().getYear() - 1911,
                java.time.LocalDate.now().getMonthValue()) + invoice, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, so exactly one view
        // may carry the invoice's own id.
        assertEquals(1, found.size());
        String own = ((android.widget.TextView) found.get(0)).getText().toString();
        // The id is five digits (ROC year and month), the invoice number, then a four-digit check
        // code.
        assertTrue(own, own.matches("\\d{5}" + invoice + "\\d{4}"));
        View id1 = Screens.reach(Screens.withText(page, carrier));
        View barcode1 = Screens.reach(page.findViewById(R.id.barcode1));
        assertEquals(carrier, decode(barcode1));
        // A smaller y lies higher on screen, so the carrier barcode must sit above its id.
        assertTrue(y(barcode1) < y(id1));
        View id2 = Screens.reach(found.get(0));
        View barcode2 = Screens.reach(page.findViewById(R.id.barcode2));
        assertEquals(own, decode(barcode2));
        // Top to bottom the order must be carrier id, invoice barcode, invoice id.
        assertTrue(y(id1) < y(barcode2) && y(barcode2) < y(id2));
    }

    /**
     * In a month before the plan's start (the store's plan.start_date set as input) the invoice tab
     * shows under 電子發票 and under 折讓單 the placeholder picture above the no-data word.
     */
    @Test
    public void aMonthWithoutInvoicesShowsAPictureAndTheNoDataWord() throws InterruptedException {
        // start_date becomes the first day of next month in yyyy/MM/dd, set before the session
        // opens so the current month falls before the plan starts.
        backend.store().account("0912345001").getAsJsonObject("plan").addProperty("start_date", java.time.LocalDate.now()
                .plusMonths(1).withDayOfMonth(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        PastBillFragment pastBills = invoiceTab(main);
        // Each row holds a list's title id, its empty-state container id and the picture id inside
        // that container.
        int[][] lists = {{R.id.invoice_list_title, R.id.no_invoice, R.id.image}, {R.id.discount_list_title, R.id.no_discount, R.id.image_discount}};
        // Both empty states must be shown before either is measured.
        backend.await(() -> pastBills.requireView().findViewById(R.id.no_invoice).isShown()
                && pastBills.requireView().findViewById(R.id.no_discount).isShown(), 10000);
        for (int[] list : lists) {
            View empty = pastBills.requireView().findViewById(list[1]);
            android.widget.ImageView picture = (android.widget.ImageView) Screens.reach(empty.findViewById(list[2]));
            View word = Screens.reach(Screens.withText(empty, main.getString(R.string.mybill01_nodata)));
            // The picture must have a drawable and sit below its list title and above the no-data
            // word.
            assertTrue(picture.getDrawable() != null && y(pastBills.requireView().findViewById(list[0])) < y(picture) && y(picture) < y(word));
        }
    }

    /** From the 本期帳單 card, 過往帳單's invoice tab. */
    private PastBillFragment invoiceTab(MainActivity main) throws InterruptedException {
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "本期帳單") != null, 10000);
        Screens.touchWord(main.findViewById(android.R.id.content), "本期帳單");
        Screens.settle(1000);
        now(main).requireView().findViewById(R.id.past_bill_button).performClick();
        // Route.expect returns the past bills fragment once it is the page shown, so its tabs can
        // be used right away.
        PastBillFragment pastBills = Route.expect(backend, main, PastBillFragment.class);
        ((TabLayout) pastBills.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        return pastBills;
    }

    /** How far down the screen the view lies. */
    private static int y(View view) {
        // getLocationOnScreen fills x then y, so index 1 is the view's top edge.
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[1];
    }

    /** The Code 39 barcode an image view shows, read from its pixels. */
    private static String decode(View image) throws Exception {
        // The cast expects the image view's drawable to be a BitmapDrawable; any other drawable
        // throws here.
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // With the row stride equal to the width, the whole bitmap is copied row by row as ARGB
        // ints.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the pixels' luminance into black and white for Code39Reader; if no
        // barcode is found, ZXing throws, which fails the test.
        return new com.google.zxing.oned.Code39Reader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** A discount note of the past bills' invoice tab opens its lines (CI0038). */
    @Test
    public void aDiscountNoteShowsItsLinesAgainstTheInvoice() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        PastBillFragment pastBills = invoiceTab(main);
        // The discount note is listed only after the invoice tab loads, so the test waits for its
        // number.
        backend.await(() -> Screens.withText(pastBills.requireView(), "DN00000021") != null, 10000);
        Screens.touchWord(pastBills.requireView(), "DN00000021");
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof DiscountSubListFragment);
        String invoice = "TW" + java.time.YearMonth.now().toString().replace("-", "") + "02";
        // The note's lines must name the invoice it discounts, the reason and the amount 210.
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(invoice, "月租費溢收退還", "210")));
        // The note scrolls to its total, which lies beside its title (each title beside its value)
        View note = now(main).requireView();
        android.widget.TextView total = note.findViewById(R.id.total);
        // The total may lie below the fold, so the note is scrolled to it before it must be wholly
        // on screen.
        Screens.scrollTo(total);
        assertTrue(Screens.wholeOnScreen(total));
        assertEquals("210", total.getText().toString());
        // Each pair is a title id and the id of the value it labels.
        int[][] pairs = {{R.id.date_title, R.id.date}, {R.id.original_gui_no_title, R.id.original_gui_no},
                {R.id.original_gui_name_title, R.id.original_gui_name}, {R.id.item_money_2_title, R.id.item_money_2},
                {R.id.total_title, R.id.total}};
        for (int[] pair : pairs) {
            View title = note.findViewById(pair[0]);
            View value = note.findViewById(pair[1]);
            Screens.scrollTo(title);
            assertTrue(Screens.wholeOnScreen(title) && Screens.wholeOnScreen(value));
            int[] t = new int[2];
            int[] v = new int[2];
            title.getLocationOnScreen(t);
            value.getLocationOnScreen(v);
            // Beside means the same top edge with the title's right edge at or before the value's
            // left edge.
            boolean beside = t[1] == v[1] && t[0] + title.getWidth() <= v[0];
            // Above means the title's bottom edge is at or before the value's top edge; either
            // layout passes.
            boolean above = t[1] + title.getHeight() <= v[1];
            // The failure message names the title by its resource entry name.
            assertTrue(note.getResources().getResourceEntryName(pair[0]) + " beside or above its value", beside || above);
        }
    }
}
