/*
 * Runs the eSIM screens under Robolectric with a shadowed EuiccManager, a StubBackend and the real
 * activities, each built by hand from the intent the app starts. openEsim() logs in, walks the
 * Service tab to the eSIM row and builds EsimActivity from the started intent; the tests then read
 * fragments, dialogs and the backend's account store step by step. The two static fields of
 * DeviceEuicc carry state between the shadow and the tests: result decides what a download
 * reports, and activationCode records what the app passed in, so openEsim resets result before
 * each flow. OTP pages are built and closed separately, and their results are handed back to
 * EsimActivity through receiveResult.
 */
package com.ixvinix.pt.customerservice.features.esim;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.euicc.DownloadableSubscription;
import android.content.Context;
import android.content.Intent;
import android.telephony.euicc.EuiccManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.ekyc.presentation.EsimAuthFragment;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimActivity;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimMenuFragment;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimResultFragment;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimReviewStatusFragment;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimStepFragment;
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimVerifyFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.verification.OtpVerificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEuiccManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Service tab → eSIM: steps, OTP, the eKYC QR ticket and its polling → review status; a released
 * eSIM: ID/birthday check → install → result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EsimTest.DeviceEuicc.class)
public class EsimTest {
    /** The phone's eUICC (a device): a download of an activation code succeeds and reports to its callback. */
    @Implements(EuiccManager.class)
    public static class DeviceEuicc extends ShadowEuiccManager {
        /**
         * Written by each download and read by the install test; it is static because Robolectric
         * creates the shadow instance itself, so a test has no handle on it.
         */
        static String activationCode;
        /**
         * The result code sent back through the callback; a test sets it to ERROR to make the
         * install fail, and openEsim puts it back to OK.
         */
        static int result = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK;

        /**
         * Replaces the platform download: nothing is fetched, and the callback fires at once,
         * inside this call, with the chosen result.
         */
        @Implementation
        protected void downloadSubscription(DownloadableSubscription subscription, boolean switchAfterDownload, PendingIntent callback) {
            // The encoded activation code is the one the app built the subscription from, which is
            // what the install test compares.
            activationCode = subscription.getEncodedActivationCode();
            // the eUICC service holds the permission the app asks of the result's sender
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.ixvinix.pt.customerservice.download");
            // A cancelled PendingIntent is rethrown unchecked, since the shadowed method cannot
            // declare the checked exception, so a test whose callback was lost fails at once.
            try {
                callback.send(RuntimeEnvironment.getApplication(), result, null);
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A new StubBackend is built for each test method, because JUnit makes a fresh instance of the
     * class per test.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Returns the EsimActivity that the Service tab's eSIM row starts for msisdn, built and set up
     * from that intent rather than launched by the system.
     */
    private EsimActivity openEsim(String msisdn) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Resetting result here keeps an ERROR set by an earlier test from carrying over, as the
        // field is static.
        DeviceEuicc.result = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK;
        // The eUICC is reported as enabled for the flows that follow.
        shadowOf((EuiccManager) app.getSystemService(Context.EUICC_SERVICE)).setIsEnabled(true);
        MainActivity main = MainScreenSession.open(backend, msisdn);
        MainScreenSession.serviceTab(main);
        ((TabLayout) find(main, HomeTabFragment.class).requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 must bring up the customer-service list; the wait needs it visible, not
        // only attached.
        backend.await(() -> find(main, CustomerServiceFragment.class) != null && find(main, CustomerServiceFragment.class).isVisible(), 5000);
        // Draining the started-activity queue drops every activity started during login and tab
        // changes, so the next one read is the eSIM start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the eSIM start is looked at
        }
        String row = main.getString(R.string.content_title_esim);
        // The tap is retried until it finds the row's title, since the list may still be filling.
        backend.await(() -> tap(find(main, CustomerServiceFragment.class).requireView(), row), 10000);
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(EsimActivity.class.getName(), next[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume before the first fragment is
        // read.
        EsimActivity esim = Robolectric.buildActivity(EsimActivity.class, next[0]).setup().get();
        Screens.settle(500);
        return esim;
    }

    /**
     * Reuses the main-screen lookup on EsimActivity; callers check the result for null to tell
     * whether a fragment of cls is present.
     */
    private static <T extends Fragment> T shown(EsimActivity esim, Class<T> cls) {
        return MainScreenSession.find(esim, cls);
    }

    @Test
    public void theStepsLeadThroughTheOtpToTheEkycQrTicket() throws InterruptedException {
        // 0912345001 starts at the steps page, while 0912345002 in the later tests starts at the
        // menu.
        EsimActivity esim = openEsim("0912345001");
        EsimStepFragment steps = shown(esim, EsimStepFragment.class);
        assertNotNull(steps);
        WebView web = steps.requireView().findViewById(R.id.webView);
        // The steps web view opens on the intro page under the backend's base URL.
        assertEquals(backend.server().baseUrl() + "/cs/web/esim_intro.html", shadowOf(web).getLastLoadedUrl());
        // The page's title, 下一步, the agree box with its words and 送出 show; a finger ticks the box where it lies
        assertTrue(Screens.visibleTexts(esim).contains(esim.getString(R.string.esim_title)));
        // The agree box and 送出 show only at the last step
        assertFalse(Screens.visibleTexts(esim).contains(esim.getString(R.string.esim_submit)));
        // Next is pressed while its layout stays visible, at most five times, so a different step
        // count ends in the check-page assertion below rather than in an endless loop.
        for (int i = 0; i < 5 && steps.requireView().findViewById(R.id.next_layout).getVisibility() == View.VISIBLE; i++) {
            Screens.touchWord(steps.requireView(), esim.getString(R.string.next));
        }
        assertEquals(backend.server().baseUrl() + "/cs/web/esim_check.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.wholeOnScreen(Screens.withText(steps.requireView(), esim.getString(R.string.agree_terms_title))));
        // The box is ticked by a touch at the place it lies on screen, and isChecked then confirms
        // the touch reached it.
        Screens.touchOnScreen(steps.requireView().findViewById(R.id.esim_checked));
        assertTrue(((android.widget.CheckedTextView) steps.requireView().findViewById(R.id.esim_checked)).isChecked());
        // Submitting shows the fee dialog, and alert_know dismisses it so the OTP page can start.
        Screens.touchWord(steps.requireView(), esim.getString(R.string.esim_submit));
        backend.await(() -> anyContains(dialogTexts(), "SIM 卡費 300 元"), 10000);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), esim.getString(R.string.alert_know)));

        // The OTP page is started for a result; reading it takes it off the queue, so the second
        // submit yields a fresh entry.
        ShadowActivity.IntentForResult otpStart = shadowOf(esim).getNextStartedActivityForResult();
        assertNotNull(otpStart);
        assertEquals(OtpVerificationActivity.class.getName(), otpStart.intent.getComponent().getClassName());
        // The OTP page's back mark shows the back picture whole on the screen, and a finger's tap there closes
        // the page; 送出 opens it again
        OtpVerificationActivity left = Robolectric.buildActivity(OtpVerificationActivity.class, otpStart.intent).setup().get();
        // The first OTP page is closed by its back mark, and whatever result it set on closing is
        // fed back so EsimActivity is ready for another submit.
        assertBackCloses(left);
        shadowOf(esim).receiveResult(otpStart.intent, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        // The current dialog is kept so the wait below can tell the new fee dialog from the old
        // one.
        android.app.Dialog fee = ShadowDialog.getLatestDialog();
        Screens.touchWord(steps.requireView(), esim.getString(R.string.esim_submit));
        backend.await(() -> ShadowDialog.getLatestDialog() != fee && anyContains(dialogTexts(), "SIM 卡費 300 元"), 10000);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), esim.getString(R.string.alert_know)));
        otpStart = shadowOf(esim).getNextStartedActivityForResult();
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, otpStart.intent).setup().get();
        // The wait on the stored otp record makes sure a code was sent before its fields are read.
        backend.await(() -> backend.store().account("0912345001").has("otp"), 10000);
        int[] boxes = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6};

        // The number, the six boxes in one row and 重新發送 are on the screen; once its countdown is over,
        // 重新發送 sends a new code; the page's title, and the words that say where the code went
        assertTrue(Screens.visibleTexts(otp).containsAll(java.util.Arrays.asList(
                esim.getString(R.string.esim_otp_title), esim.getString(R.string.esim_otp_sent_to))));
        TextView number = otp.findViewById(R.id.tvPhoneNum);
        // The number must lie whole on screen and contain the 0912 prefix; its text is the failure
        // message.
        assertTrue(number.getText().toString(), Screens.wholeOnScreen(number) && number.getText().toString().contains("0912"));
        for (int box : boxes) {
            View v = otp.findViewById(box);
            assertTrue(Screens.wholeOnScreen(v));
            // Each box shares the first box's top and lies at or to the right of it, which keeps
            // all six in one row.
            assertEquals(otp.findViewById(R.id.etOtp1).getTop(), v.getTop());
            assertTrue(v.getLeft() >= otp.findViewById(R.id.etOtp1).getLeft());
        }
        TextView resend = otp.findViewById(R.id.tvSendOtp);
        assertTrue(Screens.wholeOnScreen(resend));
        // The send time is kept so the resend can be detected as a change in that value.
        long sent = backend.store().account("0912345001").getAsJsonObject("otp").get("sent").getAsLong();
        // Advancing the main looper 31 seconds runs the resend countdown out, after which the
        // label must read otp_resend.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(esim.getString(R.string.otp_resend), resend.getText().toString());
        Screens.touch(resend);
        backend.await(() -> backend.store().account("0912345001").getAsJsonObject("otp").get("sent").getAsLong() != sent, 10000);
        String code = backend.store().account("0912345001").getAsJsonObject("otp").get("code").getAsString();

        // Each digit is replaced by a different one, 0 by 1 and any other by 0, so the entered
        // code never matches; for a code 482910 the boxes get 000001.
        for (int i = 0; i < 6; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(String.valueOf((code.charAt(i) == '0' ? '1' : '0')));
        }
        // No button is pressed, so filling the six boxes is itself what sends the code for
        // checking.
        backend.await(() -> anyContains(dialogTexts(), "驗證碼錯誤"), 10000);
        for (int i = 0; i < 6; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(String.valueOf(code.charAt(i)));
        }
        // With the right digits the page finishes with RESULT_OK, which is then handed to
        // EsimActivity as if it came from the system.
        backend.await(otp::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        shadowOf(esim).receiveResult(otpStart.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        // After the OTP the eKYC page must show, and the backend must have issued a ticket for
        // this account.
        backend.await(() -> shown(esim, EsimAuthFragment.class) != null
                && backend.store().account("0912345001").getAsJsonObject("esim").has("sp_ticket_id"), 10000);
        // A poll count above zero shows the page is polling the ticket.
        backend.await(() -> backend.store().account("0912345001").getAsJsonObject("esim").get("ekyc_polls").getAsInt() > 0, 10000);

        // the page's own button goes on to the review status (the poll result is not acted on)
        Screens.touchWord(shown(esim, EsimAuthFragment.class).requireView(), esim.getString(R.string.esim_ekyc_force_success));
        // The review status must appear with its reviewing text before its back button is pressed.
        backend.await(() -> shown(esim, EsimReviewStatusFragment.class) != null, 5000);
        assertTrue(Screens.visibleTexts(esim).contains(esim.getString(R.string.esim_identity_reviewing)));
        Screens.touchWord(shown(esim, EsimReviewStatusFragment.class).requireView(), esim.getString(R.string.back));
        // Back on the review status closes the whole eSIM activity.
        assertTrue(esim.isFinishing());
    }

    /** The OTP page's 強制進入下一頁 goes on only with a verified code, never with the boxes empty. */
    @Test
    public void theOtpPageDoesNotGoOnWithoutACode() throws InterruptedException {
        // The login only sets up the account and session; the OTP page is then started directly
        // with the eSIM type.
        MainScreenSession.open(backend, "0912345001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OtpVerificationActivity.class)
                .putExtra(OtpVerificationActivity.EXTRA_OTP_TYPE, "eSIM");
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, start).setup().get();
        backend.await(() -> backend.store().account("0912345001").has("otp"), 10000);
        // The test-only button is touched while all six boxes are still empty.
        Screens.touch(otp.findViewById(R.id.tvForceNextPageForTest));
        Screens.settle(500);
        assertFalse(otp.isFinishing());
        // RESULT_CANCELED is also an activity's default result code, so this shows no other result
        // was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(otp).getResultCode());
    }

    /** The page's back mark shows the back picture whole on the screen, and a finger's tap there closes it. */
    private static void assertBackCloses(Activity page) {
        // Passes only if the back image comes from ic_arrow_back, which the shadow drawable
        // records as its source resource, and a touch at its place finishes the page.
        android.widget.ImageView back = page.findViewById(R.id.image_backkey);
        assertTrue(Screens.wholeOnScreen(back) && shadowOf(back.getDrawable()).getCreatedFromResId() == R.drawable.ic_arrow_back);
        Screens.touchOnScreen(back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aReleasedEsimIsInstalledAfterTheIdAndBirthdayCheck() throws InterruptedException {
        // The back mark closes the eSIM page, which the Service tab opens again
        assertBackCloses(openEsim("0912345002"));
        // A second openEsim builds a new activity from a new start, showing the Service tab opens
        // the page again after the first was closed.
        EsimActivity esim = openEsim("0912345002");
        EsimMenuFragment menu = shown(esim, EsimMenuFragment.class);
        assertNotNull(menu);
        Screens.touchWord(menu.requireView(), esim.getString(R.string.verify_identity));
        Screens.settle(500);
        EsimVerifyFragment verify = shown(esim, EsimVerifyFragment.class);
        View v = verify.requireView();

        ((EditText) v.findViewById(R.id.last_id)).setText("0000");
        ((EditText) v.findViewById(R.id.year)).setText("1990");
        ((EditText) v.findViewById(R.id.month)).setText("01");
        ((EditText) v.findViewById(R.id.day)).setText("01");
        // The fields, the year's row and the confirm button below them are on the screen; a tap confirms
        View year = v.findViewById(R.id.year);
        // scrollTo brings the year field into view before it is checked as whole on screen.
        Screens.scrollTo(year);
        assertTrue(Screens.wholeOnScreen(year));
        // year and day sharing a top puts the birthday fields on one row.
        assertEquals(year.getTop(), v.findViewById(R.id.day).getTop());
        Screens.touchWord(v, esim.getString(R.string.confirm));
        // 0000 and 1990/01/01 match neither value for this account, so both error texts must be
        // filled from the server's reply.
        backend.await(() -> v.findViewById(R.id.id_error_msg).getVisibility() == View.VISIBLE
                && ((TextView) v.findViewById(R.id.id_error_msg)).getText().length() > 0, 10000);
        assertEquals("身分證字號末碼與申辦資料不符", ((TextView) v.findViewById(R.id.id_error_msg)).getText().toString());
        assertEquals("生日與申辦資料不符", ((TextView) v.findViewById(R.id.birthday_error_msg)).getText().toString());

        // the device's eUICC downloads the profile of the activation code and reports it done
        install(esim, v);
        // The code the eUICC shadow saw must be the backend's activation code for this account.
        assertEquals("1$smdp.esim.example$K2-1Q7D4-9PZ3XW", DeviceEuicc.activationCode);
        assertNotNull(shown(esim, EsimResultFragment.class));
    }

    /** A birthday typed without leading zeros (9 for 09) is the same birthday: the check passes. */
    @Test
    public void aOneDigitMonthPassesTheBirthdayCheck() throws InterruptedException {
        // The real ID and birthday come from the backend's store, so the test keeps no copy of
        // them.
        EsimActivity esim = openEsim("0912345002");
        Screens.touchWord(shown(esim, EsimMenuFragment.class).requireView(), esim.getString(R.string.verify_identity));
        Screens.settle(500);
        View v = shown(esim, EsimVerifyFragment.class).requireView();
        // The stored birthday has slashes, which are removed to give year, month and day as eight
        // digits; for 1990/09/05 the fields get 1990, 9 and 05, since parseInt drops the month's
        // leading zero.
        String birthday = backend.store().account("0912345002").get("birthday").getAsString().replace("/", "");
        String id = backend.store().account("0912345002").get("id_number").getAsString();
        ((EditText) v.findViewById(R.id.last_id)).setText(id.substring(id.length() - 4));
        ((EditText) v.findViewById(R.id.year)).setText(birthday.substring(0, 4));
        ((EditText) v.findViewById(R.id.month)).setText(String.valueOf(Integer.parseInt(birthday.substring(4, 6))));
        ((EditText) v.findViewById(R.id.day)).setText(birthday.substring(6, 8));
        Screens.touchWord(v, esim.getString(R.string.confirm));
        backend.await(() -> shown(esim, EsimResultFragment.class) != null, 10000);
        // An ES008 request in the log shows the check passed and the activation code was asked
        // for.
        assertTrue(backend.server().requests().toString().contains("ES008"));
    }

    /** The right ID and birthday of 0912345002: the activation code (ES008) goes to the eUICC, whose result shows. */
    private void install(EsimActivity esim, View v) throws InterruptedException {
        // Reads the same store values as the one-digit test but types the month with both digits.
        String birthday = backend.store().account("0912345002").get("birthday").getAsString().replace("/", "");
        String id = backend.store().account("0912345002").get("id_number").getAsString();
        ((EditText) v.findViewById(R.id.last_id)).setText(id.substring(id.length() - 4));
        ((EditText) v.findViewById(R.id.year)).setText(birthday.substring(0, 4));
        ((EditText) v.findViewById(R.id.month)).setText(birthday.substring(4, 6));
        ((EditText) v.findViewById(R.id.day)).setText(birthday.substring(6, 8));
        Screens.touchWord(v, esim.getString(R.string.confirm));
        // The wait needs the ID error hidden as well as an ES008 request, so an error left from
        // the wrong attempt before keeps it from passing.
        backend.await(() -> v.findViewById(R.id.id_error_msg).getVisibility() != View.VISIBLE
                && backend.server().requests().toString().contains("ES008"), 10000);
        backend.await(() -> shown(esim, EsimResultFragment.class) != null, 10000);
    }

    /** An application in error (status 3) says so in the error dialog instead of leaving the page blank. */
    @Test
    public void anErrorStatusShowsTheErrorDialog() {
        // The login sets up the session; EsimActivity is then started directly with the ERROR
        // status and a ticket id in its extras.
        MainScreenSession.open(backend, "0912345002");
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EsimActivity.class)
                .putExtra(EsimActivity.ESIM_STATUS_BUNDLE_KEY, EsimActivity.ERROR)
                .putExtra(EsimActivity.ESIM_TID_BUNDLE_KEY, "T0001");
        Robolectric.buildActivity(EsimActivity.class, intent).setup();
        Screens.settle(500);
        // The dialog texts serve as the failure message, so a failure shows which dialogs did
        // appear.
        assertTrue(dialogTexts().toString(), anyContains(dialogTexts(), app.getString(R.string.systemerror)));
    }

    /** A failed install is applied for again (ES009): a new application restarts the eSIM steps. */
    @Test
    public void aFailedInstallIsAppliedForAgain() throws InterruptedException {
        EsimActivity esim = openEsim("0912345002");
        Screens.touchWord(shown(esim, EsimMenuFragment.class).requireView(), esim.getString(R.string.verify_identity));
        Screens.settle(500);
        // Setting ERROR after the activity is open makes the shadow report a failed download to
        // the app.
        DeviceEuicc.result = EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR;
        install(esim, shown(esim, EsimVerifyFragment.class).requireView());
        // Applying again must start an activity whose extras carry status 0 and the account's
        // stored tid, and must finish the eSIM activity.
        Screens.touchWord(shown(esim, EsimResultFragment.class).requireView(), esim.getString(R.string.esim_apply_again));
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals("0", next[0].getStringExtra("status"));
        assertEquals(backend.store().account("0912345002").getAsJsonObject("esim").get("tid").getAsString(), next[0].getStringExtra("tid"));
        assertTrue(esim.isFinishing());
    }

    /** The review status page is still there, with its text, when the eSIM screen is recreated (a rotation). */
    @Test
    public void theReviewStatusOutlivesARecreatedScreen() {
        MainScreenSession.open(backend, "0912345002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsimActivity.class)
                .putExtra(EsimActivity.ESIM_STATUS_BUNDLE_KEY, EsimActivity.ERROR)
                .putExtra(EsimActivity.ESIM_TID_BUNDLE_KEY, "T0001");
        // The controller is kept so recreate can destroy the activity and rebuild it from its
        // saved state.
        ActivityController<EsimActivity> controller = Robolectric.buildActivity(EsimActivity.class, intent).setup();
        FragmentUtils.addFragment(controller.get().getSupportFragmentManager(), EsimReviewStatusFragment.Factory.createReviewing(),
                R.id.custom_Layout, null, true, true, false);
        // Settling after the add lets the fragment transaction commit before the recreate.
        Screens.settle(500);
        controller.recreate();
        Screens.settle(500);
        // controller.get() now returns the rebuilt instance, so the text check runs on the
        // recreated screen.
        EsimActivity esim = controller.get();
        assertTrue(Screens.visibleTexts(esim).contains(esim.getString(R.string.esim_identity_reviewing)));
    }
}
