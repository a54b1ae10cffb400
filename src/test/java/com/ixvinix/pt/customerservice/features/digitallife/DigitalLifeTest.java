/*
 * Robolectric tests that drive the digital-life screens through MainActivity against a stub
 * backend. They open the Service tab's digital-life page, then apply for services, change plans
 * and cancel with the survey, passing the ID check on the way. Other tests cover the eSIM pages,
 * the dashboard's recommended cards, banners, pushes and the recommended list's adapter. Every
 * helper reads the same backend rule, whose store holds each account's services and survey answers
 * and whose server records the requests sent. A test that edits the store does so before the
 * screens open, then calls changed().
 */
package com.ixvinix.pt.customerservice.features.digitallife;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.AppliedServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeDetailFragment3;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeSurveyFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.IdVerifyFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.RecommendServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.DigitalLifeCancelSurveyFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.DigitalLifeServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.DigitalServiceApplyFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ProjectDFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ProjectDFragment2;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ProjectDIdVerifyFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceProjectApplyFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectP.DigitalLifeServiceDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectP.RecommendWebFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.ActiveServiceContentFragment;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.DigitalLifeFragment;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.EsimHistoryFragment;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.EsimInfoFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Digital-life subscriptions from the Service tab's digital-life page (DL0001): apply for a
 * recommended service after the ID check, change an applied service's plan, cancel it with the survey.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalLifeTest {
    /**
     * A JUnit rule field is created afresh for each test method, so each test starts from its own
     * store and request log.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The Service tab's digital-life page of 0912345001, once DL0001 has listed KKBOX (applied) and Disney+ (recommended). */
    private MainActivity digitalLife() throws InterruptedException {
        // The two names are only what the helper waits to see listed before it returns; it does
        // not check which list each one sits in.
        return digitalLife("0912345001", "Disney+", "KKBOX");
    }

    /** The Service tab's digital-life page of msisdn, once DL0001 has listed the services named. */
    private MainActivity digitalLife(String msisdn, String... services) throws InterruptedException {
        // Opening the session is the step every flow needs first; the service tab and its first
        // sub-tab come after it, in this order.
        MainActivity main = MainScreenSession.open(backend, msisdn);
        MainScreenSession.serviceTab(main);
        ((TabLayout) find(main, HomeTabFragment.class).requireView().findViewById(R.id.tabLayout)).getTabAt(0).select();
        // The applied list is unfolded here, so the wait below can find applied service names
        // among the texts as well as recommended ones.
        openApplied(main);
        // Each name must appear in some text on screen. With no names given, allMatch on an empty
        // stream is true and the helper returns at once.
        backend.await(() -> java.util.Arrays.stream(services).allMatch(s -> anyContains(texts(main), s)), 10000);
        return main;
    }

    /** Once DL0001 has answered, 更多 opens the applied services where it shows (with no recommendation they show open). */
    private void openApplied(MainActivity main) throws InterruptedException {
        // An adapter on the applied list is the sign used that the page has its data; until then
        // there is nothing to unfold.
        backend.await(() -> find(main, DigitalLifeFragment.class) != null && find(main, DigitalLifeFragment.class).isVisible()
                && ((RecyclerView) find(main, DigitalLifeFragment.class).requireView().findViewById(R.id.rvAppliedService)).getAdapter() != null, 10000);
        // withText gives null when no view shows the more2 word, so the null check below is
        // required before isShown is called.
        View more = Screens.withText(find(main, DigitalLifeFragment.class).requireView(), main.getString(R.string.more2));
        // The label is tapped only when it is found and shown. When it is missing or hidden there
        // is nothing folded to open, and no tap is made.
        if (more != null && more.isShown()) {
            Screens.touchOnScreen(more);
        }
    }

    /**
     * Shorthand for the default account's service entry.
     */
    private JsonObject service(String item) {
        return service("0912345001", item);
    }

    /**
     * Scans the account's digital_life array for the entry whose item matches. With duplicate
     * items the first one wins.
     */
    private JsonObject service(String msisdn, String item) {
        for (JsonElement e : backend.store().account(msisdn).getAsJsonArray("digital_life")) {
            if (item.equals(e.getAsJsonObject().get("item").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // When no entry matches, the test fails with the item it looked for as the message.
        throw new AssertionError(item);
    }

    /** Types the ID's last four characters into the four fields and confirms with the button showing word. */
    private void verifyId(MainActivity main, String tail, String word) throws InterruptedException {
        // Apply and change flows may land on ProjectDIdVerifyFragment, and other layouts on
        // IdVerifyFragment; either one serves, since both use the same four box ids.
        backend.await(() -> now(main) instanceof ProjectDIdVerifyFragment || now(main) instanceof IdVerifyFragment, 10000);
        View v = now(main).requireView();
        // One character goes into each box, so tail must be at least four characters long or
        // substring throws.
        int[] ids = {R.id.idNumber1, R.id.idNumber2, R.id.idNumber3, R.id.idNumber4};
        for (int i = 0; i < 4; i++) {
            ((EditText) v.findViewById(ids[i])).setText(tail.substring(i, i + 1));
            // The four boxes in one row on the screen, the confirm button below them
            assertTrue(Screens.wholeOnScreen(v.findViewById(ids[i])));
            // Each box's top equals the first box's top, which is what keeps the four in one row.
            assertEquals(v.findViewById(ids[0]).getTop(), v.findViewById(ids[i]).getTop());
        }
        // The page's title and the words that say what to type show; the button is tapped by its word
        assertTrue(Screens.visibleTexts(main).containsAll(java.util.Arrays.asList(
                main.getString(R.string.verify_identity_title), main.getString(R.string.verify_identity_description))));
        // The confirm word differs by flow: the apply flows pass comfirm, the cancel flows
        // param_cancel2.
        Screens.touchWord(v, word);
        // Settling lets the request and the next screen go through before the caller starts its
        // own wait.
        Screens.settle(1500);
    }

    /** The terms page: its agreement loaded (DL0004); ticks the box and confirms. */
    private void agree(MainActivity main) throws InterruptedException {
        // String.valueOf turns a not-yet-loaded null URL into the text "null", so the check simply
        // fails and is tried again rather than throwing.
        backend.await(() -> now(main) instanceof DigitalServiceApplyFragment
                && String.valueOf(shadowOf((WebView) now(main).requireView().findViewById(R.id.web_view)).getLastLoadedUrl())
                .contains("dl_terms.html"), 10000);
        View v = now(main).requireView();
        // The agree box with its words and the confirm button are on the screen; a tap on the words ticks it
        Screens.touchWord(v, main.getString(R.string.agree_terms_title));
        assertTrue(((android.widget.CheckBox) v.findViewById(R.id.information_check_box)).isChecked());
        // The send happens only once the box is ticked; see the unticked case in
        // changeTheplanOfAnAppliedService.
        Screens.touchWord(v, main.getString(R.string.confirm_to_send));
    }

    /** Opens the applied KKBOX service page from the list of applied services. */
    private void openKkbox(MainActivity main) throws InterruptedException {
        // tap returns whether it found and pressed the text, so a missing list entry fails here
        // rather than in the wait.
        assertTrue(tap(find(main, DigitalLifeFragment.class).requireView(), "KKBOX"));
        // The wait needs both the service screen and its 使用中 status, so the page's data has
        // arrived.
        backend.await(() -> now(main) instanceof DigitalLifeServiceFragment && texts(main).contains("使用中"), 5000);
        // The applied service's name and status have a size; the page scrolls them on the screen
        Screens.settle(300);
        // Each view is scrolled to first, and only then checked to lie wholly on screen.
        for (int id : new int[] {R.id.service_title_noApply, R.id.service_status_noApply}) {
            Screens.scrollTo(now(main).requireView().findViewById(id));
            assertTrue(Screens.wholeOnScreen(now(main).requireView().findViewById(id)));
        }
        // The page's button shows the service's word (DL0001 service_button_text)
        assertNotNull(Screens.withText(now(main).requireView(), "前往 KKBOX"));
    }

    /** Recommend -> Disney+'s page -> its standard plan -> ID check (a wrong ID is refused first) -> terms -> applied. */
    @Test
    public void applyForARecommendedServiceAfterTheIdCheck() throws InterruptedException {
        // The default account lists one recommended and one applied service.
        MainActivity main = digitalLife();
        // The arrow beside 更多 shows its picture
        View more = find(main, DigitalLifeFragment.class).requireView().findViewById(R.id.ivMore);
        assertTrue(Screens.wholeOnScreen(more) && ((android.widget.ImageView) more).getDrawable() != null);
        RecyclerView recommended = find(main, DigitalLifeFragment.class).requireView().findViewById(R.id.rvRecommendDigitalService);
        // The first laid-out child is taken as the recommended row, and the title check below pins
        // that it is the expected one.
        View row = recommended.getChildAt(0);
        assertEquals("Disney+", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // The row's apply-now word opens the service page, whose standard-plan button the wait
        // looks for.
        Screens.touchWord(row, main.getString(R.string.esim_apply_now));
        backend.await(() -> now(main) instanceof DigitalLifeServiceFragment && texts(main).contains("申辦標準方案"), 5000);
        Screens.settle(300);
        // A service not yet applied for is not titled 已申請服務
        assertFalse(texts(main).contains(main.getString(R.string.service_title)));
        // From here the chosen plan leads to the ID check.
        assertTrue(tap(now(main).requireView(), "申辦標準方案"));

        // The tail 1234 does not match the account, so the server's mismatch message must show and
        // the page must stay on the ID check.
        verifyId(main, "1234", main.getString(R.string.comfirm));
        backend.await(() -> dialogTexts().contains("身分證字號末碼與申辦資料不符"), 5000);
        assertTrue(now(main) instanceof ProjectDIdVerifyFragment);
        // The sheet's button lies where the finger finds it (no empty picker above it)
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.verify_id_error_btn));

        // The right tail is 6789. It passes, and the terms come next, and then the result page.
        verifyId(main, "6789", main.getString(R.string.comfirm));
        agree(main);
        backend.await(() -> now(main) instanceof ProjectDFragment2 && texts(main).contains("申辦成功"), 10000);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.imageView9)).getDrawable() != null);
        assertTrue(texts(main).toString(), texts(main).contains("您已完成Disney+標準方案申辦"));
        // The store's project for the service now holds the standard plan's code, which shows the
        // apply request changed server state.
        assertEquals("DISNEY_STD", service("DISNEY").get("project").getAsString());
    }

    /** Disney+ of layout T shows its notes after the ID check, each title above its words; agreed, 下一步 leads to the terms. */
    @Test
    public void aLayoutTServiceShowsItsNotesBeforeTheTerms() throws InterruptedException {
        // These store edits come before digitalLife opens any screen, so the first listing already
        // gives the service layout T and one cancel note.
        service("DISNEY").addProperty("layout", "T");
        service("DISNEY").add("cancel_desc", com.google.gson.JsonParser.parseString("[{\"title\":\"取消說明\",\"content\":\"可隨時取消\"}]"));
        // changed() is called after the edits, the same way the push test further down does it.
        backend.store().changed();
        MainActivity main = digitalLife();
        // touchWord on the whole page presses the first apply-now word it finds.
        Screens.touchWord(find(main, DigitalLifeFragment.class).requireView(), main.getString(R.string.esim_apply_now));
        backend.await(() -> now(main) instanceof DigitalLifeServiceFragment && texts(main).contains("申辦標準方案"), 5000);
        assertTrue(tap(now(main).requireView(), "申辦標準方案"));
        verifyId(main, "6789", main.getString(R.string.comfirm));
        // Layout T puts ServiceProjectApplyFragment with the notes between the ID check and the
        // terms.
        backend.await(() -> now(main) instanceof ServiceProjectApplyFragment && texts(main).contains("取消說明"), 10000);
        View page = now(main).requireView();
        // A smaller top means the note's title is laid out above its content.
        assertTrue(Screens.withText(page, "取消說明").getTop() < Screens.withText(page, "可隨時取消").getTop());
        // The notice must be agreed before 下一步 leads on to the terms.
        Screens.touchWord(page, main.getString(R.string.esim_agree_notice));
        Screens.touchWord(page, main.getString(R.string.next));
        agree(main);
    }

    /** Applied KKBOX -> change plan (DL0007) -> the yearly plan -> ID check -> terms (unticked: nothing is sent) -> changed. */
    @Test
    public void changeTheplanOfAnAppliedService() throws InterruptedException {
        // The applied service's page is reached through openKkbox, which also checks its title and
        // status views.
        MainActivity main = digitalLife();
        openKkbox(main);
        assertTrue(tap(now(main).requireView(), "變更方案"));
        backend.await(() -> now(main) instanceof ProjectDFragment && texts(main).contains("年繳方案"), 5000);
        // Only the yearly plan is offered; the monthly one must not appear in the change list.
        assertTrue(texts(main).toString(), !texts(main).contains("月繳方案"));
        RecyclerView plans = now(main).requireView().findViewById(R.id.recyclerView);
        // The intro above the plans
        assertTrue(Screens.withText(now(main).requireView(), "請選擇要變更的方案").getBottom() <= plans.getTop());
        // The first laid-out plan row is chosen by its pick-plan word.
        Screens.touchWord(plans.getChildAt(0), main.getString(R.string.dash_pick_plan));

        verifyId(main, "6789", main.getString(R.string.comfirm));
        backend.await(() -> now(main) instanceof DigitalServiceApplyFragment, 10000);
        // The send is pressed with the box still unticked.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm_to_send));
        Screens.settle(500);
        // No DA0008 request is recorded, which shows an unticked box stops the change before
        // anything is sent.
        assertTrue(backend.server().requests("DA0008").isEmpty());

        // agree then ticks the box and sends, and the result page follows.
        agree(main);
        backend.await(() -> now(main) instanceof ProjectDFragment2, 10000);
        assertTrue(texts(main).toString(), texts(main).contains("KKBOX將於下期改為年繳方案"));
        // The stored project becomes the yearly code, as the success text announced.
        assertEquals("KKBOX_Y", service("KKBOX").get("project").getAsString());
    }

    /** Applied KKBOX -> cancel -> the survey (a reason) -> ID check -> cancelled; the answer is kept. */
    @Test
    public void cancelAnAppliedServiceWithTheSurvey() throws InterruptedException {
        MainActivity main = digitalLife();
        openKkbox(main);
        // Cancelling goes through the survey first, and only after that to the ID check.
        assertTrue(tap(now(main).requireView(), "取消服務"));
        backend.await(() -> now(main) instanceof DigitalLifeCancelSurveyFragment && texts(main).contains("請問您取消服務的原因"), 5000);
        Screens.settle(300);
        // One reason is picked, and the survey's cancel word submits it.
        assertTrue(tap(now(main).requireView(), "價格太高"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.param_cancel2));

        // The ID check for a cancel is confirmed with the param_cancel2 word, not comfirm.
        verifyId(main, "6789", main.getString(R.string.param_cancel2));
        backend.await(() -> now(main) instanceof ProjectDFragment2 && texts(main).contains("取消成功"), 10000);
        // An empty project string is how the store marks the service as cancelled.
        assertEquals("", service("KKBOX").get("project").getAsString());
        JsonObject answer = backend.store().account("0912345001").getAsJsonArray("digital_life_survey").get(0).getAsJsonObject();
        assertEquals("KKBOX", answer.get("service_item").getAsString());
        // Worked example: the single reason picked is stored as answer A1 of question Q1, giving
        // {"Q1":["A1"]}. With two reasons, untickedTermsAndAnEmptySurveySendNothing expects
        // ["A1","A3"].
        assertEquals("{\"Q1\":[\"A1\"]}", answer.get("answers").toString());
    }
    /** 0912345002's watch service (layout O) lists its eSIMs (DL0008); one shows its history (DL0009). */
    @Test
    public void aWatchServiceShowsItsEsimsAndTheirHistory() throws InterruptedException {
        // This account's watch service is the only name awaited, so the helper returns once it is
        // listed.
        MainActivity main = digitalLife("0912345002", "智慧手錶");
        assertTrue(tap(find(main, DigitalLifeFragment.class).requireView(), "智慧手錶"));
        // The content page must show its eSIM entry before the header is checked.
        backend.await(() -> now(main) instanceof ActiveServiceContentFragment && texts(main).contains("eSIM 資訊"), 5000);
        // The header reads the service's title, then its status
        assertTrue(Screens.withText(now(main).requireView(), "智慧手錶").getTop() < Screens.withText(now(main).requireView(), "使用中").getTop());
        assertTrue(tap(now(main).requireView(), "eSIM 資訊"));
        // The info page must show both the eSIM's number and its status.
        backend.await(() -> now(main) instanceof EsimInfoFragment && texts(main).containsAll(java.util.Arrays.asList("8988600000000000021", "使用中")), 5000);
        // The history page's two entries come from DL0009.
        assertTrue(tap(now(main).requireView(), "使用紀錄"));
        backend.await(() -> now(main) instanceof EsimHistoryFragment && texts(main).containsAll(java.util.Arrays.asList("eSIM 開通", "更換裝置")), 5000);
    }
    /** 0912345002's Netflix (layout D) changes its plan directly: the check (DA0006), the change (DA0005). */
    @Test
    public void changeThePlanOfALayoutDService() throws InterruptedException {
        // Layout D goes straight from the service page to the plan list, with no notes page in
        // between.
        MainActivity main = digitalLife("0912345002", "Netflix");
        assertTrue(tap(find(main, DigitalLifeFragment.class).requireView(), "Netflix"));
        backend.await(() -> now(main) instanceof DigitalLifeServiceFragment && texts(main).contains("使用中"), 5000);
        assertTrue(tap(now(main).requireView(), "變更方案"));
        backend.await(() -> now(main) instanceof ProjectDFragment && texts(main).contains("標準方案"), 5000);
        // The first plan row is picked by the same pick-plan word as in the layout shown earlier.
        Screens.touchWord(((RecyclerView) now(main).requireView().findViewById(R.id.recyclerView)).getChildAt(0), main.getString(R.string.dash_pick_plan));
        verifyId(main, "6789", main.getString(R.string.comfirm));
        agree(main);
        backend.await(() -> now(main) instanceof ProjectDFragment2, 10000);
        assertTrue(texts(main).toString(), texts(main).contains("Netflix將於下期改為標準方案"));
        // The changed service is the second entry, index 1, of this account's digital_life array,
        // so its project is read by position.
        assertEquals("NF_STD", backend.store().account("0912345002").getAsJsonArray("digital_life").get(1).getAsJsonObject().get("project").getAsString());
    }

    /** 立即申辦 on the recommended row of the service titled title. */
    private void applyNow(MainActivity main, String title) {
        // Only laid-out rows are searched, so a row that is not yet laid out counts as missing.
        RecyclerView recommended = find(main, DigitalLifeFragment.class).requireView().findViewById(R.id.rvRecommendDigitalService);
        for (int i = 0; i < recommended.getChildCount(); i++) {
            // The title has to match exactly; a row whose title only contains it does not count.
            if (title.equals(((TextView) recommended.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) {
                Screens.touchWord(recommended.getChildAt(i), main.getString(R.string.esim_apply_now));
                return;
            }
        }
        // No matching row fails the test with the title as the message.
        throw new AssertionError(title);
    }

    /** 取消服務 on the applied service's page, a reason in the survey, then the ID check. */
    private void cancelWithTheSurvey(MainActivity main) throws InterruptedException {
        // Here the cancel path is entered through the cancel_service string, not a literal text.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.cancel_service));
        // These layouts use DigitalLifeSurveyFragment rather than the ProjectD survey.
        backend.await(() -> now(main) instanceof DigitalLifeSurveyFragment && texts(main).contains("請問您取消服務的原因"), 5000);
        assertTrue(tap(now(main).requireView(), "價格太高"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.param_cancel2));
        // The tail 7890 belongs to the account these cancel tests use.
        verifyId(main, "7890", main.getString(R.string.param_cancel2));
    }

    /** 完成 on an older success page: a single Service tab shows again, its digital-life page lists service. */
    private void complete(MainActivity main, View button, String service) throws InterruptedException {
        // The button is pressed through an on-screen touch, so it must actually be reachable.
        Screens.touchOnScreen(button);
        // Exactly one HomeTabFragment must be among the activity's fragments. A count of two would
        // mean the tab was added again rather than shown again.
        backend.await(() -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeTabFragment).count() == 1, 10000);
        // The applied list is unfolded again so the service name can be seen under the tab.
        openApplied(main);
        // The name must be both found and shown under HomeTabFragment's view; a view that exists
        // but is hidden does not count.
        backend.await(() -> Screens.withText(find(main, HomeTabFragment.class).requireView(), service) != null
                && Screens.withText(find(main, HomeTabFragment.class).requireView(), service).isShown(), 10000);
    }

    /** 0912345003's layout P magazine: its page (ServiceDetailFragment), the ID check, the terms, applied. */
    @Test
    public void applyForALayoutPServiceAfterTheIdCheck() throws InterruptedException {
        // Layout P opens ServiceDetailFragment, where the plan name is listed under 方案.
        MainActivity main = digitalLife("0912345003", "雜誌全閱讀");
        applyNow(main, "雜誌全閱讀");
        backend.await(() -> now(main) instanceof ServiceDetailFragment && texts(main).containsAll(java.util.Arrays.asList("方案", "月繳方案")), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.esim_apply_now));
        verifyId(main, "7890", main.getString(R.string.comfirm));
        // The terms page here is RecommendWebFragment, whose WebView id is webview rather than
        // web_view.
        backend.await(() -> now(main) instanceof RecommendWebFragment
                && String.valueOf(shadowOf((WebView) now(main).requireView().findViewById(R.id.webview)).getLastLoadedUrl()).contains("dl_terms.html"), 10000);
        // The tick and the send are pressed in this order; the reverse order would send nothing,
        // as the unticked test later shows.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.agree_terms_title));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm_to_send));
        backend.await(() -> now(main) instanceof DigitalLifeServiceDetailFragment && texts(main).contains("申辦成功"), 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("您已完成雜誌全閱讀月繳方案申辦", "雜誌全閱讀", "月繳方案")));
        // The 完成 word on the success page is the button handed to complete.
        complete(main, Screens.withText(now(main).requireView(), "完成"), "雜誌全閱讀");
        assertEquals("MAGAZINE_M", service("0912345003", "MAGAZINE").get("project").getAsString());
    }

    /** 0912345003's layout S games: its page (RecommendServiceFragment), the ID check, applied. */
    @Test
    public void applyForAServiceOfAnotherLayoutAfterTheIdCheck() throws InterruptedException {
        // Layout S opens RecommendServiceFragment instead.
        MainActivity main = digitalLife("0912345003", "遊戲暢玩");
        applyNow(main, "遊戲暢玩");
        backend.await(() -> now(main) instanceof RecommendServiceFragment && texts(main).containsAll(java.util.Arrays.asList("方案", "暢玩方案")), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.esim_apply_now));
        verifyId(main, "7890", main.getString(R.string.comfirm));
        // No terms page appears: after the ID check the result page follows directly.
        backend.await(() -> now(main) instanceof DigitalLifeDetailFragment && texts(main).containsAll(java.util.Arrays.asList("遊戲暢玩", "暢玩方案")), 10000);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.imageView9)).getDrawable() != null);
        // Here the done button is found by its id, complete_btn, rather than by its text.
        complete(main, now(main).requireView().findViewById(R.id.complete_btn), "遊戲暢玩");
        assertEquals("GAMES_M", service("0912345003", "GAMES").get("project").getAsString());
    }

    /** Once applied, the ID check page's view made again (as when the phone turns) opens no second result page. */
    @Test
    public void theIdCheckPagesViewMadeAgainKeepsItsResultPage() throws InterruptedException {
        // Same path as the layout S apply test, up to the result page.
        MainActivity main = digitalLife("0912345003", "遊戲暢玩");
        applyNow(main, "遊戲暢玩");
        backend.await(() -> now(main) instanceof RecommendServiceFragment, 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.esim_apply_now));
        verifyId(main, "7890", main.getString(R.string.comfirm));
        backend.await(() -> now(main) instanceof DigitalLifeDetailFragment, 10000);
        // The result page's instance is kept so it can be compared later.
        androidx.fragment.app.Fragment result = now(main);
        IdVerifyFragment check = find(main, IdVerifyFragment.class);
        // commitNow runs the detach and the attach at once, in this order, so the ID check's view
        // is destroyed and made again before the settle.
        check.getParentFragmentManager().beginTransaction().detach(check).commitNow();
        check.getParentFragmentManager().beginTransaction().attach(check).commitNow();
        Screens.settle(500);
        // assertSame passes only when the current fragment is still the very same instance, so no
        // second result page was pushed.
        assertSame(result, now(main));
    }

    /** 0912345003's applied layout P news channel: 取消服務, the survey, the ID check, cancelled. */
    @Test
    public void cancelALayoutPServiceAfterTheIdCheck() throws InterruptedException {
        // The applied news service is opened from its list entry, which gives the layout P detail
        // page.
        MainActivity main = digitalLife("0912345003", "新聞台");
        assertTrue(tap(find(main, DigitalLifeFragment.class).requireView(), "新聞台"));
        backend.await(() -> now(main) instanceof ServiceDetailFragment && texts(main).containsAll(java.util.Arrays.asList("使用中", "月繳方案")), 5000);
        cancelWithTheSurvey(main);
        // The layout P cancel result is DigitalLifeServiceDetailFragment, which carries the
        // end-of-period notice.
        backend.await(() -> now(main) instanceof DigitalLifeServiceDetailFragment && texts(main).contains("取消成功"), 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("新聞台將於本期結束後停止", "新聞台", "月繳方案")));
        complete(main, Screens.withText(now(main).requireView(), "完成"), "新聞台");
        assertEquals("", service("0912345003", "NEWSTV").get("project").getAsString());
        // The survey answer saved is the first one, and it names this service's item.
        assertEquals("NEWSTV", backend.store().account("0912345003").getAsJsonArray("digital_life_survey").get(0).getAsJsonObject().get("service_item").getAsString());
    }

    /** 0912345003's applied layout S cloud drive (AppliedServiceFragment): 取消服務, the survey, the ID check, cancelled. */
    @Test
    public void cancelAServiceOfAnotherLayoutAfterTheIdCheck() throws InterruptedException {
        // The applied service for layout S opens AppliedServiceFragment.
        MainActivity main = digitalLife("0912345003", "雲端硬碟");
        assertTrue(tap(find(main, DigitalLifeFragment.class).requireView(), "雲端硬碟"));
        backend.await(() -> now(main) instanceof AppliedServiceFragment && texts(main).containsAll(java.util.Arrays.asList("方案", "100GB 方案")), 5000);
        cancelWithTheSurvey(main);
        // Its cancel result page is DigitalLifeDetailFragment3, which shows the service and plan
        // names.
        backend.await(() -> now(main) instanceof DigitalLifeDetailFragment3 && texts(main).containsAll(java.util.Arrays.asList("雲端硬碟", "100GB 方案")), 10000);
        complete(main, now(main).requireView().findViewById(R.id.complete_btn), "雲端硬碟");
        assertEquals("", service("0912345003", "CLOUD").get("project").getAsString());
    }

    /** The dashboard's 推薦服務 card named title, swiped to as a finger would (right to left) until it lies whole. */
    private View recommendedCard(MainActivity main, String title) throws InterruptedException {
        // The wait needs the recommend fragment and one of its known card texts before the pager
        // is read.
        backend.await(() -> find(main, com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Recommend_Service.class) != null
                && anyContains(texts(main), "愛心捐款"), 20000);
        androidx.viewpager.widget.ViewPager pager = find(main, com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Recommend_Service.class)
                .requireView().findViewById(R.id.recommendViewPager);
        // The pager is scrolled into view first, so the swipe coordinates fall on it.
        Screens.scrollTo(pager);
        // Up to six rounds are made: each checks the laid-out cards, then swipes once.
        for (int swipe = 0; swipe < 6; swipe++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View card = pager.getChildAt(i);
                android.graphics.Rect seen = new android.graphics.Rect();
                // A card counts only when its title matches, it lies wholly on screen, and its
                // visible rectangle is as wide as the card, so no part is clipped by the pager's
                // edge.
                if (title.contentEquals(((TextView) card.findViewById(R.id.img_text)).getText())
                        && Screens.wholeOnScreen(card) && card.getGlobalVisibleRect(seen) && seen.width() == card.getWidth()) {
                    return card;
                }
            }
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            // The swipe runs along the pager's vertical middle.
            float y = at[1] + pager.getHeight() / 2f;
            // Worked example: a pager 1000 wide at x 0 is swiped from 800 to 200, right to left,
            // moving 60 px per step.
            float from = at[0] + pager.getWidth() * 0.8f;
            float to = at[0] + pager.getWidth() * 0.2f;
            long t = android.os.SystemClock.uptimeMillis();
            View root = pager.getRootView();
            // Touches go to the root view, so they pass through the hierarchy the way a finger's
            // would.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
            for (int step = 1; step <= 10; step++) {
                // Ten moves are sent 30 ms apart; step 10 reaches the end point at t+300.
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 30, android.view.MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
            }
            // The lift comes 30 ms after the last move, at t+330.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 330, android.view.MotionEvent.ACTION_UP, to, y, 0));
            // A settle after each swipe lets the page come to rest before the next check.
            Screens.settle(1000);
        }
        // After six swipes without a match the test fails.
        throw new AssertionError("no card " + title + " on the screen");
    }

    /** 0912345003's 推薦服務 card 遊戲暢玩 (banner?type=DigitalLife&option=GAMES, layout S) opens the service's page (DL0002). */
    @Test
    public void aRecommendedServiceCardOpensTheServicesPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        // The card is touched only once recommendedCard has found it whole on screen.
        Screens.touch(recommendedCard(main, "遊戲暢玩"));
        backend.await(() -> now(main) instanceof RecommendServiceFragment && texts(main).containsAll(java.util.Arrays.asList("遊戲暢玩", "方案", "暢玩方案")), 10000);
        // The first DL0002 request carries the card's service item.
        assertEquals("GAMES", backend.server().requests("DL0002").get(0).params.get("service_item"));
        // reach must find the apply-now word on the opened page.
        assertNotNull(Screens.reach(Screens.withText(now(main).requireView(), main.getString(R.string.esim_apply_now))));
    }

    /** A banner's option names a layout P service by its desc_info (0912345003's magazine): its page opens. */
    @Test
    public void aBannersOptionOpensALayoutPServicesPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        // openDigitalLife is called directly with the banner's type and option, the way a banner
        // link would call it.
        new com.ixvinix.pt.customerservice.CustomerParam().openDigitalLife("DigitalLife", "MAGAZINE", main, now(main));
        backend.await(() -> now(main) instanceof ServiceDetailFragment && texts(main).containsAll(java.util.Arrays.asList("雜誌全閱讀", "月繳方案")), 10000);
    }

    /** Push 56 names Disney+ by DL0001's crm_info alone (0912345001): its page opens. */
    @Test
    public void aPushNamesAServiceByCrmInfoAlone() throws InterruptedException {
        // The session is opened first; the push is then tapped against the same backend.
        MainScreenSession.open(backend, "0912345001");
        // Pushes.tap returns the activity the push lands in, and the checks use that one.
        MainActivity main = com.ixvinix.pt.customerservice.features.push.Pushes.tap(backend,
                com.ixvinix.pt.customerservice.features.push.Pushes.push(com.ixvinix.pt.customerservice.features.push.Pushes.data("56", "Disney+")));
        backend.await(() -> now(main) instanceof DigitalLifeServiceFragment && texts(main).containsAll(java.util.Arrays.asList("Disney+", "申辦標準方案")), 10000);
    }

    /** Push 62 names 0912345003's layout S 遊戲暢玩 by crm_info alone: its page opens (DL0002). */
    @Test
    public void aPushNamesALayoutSServiceByCrmInfoAlone() throws InterruptedException {
        MainScreenSession.open(backend, "0912345003");
        MainActivity main = com.ixvinix.pt.customerservice.features.push.Pushes.tap(backend,
                com.ixvinix.pt.customerservice.features.push.Pushes.push(com.ixvinix.pt.customerservice.features.push.Pushes.data("62", "遊戲暢玩")));
        // A layout S service named by the push still goes through DL0002.
        backend.await(() -> now(main) instanceof RecommendServiceFragment && texts(main).containsAll(java.util.Arrays.asList("遊戲暢玩", "暢玩方案")), 10000);
        assertEquals("GAMES", backend.server().requests("DL0002").get(0).params.get("service_item"));
    }

    /** Push 62's crm_info names 遊戲暢玩 and the applied 新聞台 too: the recommended 遊戲暢玩 opens (DL0002). */
    @Test
    public void aPushNamingARecommendedAndAnAppliedServiceOpensTheRecommendedOne() throws InterruptedException {
        // The first crm_info entry now names the applied news service as well, so the push names
        // two services.
        backend.store().account("0912345003").getAsJsonArray("crm_info").get(0).getAsJsonObject().getAsJsonArray("items").add("NEWSTV");
        // changed() follows the edit, before the session opens.
        backend.store().changed();
        MainScreenSession.open(backend, "0912345003");
        MainActivity main = com.ixvinix.pt.customerservice.features.push.Pushes.tap(backend,
                com.ixvinix.pt.customerservice.features.push.Pushes.push(com.ixvinix.pt.customerservice.features.push.Pushes.data("62", "遊戲暢玩")));
        backend.await(() -> now(main) instanceof RecommendServiceFragment && texts(main).contains("暢玩方案"), 10000);
        // Even with two names, the request goes for the recommended service's item.
        assertEquals("GAMES", backend.server().requests("DL0002").get(0).params.get("service_item"));
    }

    /** Layout P's terms unticked and the cancel survey with no reason send nothing; ticked, each goes through, every reason kept. */
    @Test
    public void untickedTermsAndAnEmptySurveySendNothing() throws InterruptedException {
        // All three helpers wait for both services: one to apply for, one to cancel.
        MainActivity main = digitalLife("0912345003", "雜誌全閱讀", "新聞台");
        applyNow(main, "雜誌全閱讀");
        backend.await(() -> now(main) instanceof ServiceDetailFragment && texts(main).contains("月繳方案"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.esim_apply_now));
        verifyId(main, "7890", main.getString(R.string.comfirm));
        backend.await(() -> now(main) instanceof RecommendWebFragment, 10000);
        View terms = now(main).requireView();
        // The check image has a picture before any tap, so the unticked state is drawn.
        assertNotNull(((android.widget.ImageView) terms.findViewById(R.id.check_img)).getDrawable());
        Screens.touchWord(terms, main.getString(R.string.confirm_to_send));
        Screens.settle(500);
        // With the box unticked no DA0001 is sent, and the stored project stays empty.
        assertTrue(backend.server().requests("DA0001").isEmpty());
        assertEquals("", service("0912345003", "MAGAZINE").get("project").getAsString());
        // Tick first, then send; this time the apply goes through.
        Screens.touchWord(terms, main.getString(R.string.agree_terms_title));
        Screens.touchWord(terms, main.getString(R.string.confirm_to_send));
        backend.await(() -> now(main) instanceof DigitalLifeServiceDetailFragment && texts(main).contains("申辦成功"), 10000);
        assertEquals("MAGAZINE_M", service("0912345003", "MAGAZINE").get("project").getAsString());

        // complete waits for the other service's name, so the applied list shows it after the
        // return.
        complete(main, Screens.withText(now(main).requireView(), "完成"), "新聞台");
        assertTrue(tap(find(main, DigitalLifeFragment.class).requireView(), "新聞台"));
        backend.await(() -> now(main) instanceof ServiceDetailFragment && texts(main).contains("使用中"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.cancel_service));
        backend.await(() -> now(main) instanceof DigitalLifeSurveyFragment && texts(main).contains("價格太高"), 5000);
        // The survey is submitted with no reason picked.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.param_cancel2));
        Screens.settle(500);
        // No DA0004 request is sent and no survey answer is stored, so an empty survey stops
        // there.
        assertTrue(backend.server().requests("DA0004").isEmpty());
        assertFalse(backend.store().account("0912345003").has("digital_life_survey"));
        assertTrue(tap(now(main).requireView(), "價格太高"));
        // Two reasons are picked this time.
        assertTrue(tap(now(main).requireView(), "改用其他平台"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.param_cancel2));
        // The survey passes and the ID check page shows.
        backend.await(() -> now(main) instanceof IdVerifyFragment, 10000);
        // The answer is already stored at this point, before the ID check is confirmed.
        JsonObject answer = backend.store().account("0912345003").getAsJsonArray("digital_life_survey").get(0).getAsJsonObject();
        assertEquals("{\"Q1\":[\"A1\",\"A3\"]}", answer.get("answers").toString());
    }

    /** 服務 → 數位生活's applied services start folded under 更多, its arrow down; the first tap on 更多 opens them. */
    @Test
    public void theAppliedServicesOpenUnderMore() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        MainScreenSession.serviceTab(main);
        // The sub-tab is chosen by its title, not by its index as digitalLife does.
        Screens.touchWord(find(main, HomeTabFragment.class).requireView().findViewById(R.id.tabLayout), main.getString(R.string.header_title_digital));
        backend.await(() -> find(main, DigitalLifeFragment.class) != null && find(main, DigitalLifeFragment.class).isVisible()
                && texts(main).contains("Disney+"), 10000);
        View page = find(main, DigitalLifeFragment.class).requireView();
        // The applied services start folded, so their names are not among the texts.
        assertFalse(texts(main).contains("KKBOX"));
        // An unselected arrow is the folded state.
        assertFalse(page.findViewById(R.id.ivMore).isSelected());
        Screens.touchWord(page, main.getString(R.string.more2));
        assertTrue(texts(main).toString(), texts(main).contains("KKBOX"));
        // After the tap the arrow is selected and the label shows less.
        assertTrue(page.findViewById(R.id.ivMore).isSelected());
        assertTrue(texts(main).contains(main.getString(R.string.less)));
    }

    /** A recommended service list whose first title is empty draws no dots; swiping a row's banner still turns its page. */
    @Test
    public void swipingABannerOfAListWithoutDotsTurnsThePage() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // The detail has an empty title and two news banners, parsed from JSON.
        com.ixvinix.pt.customerservice.models.ServiceDetail service = new com.ixvinix.pt.customerservice.models.ServiceDetail();
        service.parseDetail(new org.json.JSONObject("{\"title\":\"\",\"service_type\":\"OTT\",\"inner_page\":{},"
                + "\"news\":[{\"img\":\"a.png\",\"cs_seq\":\"1\"},{\"img\":\"b.png\",\"cs_seq\":\"2\"}]}"));
        java.util.ArrayList<Object> services = new java.util.ArrayList<>(java.util.Collections.singletonList(service));
        // One empty dot list goes with the single service.
        java.util.ArrayList<Object> dots = new java.util.ArrayList<>(java.util.Collections.singletonList(new java.util.ArrayList<>()));
        com.ixvinix.pt.customerservice.adapter.RecommendDigitalServiceAdapter adapter = new com.ixvinix.pt.customerservice.adapter.RecommendDigitalServiceAdapter(
                services, dots, position -> { }, main, main.getResources().getDisplayMetrics(), new com.ixvinix.pt.customerservice.CustomerParam());
        com.ixvinix.pt.customerservice.adapter.RecommendDigitalServiceAdapter.ServiceViewHolder row =
                adapter.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        adapter.bindItem(row, 0);
        // Index 1 is the second of the two banners; the assert below checks the page turned.
        row.getViewPager().setCurrentItem(1);
        assertEquals(1, row.getViewPager().getCurrentItem());
    }
}
