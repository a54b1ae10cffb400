package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.AtmAccountFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.BankAccountCreditCardPayment;
import com.ixvinix.pt.customerservice.Fragment.payment.CreditCardFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.Payment_CheckID_Fragment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentListFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentWebviewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Issue 7, jobs 11-14: the payment screens of the bill menu. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static ShadowWebView web(Fragment page) {
        return shadowOf((WebView) page.requireView().findViewById(R.id.webview));
    }

    /**
     * Job 12: the bill menu's payment pages: the ATM account from the server, the card transfer and card payment
     * pages, and small payment by bank account after the ID check (a 3-character ID is refused before any request).
     */
    @Test
    public void billPaymentPagesLoadWithTheSubscriberAndTheIdCheckGuardsTheBankPayment() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_payment_account));
        assertTrue(String.valueOf(now(main)), now(main) instanceof AtmAccountFragment);
        assertTrue(texts(main).toString(), texts(main).contains("95012345678901"));

        String ssusd = Base64.encodeToString(CustomerParam.getSubscrId().getBytes(), Base64.DEFAULT).replace("\n", "");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_credit_card_transfer));
        assertTrue(String.valueOf(now(main)), now(main) instanceof BankAccountCreditCardPayment);
        assertEquals(CustomerParam.creditTransferUrl, web(now(main)).getLastLoadedUrl());
        assertEquals(ssusd, web(now(main)).getLastAdditionalHttpHeaders().get("SSUSD"));

        Route.menu(main, 1, 1, main.getString(R.string.content_title_extension));
        assertTrue(String.valueOf(now(main)), now(main) instanceof CreditCardFragment);
        assertTrue(web(now(main)).getLastLoadedUrl(), web(now(main)).getLastLoadedUrl().startsWith(CustomerParam.creditCardUrl)
                && web(now(main)).getLastLoadedUrl().contains("token=" + CustomerParam.token));

        Route.menu(main, 1, 1, main.getString(R.string.content_title_small_payment));
        assertTrue(String.valueOf(now(main)), now(main) instanceof SmallPaymentListFragment);
        Route.tapListItem(now(main).requireView().findViewById(R.id.funcListView), main.getString(R.string.check_box_bank_account_payment));
        Fragment check = now(main);
        assertTrue(String.valueOf(check), check instanceof Payment_CheckID_Fragment);
        EditText id = check.requireView().findViewById(R.id.user_id_edit);
        id.setText("789");
        check.requireView().findViewById(R.id.yes).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.mi_id_check_error)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof Payment_CheckID_Fragment);
        id.setText("6789");
        check.requireView().findViewById(R.id.yes).performClick();
        assertTrue(String.valueOf(now(main)), now(main) instanceof SmallPaymentWebviewFragment);
        assertEquals(CustomerParam.smallPaymentBankAccountLink, web(now(main)).getLastLoadedUrl());
        assertEquals(ssusd, web(now(main)).getLastAdditionalHttpHeaders().get("SSUSD"));
    }
}
