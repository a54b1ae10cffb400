package com.ixvinix.pt.customerservice.features.dcb;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayBankIdFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.BankAutoFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.DcbAutoFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.RecordDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbRecordsFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.DcbAutoSetupFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.DcbWebFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.WebJsBridge;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Google_Play;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Carrier-billing auto-pay (DCB_Auto DCB001-DCB011), from the DCB status screen's auto-pay row. */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The main screen of msisdn as the launcher leaves it: F0036 fetched ("Y"), the device's ANDROID_ID set. */
    private MainActivity open(String msisdn) {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        // the launch's feature flag F0036 (stand-in: "Y"), as LaunchRepositoryImpl stores it; the session skips the launch
        PreferenceHelper.getInstance(main).putString("F0036", "Y");
        // a device has an ANDROID_ID (the auto-pay calls send it); Robolectric's is unset
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return main;
    }

    /** A tapped push 55 (auto-pay) opens the auto-pay screen once SB0005 allows it, with F0036 "Y". */
    @Test
    public void aPushOpensAutoPay() throws InterruptedException {
        PreferenceHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString("F0036", "Y");
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        android.os.Bundle push = new android.os.Bundle();
        push.putString("notyfy_id", "55");
        MainActivity main = MainScreenSession.open(backend, "0912345001", push);
        backend.await(() -> now(main) instanceof AutoPayFragment
                && backend.server().requests().toString().contains("DCB002"), 10000);
        assertTrue(backend.server().requests().toString().contains("SB0005"));
    }

    /** Dashboard DCB card -> status screen -> its auto-pay row: the auto-pay screen once DCB002 has answered. */
    private DcbAutoPayFragment autoPay(MainActivity main) throws InterruptedException {
        backend.await(() -> find(main, New_Dashboard_Google_Play.class) != null
                && find(main, New_Dashboard_Google_Play.class).getView() != null
                && find(main, New_Dashboard_Google_Play.class).requireView().findViewById(R.id.payment_details).hasOnClickListeners(), 20000);
        Screens.touchWord(find(main, New_Dashboard_Google_Play.class).requireView(), "額度明細查詢");
        // the page filled (SB0005 answered: the quota's total shows)
        backend.await(() -> now(main) instanceof DcbFragment
                && ((android.widget.TextView) CarrierBillingTest.detail((DcbFragment) now(main), "dcbAmountText")).length() > 0, 10000);
        Screens.touchWord(now(main).requireView(), "自動扣繳");
        backend.await(() -> now(main) instanceof AutoPayFragment, 10000);
        backend.await(() -> find(main, DcbAutoPayFragment.class) != null && find(main, DcbAutoPayFragment.class).getView() != null
                && backend.server().requests().toString().contains("DCB002"), 10000);
        Screens.settle(500);
        return find(main, DcbAutoPayFragment.class);
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** No binding yet (DCB002 "N"): the setup tab shows the introduction with the bank and card buttons. */
    @Test
    public void autoPayOpensFromTheStatusScreen() throws InterruptedException {
        MainActivity main = open("0912345001");
        View v = autoPay(main).requireView();
        assertTrue(shown(v, R.id.noSettingLayout));
        assertTrue(!shown(v, R.id.hasSettingLayout));
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("扣繳設定", "交易查詢")));
    }

    private static void type(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    /** The setup tab's bank (or card) button, found by its word: the terms (DCB011). */
    private View terms(MainActivity main, int word) throws InterruptedException {
        Screens.touchWord(autoPay(main).requireView(), main.getString(word));
        backend.await(() -> now(main) instanceof DcbAutoSetupFragment
                && now(main).requireView().findViewById(R.id.dcbTerms_Bt1).hasOnClickListeners(), 10000);
        return now(main).requireView();
    }

    /** The terms ticked -> the identity check screen. */
    private View identityCheck(MainActivity main, View terms) throws InterruptedException {
        Screens.touchWord(terms, "我已詳閱並同意上述合約及條款");
        Screens.touchWord(terms, "我同意以此帳戶自動扣繳小額代收款項");
        Screens.touchWord(terms, main.getString(R.string.next));
        backend.await(() -> now(main) instanceof AutoPayBankIdFragment, 10000);
        return now(main).requireView();
    }

    /** Bank account: ID and birthday checked (RP0012, V001) -> the mobile-finance account's bank (DCB007). */
    private View cspayBank(MainActivity main) throws InterruptedException {
        View id = identityCheck(main, terms(main, R.string.dcb_bank_auto_title));
        // Each field says what it takes
        for (int[] f : new int[][] {{R.id.id_Edit, R.string.verify_identity_description}, {R.id.year_Edit, R.string.esim_year},
                {R.id.month_Edit, R.string.esim_month}, {R.id.day_Edit, R.string.esim_day}}) {
            assertEquals(main.getString(f[1]), String.valueOf(((android.widget.EditText) id.findViewById(f[0])).getHint()));
        }
        type(id, R.id.id_Edit, "6789");
        type(id, R.id.year_Edit, "1985");
        type(id, R.id.month_Edit, "04");
        type(id, R.id.day_Edit, "12");
        Screens.touchWord(id, main.getString(R.string.next));
        backend.await(() -> now(main) instanceof DcbAutoFragment, 10000);
        return now(main).requireView();
    }

    private JsonObject auto(String msisdn) {
        return backend.store().account(msisdn).getAsJsonObject("dcb").getAsJsonObject("auto");
    }

    /** The bank page as DcbWebFragment loaded it: the server's URL with the request, its Authorization, the bridge. */
    private WebJsBridge bankPage(MainActivity main) throws InterruptedException {
        backend.await(() -> now(main) instanceof DcbWebFragment, 10000);
        WebView page = now(main).requireView().findViewById(R.id.webView);
        String order = auto("0912345001").getAsJsonObject("pending").get("order").getAsString();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://cloud.bank.example/dcb/authorize?reqJson="));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(order));
        assertEquals("Bearer " + order, shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
        return (WebJsBridge) shadowOf(page).getJavascriptInterface("Dcb01");
    }

    /** Another bank than the mobile-finance account's: chosen from DCB001, its authorization page (DCB003); the
     *  page's success call brings back the setup tab, which reads the binding the bank reported. */
    @Test
    public void aBankAccountIsSetUp() throws InterruptedException {
        MainActivity main = open("0912345001");
        Screens.touchWord(cspayBank(main), "使用其他銀行帳戶");
        backend.await(() -> now(main) instanceof BankAutoFragment && backend.server().requests().toString().contains("DCB001"), 10000);
        Screens.settle(300);
        assertTrue(MainScreenSession.tap(now(main).requireView(), "822 中國信託商業銀行"));
        WebJsBridge bridge = bankPage(main);
        // the bank, once the user agrees on its page, reports the binding to the carrier's server
        JsonObject auto = auto("0912345001");
        auto.add("binding", auto.remove("pending"));
        bridge.bindingAccountSuccess();
        backend.await(() -> now(main) instanceof AutoPayFragment && anyContains(texts(main), "銀行帳戶設定完成"), 10000);
        assertTrue(texts(main).toString(), anyContains(texts(main), "822中國信託商業銀行"));
    }

    /** The mobile-finance account's bank (DCB007 "Y") needs its terms ticked before DCB008; the bank page's
     *  failure call goes back to the setup tab, still without a binding. */
    @Test
    public void theMobileFinanceBankIsAuthorizedAfterItsTerms() throws InterruptedException {
        MainActivity main = open("0912345001");
        View v = cspayBank(main);
        assertEquals("012台北富邦銀行-****1234", ((android.widget.TextView) v.findViewById(R.id.numberData)).getText().toString());
        Screens.touchWord(v, main.getString(R.string.next));
        assertEquals("請勾選條款", ShadowToast.getTextOfLatestToast());
        assertTrue(!backend.server().requests().toString().contains("DCB008"));
        Screens.touchWord(v, "我同意以此帳戶自動扣繳小額代收款項");
        Screens.touchWord(v, main.getString(R.string.next));
        WebJsBridge bridge = bankPage(main);
        bridge.bindingAccountFail();
        backend.await(() -> now(main) instanceof AutoPayFragment, 10000);
        Screens.settle(1000);
        assertTrue(shown(find(main, DcbAutoPayFragment.class).requireView(), R.id.noSettingLayout));
        assertTrue(!auto("0912345001").has("binding"));
    }

    /** Credit card: the terms' contract page, ID and SMS code (OTP003 from "DCB", OTP002), the acquirer's page (DCB005) posted its codes. */
    @Test
    public void aCardIsSetUp() throws InterruptedException {
        MainActivity main = open("0912345001");
        View terms = terms(main, R.string.dcb_card_auto_title);
        // a contract of the terms opens in a dialog
        Screens.touchWord(terms, "手機金融儲值帳戶連結綁定合約");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(backend.server().baseUrl() + "/dcb/contract/credit.html",
                shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl());
        dialog.findViewById(R.id.close).performClick();
        View id = identityCheck(main, terms);
        type(id, R.id.id_Edit, "6789");
        Screens.touchWord(id, main.getString(R.string.get_authenticate_code));
        backend.await(() -> backend.store().account("0912345001").has("otp"), 10000);
        JsonObject otp = backend.store().account("0912345001").getAsJsonObject("otp");
        assertEquals("DCB", otp.get("from").getAsString());
        type(id, R.id.sms_otp, otp.get("code").getAsString());
        Screens.touchWord(id, main.getString(R.string.next));
        backend.await(() -> now(main) instanceof DcbWebFragment, 10000);
        // the codes are posted to the acquirer's page (postUrl: Robolectric keeps no record of it); its host gets the bridge
        WebView page = now(main).requireView().findViewById(R.id.webView);
        assertEquals("card", auto("0912345001").getAsJsonObject("pending").get("type").getAsString());
        JsonObject auto = auto("0912345001");
        auto.add("binding", auto.remove("pending"));
        ((WebJsBridge) shadowOf(page).getJavascriptInterface("Dcb01")).bindingAccountSuccess();
        backend.await(() -> now(main) instanceof AutoPayFragment && anyContains(texts(main), "信用卡設定完成"), 10000);
    }

    /** A birthday that differs from the subscriber's is refused with the server's reason; no bank is asked for. */
    @Test
    public void aWrongBirthdayStopsTheSetup() throws InterruptedException {
        MainActivity main = open("0912345001");
        View id = identityCheck(main, terms(main, R.string.dcb_bank_auto_title));
        type(id, R.id.id_Edit, "6789");
        type(id, R.id.year_Edit, "1985");
        type(id, R.id.month_Edit, "04");
        type(id, R.id.day_Edit, "21");
        Screens.touchWord(id, main.getString(R.string.next));
        backend.await(() -> anyContains(dialogTexts(), "生日與申辦資料不符"), 10000);
        assertTrue(now(main) instanceof AutoPayBankIdFragment);
        assertTrue(!backend.server().requests().toString().contains("DCB007"));
    }

    /** A bound bank account (DCB002 "Y"; the screen then turns to its records tab) is shown on the setup tab and
     *  can be removed (DCB004): the introduction is back. */
    @Test
    public void aBindingIsRemoved() throws InterruptedException {
        MainActivity main = open("0912345002");
        View v = autoPay(main).requireView();
        ((com.google.android.material.tabs.TabLayout) now(main).requireView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        Screens.settle(500);
        assertTrue(texts(main).toString(), texts(main).contains("銀行帳戶設定完成"));
        assertTrue(shown(v, R.id.hasSettingLayout));
        Screens.touchWord(v, "解除扣繳設定");
        View d = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The title, the message, then the buttons
        View title = Screens.withText(d, "解除自動扣繳"), msg = Screens.withText(d, "解除後將無法使用自動扣繳，確定要解除嗎？"), ok = Screens.withText(d, "確定解除");
        assertTrue(title.getTop() < msg.getTop() && msg.getTop() < ok.getTop());
        Screens.touchOnScreen(ok);
        backend.await(() -> !auto("0912345002").has("binding"), 10000);
        backend.await(() -> shown(v, R.id.noSettingLayout), 10000);
    }

    /** The records tab: the deductions of a bound account by month (DCB010), then one deduction's detail. */
    @Test
    public void recordsByMonthAndADetail() throws InterruptedException {
        MainActivity main = open("0912345002");
        autoPay(main);
        com.google.android.material.tabs.TabLayout tabs = now(main).requireView().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        backend.await(() -> find(main, DcbRecordsFragment.class) != null && find(main, DcbRecordsFragment.class).getView() != null
                && backend.server().requests().toString().contains("DCB010"), 10000);
        Screens.settle(500);
        View records = find(main, DcbRecordsFragment.class).requireView();
        assertTrue(shown(records, R.id.hasAccountLayout));
        assertTrue(MainScreenSession.tap(records.findViewById(R.id.recyclerView), "150元"));
        backend.await(() -> now(main) instanceof RecordDetailFragment, 10000);
        assertTrue(texts(main).toString(), texts(main).contains("D20002"));
    }

    /** What the list's decoration draws over it: each header's extent (its views' clips and background), in the list's
     *  coordinates, and the words it draws inside a clip wider than 0 px. */
    private static final class HeaderCanvas extends Canvas {
        final ArrayDeque<float[]> saved = new ArrayDeque<>();
        final List<RectF> headers = new ArrayList<>();
        final List<String> words = new ArrayList<>();
        final RectF clip = new RectF();
        float x, y;

        private void drawn(float l, float t, float r, float b) { headers.get(headers.size() - 1).union(l + x, t + y, r + x, b + y); clip.set(l, t, r, b); }
        private void wrote(CharSequence text, int start, int end) { if (clip.width() > 0) words.set(words.size() - 1, words.get(words.size() - 1) + text.subSequence(start, end)); }
        @Override public boolean getClipBounds(Rect bounds) { clip.round(bounds); return !bounds.isEmpty(); }
        @Override public int save() { if (saved.isEmpty()) { headers.add(new RectF()); words.add(""); } saved.push(new float[] {x, y}); return saved.size(); }
        @Override public void restore() { float[] at = saved.pop(); x = at[0]; y = at[1]; }
        @Override public void restoreToCount(int count) { while (saved.size() >= count) restore(); }
        @Override public void translate(float dx, float dy) { x += dx; y += dy; }
        @Override public boolean clipRect(int l, int t, int r, int b) { drawn(l, t, r, b); return true; }
        @Override public boolean clipRect(float l, float t, float r, float b) { drawn(l, t, r, b); return true; }
        @Override public void drawRect(Rect r, Paint p) { drawn(r.left, r.top, r.right, r.bottom); }
        @Override public void drawText(String t, float x, float y, Paint p) { wrote(t, 0, t.length()); }
        @Override public void drawText(String t, int start, int end, float x, float y, Paint p) { wrote(t, start, end); }
        @Override public void drawText(CharSequence t, int start, int end, float x, float y, Paint p) { wrote(t, start, end); }
        @Override public void drawText(char[] t, int index, int count, float x, float y, Paint p) { wrote(new String(t), index, index + count); }
        @Override public void drawTextRun(CharSequence t, int start, int end, int cs, int ce, float x, float y, boolean rtl, Paint p) { wrote(t, start, end); }
        @Override public void drawTextRun(char[] t, int index, int count, int ci, int cc, float x, float y, boolean rtl, Paint p) { wrote(new String(t), index, index + count); }
    }

    /** 交易查詢's month headers (month and total in one row) lie each above its month's first record, over none;
     *  Each draws its month's total where it shows. */
    @Test
    public void eachMonthsHeaderLiesAboveItsRecords() throws InterruptedException {
        MainActivity main = open("0912345002");
        autoPay(main);
        Screens.touchWord(now(main).requireView(), "交易查詢");
        backend.await(() -> find(main, DcbRecordsFragment.class) != null && find(main, DcbRecordsFragment.class).getView() != null
                && backend.server().requests().toString().contains("DCB010"), 10000);
        Screens.settle(500);
        RecyclerView months = find(main, DcbRecordsFragment.class).requireView().findViewById(R.id.recyclerView);
        HeaderCanvas canvas = new HeaderCanvas();
        months.getItemDecorationAt(0).onDrawOver(canvas, months, new RecyclerView.State());
        assertTrue(months.getChildCount() >= 2);
        assertEquals(months.getChildCount(), canvas.headers.size());
        List<Rect> records = new ArrayList<>();
        for (int i = 0; i < months.getChildCount(); i++) {
            ViewGroup rows = months.getChildAt(i).findViewById(R.id.recyclerView);
            for (int j = 0; j < rows.getChildCount(); j++) {
                Rect r = new Rect();
                rows.getChildAt(j).getDrawingRect(r);
                months.offsetDescendantRectToMyCoords(rows.getChildAt(j), r);
                records.add(r);
            }
            RectF header = canvas.headers.get(i);
            Rect first = records.get(records.size() - rows.getChildCount());
            assertTrue(header + " above " + first, header.height() > 0 && header.bottom <= first.top);
            assertTrue(canvas.words.get(i), canvas.words.get(i).matches(".*本月累計扣繳：[1-9]\\d*元.*"));
        }
        for (RectF header : canvas.headers) {
            for (Rect r : records) {
                assertTrue(header + " covers " + r, header.bottom <= r.top || header.top >= r.bottom);
            }
        }
    }
}
