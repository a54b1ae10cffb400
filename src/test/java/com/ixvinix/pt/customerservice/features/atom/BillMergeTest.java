/*
 * Exercises the bill merge and split page reached from tab 1 of the function menu. For one account
 * the 確定 step opens a confirmation sheet, and sending it stores bill_merge as 分立. For another
 * account a dialog reports an unpaid bill, and no bill_merge key is written. Each test opens its
 * own account number, so the outcome rests on that account's data in the StubBackend store.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.BillMrgSep.BillMergeFragment;
import com.ixvinix.pt.customerservice.Fragment.BillMrgSep.BillMergeSuccessFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Merge or split bill delivery from the bill tab of the function menu. */
@RunWith(RobolectricTestRunner.class)
public class BillMergeTest {
    /**
     * A new StubBackend per test keeps the bill_merge write of the first test out of the second
     * test.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void splittingTheBillIsConfirmedAndKept() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345002");
        Route.menu(main, 1, R.string.content_title_billing_open);
        Route.expect(backend, main, BillMergeFragment.class);
        // The status line is filled from the backend. Waiting for 已合併 ensures the page holds the
        // merged state before 確定 is touched.
        backend.await(() -> anyContains(texts(main), "目前帳單狀態：已合併"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.sure));
        // The question appears in a dialog, so the dialog texts are polled rather than the
        // fragment's texts.
        backend.await(() -> anyContains(dialogTexts(), "請確定是否分開列示電信與代收費用帳單？"), 5000);
        // The sheet shows no empty number picker; 確認送出 is tapped where it lies
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.numberPickerList).getVisibility());
        // The confirm-to-send word lies inside the dialog's own window, so the touch goes to its
        // decor view and not to the fragment.
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.confirm_to_send));
        BillMergeSuccessFragment done = Route.expect(backend, main, BillMergeSuccessFragment.class);
        // Reading the store back shows that the request reached the backend with the split value.
        assertEquals("分立", backend.store().account("0912345002").get("bill_merge").getAsString());
        // 完成 shows its word where it lies and ends the job
        Screens.touchWord(done.requireView(), main.getString(R.string.alert_complete));
        // The success fragment is no longer added once 完成 is touched.
        assertFalse(done.isAdded());
    }

    @Test
    public void anUnpaidBillStopsTheChange() throws InterruptedException {
        // This account is expected to be refused, as the unpaid-bill dialog awaited below shows.
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 1, R.string.content_title_billing_open);
        Route.expect(backend, main, BillMergeFragment.class);
        backend.await(() -> anyContains(texts(main), "目前帳單狀態：已合併"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.sure));
        backend.await(() -> anyContains(dialogTexts(), "尚有未繳帳單，請繳清後再設定"), 5000);
        // The page stays on BillMergeFragment and the store has no bill_merge key, so the refusal
        // changed nothing on the account.
        assertTrue(now(main) instanceof BillMergeFragment);
        assertFalse(backend.store().account("0912345001").has("bill_merge"));
    }
}
