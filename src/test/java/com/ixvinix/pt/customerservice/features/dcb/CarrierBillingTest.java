package com.ixvinix.pt.customerservice.features.dcb;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.Fragment.DCB.DcbFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DetailFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.TransactionRecordFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbPasswordFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbResultFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbVerifyCodeFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.QuotaSettingFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Google_Play;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.DcbWebViewActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Carrier billing (DCB) from the dashboard's DCB card, and DcbWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class CarrierBillingTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The DCB card as the dashboard shows it, once getDCB has answered. */
    private View card(MainActivity main) throws InterruptedException {
        backend.await(() -> find(main, New_Dashboard_Google_Play.class) != null
                && find(main, New_Dashboard_Google_Play.class).getView() != null
                && find(main, New_Dashboard_Google_Play.class).requireView().findViewById(R.id.payment_details).hasOnClickListeners(), 20000);
        return find(main, New_Dashboard_Google_Play.class).requireView();
    }

    /** The card's details open the DCB status screen (SB0005 "Y"): used 1,200 of 3,000 beside their title, then the
     *  record search, its dates beside theirs, each reached by scrolling. */
    @Test
    public void theCardOpensTheStatusScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        View page = statusScreen(main).requireView();
        assertTrue(texts(main).toString(), anyContains(texts(main), "/ 3000"));
        assertTrue(backend.server().requests().toString().contains("SB0005"));
        // the quota: its title, then used / total in one row
        View quotaTitle = Screens.reach(Screens.withText(page, "本月已使用額度 / 總額度"));
        View used = Screens.reach(Screens.withText(page, "1200"));
        View total = Screens.reach(Screens.withText(page, "/ 3000"));
        assertTrue(at(quotaTitle)[1] < at(used)[1] && at(used)[1] == at(total)[1] && at(used)[0] < at(total)[0]);
        // the search: the month buttons, then the period's title and its start and end dates in one row
        View month = Screens.withText(page, "近1個月");
        View period = Screens.reach(Screens.withText(page, "查詢期間（開始日期～結束日期）"));
        View start = Screens.reach(detail((DcbFragment) now(main), "dcbStatusText"));
        View end = Screens.reach(detail((DcbFragment) now(main), "dcbDateText"));
        assertTrue(at(total)[1] < at(month)[1] && at(month)[1] < at(period)[1] && at(period)[1] < at(start)[1]);
        assertTrue(at(start)[1] == at(end)[1] && at(start)[0] < at(end)[0]);
        assertTrue(Screens.wholeOnScreen(period) && Screens.wholeOnScreen(start) && Screens.wholeOnScreen(end));
    }

    /** The status screen's 注意事項: getDCB's notes (the store's system.dcb_reminders) under their title, numbered, in
     *  order, at a real height. */
    @Test
    public void theStatusScreenShowsItsNotes() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        View page = statusScreen(main).requireView();
        View above = Screens.reach(Screens.withText(page, "注意事項"));
        com.google.gson.JsonArray notes = backend.store().system().getAsJsonArray("dcb_reminders");
        assertTrue(notes.size() > 1);
        for (int i = 0; i < notes.size(); i++) {
            View number = Screens.reach(Screens.withText(page, (i + 1) + "."));
            View note = Screens.reach(Screens.withText(page, notes.get(i).getAsString()));
            assertTrue(at(above)[1] < at(number)[1] && at(number)[1] < at(note)[1]);
            above = note;
        }
    }

    /** Opens the DCB status screen from the card. */
    private DcbFragment statusScreen(MainActivity main) throws InterruptedException {
        Screens.touchWord(card(main), "額度明細查詢");
        backend.await(() -> now(main) instanceof DcbFragment && texts(main).contains("1200"), 10000);
        return (DcbFragment) now(main);
    }

    /** A view of DcbFragment's binding, as its click listeners know it. */
    static View detail(DcbFragment screen, String name) {
        try {
            java.lang.reflect.Field f = DcbFragment.class.getDeclaredField("binding");
            f.setAccessible(true);
            Object binding = f.get(screen);
            return (View) binding.getClass().getField(name).get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    /** Fills the ID's last four characters and, after the SMS code is asked for, the code the server sent. */
    private void verify(MainActivity main, String idTail, boolean wrongCode) throws InterruptedException {
        backend.await(() -> now(main) instanceof DcbVerifyCodeFragment, 10000);
        View v = now(main).requireView();
        int[] ids = {R.id.edit_id_Number1, R.id.edit_id_Number2, R.id.edit_id_Number3, R.id.edit_id_Number4};
        for (int i = 0; i < 4; i++) {
            type(v, ids[i], idTail.substring(i, i + 1));
        }
        Screens.touchWord(v, main.getString(R.string.get_authenticate_code));
        backend.await(() -> backend.store().account("0912345001").has("otp"), 10000);
        String code = backend.store().account("0912345001").getAsJsonObject("otp").get("code").getAsString();
        if (wrongCode) {
            code = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        }
        int[] otp = {R.id.edit_otp_Number1, R.id.edit_otp_Number2, R.id.edit_otp_Number3, R.id.edit_otp_Number4,
                R.id.edit_otp_Number5, R.id.edit_otp_Number6};
        for (int i = 0; i < 6; i++) {
            type(v, otp[i], code.substring(i, i + 1));
        }
        // reading order: the number, the ID's four boxes in one row, the six code boxes in one row under their word, confirm below them
        int[] number = at(v.findViewById(R.id.text_number));
        int[] idRow = oneRow(v, ids);
        // The code boxes lie whole above the 確認 bar
        View box = Screens.reach(v.findViewById(R.id.edit_otp_Number6));
        assertTrue(at(box)[1] + box.getHeight() <= at(v.findViewById(R.id.layout_bottom))[1]);
        int[] otpRow = oneRow(v, otp);
        int[] otpWord = at(Screens.reach(Screens.withText(v, main.getString(R.string.please_input_authenticate_code))));
        View confirm = Screens.withText(v, main.getString(R.string.confirm));
        assertTrue(number[1] < idRow[1] && idRow[1] < otpWord[1] && otpWord[1] < otpRow[1] && otpRow[1] < at(confirm)[1]);
        Screens.touchOnScreen(confirm);
        Screens.settle(1500);
    }

    /** Where the view lies in the window. */
    static int[] at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy;
    }

    /** The boxes lie side by side, left to right, each whole on screen; returns the first's place. */
    private static int[] oneRow(View root, int... ids) {
        int[] first = at(root.findViewById(ids[0]));
        for (int i = 1; i < ids.length; i++) {
            View box = root.findViewById(ids[i]);
            assertTrue(Screens.wholeOnScreen(box));
            assertEquals(first[1], at(box)[1]);
            assertTrue(at(root.findViewById(ids[i - 1]))[0] < at(box)[0]);
        }
        return first;
    }

    /** Taps the quota row showing amount (the list laid out, so the row knows its position). */
    private static void chooseQuota(MainActivity main, String amount) {
        androidx.recyclerview.widget.RecyclerView list = now(main).requireView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (amount.equals(((android.widget.TextView) row.findViewById(R.id.text_money)).getText().toString())) {
                row.performClick();
                Screens.settle(300);
                return;
            }
        }
        throw new AssertionError("no quota row " + amount + " of " + list.getChildCount());
    }

    /** Quota: choose 5,000, pass the ID (last 4 of A123456789) and the SMS code: the store's quota is 5,000. */
    @Test
    public void quotaIsSetAfterTheIdAndCodeCheck() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Screens.touchWord(statusScreen(main).requireView(), main.getString(R.string.google_play_button_set_quota));
        backend.await(() -> now(main) instanceof QuotaSettingFragment, 10000);
        chooseQuota(main, "5000");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        verify(main, "6789", false);
        backend.await(() -> now(main) instanceof DcbResultFragment, 10000);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.img_success)).getDrawable() != null);
        assertTrue(texts(main).toString(), texts(main).contains("5000元"));
        assertEquals(5000, backend.store().account("0912345001").getAsJsonObject("dcb").get("total").getAsInt());
    }

    /** A wrong SMS code is refused with the server's reason; the quota stays 3,000. */
    @Test
    public void aWrongCodeKeepsTheQuota() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Screens.touchWord(statusScreen(main).requireView(), main.getString(R.string.google_play_button_set_quota));
        backend.await(() -> now(main) instanceof QuotaSettingFragment, 10000);
        chooseQuota(main, "5000");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        verify(main, "6789", true);
        assertTrue(dialogTexts().toString(), anyContains(dialogTexts(), "驗證碼錯誤"));
        assertTrue(now(main) instanceof DcbVerifyCodeFragment);
        assertEquals(3000, backend.store().account("0912345001").getAsJsonObject("dcb").get("total").getAsInt());
    }

    /** Types a four-digit password into four boxes. */
    private static void typePassword(View root, String pwd, int... ids) {
        for (int i = 0; i < 4; i++) {
            type(root, ids[i], pwd.substring(i, i + 1));
        }
    }

    /** Opens the password screen: the status view's MP password link, then the ID and SMS code check. */
    private View passwordScreen(MainActivity main) throws InterruptedException {
        Screens.touchWord(statusScreen(main).requireView(), "設定小額付費密碼");
        verify(main, "6789", false);
        backend.await(() -> now(main) instanceof DcbPasswordFragment, 10000);
        View v = now(main).requireView();
        typePassword(v, "5678", R.id.edit_new_pwd_Number1, R.id.edit_new_pwd_Number2, R.id.edit_new_pwd_Number3, R.id.edit_new_pwd_Number4);
        return v;
    }

    /** MP password: after the ID and code check, the new password twice: the store holds it. */
    @Test
    public void thePasswordIsChanged() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        View v = passwordScreen(main);
        typePassword(v, "5678", R.id.edit_new_confirm_pwd_Number1, R.id.edit_new_confirm_pwd_Number2,
                R.id.edit_new_confirm_pwd_Number3, R.id.edit_new_confirm_pwd_Number4);
        Screens.touchWord(v, main.getString(R.string.confirm));
        backend.await(() -> now(main) instanceof DcbResultFragment, 10000);
        assertEquals("5678", backend.store().account("0912345001").getAsJsonObject("dcb").get("password").getAsString());
    }

    /** A confirmation that differs is refused before anything is sent. */
    @Test
    public void aDifferentConfirmationIsRefused() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        View v = passwordScreen(main);
        typePassword(v, "5679", R.id.edit_new_confirm_pwd_Number1, R.id.edit_new_confirm_pwd_Number2,
                R.id.edit_new_confirm_pwd_Number3, R.id.edit_new_confirm_pwd_Number4);
        Screens.touchWord(v, main.getString(R.string.confirm));
        Screens.settle(500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.dcb_pwd_diff)));
        assertEquals("1234", backend.store().account("0912345001").getAsJsonObject("dcb").get("password").getAsString());
        assertTrue(!backend.server().requests().toString().contains("setDCBPwd"));
    }

    /** The Apple switch (off): the three switches lie on the page, one under another; a tap on Apple's and the ID
     * and code check turn it on in the store. */
    @Test
    public void aPaymentMethodIsSwitchedOn() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        View page = statusScreen(main).requireView();
        int previous = -1;
        for (int id : new int[] {R.id.img_google_switch, R.id.img_apple_switch, R.id.img_mp_switch}) {
            View ofMethod = page.findViewById(id);
            Screens.scrollTo(ofMethod);
            assertTrue(Screens.wholeOnScreen(ofMethod));
            assertTrue(ofMethod.getWidth() >= 40 && ofMethod.getHeight() >= 40);
            // one status block holds them: each lies below the one before
            assertTrue(ofMethod.getTop() > previous);
            previous = ofMethod.getTop();
        }
        // each switch has its name above it
        View appleName = Screens.reach(Screens.withText(page, main.getString(R.string.dcb_apple_title)));
        assertTrue(at(appleName)[1] < at(page.findViewById(R.id.img_apple_switch))[1]);
        View apple = page.findViewById(R.id.img_apple_switch);
        assertTrue(!apple.isSelected());
        Screens.scrollTo(apple);
        Screens.touch(apple);
        verify(main, "6789", false);
        backend.await(() -> now(main) instanceof DcbResultFragment, 10000);
        assertEquals("開啟", backend.store().account("0912345001").getAsJsonObject("dcb").get("itunes_status").getAsString());
    }

    /** Records: the last month's Google purchases (the one of 60 days ago left out), then one purchase's detail. */
    @Test
    public void recordsOfTheLastMonthAndADetail() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Screens.touchWord(statusScreen(main).requireView(), main.getString(R.string.btn_query));
        backend.await(() -> now(main) instanceof TransactionRecordFragment && texts(main).contains("330"), 10000);
        assertTrue(texts(main).toString(), !texts(main).contains("870"));
        assertTrue(MainScreenSession.tap(now(main).requireView(), "330"));
        backend.await(() -> now(main) instanceof DetailFragment && anyContains(texts(main), "GPA.3301-1001"), 10000);
        // the payment status (the store's "received") under its label, the transaction status under its own
        View detail = now(main).requireView();
        assertTrue(at(Screens.withText(detail, "付款狀態"))[1] < at(Screens.withText(detail, "已入帳"))[1]);
        assertEquals("交易狀態", ((android.widget.TextView) detail.findViewById(R.id.transaction_status_title)).getText().toString());
        // the product row: each label above its value
        assertTrue(at(Screens.withText(detail, "商品名稱"))[1] < at(Screens.withText(detail, "遊戲點數 330"))[1]);
        assertTrue(at(Screens.withText(detail, "商品編號"))[1] < at(Screens.withText(detail, "P330"))[1]);
        assertTrue(at(Screens.withText(detail, "商品說明"))[1] < at(Screens.withText(detail, "Google Play"))[1]);
    }

    /** A start date after the end date is refused on the screen (no record query). */
    @Test
    public void aStartAfterTheEndIsRefused() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        DcbFragment screen = statusScreen(main);
        // start today, end yesterday
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.TAIWAN);
        long now = System.currentTimeMillis();
        ((android.widget.TextView) detail(screen, "dcbStatusText")).setText(day.format(new java.util.Date(now)));
        ((android.widget.TextView) detail(screen, "dcbDateText")).setText(day.format(new java.util.Date(now - 86_400_000L)));
        Screens.touchWord(screen.requireView(), main.getString(R.string.btn_query));
        Screens.settle(500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.errortime3)));
        assertTrue(now(main) instanceof DcbFragment);
    }

    /** Without carrier billing the service check answers "N": the server's reason shows, the dashboard stays. */
    @Test
    public void anAccountWithoutCarrierBillingGetsTheReason() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        Screens.touchWord(card(main), "小額付費明細");
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), anyContains(dialogTexts(), "未開通小額付費"));
        assertTrue(!(now(main) instanceof DcbFragment));
    }

    /** The card's event button opens DcbWebViewActivity on the event page; the quota-setting link on the payment page. */
    @Test
    public void theWebActivityOpensItsPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the card starts is looked at
        }
        Screens.touchWord(card(main), "活動說明");
        Activity web = Screens.followNext(500);
        assertTrue(web instanceof DcbWebViewActivity);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("https://dcb.billing.example/main/event", shadowOf(page).getLastLoadedUrl().trim());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The back mark shows the back picture whole on the screen, and a finger's tap there closes the page
        android.widget.ImageView back = web.findViewById(R.id.image_backkey);
        assertTrue(Screens.wholeOnScreen(back) && shadowOf(back.getDrawable()).getCreatedFromResId() == R.drawable.ic_arrow_back);
        Screens.touchOnScreen(back);
        assertTrue(web.isFinishing());
    }
}
