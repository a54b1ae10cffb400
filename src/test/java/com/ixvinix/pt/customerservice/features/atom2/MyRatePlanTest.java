package com.ixvinix.pt.customerservice.features.atom2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.My_Charges.ChargesTabFragment;
import com.ixvinix.pt.customerservice.Fragment.My_Charges.MyCharges3GDataFragment;
import com.ixvinix.pt.customerservice.Fragment.My_Charges.VoiceRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.Recommended_Rates.RecommendedRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My rate plan: the dashboard's contract card learns the plan (CI0033); a VD plan (voice and data
 * packages of their own) opens My rates from the contract tab of the function menu: the voice package (the plan in
 * force, getChangeInfoII, and RP0022 V5G) and the data package (RP0022 D5G). Any other plan opens nothing there.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRatePlanTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aVdPlanShowsItsVoiceAndDataPackages() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345002");
        backend.await(() -> PreferenceHelper.getInstance(main).getBoolean("isV_D"), 10000);
        Route.menu(main, 3, R.string.content_title_my_rate);
        ChargesTabFragment rates = Route.expect(backend, main, ChargesTabFragment.class);
        backend.await(() -> find(main, VoiceRatesFragment.class) != null && texts(main).contains("每月 600 分鐘"), 8000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                "目前查詢門號0912345002", "5G 2699 尊榮", "網內通話", "免費", "網外通話")));
        ((TabLayout) rates.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        backend.await(() -> find(main, MyCharges3GDataFragment.class) != null && texts(main).contains("吃到飽不降速"), 8000);
        assertEquals("D5G", backend.server().requests("RP0022").get(backend.server().requests("RP0022").size() - 1).params.get("query_type"));
        // The data page's links lie below its rows; 推薦資費 opens the recommended plans, whose header column names each row
        Screens.touchWord(find(main, MyCharges3GDataFragment.class).requireView(), main.getString(R.string.recommended_rates_title));
        Route.expect(backend, main, RecommendedRatesFragment.class);
        Route.shows(backend, main, main.getString(R.string.charges_recommend_month));
    }

    @Test
    public void anyOtherPlanOpensNothing() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        backend.await(() -> !backend.server().requests("CI0033").isEmpty(), 10000);
        Screens.settle(500);
        assertFalse(PreferenceHelper.getInstance(main).getBoolean("isV_D"));
        Route.menu(main, 3, R.string.content_title_my_rate);
        Screens.settle(500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof SubMainContentFragment
                || now(main) instanceof com.ixvinix.pt.customerservice.Fragment.MainTabFragment);
    }
}
