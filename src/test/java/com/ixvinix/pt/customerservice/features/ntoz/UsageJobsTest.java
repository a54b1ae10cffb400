package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.BillDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.CancelSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment2;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment3;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment4;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.TimeChangeSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.TimeZoneListFragment;
import com.ixvinix.pt.customerservice.Fragment.Recommended_Rates.RecommendedRatesFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsageDetail;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.CommunicationUsageDetailAdapter;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.CommunicationUsageSheet;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.DataUsageSheet;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recommended plan (from the online service) and the unbilled usage detail (dashboard). */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private void openUnbilled(MainActivity main) throws InterruptedException {
        backend.await(() -> Screens.withText(main.findViewById(android.R.id.content), "用量明細") != null, 20000);
        Screens.touchWord(main.findViewById(android.R.id.content), "用量明細");
        Screens.settle(3000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof NotOutDetailFragment2);
    }

    @Test
    public void usageDetailOpensFromTheDashboardCard() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        openUnbilled(main);
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.not_out_detail)));
        // the tabs carry the primary number (getChangeInfoII) and the period of the usage
        assertTrue(texts(main).toString(), texts(main).contains("門號 0912345001"));
        assertEquals(1, backend.server().requests("CI0054").size());
        // The data tab scrolls; each volume lies beside its label, and 更多 / 收合 open and close the details
        View data = find(main, NotOutDetailFragment.class).requireView();
        Screens.reach(Screens.withText(data, main.getString(R.string.billinghome_amount)));
        Screens.reach(data.findViewById(R.id.total_qty_text));
        Screens.touchWord(data, main.getString(R.string.more2));
        Screens.reach(Screens.withText(data, main.getString(R.string.billinghome_ctrl)));
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("1.5000 GB", "0.5000 GB"))); // 上期遞延量, 本期管控量
        Screens.touchWord(data, main.getString(R.string.less));
        Screens.reach(data.findViewById(R.id.used_qty_text));

        // The voice/SMS tab counts the period's calls and messages, the fee tab lists the charges
        TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        Screens.settle(1000);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("網內", "120\n分", "網外", "45\n分", "國內", "3\n則")));
        // The tab scrolls, so 簡訊則數 comes whole on screen below the call minutes
        View voice = find(main, NotOutDetailFragment3.class).requireView();
        Screens.reach(Screens.withText(voice, main.getString(R.string.unbilled_message_count)));
        Screens.reach(voice.findViewById(R.id.message_count_layout1));
        // the one-number watch's usage (CI0128) opens from the call minutes, tapped where they lie
        Screens.touchWord(voice, main.getString(R.string.unbilled_call_time));
        Route.dialogShows(backend, "一號多機通信量");
        // The sheet's close key, beside its title, has a size and closes it
        CommunicationUsageSheet sheet = find(main, CommunicationUsageSheet.class);
        // A device's usage reads its name, then its grid
        View device = Screens.withText(sheet.requireView(), "智慧手錶");
        assertTrue(device.getTop() < ((View) device.getParent()).findViewById(R.id.recycler_view).getTop());
        View close = sheet.requireView().findViewById(R.id.dismiss);
        assertTrue(Screens.wholeOnScreen(close));
        Screens.touch(close);
        assertFalse(sheet.isAdded());
        tabs.getTabAt(2).select();
        Screens.settle(1000);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("$6 (3則)", "月租費", "$1399", "音樂無限聽", "$1504")));
        // The fee tab scrolls, so each fee row and the total come on screen
        View fees = find(main, BillDetailFragment.class).requireView();
        int rows = 0;
        for (int id : new int[] {R.id.call_fee_layout, R.id.message_fee_layout, R.id.other_fee_layout}) {
            ViewGroup section = fees.findViewById(id);
            for (int i = 0; i < section.getChildCount(); i++, rows++) {
                Screens.reach(section.getChildAt(i));
            }
        }
        assertTrue(rows >= 3);
        Screens.reach(fees.findViewById(R.id.total_amount_title));
        Screens.reach(fees.findViewById(R.id.total_amount_value));
    }


    /**
     * A 4G line's 5G add-on, 5G day pass and relieved 5G volume (CI0104) and its devices' data (the
     * billing info) show on the data tab; the relieved row's link opens its page and the info button the devices' data.
     */
    @Test
    public void fiveGUsageAndTheDevicesDataShowOnTheDataTab() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345005");
        openUnbilled(main);
        View data = find(main, NotOutDetailFragment.class).requireView();
        Screens.reach(Screens.withText(data, main.getString(R.string.bought_5g_data)));
        besideEachOther(data, main.getString(R.string.billinghome_used), "2.5000 GB", R.id.sub_used_qty_text);
        besideEachOther(data, main.getString(R.string.billinghome_left), "7.5000 GB", R.id.sub_left_qty_text);
        besideEachOther(data, main.getString(R.string.billinghome_amount), "10.0000 GB", R.id.sub_total_qty_text);
        besideEachOther(data, main.getString(R.string.bills_pass_5g), "0.7500 GB", R.id.pass_5g_value);
        besideEachOther(data, main.getString(R.string.bills_relieved_5g), "3.0000GB", R.id.relieved_5g_qty_text);

        Screens.touchWord(data, main.getString(R.string.bills_relieved_5g));
        android.app.Dialog sheet = Route.dialogWith(main.getString(R.string.bills_relieved_5g));
        assertTrue(MainScreenSession.dialogTexts().toString(), sheet != null);
        WebView page = sheet.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/cs/web/relieved_5g.html"));
        View close = sheet.findViewById(R.id.close);
        assertTrue(Screens.wholeOnScreen(close));
        Screens.touch(close);
        assertFalse(sheet.isShowing());

        Screens.touchOnScreen(data.findViewById(R.id.dev_ucs_info_button));
        Route.dialogShows(backend, "各裝置上網用量");
        assertTrue(MainScreenSession.dialogTexts().toString(),
                MainScreenSession.dialogTexts().containsAll(Arrays.asList("手機", "1.5000 GB", "平板", "0.5000 GB")));
        assertTrue(find(main, DataUsageSheet.class).isAdded());
    }

    /** The row showing word lies whole on the screen with its value, value, in the view of id beside it. */
    private static void besideEachOther(View page, String word, String value, int id) {
        View shown = Screens.reach(page.findViewById(id));
        assertEquals(value, ((TextView) shown).getText().toString());
        View label = null;
        ViewGroup row = (ViewGroup) shown.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) != shown && row.getChildAt(i) instanceof TextView && word.equals(((TextView) row.getChildAt(i)).getText().toString())) {
                label = row.getChildAt(i);
            }
        }
        assertTrue(word + " beside " + value, label != null && Screens.wholeOnScreen(label));
    }

    /** A time-zone project's zone is changed (CI0055, CI0056), and the change withdrawn (CI0058). */
    @Test
    public void theTimeZoneIsChangedAndTheChangeWithdrawn() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        openUnbilled(main);
        Route.shows(backend, main, main.getString(R.string.cr_status1));
        // The data tab scrolls to 即日停權註銷, which a finger then taps
        Screens.touch(Screens.reach(find(main, NotOutDetailFragment4.class).requireView().findViewById(R.id.cancellations)));
        Route.expect(backend, main, TimeZoneListFragment.class);
        ListView zones = now(main).requireView().findViewById(R.id.listV);
        backend.await(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 2, 5000);
        Route.tapRow(zones, 1);
        now(main).requireView().findViewById(R.id.change_Bt).performClick();
        Route.expect(backend, main, TimeChangeSuccessFragment.class);
        Route.shows(backend, main, "每日 16:00-24:00");
        JsonObject project = backend.store().account("0912345003").getAsJsonObject("timezone_project");
        assertEquals("TZ03", project.get("pending_timezone_id").getAsString());

        for (int i = 0; i < 3; i++) {
            MainScreenSession.back(main);
        }
        openUnbilled(main);
        Route.shows(backend, main, main.getString(R.string.cr_status2));
        Screens.touch(Screens.reach(find(main, NotOutDetailFragment4.class).requireView().findViewById(R.id.cancellations)));
        Route.tapDialog(main.getString(R.string.param_cancel2));
        Route.expect(backend, main, CancelSuccessFragment.class);
        assertFalse(project.has("pending_timezone_id"));
    }

    /** The online service's "choose a plan" link shows each month's usage and the 5G plan that covers it. */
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
        // Each month's cell lies level with its row's word in the header column
        View page = now(main).requireView();
        assertEquals(top(Screens.withText(page, main.getString(R.string.charges_recommend_5g))), top(Screens.withText(page, "5G 799 (30GB)")));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** The labels of a usage grid share one height, though the tallest is laid out last. */
    @Test
    public void usageCellsShareTheTallestLabelsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        CommunicationUsageDetailAdapter cells = new CommunicationUsageDetailAdapter();
        grid.setAdapter(cells);
        activity.setContentView(grid);
        cells.submitList(Arrays.asList(new CommunicationUsageDetail("網內", "120", "分", ""),
                new CommunicationUsageDetail("網外", "45", "分", ""), new CommunicationUsageDetail("市話\n國際\n衛星", "3", "分", "")));
        Screens.settle(1000);
        int tallest = grid.getChildAt(2).findViewById(R.id.item).getHeight();
        assertTrue(tallest > grid.getChildAt(2).findViewById(R.id.usage).getHeight());
        assertEquals(tallest, grid.getChildAt(0).findViewById(R.id.item).getHeight());
        assertEquals(tallest, grid.getChildAt(1).findViewById(R.id.item).getHeight());
    }

    /** A 4G line also gets the 4G plan that covers its month. */
    @Test
    public void recommendedPlanOfA4gLineHasThe4gColumn() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        Route.appfun(backend, main, "optimumPackage");
        backend.await(() -> texts(main).contains("2024/12"), 10000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof RecommendedRatesFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("4G 599 上網 20GB", "5G 799 (30GB)")));
    }
}
