package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.ChangeRecordFragment;
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RateChangeFragment;
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RatesChangeDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RatesChangeFragment;
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RatesPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRatesFragment;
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
import org.robolectric.shadows.ShadowDialog;

/** The postpaid plan change from the contract menu's my-contract page. */
@RunWith(RobolectricTestRunner.class)
public class PlanChangeJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * My contract → rates → change plan: the 5G plans (PF0001) → a plan's detail (RP0022) → the reminders → the ID
     * check (a wrong ID changes nothing) → the change (PF0003); the change records then list it.
     */
    @Test
    public void planIsChangedAfterTheIdCheck() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 3, main.getString(R.string.content_title_my_contract));
        backend.await(() -> now(main) instanceof ContractRateFragment && now(main).getView() != null, 10000);
        Screens.touchWord(now(main).requireView(), "查看費率");
        backend.await(() -> now(main) instanceof ContractRatesFragment && texts(main).contains("5G 1399 吃到飽"), 10000);
        // 我的資費's values stand under their labels: 語音費率, then 網內通話 above its 免費
        int[] rateTitle = at(main, "語音費率");
        int[] rateLabel = at(main, "網內通話");
        int[] rateValue = at(main, "免費");
        assertTrue(rateTitle[1] < rateLabel[1] && rateLabel[1] < rateValue[1]);
        // A section shows only with its rates: the 5G 1399 plan has voice rates and no message rates
        assertTrue(texts(main).toString(), texts(main).contains("語音費率") && !texts(main).contains("簡訊費率"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.change_rates));
        backend.await(() -> now(main) instanceof RatesPagerFragment && texts(main).contains("上網 30GB"), 10000);
        // The 4G資費 and 其他資費 tabs show their plans' rows with the store's descriptions (RP0022)
        Screens.touchWord(now(main).requireView(), main.getString(R.string.rate_4g));
        backend.await(() -> texts(main).containsAll(java.util.Arrays.asList("上網 20GB", "每月 60 分鐘")), 10000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.rate_4g_tab));
        backend.await(() -> texts(main).contains("上網 10GB"), 10000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.rate_5g));
        Screens.settle(1000);

        pickPlan(main, "上網 30GB");
        backend.await(() -> now(main) instanceof RatesChangeFragment, 10000);
        // The group title 通話 above its rows, each label beside its value, the fee; 變更為 … tapped where it lies
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("通話", "$ 799", "免費")));
        int[] title = at(main, "通話");
        int[] label = at(main, "網內通話");
        int[] value = at(main, "免費");
        assertTrue(title[1] < label[1] && label[1] == value[1] && label[0] < value[0]);
        Screens.touchWord(now(main).requireView(), "變更為 上網 30GB");
        // the fee-stop and LTE reminders, each confirmed
        for (int i = 0; i < 4 && !(now(main) instanceof RateChangeFragment); i++) {
            Screens.settle(1000);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                tap(d.getWindow().getDecorView(), main.getString(R.string.sure));
            }
        }
        backend.await(() -> now(main) instanceof RateChangeFragment, 10000);
        // the title, and the company-account note under the ID boxes (not over them)
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("身分驗證", "公司戶門號不適用此服務")));
        int[] box = new int[2];
        int[] note = new int[2];
        now(main).requireView().findViewById(R.id.idNumber1).getLocationInWindow(box);
        now(main).requireView().findViewById(R.id.id_type).getLocationInWindow(note);
        assertTrue(note[1] >= box[1] + now(main).requireView().findViewById(R.id.idNumber1).getHeight());

        enterId(main, "9999");
        backend.await(() -> anyContains(dialogTexts(), "不符"), 10000);
        assertEquals(0, backend.server().requests("PF0003").size());
        enterId(main, "6789");
        backend.await(() -> now(main) instanceof RatesChangeDetailFragment, 10000);
        assertEquals("5G799", backend.store().account("0912345001").getAsJsonObject("plan").get("code").getAsString());
        // the success page says so; its 完成 stays at the bottom of the screen, and a tap there leaves the plan change
        assertTrue(texts(main).toString(), texts(main).contains("資費變更申請成功"));
        // The label above the plan's description shows its word
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.desc_3)));
        // Under it the chosen plan's description from the store (its desc_3)
        String about = null;
        for (com.google.gson.JsonElement plan : backend.store().system().getAsJsonArray("plans")) {
            if ("5G799".equals(plan.getAsJsonObject().get("code").getAsString())) {
                about = plan.getAsJsonObject().getAsJsonObject("desc").get("desc_3").getAsString();
            }
        }
        assertTrue(texts(main).toString(), texts(main).contains(about) && at(main, main.getString(R.string.desc_3))[1] < at(main, about)[1]);
        Screens.touchWord(now(main).requireView(), "完成");
        backend.await(() -> !(now(main) instanceof RatesChangeDetailFragment), 5000);

        MainActivity again = MainScreenSession.open(backend, "0912345001");
        // The data card counts the new plan's 30GB with the 1.5GB deferred and 0.5GB controlled
        // (23,456 MB used: 9.09GB left)
        backend.await(() -> texts(again).contains("9.09GB"), 20000);
        Route.menu(again, 1, 3, again.getString(R.string.content_title_my_contract));
        backend.await(() -> now(again) instanceof ContractRateFragment && now(again).getView() != null, 10000);
        Screens.touchWord(now(again).requireView(), "查看費率");
        backend.await(() -> now(again) instanceof ContractRatesFragment && texts(again).contains("5G 799 (30GB)"), 10000);
        // the rate page's buttons stay below its scrolling rows
        assertTrue(Screens.wholeOnScreen(Screens.withText(now(again).requireView(), again.getString(R.string.change_rates))));
        Screens.touchWord(now(again).requireView(), "資費變更紀錄");
        backend.await(() -> now(again) instanceof ChangeRecordFragment && texts(again).contains("5G 799 (30GB)"), 10000);
        assertTrue(texts(again).toString(), texts(again).contains("5G 1399 吃到飽"));
    }

    /** The ID check's request fails (no network); after the error the confirm button takes a retry. */
    @Test
    public void theIdCheckCanBeRetriedAfterAFailedRequest() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 3, main.getString(R.string.content_title_my_contract));
        backend.await(() -> now(main) instanceof ContractRateFragment && now(main).getView() != null, 10000);
        Screens.touchWord(now(main).requireView(), "查看費率");
        backend.await(() -> now(main) instanceof ContractRatesFragment && texts(main).contains("5G 1399 吃到飽"), 10000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.change_rates));
        backend.await(() -> now(main) instanceof RatesPagerFragment && texts(main).contains("上網 30GB"), 10000);
        pickPlan(main, "上網 30GB");
        backend.await(() -> now(main) instanceof RatesChangeFragment, 10000);
        Screens.touchWord(now(main).requireView(), "變更為 上網 30GB");
        for (int i = 0; i < 4 && !(now(main) instanceof RateChangeFragment); i++) {
            Screens.settle(1000);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                tap(d.getWindow().getDecorView(), main.getString(R.string.sure));
            }
        }
        backend.await(() -> now(main) instanceof RateChangeFragment, 10000);
        backend.stop();
        enterId(main, "6789");
        backend.await(() -> anyContains(dialogTexts(), main.getString(R.string.systemerror)), 15000);
        assertTrue(now(main).requireView().findViewById(R.id.confirm_btn).isEnabled());
    }

    /**
     * Scrolls the plan list of the page in view to the row whose data description is given, and touches that
     * description where it lies: the row's target (select_button) holds it, under 選擇此方案.
     */
    private static void pickPlan(MainActivity main, String data) {
        for (Fragment page : now(main).getChildFragmentManager().getFragments()) {
            if (page.getView() == null || !page.isResumed()) {
                continue;
            }
            RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getAdapter().getItemCount() && Screens.withText(list, data) == null; i++) {
                list.scrollToPosition(i);
                Screens.settle(200);
            }
            View word = Screens.withText(list, data);
            if (word != null) {
                assertEquals(R.id.select_button, ((View) word.getParent()).getId());
                Screens.touchOnScreen(word);
                return;
            }
        }
        throw new AssertionError("no plan " + data);
    }

    /** Where the view showing text lies in the window. */
    private static int[] at(MainActivity main, String text) {
        int[] at = new int[2];
        Screens.withText(now(main).requireView(), text).getLocationInWindow(at);
        return at;
    }

    private static void enterId(MainActivity main, String id) {
        View screen = now(main).requireView();
        int[] fields = {R.id.idNumber1, R.id.idNumber2, R.id.idNumber3, R.id.idNumber4};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(id.substring(i, i + 1));
        }
        screen.findViewById(R.id.confirm_btn).performClick();
        Screens.settle(1000);
    }
}
