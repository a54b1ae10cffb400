/*
 * Drives the roaming screens under Robolectric against a stubbed backend. Each test opens the main
 * activity signed in as a sample number and follows a menu route. It then checks the fragment now
 * showing, the texts or dialog on screen, and what the backend received or stored. The private row
 * helper climbs from a label to its parent, so a touch on an open button lands in that label's row
 * and not on another row's button.
 */
package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.roaminghelper.AmountsQueryFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RegionTabFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingAlertServiceDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingHelperFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingVoiceFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingVoiceResultFragment;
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

/** The roaming helper pages and the roaming voice/data switches, from the function menu. */
@RunWith(RobolectricTestRunner.class)
public class RoamingJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * StubBackend; sessions, requests and the account store all go through this one object.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The roaming helper lists its pages; 撥打回台灣, 撥打當地電話 and 行動上網設定 show their instructions. */
    @Test
    public void roamingHelperOpensItsPages() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Three tests here reach the roaming helper with the same menu indices (1, 0) and its
        // title string.
        Route.menu(main, 1, 0, main.getString(R.string.content_title_roaming_helper));
        assertTrue(String.valueOf(now(main)), now(main) instanceof RoamingHelperFragment);
        // Each row pairs a list entry's string with the instruction text its page must show; for
        // example, tapping the call-Taiwan entry must bring up the call-Taiwan content.
        int[][] pages = {{R.string.how_to_roaming_list_call_taiwan, R.string.how_to_roaming_call_taiwan_content},
                {R.string.how_to_roaming_list_call_foreign, R.string.how_to_roaming_call_foreign_content},
                {R.string.how_to_roaming_list_mobile_network, R.string.how_to_roaming_mobile_network_content}};
        for (int[] page : pages) {
            Route.tapListItem(now(main).requireView().findViewById(R.id.funcListView), main.getString(page[0]));
            assertTrue(texts(main).toString(), texts(main).contains(main.getString(page[1])));
            // Going back returns to the helper list; without it, the next row's findViewById would
            // search the instruction page instead.
            MainScreenSession.back(main);
        }
    }

    /** 撥打當地電話's country codes: 美洲's 秘魯 (Peru) shows its code, 51, in the sample number. */
    @Test
    public void theAmericasCountryCodesGivePeru51() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_roaming_helper));
        Route.tapListItem(now(main).requireView().findViewById(R.id.funcListView), main.getString(R.string.how_to_roaming_list_call_foreign));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.how_to_roaming_country_code_button));
        // the third tab, 美洲
        RegionTabFragment regions = MainScreenSession.find(main, RegionTabFragment.class);
        regions.setTabSelection(2);
        // The wait lets the selected tab's fragment build its view, because requireView on the
        // next line throws if the view does not exist yet.
        Screens.settle(1000);
        android.widget.ListView americas = regions.baseTabLayoutItemList.get(2).fragment.requireView().findViewById(R.id.funcListView);
        // The list is scrolled to its fifth position and given time to lay out before the row
        // named 秘魯 is tapped.
        americas.setSelection(4);
        Screens.settle(500);
        Route.tapListItem(americas, "秘魯");
        // The expected string is country_code_sample_format filled with "51", so the page must
        // show that exact sample.
        assertTrue(texts(main).toString(), texts(main).contains(String.format(main.getString(R.string.country_code_sample_format), "51")));
    }

    /** 漫遊上網提醒服務 of the roaming helper (CI0021): the account's pay-per-use roaming data fee and its period. */
    @Test
    public void roamingDataAlertShowsTheFee() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_roaming_helper));
        Route.tapListItem(now(main).requireView().findViewById(R.id.funcListView), main.getString(R.string.how_to_roaming_list_internet_alert_service));
        assertTrue(String.valueOf(now(main)), now(main) instanceof AmountsQueryFragment);
        Route.shows(backend, main, "$120");
        // The list holds the title shown when there is no package, plus the period end as the stub
        // serves it.
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                main.getString(R.string.roaming_alert_query_nopkg_title1), "2026/12/10 00:00")));
        // 什麼是漫遊用量提醒服務？ opens the service's page; its 申請說明 opens and closes the application picture
        Screens.touchWord(now(main).requireView(), main.getString(R.string.roaming_alert_query_explanation));
        assertTrue(String.valueOf(now(main)), now(main) instanceof RoamingAlertServiceDetailFragment);
        // The picture is fetched once, before the taps, so the same view is checked after it opens
        // and after it closes.
        android.view.View picture = now(main).requireView().findViewById(R.id.apply_hide_img);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.roam_apply_desc));
        assertTrue(Screens.wholeOnScreen(picture));
        // A second tap on the same words hides it again, which leaves its visibility GONE and not
        // just off screen.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.roam_apply_desc));
        assertEquals(android.view.View.GONE, picture.getVisibility());
    }

    /**
     * The prepaid line's roaming service shows both switches off (CI0004); data can't be opened before voice (an
     * alert, nothing sent); opening voice is stored and reported.
     */
    @Test
    public void roamingVoiceIsOpenedAndDataWaitsForIt() {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        // This route differs from the roaming helper's route: menu indices 0, 0 with the roaming
        // voice title.
        Route.menu(main, 0, 0, main.getString(R.string.content_title_roaming_voice));
        assertTrue(String.valueOf(now(main)), now(main) instanceof RoamingVoiceFragment);
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.roaming_bt_open)));

        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.roaming_data_reminder_title)));
        // Touching within row(..., data_result) confines the tap to the data switch's open button,
        // because the voice row has one with the same word.
        Screens.touchWord(row(main, R.string.data_result), main.getString(R.string.roaming_bt_open));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.roaming_alert_msg2)));
        // No CI0070 request reached the stub server, which shows that the refusal happened in the
        // app alone.
        assertEquals(0, backend.server().requests("CI0070").size());
        // The alert is closed first; otherwise it would sit over the page and take the next touch.
        Route.tapDialog(main.getString(R.string.sure));

        Screens.touchWord(row(main, R.string.roam_voice_roaming), main.getString(R.string.roaming_bt_open));
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof RoamingVoiceResultFragment);
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.roaming_result_open)));
        // The stub's store for this number now holds "A" in roaming.RFGN, so the open request was
        // saved, not only reported.
        assertEquals("A", backend.store().account("0912345004").getAsJsonObject("roaming").get("RFGN").getAsString());
    }

    /** The row of the roaming service page that its label names. */
    private static android.view.View row(MainActivity main, int label) {
        // The label's parent is taken as its row, so callers must pass a label that sits directly
        // inside that row.
        return (android.view.View) Screens.withText(now(main).requireView(), main.getString(label)).getParent();
    }
}
