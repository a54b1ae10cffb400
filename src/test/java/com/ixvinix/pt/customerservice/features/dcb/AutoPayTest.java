package com.ixvinix.pt.customerservice.features.dcb;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayBankIdFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.BankAutoFragment;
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

/** Issue 6, job 4: carrier-billing auto-pay (DCB_Auto DCB001-DCB011), from the DCB status screen's auto-pay row. */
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

    /** Dashboard DCB card -> status screen -> its auto-pay row: the auto-pay screen once DCB002 has answered. */
    private DcbAutoPayFragment autoPay(MainActivity main) throws InterruptedException {
        backend.await(() -> find(main, New_Dashboard_Google_Play.class) != null
                && find(main, New_Dashboard_Google_Play.class).getView() != null
                && find(main, New_Dashboard_Google_Play.class).requireView().findViewById(R.id.payment_details).hasOnClickListeners(), 20000);
        find(main, New_Dashboard_Google_Play.class).requireView().findViewById(R.id.payment_details).performClick();
        backend.await(() -> now(main) instanceof DcbFragment, 10000);
        binding((DcbFragment) now(main), "topRowLayout").performClick();
        backend.await(() -> now(main) instanceof AutoPayFragment, 10000);
        backend.await(() -> find(main, DcbAutoPayFragment.class) != null && find(main, DcbAutoPayFragment.class).getView() != null
                && backend.server().requests().toString().contains("DCB002"), 10000);
        Screens.settle(500);
        return find(main, DcbAutoPayFragment.class);
    }

    /** A view of DcbFragment's binding, as its click listeners know it. */
    private static View binding(DcbFragment screen, String name) {
        try {
            java.lang.reflect.Field f = DcbFragment.class.getDeclaredField("binding");
            f.setAccessible(true);
            Object binding = f.get(screen);
            return (View) binding.getClass().getField(name).get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** The setup tab's bank (or card) button -> the terms (DCB011) ticked -> the identity check screen. */
    private View identityCheck(MainActivity main, int button) throws InterruptedException {
        autoPay(main).requireView().findViewById(button).performClick();
        backend.await(() -> now(main) instanceof DcbAutoSetupFragment
                && backend.server().requests().toString().contains("DCB011"), 10000);
        View terms = now(main).requireView();
        terms.findViewById(R.id.checkBox1Layout).performClick();
        terms.findViewById(R.id.checkBox2Layout).performClick();
        terms.findViewById(R.id.next).performClick();
        backend.await(() -> now(main) instanceof AutoPayBankIdFragment, 10000);
        return now(main).requireView();
    }

    /** Bank account: ID and birthday checked (RP0012, V001), no mobile-finance account (DCB007 "N"), a bank chosen
     *  from DCB001, its authorization page (DCB003) loaded with the request and the "Dcb01" bridge; the page's
     *  success call brings back the setup tab, which reads the binding the bank reported. */
    @Test
    public void aBankAccountIsSetUp() throws InterruptedException {
        MainActivity main = open("0912345001");
        View id = identityCheck(main, R.id.setBankAccountBt);
        type(id, R.id.id_Edit, "6789");
        type(id, R.id.year_Edit, "1985");
        type(id, R.id.month_Edit, "04");
        type(id, R.id.day_Edit, "12");
        id.findViewById(R.id.next).performClick();
        backend.await(() -> now(main) instanceof BankAutoFragment && backend.server().requests().toString().contains("DCB001"), 10000);
        Screens.settle(300);
        assertTrue(MainScreenSession.tap(now(main).requireView(), "012 台北富邦銀行"));
        backend.await(() -> now(main) instanceof DcbWebFragment, 10000);
        WebView page = now(main).requireView().findViewById(R.id.webView);
        JsonObject auto = backend.store().account("0912345001").getAsJsonObject("dcb").getAsJsonObject("auto");
        String order = auto.getAsJsonObject("pending").get("order").getAsString();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://cloud.bank.example/dcb/authorize?reqJson="));
        assertEquals("Bearer " + order, shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
        WebJsBridge bridge = (WebJsBridge) shadowOf(page).getJavascriptInterface("Dcb01");
        // the bank, once the user agrees on its page, reports the binding to the carrier's server
        auto.add("binding", auto.remove("pending"));
        bridge.bindingAccountSuccess();
        backend.await(() -> now(main) instanceof AutoPayFragment && anyContains(texts(main), "銀行帳戶設定完成"), 10000);
        assertTrue(texts(main).toString(), anyContains(texts(main), "012台北富邦銀行"));
    }

    /** A birthday that differs from the subscriber's is refused with the server's reason; no bank is asked for. */
    @Test
    public void aWrongBirthdayStopsTheSetup() throws InterruptedException {
        MainActivity main = open("0912345001");
        View id = identityCheck(main, R.id.setBankAccountBt);
        type(id, R.id.id_Edit, "6789");
        type(id, R.id.year_Edit, "1985");
        type(id, R.id.month_Edit, "04");
        type(id, R.id.day_Edit, "21");
        id.findViewById(R.id.next).performClick();
        backend.await(() -> anyContains(dialogTexts(), "生日與申辦資料不符"), 10000);
        assertTrue(now(main) instanceof AutoPayBankIdFragment);
        assertTrue(!backend.server().requests().toString().contains("DCB007"));
    }
}
