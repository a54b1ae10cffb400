package com.ixvinix.pt.customerservice.features.financial;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.InsuranceWebViewActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity;
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity;
import com.ixvinix.pt.customerservice.features.parking.ComposeScreen;
import com.ixvinix.pt.customerservice.financial.presentation.ui.FinancialServicesFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The financial-services screen (FinancialServicesFragment, the fuller FinancialFragment.2).
 * No screen, route, banner action or menu of this version opens it; the test hosts it in the main screen
 * after a real login (as the program's FragmentUtils does), then everything runs through the app's own
 * code against cs/API/FinancialMgt of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialServicesTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void bannersServiceCardsAndInsuranceRow() throws InterruptedException {
        MainActivity main = open("0912345001");
        FinancialServicesFragment screen = find(main, FinancialServicesFragment.class);

        // the service the account has (its card with the used credit), the one it lacks, the banners
        backend.await(() -> texts(main).contains("先享後付") && texts(main).contains("數位資產"), 10000);
        View card = screen.requireView().findViewById(R.id.default_service);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(texts(main).toString(), texts(main).contains("1,200"));
        backend.await(() -> texts(main).contains("先享後付 首次消費享回饋"), 5000);

        // the insurance row (Compose): its title and one picture card a product; "more" and a card open the server's pages
        ComposeScreen insurance = new ComposeScreen(screen.requireView().findViewById(R.id.insurance_compose));
        ComposeScreen.until(() -> insurance.shows("保險專區") && insurance.pictureButtons().size() == 2, 10000, new Object() {
            @Override
            public String toString() {
                return "the insurance row: " + insurance.dump();
            }
        });
        insurance.tap(main.getString(R.string.insurance_see_more));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(backend.server().baseUrl() + "/cs/web/insurance/index.html", browser.getDataString());
        insurance.tapPicture(0);
        Intent[] product = new Intent[1];
        backend.await(() -> (product[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(InsuranceWebViewActivity.class.getName(), product[0].getComponent().getClassName());
        assertEquals(backend.server().baseUrl() + "/cs/web/insurance/travel.html", product[0].getStringExtra("extra_url"));
        // The product page's toolbar holds its title and close mark; the mark, tapped where it lies, asks first
        InsuranceWebViewActivity productPage = org.robolectric.Robolectric.buildActivity(InsuranceWebViewActivity.class, product[0]).setup().get();
        Screens.touchOnScreen(productPage.findViewById(R.id.close_icon));
        assertTrue(com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts().contains(productPage.getString(R.string.insurance_dialog_title)));

        // under the account row, the card's scan, shop and billing buttons show their words side by side
        int[] account = new int[2], scan = new int[2], shop = new int[2], bill = new int[2];
        Screens.withText(card, "查看帳戶").getLocationInWindow(account);
        Screens.withText(card, main.getString(R.string.financial_card_scan)).getLocationInWindow(scan);
        Screens.withText(card, "首頁").getLocationInWindow(shop);
        Screens.withText(card, "繳款").getLocationInWindow(bill);
        assertTrue(account[1] < scan[1] && scan[1] == shop[1] && shop[1] == bill[1] && scan[0] < shop[0] && shop[0] < bill[0]);
        // the card's account row (its word where it lies) opens the pay web page of the service
        Screens.touchWord(card, "查看帳戶");
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TwmPayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getExtras().toString(), pay.getExtras().toString().contains(backend.server().baseUrl() + "/cs/web/paylater/account.html"));

        // the page scrolls to the row of the service the account lacks, and a finger's tap there opens its apply page
        androidx.recyclerview.widget.RecyclerView lacking = screen.requireView().findViewById(R.id.nonActive_services);
        View row = lacking.getChildAt(lacking.getChildCount() - 1);
        assertEquals("數位資產", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
        Screens.scrollTo(row);
        assertTrue(Screens.wholeOnScreen(row) && Screens.wholeOnScreen(row.findViewById(R.id.name)));
        Screens.touch(row);
        Intent[] apply = new Intent[1];
        backend.await(() -> (apply[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertTrue(apply[0].toString(), String.valueOf(apply[0].getExtras()).contains("/cs/web/eve/apply.html")
                || String.valueOf(apply[0].getDataString()).contains("/cs/web/eve/apply.html"));
        // The swap mark (to the settings) shows its picture
        View swap = Screens.reach(screen.requireView().findViewById(R.id.swap));
        assertTrue(((android.widget.ImageView) swap).getDrawable() != null);
    }

    /** The digital-asset card's 查看帳戶 opens its accounts page under the F0038 entrance. */
    @Test
    public void theDigitalAssetCardsAccountOpensItsPage() throws InterruptedException {
        MainActivity main = open("0912345002");
        backend.await(() -> texts(main).contains("數位資產"), 10000);
        Screens.touchWord(find(main, FinancialServicesFragment.class).requireView().findViewById(R.id.default_service), "查看帳戶");
        Intent[] page = new Intent[1];
        backend.await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(ProjectEveWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(backend.server().baseUrl() + "/eve/index.html", page[0].getStringExtra("url"));
        assertEquals("accounts", page[0].getStringExtra("page"));
    }

    /** The financial-services screen hosted in the main screen after msisdn's login. */
    private MainActivity open(String msisdn) {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        ComposeScreen.koinOfThisTest();
        ComposeScreen.uiDispatcherOfThisTest();
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(), new FinancialServicesFragment(),
                R.id.custom_Layout, null, true, true, false);
        Screens.settle(500);
        return main;
    }
}
