/*
 * Phone-number money transfer tests for rule and error cases, run under Robolectric against a
 * StubBackend rule whose store holds each number's accounts and a shared money_transfer record
 * list. Each test opens the transfer home through MoneyTransferTest.openTransfer, drives the
 * screens by touching visible words, waits on backend.await, and then checks both what is shown
 * and what the store now holds. The helpers fill, tapEdit, last and balance keep form filling,
 * list editing and store lookups out of the test bodies.
 */
package com.ixvinix.pt.customerservice.features.moneytransfer;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.AccountPaymentFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.ForgetPasswordFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment3;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment4;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment5;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.WebBridge;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The money transfer's rules and error paths (removing a binding, refused payments and banks). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferRulesTest {
    /**
     * JUnit builds a new instance of this class for each test, so each test gets a new
     * StubBackend; the tests read and change its store directly.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Walks the store's JSON from account to bank_accounts, then to the bank code, then to
     * balance; a number or bank code missing from the store ends in a NullPointerException rather
     * than a zero.
     */
    private int balance(String msisdn, String bank) {
        return backend.store().account(msisdn).getAsJsonObject("bank_accounts").getAsJsonObject(bank).get("balance").getAsInt();
    }

    /** The account tab: the forgotten-password page of the bank; the remove alert (解除帳戶設定, its question, 取消, 確定); 確定 (UnBind): the set-up choices come back. */
    @Test
    public void removingTheBindingBringsBackTheSetUpChoices() throws InterruptedException {
        // 0912345003 is already bound, so the account tab has an account to show and remove.
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345003");
        // the tab a finger taps
        com.google.android.material.tabs.TabLayout tabs = now(main).requireView().findViewById(R.id.tab_layout);
        // The label is checked before the click, so a tab order change fails here instead of
        // opening the wrong page.
        assertEquals("帳戶設定", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        Screens.settle(500);
        AccountPaymentFragment account = find(main, AccountPaymentFragment.class);
        // The account number appears only after the account tab has loaded the binding, so this
        // wait also covers that call.
        backend.await(() -> account.isVisible() && texts(main).contains("822000111222"), 10000);
        // forgot the payment password: the bank's page (Account forgetpwd); its success call comes back here
        Screens.touchWord(account.requireView(), "忘記支付密碼");
        backend.await(() -> now(main) instanceof ForgetPasswordFragment, 10000);
        WebView web = now(main).requireView().findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page must be the bank's forgotten-password page with its request carried in the
        // reqJson query.
        assertTrue(page, page.startsWith("https://cloud.bank.example/twmcspay/forgetpwd.html?reqJson="));
        // Robolectric's WebView loads nothing, so the client's page-started callback is driven by
        // hand, and the bridge success call then follows it as a real page would.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        ((WebBridge) shadowOf(web).getJavascriptInterface("Twmcs")).bindingAccountSuccess();
        backend.await(() -> account.isVisible() && texts(main).contains("822000111222"), 10000);

        // the remove alert reads its words top to bottom; 確定 removes the binding
        Screens.touchWord(account.requireView(), "解除帳戶設定");
        // The remove alert is the newest dialog, and its words are searched in its decor view.
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each word's window y must be strictly below the one before; starting at -1 lets the
        // first word pass at any y of 0 or more, for example title 100, message 180, 取消 300, 確定
        // 360.
        int above = -1;
        for (String word : new String[] {"解除帳戶設定", main.getString(R.string.transfer_remove_alert_msg), "取消", "確定"}) {
            int[] xy = new int[2];
            Screens.withText(alert, word).getLocationInWindow(xy);
            assertTrue(word, xy[1] > above);
            above = xy[1];
        }
        Screens.touchWord(alert, "確定");
        // Unbinding swaps the layouts: the set-up choices show and the bound account layout goes
        // away.
        backend.await(() -> account.requireView().findViewById(R.id.noSettingLayout).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, account.requireView().findViewById(R.id.hasSettingLayout).getVisibility());
        // The binding itself must be gone from the store, not only from the screen.
        assertNull(backend.store().account("0912345003").get("money_transfer"));
    }

    /** The account tab of an account bound on another device (AccountStatus 8): 確定 removes it (UnBind), the set-up choices show. */
    @Test
    public void anAccountBoundOnAnotherDeviceIsRemovedFromTheAlert() throws InterruptedException {
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345003");
        // This device id differs from the ANDROID_ID that openTransfer puts in Settings.Secure, so
        // the binding now belongs to another device.
        backend.store().account("0912345003").getAsJsonObject("money_transfer").addProperty("device", "0f1e2d3c4b5a6978");
        // changed() is called after editing the store by hand so the backend serves the new
        // device.
        backend.store().changed();
        Screens.touchOnScreen(((com.google.android.material.tabs.TabLayout) now(main).requireView().findViewById(R.id.tab_layout)).getTabAt(1).view);
        backend.await(() -> dialogTexts().contains("此帳戶已於其他裝置設定，是否解除原裝置的帳戶設定？"), 10000);
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] msg = new int[2], cancel = new int[2], remove = new int[2];
        Screens.withText(alert, "此帳戶已於其他裝置設定，是否解除原裝置的帳戶設定？").getLocationInWindow(msg);
        Screens.withText(alert, "取消").getLocationInWindow(cancel);
        Screens.withText(alert, "確定").getLocationInWindow(remove);
        // Only the message above both buttons is checked; the order of 取消 and 確定 is not.
        assertTrue(msg[1] < cancel[1] && msg[1] < remove[1]);
        Screens.touchWord(alert, "確定");
        AccountPaymentFragment account = find(main, AccountPaymentFragment.class);
        backend.await(() -> account.requireView().findViewById(R.id.noSettingLayout).getVisibility() == View.VISIBLE, 10000);
        assertTrue(texts(main).contains("設定收付款帳戶"));
        // 確定 must both show the set-up choices and drop the binding from the store.
        assertNull(backend.store().account("0912345003").get("money_transfer"));
    }

    /** An account bound at a bank flagged is_fubon (012) is offered 存摺備註, which goes with the payment. */
    @Test
    public void aFubonAccountSendsItsPassbookNote() throws InterruptedException {
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345005");
        View form = find(main, NumberTransferFragment4.class).requireView();
        // The passbook note field shows only for this account's bank, and it is checked before
        // anything is typed.
        assertEquals(View.VISIBLE, form.findViewById(R.id.passbookNotesLayout).getVisibility());
        fill(form, "0912345003", "300");
        ((TextView) Screens.reach(form.findViewById(R.id.passbookNotes))).setText("房租");
        Screens.touchWord(form, "付款");
        // The confirmation dialog has to repeat the note before 下一步 sends it.
        backend.await(() -> dialogTexts().contains("房租"), 10000);
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.next));
        backend.await(() -> now(main) instanceof NumberTransferFragment5, 10000);
        // The newest record in the shared list must carry the note under passbooknote.
        assertEquals("房租", last(backend.store().system().getAsJsonObject("money_transfer").getAsJsonArray("records")).get("passbooknote").getAsString());
    }

    /** A blocked binding: the pay tab's notice shows its message; 查詢交易紀錄 opens the records, 前往帳戶設定 the account tab. */
    @Test
    public void aBlockedAccountsNoticeLeadsToTheRecordsOrTheAccount() throws InterruptedException {
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345002");
        com.google.android.material.tabs.TabLayout tabs = now(main).requireView().findViewById(R.id.tab_layout);
        // The expected message is read from the store rather than written here, so the test
        // follows whatever text the backend serves.
        String message = backend.store().account("0912345002").getAsJsonObject("money_transfer").get("block_payment_message").getAsString();
        Screens.touchOnScreen(tabs.getTabAt(0).view);
        backend.await(() -> dialogTexts().contains(message), 10000);
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查詢交易紀錄");
        // 查詢交易紀錄 switches to the records tab at index 2.
        assertEquals(2, tabs.getSelectedTabPosition());
        Screens.touchOnScreen(tabs.getTabAt(0).view);
        // Tapping the pay tab again raises the notice again; isShowing makes sure this is a new
        // showing and not the dismissed one.
        backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains(message), 10000);
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往帳戶設定");
        backend.await(() -> find(main, AccountPaymentFragment.class) != null && find(main, AccountPaymentFragment.class).isVisible()
                && texts(main).contains("70012345678901"), 10000);
        // 前往帳戶設定 lands on index 1, and the earlier wait has already seen the blocked account's
        // number shown there.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** More than the bank balance is refused; a receiver with no account is named in the confirmation and the money waits. */
    @Test
    public void paymentsBeyondTheBalanceOrToANumberWithoutAnAccount() throws InterruptedException {
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345003");
        View form = find(main, NumberTransferFragment4.class).requireView();
        // 30000 is more than the 20000 held at bank 822, so the backend refuses the payment after
        // the confirmation.
        fill(form, "0912345002", "30000");
        Screens.touchWord(form, "付款");
        backend.await(() -> dialogTexts().contains("0912345002"), 10000);
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.next));
        backend.await(() -> dialogTexts().contains("付款帳戶餘額不足，請確認金額後重新輸入。"), 10000);
        ShadowDialog.getLatestDialog().dismiss();
        // The refused payment moves nothing: the payer keeps 20000 and the receiver keeps 1200 at
        // bank 700.
        assertEquals(20000, balance("0912345003", "822"));
        assertEquals(1200, balance("0912345002", "700"));

        // 0912345001 has no binding, so the confirmation warns that the money waits until the
        // receiver sets up an account.
        fill(form, "0912345001", "100");
        Screens.touchWord(form, "付款");
        backend.await(() -> dialogTexts().contains("對方尚未設定收款帳戶，款項將於對方設定後入帳。"), 10000);
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.next));
        backend.await(() -> now(main) instanceof NumberTransferFragment5, 10000);
        // The payer's balance falls by 100, from 20000 to 19900, while the receiver's 004 balance
        // stays at 50000 because nothing is paid in yet.
        assertEquals(19900, balance("0912345003", "822"));
        assertEquals(50000, balance("0912345001", "004"));
        JsonObject last = last(backend.store().system().getAsJsonObject("money_transfer").getAsJsonArray("records"));
        assertEquals("0912345001", last.get("rec_msisdn").getAsString());
        // The record names the receiver and keeps the waiting status until the receiver binds.
        assertEquals("待對方設定帳戶", last.get("status").getAsString());
    }

    /** Binding at a bank where the user holds no account: BindQuery refuses, the page's dialog says so, nothing is bound. */
    @Test
    public void aBankWhereTheUserHoldsNoAccountIsRefused() throws InterruptedException {
        // 0912345001 holds no account at 822, so picking that bank leads to a refusal.
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345001");
        Screens.touchWord(find(main, AccountPaymentFragment.class).requireView(), "設定收付款帳戶");
        Screens.settle(500);
        Screens.touchWord(now(main).requireView(), "我已閱讀並同意服務條款");
        Screens.touchWord(now(main).requireView(), "我已閱讀並同意個人資料蒐集、處理及利用告知事項");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        backend.await(() -> now(main) instanceof NumberTransferFragment && texts(main).contains("臺灣銀行 004"), 10000);
        // tap returns false when no row with that text is found, so the assert catches a missing
        // bank.
        assertTrue(tap(now(main).requireView(), "中國信託 822"));
        backend.await(() -> now(main) instanceof NumberTransferFragment3, 10000);
        // The bind page needs time to settle before the menu's next item is clicked.
        Screens.settle(1000);
        assertTrue(shadowOf(main).clickMenuItem(R.string.next));
        backend.await(() -> dialogTexts().contains("查無您於此銀行的帳戶，請確認後再設定。"), 10000);
        // After the refusal the account must still have no money_transfer binding.
        assertNull(backend.store().account("0912345001").get("money_transfer"));
    }

    /** The numbers paid before: picked into the form, renamed, deleted (CommonPhone, UpdateNickname, DeleteCommonPhone). */
    @Test
    public void theNumbersPaidBeforeArePickedRenamedAndDeleted() throws InterruptedException {
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345003");
        View form = find(main, NumberTransferFragment4.class).requireView();
        // The button shows only once the earlier paid numbers have loaded, so it is awaited before
        // it is touched.
        backend.await(() -> form.findViewById(R.id.favoriteNumber).getVisibility() == View.VISIBLE, 10000);
        Screens.touchWord(form, "常用門號");
        android.app.Dialog list = ShadowDialog.getLatestDialog();
        // the sheet (2/3 of the window high) opens collapsed on this short screen, its button partly below the edge:
        // a finger drags it up
        ((com.google.android.material.bottomsheet.BottomSheetDialog) list).getBehavior()
                .setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        // The sheet is given time to animate to its expanded state before its close mark is
        // measured.
        Screens.settle(300);
        // The sheet's close mark shows its picture
        assertTrue(Screens.wholeOnScreen(list.findViewById(R.id.close)) && ((android.widget.ImageView) list.findViewById(R.id.close)).getDrawable() != null);
        assertTrue(tap(list.findViewById(R.id.recyclerView), "小華"));
        Screens.touchWord(list.getWindow().getDecorView(), "確定");
        // Picking a row and pressing 確定 copies that receiver's number into the form.
        assertEquals("0912345002", ((TextView) form.findViewById(R.id.number)).getText().toString());

        Screens.touchWord(form, "常用門號");
        // Opening the list again gives a new dialog, and tapEdit works on its first row.
        tapEdit(ShadowDialog.getLatestDialog());
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(Screens.wholeOnScreen(edit.findViewById(R.id.close)) && ((android.widget.ImageView) edit.findViewById(R.id.close)).getDrawable() != null);
        ((TextView) edit.findViewById(R.id.nickName)).setText("華 仔");
        Screens.touchWord(edit.getWindow().getDecorView(), "確定");
        // Both the rename request and the edit dialog closing are awaited, so the list is read
        // again only after the server has the new nickname.
        backend.await(() -> backend.server().requests().toString().contains("UpdateNickname") && !edit.isShowing(), 10000);
        Screens.settle(1000);
        Screens.touchWord(form, "常用門號");
        // The renamed row must now be in the list.
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "華 仔"));
        tapEdit(ShadowDialog.getLatestDialog());
        // The first row is the only paid number, so deleting it empties the list.
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "刪除");
        // the last paid number is gone: the list button hides
        backend.await(() -> backend.server().requests().toString().contains("DeleteCommonPhone")
                && form.findViewById(R.id.favoriteNumber).getVisibility() == View.GONE, 10000);
    }

    /** A number picked in the whole list, then a search that leaves fewer rows: 確定 fills in no number. */
    @Test
    public void aSearchAfterAPickLeavesNoStalePick() throws InterruptedException {
        com.google.gson.JsonArray records = backend.store().system().getAsJsonObject("money_transfer").getAsJsonArray("records");
        // deepCopy gives a separate record, so changing it leaves record 0 as it is; the copy adds
        // a second paid number, 小美.
        JsonObject paid = records.get(0).deepCopy().getAsJsonObject();
        paid.addProperty("record_id", "T20260003");
        paid.addProperty("rec_msisdn", "0912345005");
        paid.addProperty("rec_nickname", "小美");
        records.add(paid);
        // changed() makes the backend serve the edited record list.
        backend.store().changed();
        MainActivity main = MoneyTransferTest.openTransfer(backend, "0912345003");
        View form = find(main, NumberTransferFragment4.class).requireView();
        backend.await(() -> form.findViewById(R.id.favoriteNumber).getVisibility() == View.VISIBLE, 10000);
        Screens.touchWord(form, "常用門號");
        android.app.Dialog list = ShadowDialog.getLatestDialog();
        ((com.google.android.material.bottomsheet.BottomSheetDialog) list).getBehavior()
                .setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        Screens.settle(300);
        // 小美 is picked first, then the search narrows the list to 小華.
        assertTrue(tap(list.findViewById(R.id.recyclerView), "小美"));
        ((TextView) list.findViewById(R.id.search)).setText("小華");
        // The search filter is given time to apply before 確定 is pressed.
        Screens.settle(300);
        Screens.touchWord(list.getWindow().getDecorView(), "確定");
        // The pick made before the search must not survive it, so the number field stays empty.
        assertEquals("", ((TextView) form.findViewById(R.id.number)).getText().toString());
    }

    /** The edit button of the list's first row. */
    private static void tapEdit(android.app.Dialog list) {
        // The adapter's view type 0 holder is made and bound by hand for position 0, so the edit
        // button exists even when no row has been laid out; it is never attached to the list.
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        // The click reaches whatever listener binding set on the edit button, and the settle lets
        // the next dialog appear.
        row.itemView.findViewById(R.id.edit).performClick();
        Screens.settle(300);
    }

    /**
     * Fills every field of the pay form with fixed payer words and purpose 4.其他; only the number
     * and amount differ between calls.
     */
    private static void fill(View form, String number, String money) {
        ((TextView) form.findViewById(R.id.number)).setText(number);
        ((TextView) form.findViewById(R.id.money)).setText(money);
        ((TextView) form.findViewById(R.id.payer_nick_name)).setText("阿明");
        ((TextView) form.findViewById(R.id.wordsToOther)).setText("電影票");
        form.findViewById(R.id.please_purpose).performClick();
        Screens.settle(300);
        // The purpose picker is a PopupWindow, not a dialog, so it is taken from the application's
        // latest popup.
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tap(picker.getContentView(), "4.其他"));
        Screens.touchWord(picker.getContentView(), "確定");
    }

    private static JsonObject last(com.google.gson.JsonArray list) {
        // Records are appended to the list, so the newest one is at size minus 1; an empty list
        // makes get(-1) throw.
        return list.get(list.size() - 1).getAsJsonObject();
    }
}
