package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment2;
import com.ixvinix.pt.customerservice.Fragment.Recommended_Rates.RecommendedRatesFragment;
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

/** Issue 7, jobs 3 and 4: the recommended plan (from the online service) and the unbilled usage detail (dashboard). */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void usageDetailOpensFromTheDashboardCard() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> main.findViewById(R.id.tans_detail_bt) != null, 20000);
        main.findViewById(R.id.tans_detail_bt).performClick();
        Screens.settle(3000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof NotOutDetailFragment2);
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.not_out_detail)));
        // the tabs carry the primary number (getChangeInfoII) and the period of the usage
        assertTrue(texts(main).toString(), texts(main).contains("門號 0912345001"));
        assertEquals(1, backend.server().requests("CI0054").size());
    }

    /** Job 3: the online service's "choose a plan" link shows each month's usage and the 5G plan that covers it. */
    @Test
    public void recommendedPlanPerMonthFromTheOnlineService() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.appfun(backend, main, "optimumPackage");
        backend.await(() -> texts(main).contains("2024/12"), 10000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof RecommendedRatesFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                "2024/10", "1500.0MB\n( 約 1.47 GB )", "5G 799 (30GB)", "2024/11", "5G 1399 吃到飽")));
        // a 5G line gets no 4G column
        assertFalse(texts(main).toString(), anyContains(texts(main), "4G "));
    }

    /** Job 3: a 4G line also gets the 4G plan that covers its month. */
    @Test
    public void recommendedPlanOfA4gLineHasThe4gColumn() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        Route.appfun(backend, main, "optimumPackage");
        backend.await(() -> texts(main).contains("2024/12"), 10000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof RecommendedRatesFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("4G 599 上網 20GB", "5G 799 (30GB)")));
    }
}
