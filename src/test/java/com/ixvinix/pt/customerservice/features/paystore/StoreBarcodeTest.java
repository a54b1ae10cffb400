package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.payment.NewBarCodeFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewBarcodePaymentCurrentPeriodFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewBarcodePaymentExpiredFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewTabConvenienceStorePayment;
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

/** Store barcode payment from the online service's barcodeBilling link (CI0031). */
@RunWith(RobolectricTestRunner.class)
public class StoreBarcodeTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** Each barcode is drawn, its words right above it (after the previous barcode), each reached on the screen by scrolling. */
    private static void assertBarcodesDrawn(View page) {
        int[] words = {R.id.barcodeDes1, R.id.barcodeDes2, R.id.barcodeDes3};
        int[] barcodes = {R.id.barcode1, R.id.barcode2, R.id.barcode3};
        for (int i = 0; i < 3; i++) {
            TextView word = page.findViewById(words[i]);
            ImageView barcode = page.findViewById(barcodes[i]);
            assertNotNull(barcode.getDrawable());
            Screens.reach(word);
            Screens.reach(barcode);
            assertTrue(word.getText().length() > 0 && word.getParent() == barcode.getParent() && word.getBottom() <= barcode.getTop());
            assertTrue(i == 0 || page.findViewById(barcodes[i - 1]).getBottom() <= word.getTop());
        }
        // The third barcode's words name the bill's month (113/11), not a due date
        String third = ((TextView) page.findViewById(R.id.barcodeDes3)).getText().toString();
        assertTrue(third, third.startsWith(page.getContext().getString(R.string.barcode_bill_month) + "1"));
    }

    /** Two unpaid bills: the current period's barcodes, and the earlier bill under the expired tab. */
    @Test
    public void currentAndExpiredPeriodsShowTheirBarcodes() throws InterruptedException {
        backend.store().account("0912345001").getAsJsonArray("bills").get(0).getAsJsonObject().addProperty("paid", false);
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.appfun(backend, main, "barcodeBilling");
        backend.await(() -> find(main, NewBarcodePaymentCurrentPeriodFragment.class) != null
                && find(main, NewBarcodePaymentCurrentPeriodFragment.class).getView() != null, 10000);
        Screens.settle(1000);
        assertTrue(texts(main).toString(), texts(main).contains("$ 1498"));
        assertTrue(texts(main).toString(), texts(main).contains("0912345001"));
        assertBarcodesDrawn(find(main, NewBarcodePaymentCurrentPeriodFragment.class).requireView());

        NewTabConvenienceStorePayment tabs = find(main, NewTabConvenienceStorePayment.class);
        ((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        NewBarcodePaymentExpiredFragment expired = find(main, NewBarcodePaymentExpiredFragment.class);
        // The row, under the reminder picture, is reached by scrolling and tapped by its word where it lies
        Screens.touchWord(expired.requireView(), main.getString(R.string.due_title));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // a list row clicks once its press has shown
        Screens.settle(500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof NewBarCodeFragment);
        assertTrue(texts(main).toString(), MainScreenSession.anyContains(texts(main), "1399"));
        assertBarcodesDrawn(now(main).requireView());
    }

    /** Nothing to pay: the page says so instead of showing barcodes. */
    @Test
    public void nothingToPayIsSaid() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        Route.appfun(backend, main, "barcodeBilling");
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.pay_barcode_msg)));
    }
}
