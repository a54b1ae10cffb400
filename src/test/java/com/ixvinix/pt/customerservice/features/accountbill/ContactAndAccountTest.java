/*
 * Covers two flows of the signed-in main screen. The first dials a customer-service line, which
 * depends on the CALL_PHONE runtime permission. The second deletes the account after an
 * ID-and-birthday check, after which the stub store marks it suspended and the app signs out.
 * Permission results and activity starts are driven through Robolectric shadows, while the stub
 * backend's store is read to confirm what the server received. The deletion test then follows the
 * restart, the signed-out page and a new login with another account.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.VersionInfoFragment;
import com.ixvinix.pt.customerservice.Fragment.accountdeletion.AccountDeletionDoneFragment;
import com.ixvinix.pt.customerservice.Fragment.accountdeletion.AccountDeletionFragment;
import com.ixvinix.pt.customerservice.Fragment.accountdeletion.AccountDeletionFragment2;
import com.ixvinix.pt.customerservice.Fragment.customerservice.ContactCustomerServiceFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.OneIDLoginActivity;
import com.ixvinix.pt.customerservice.activity.UnLoginActivity;
import com.ixvinix.pt.customerservice.db.manager.UserDataManager;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Calling customer service (services tab), deleting the account (settings tab, version). */
@RunWith(RobolectricTestRunner.class)
public class ContactAndAccountTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aServiceLineIsCalledOnceThePhonePermissionIsGiven() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 0, R.string.content_title_contact);
        Route.expect(backend, main, ContactCustomerServiceFragment.class);

        // refused: a tap on a line asks again, and the refusal is explained
        MainScreenSession.tap(now(main).requireView(), "0800000919");
        // Robolectric records the permission request instead of showing a system dialog, so the
        // test answers it by calling onRequestPermissionsResult with the same request code and
        // permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // settle lets the dialog explaining the refusal be posted before the test looks for it.
        // The call check then confirms that no ACTION_CALL intent was started despite the tap.
        Screens.settle(300);
        Route.dialogShows(backend, main.getString(R.string.run_time_messgae6));
        assertNull(call(main));

        // given: the line asks to be called and dials it
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainScreenSession.tap(now(main).requireView(), "188");
        Route.dialogShows(backend, main.getString(R.string.callcontent) + "188");
        Route.tapDialog(main.getString(R.string.sure));
        // The dial intent is started only after sure is tapped, and call skips over the intents
        // queued before it.
        assertEquals("tel:188", call(main).getDataString());
    }

    /** The call the screen placed (ACTION_CALL), or null; the permission requests started meanwhile are passed over. */
    private static Intent call(MainActivity main) {
        // getNextStartedActivity removes each intent it returns, so the loop consumes the queue
        // and a second call will not see the same intents again.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (Intent.ACTION_CALL.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void theAccountIsDeletedAfterTheIdAndBirthdayChecks() throws Exception {
        MainActivity main = Route.open(backend, "0912345001");
        // Exactly one saved login holds this number right after sign-in; the deletion below must
        // remove it.
        assertEquals(1, saved(main));
        Route.menu(main, 4, R.string.content_title_version);
        Route.expect(backend, main, VersionInfoFragment.class);
        Route.shows(backend, main, main.getString(R.string.content_title_accountDelete));
        // The page scrolls; 刪除帳號 lies whole on the screen once scrolled to, and is tapped there
        Screens.touchWord(now(main).requireView(), main.getString(R.string.content_title_accountDelete));
        Route.expect(backend, main, AccountDeletionFragment.class);
        now(main).requireView().findViewById(R.id.account_bt).performClick();
        AccountDeletionFragment2 form = Route.expect(backend, main, AccountDeletionFragment2.class);

        // the last four of another ID: the check's own words, nothing is asked of the server
        ((EditText) form.requireView().findViewById(R.id.id_Edit)).setText("0000");
        ((EditText) form.requireView().findViewById(R.id.year_Edit)).setText("1985");
        ((EditText) form.requireView().findViewById(R.id.month_Edit)).setText("04");
        ((EditText) form.requireView().findViewById(R.id.day_Edit)).setText("12");
        // The year field and the confirm button below the fields are on the screen; a tap confirms
        assertTrue(Screens.wholeOnScreen(form.requireView().findViewById(R.id.year_Edit)));
        assertTrue(Screens.wholeOnScreen(form.requireView().findViewById(R.id.account_bt)));
        Screens.touch(form.requireView().findViewById(R.id.account_bt));
        // The confirm dialog must be accepted before the check runs. suspend_status still being N
        // afterwards shows the store was left unchanged.
        Route.tapDialog(main.getString(R.string.sure));
        Route.dialogShows(backend, "身分證字號末碼與申辦資料不符");
        assertEquals("N", backend.store().account("0912345001").get("suspend_status").getAsString());

        ((EditText) form.requireView().findViewById(R.id.id_Edit)).setText("6789");
        // A one-digit month is sent as 04
        ((EditText) form.requireView().findViewById(R.id.month_Edit)).setText("4");
        form.requireView().findViewById(R.id.account_bt).performClick();
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, AccountDeletionDoneFragment.class);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.imageView9)).getDrawable() != null);
        Screens.settle(500);
        // settle lets the stub request finish. The store's status then reads A, the app's session
        // token is emptied and the saved login is gone.
        assertEquals("A", backend.store().account("0912345001").get("suspend_status").getAsString());
        assertEquals("", CustomerParam.token);
        assertEquals(0, saved(main));

        // 完成 lands once on the signed-out page, which stays as the clock moves; signing in again
        // (with another number: the deleted one is refused) reaches the dashboard
        Application app = RuntimeEnvironment.getApplication();
        // Empties the application's queue of started activities, so followNext below sees only
        // what 完成 starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts so far (the login, the permission asks)
        }
        Screens.touchWord(now(main).requireView(), main.getString(R.string.alert_complete));
        // The tap first restarts MainActivity, which must already be finishing, and then opens the
        // signed-out page; each is awaited for up to 1.5 s.
        Activity restart = Screens.followNext(1500);
        assertTrue(String.valueOf(restart), restart instanceof MainActivity && restart.isFinishing());
        Activity signedOut = Screens.followNext(1500);
        assertTrue(String.valueOf(signedOut), signedOut instanceof UnLoginActivity);
        // Advancing the main looper by a minute shows that nothing on the signed-out page starts
        // another activity or closes that page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Screens.settle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(signedOut.isFinishing());
        Screens.touchWord(signedOut.getWindow().getDecorView(), "登入");
        Activity login = Screens.followNext(1500);
        assertTrue(String.valueOf(login), login instanceof OneIDLoginActivity);
        WebView web = login.findViewById(R.id.oneIDWebView);
        // Hands the login WebView's client a POST of the login form carrying another account's
        // credentials, as if the page had submitted it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MainScreenSession.postLoginForm("0912345002", "Passw0rd2"));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable; the poll allows up to fifteen seconds.
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Starts the new MainActivity from that intent so its extras reach it, then checks that it
        // stays open on the dashboard.
        MainActivity again = Screens.start(MainActivity.class, next[0]);
        assertFalse(again.isFinishing());
        assertTrue(String.valueOf(now(again)), now(again) instanceof NewDashboardFragment);
    }

    /** How many of the saved numbers are 0912345001. */
    private static int saved(MainActivity main) {
        int n = 0;
        // Each stored number is decrypted before the comparison, so the count equals the number of
        // saved rows that hold this account.
        for (com.ixvinix.pt.customerservice.models.UserData user : UserDataManager.getInstance(main).queryUsers("", "")) {
            n += "0912345001".equals(CustomerParam.decrypt(user.phoneNum)) ? 1 : 0;
        }
        return n;
    }
}
