package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment2;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, job 4: the unbilled usage detail, from the dashboard's data-usage card. */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void usageDetailOpensFromTheDashboardCard() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        main.findViewById(R.id.tans_detail_bt).performClick();
        Screens.settle(3000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof NotOutDetailFragment2);
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.not_out_detail)));
        // the tabs carry the primary number (getChangeInfoII) and the period of the usage
        assertTrue(texts(main).toString(), texts(main).contains("門號 0912345001"));
        assertEquals(1, backend.server().requests("CI0054").size());
    }
}
