package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidAgreementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidNoServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.ChangeRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidBalanceFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.ChangeRatesResultFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import org.robolectric.shadows.ShadowToast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, jobs 6 and 7: the prepaid keeper (CI0063 decides the screen) and the prepaid line's self-service. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** An account with bound prepaid lines gets the management page with their count. */
    @Test
    public void keeperWithBoundLinesOpensTheManagementPage() {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidManagementFragment);
        assertTrue(texts(main).toString(), texts(main).contains("已綁定 1 個預付卡門號，可設定月租代繳"));
    }

    /**
     * Without the service the promo opens; applying needs the agreement ticked (else only a toast), then the
     * service is stored and the next visit opens the management page.
     */
    @Test
    public void keeperIsAppliedThroughTheAgreement() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidNoServiceFragment);

        now(main).requireView().findViewById(R.id.change_Bt).performClick();
        Screens.settle(1500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidAgreementFragment);
        now(main).requireView().findViewById(R.id.yes).performClick();
        Screens.settle(500);
        assertEquals(main.getString(R.string.prepaid_management_alertconfirm), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().requests("CI0060").size());

        now(main).requireView().findViewById(R.id.check_read).performClick();
        now(main).requireView().findViewById(R.id.yes).performClick();
        Screens.settle(1500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidSuccessFragment);
        assertTrue(backend.store().account("0912345001").has("prepaid_keeper"));

        MainActivity again = MainScreenSession.open(backend, "0912345001");
        Route.menu(again, 1, 0, again.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(again)), now(again) instanceof PrepaidManagementFragment);
        assertTrue(texts(again).toString(), texts(again).contains("已綁定 0 個預付卡門號，可設定月租代繳"));
    }

    /** Job 7: the prepaid line changes its plan from its service menu; a second change in the month is refused. */
    @Test
    public void prepaidPlanIsChangedOnceAMonth() {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        Route.menu(main, 0, 0, main.getString(R.string.change_rates));
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChangeRatesFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("預付卡 上網型", "預付卡 語音型")));
        now(main).requireView().findViewById(R.id.next_Bt).performClick();
        Screens.settle(1500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChangeRatesResultFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("預付卡 語音型", "新資費已生效。")));
        assertEquals("PP_VOICE", backend.store().account("0912345004").getAsJsonObject("plan").get("code").getAsString());

        MainActivity again = MainScreenSession.open(backend, "0912345004");
        Route.menu(again, 0, 0, again.getString(R.string.change_rates));
        assertTrue(texts(again).toString(), texts(again).contains("預付卡 上網型"));
        now(again).requireView().findViewById(R.id.next_Bt).performClick();
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("本月已變更過資費，請於下個月再申請。"));
        assertTrue(String.valueOf(now(again)), now(again) instanceof ChangeRatesFragment);
        assertEquals("PP_VOICE", backend.store().account("0912345004").getAsJsonObject("plan").get("code").getAsString());
    }

    /** Job 7: the prepaid dashboard's detail button shows the line's money and data left (RP0041). */
    @Test
    public void prepaidBalanceFromTheDashboard() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        backend.await(() -> main.findViewById(R.id.prepaid_detail_bt) != null, 20000);
        main.findViewById(R.id.prepaid_detail_bt).performClick();
        backend.await(() -> now(main) instanceof PrepaidBalanceFragment && texts(main).contains("320元"), 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("門號：0912345004", "2048MB", "2025/01/15")));
    }

    /** Job 7: the fast top-up of the service menu's prepaid zone loads the top-up page of the server setting's host. */
    @Test
    public void fastTopUpLoadsTheTopUpPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_fast_stored_value));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidWebviewFragment);
        android.webkit.WebView web = now(main).requireView().findViewById(R.id.webview);
        String loaded = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(backend.server().baseUrl())
                && loaded.endsWith("/eshop/action/appPrepayTopup.do?method=showTopupInput"));
    }
}
