package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidAgreementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidNoServiceFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import org.robolectric.shadows.ShadowToast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, job 6: the prepaid keeper from the service menu (CI0063 decides the screen). */
@RunWith(RobolectricTestRunner.class)
public class PrepaidJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** An account with bound prepaid lines gets the management page with their count. */
    @Test
    public void keeperWithBoundLinesOpensTheManagementPage() {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        Menu.tapRow(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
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
        Menu.tapRow(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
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
        Menu.tapRow(again, 1, 0, again.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(again)), now(again) instanceof PrepaidManagementFragment);
        assertTrue(texts(again).toString(), texts(again).contains("已綁定 0 個預付卡門號，可設定月租代繳"));
    }
}
