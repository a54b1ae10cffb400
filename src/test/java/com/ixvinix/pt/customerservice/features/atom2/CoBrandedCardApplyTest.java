package com.ixvinix.pt.customerservice.features.atom2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.ApplyFragment;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CardApplyFragment;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CardApplyFragment2;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment2;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment3;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment6;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.PlccJsInterface;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The co-branded card's application: from the card's banner action (CreditCard) an account
 * without the card reads its data (CP0005), agrees to the terms and gets the bank's application page (CP0002)
 * with the PLCC and TwmSvc bridges; the application progress lists the card (CP0003) and digital-account
 * (CP0009) applications.
 */
@RunWith(RobolectricTestRunner.class)
public class CoBrandedCardApplyTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void anAccountWithoutTheCardAppliesOnTheBanksPage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        JointNameCardFragment3 offer = openCard(main);
        Screens.touchWord(offer.requireView(), "立即辦卡");
        CardApplyFragment applicant = Route.expect(backend, main, CardApplyFragment.class);
        assertEquals("0912345001", ((TextView) applicant.requireView().findViewById(R.id.CardApply_phoneNum)).getText().toString());
        // 身分證字號 is the account's ID number
        assertEquals("A123456789", ((TextView) applicant.requireView().findViewById(R.id.CardApply_ID)).getText().toString());
        // The birthday is the account's (CP0005)
        assertEquals(backend.store().account("0912345001").get("birthday").getAsString(), ((TextView) applicant.requireView().findViewById(R.id.CardApply_birthday)).getText().toString());
        // The number, ID and birthday each read beside their label, on screen
        for (String label : new String[] {"門號", "身分證字號", "生日"}) {
            assertTrue(label, Screens.wholeOnScreen(Screens.withText(applicant.requireView(), label)));
        }
        // The agree row and 下一步 lie whole on screen, under the applicant's data, and are tapped there
        View next = applicant.requireView().findViewById(R.id.next);
        View agree = applicant.requireView().findViewById(R.id.information_CheckBoxLayout);
        assertTrue(Screens.wholeOnScreen(agree) && Screens.wholeOnScreen(next));
        assertEquals("下一步", ((TextView) next).getText().toString());
        // the terms not agreed yet: next does nothing
        Screens.touch(next);
        assertTrue(backend.server().requests("CP0002").isEmpty());
        Screens.touch(agree);
        assertTrue(((android.widget.CheckedTextView) applicant.requireView().findViewById(R.id.information_CheckBox)).isChecked());
        Screens.touch(next);

        CardApplyFragment2 page = Route.expect(backend, main, CardApplyFragment2.class);
        WebView web = page.requireView().findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://apply.bank.example/PLCC/apply.html?channel=csapp", shadow.getLastLoadedUrl());
        // the bank's page starts loading: its bridges are bound; it reports the application made
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getJavascriptInterface("TwmSvc") != null);
        ((PlccJsInterface) shadow.getJavascriptInterface("PLCC")).applyCardSuccess();
        backend.await(() -> !(now(main) instanceof CardApplyFragment2) && !(now(main) instanceof CardApplyFragment), 5000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof CreditCardPagerFragment);
    }

    @Test
    public void theProgressListsTheApplicationsOfTheAccount() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Screens.touchWord(openCard(main).requireView(), "辦卡進度");
        Route.expect(backend, main, ApplyFragment.class);
        backend.await(() -> find(main, JointNameCardFragment2.class) != null && texts(main).contains("PLCC20241201001"), 6000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                "2024/12/01 10:20", "0912345003", "聯名鈦金卡", "銀行審核中")));
        // the reminder is the list's footer row, under the application; the pager ends at the screen's bottom
        RecyclerView list = find(main, JointNameCardFragment2.class).requireView().findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        assertTrue(texts(main).toString(), texts(main).contains("申辦進度以發卡銀行通知為準"));
        ((TabLayout) now(main).requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        backend.await(() -> find(main, JointNameCardFragment6.class) != null && texts(main).contains("目前查無數位帳戶申辦紀錄"), 6000);
    }

    @Test
    public void anAccountThatNeverAppliedSeesNoProgress() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Screens.touchWord(openCard(main).requireView(), "辦卡進度");
        Route.expect(backend, main, ApplyFragment.class);
        backend.await(() -> find(main, JointNameCardFragment2.class) != null
                && texts(main).contains(main.getString(R.string.cardProgress_noData)), 6000);
    }

    /** The card's banner action; an account without the card gets the offer page first. */
    private JointNameCardFragment3 openCard(MainActivity main) throws InterruptedException {
        new CustomerParam().routeBannerAction("CreditCard", main, main.getNowFragment());
        Route.expect(backend, main, CreditCardPagerFragment.class);
        backend.await(() -> find(main, JointNameCardFragment3.class) != null && find(main, JointNameCardFragment3.class).getView() != null, 6000);
        return find(main, JointNameCardFragment3.class);
    }
}
