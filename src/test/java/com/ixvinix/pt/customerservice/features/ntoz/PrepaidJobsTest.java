package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidNoServiceFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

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

    /** Without bound lines the promo page opens instead. */
    @Test
    public void keeperWithoutLinesOpensThePromo() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Menu.tapRow(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidNoServiceFragment);
    }
}
