/*
 * Drives the three provider screens inside a real activity under Robolectric and checks what is
 * shown and how the activity ends. Each test builds a fresh ProviderSignInActivity, which seeds
 * two accounts and shows the chooser. Fragment changes are committed asynchronously, so settle
 * must run after every click that swaps a screen before the new screen's views are looked up.
 * Outcomes are read from isFinishing and the shadow's result code.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.twmid.provider.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account-provider screens hosted as the README's example does (ProviderSignInActivity):
 * pick an account, agree or reject on the consent screen, and the license checkbox that gates "continue".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountProviderScreensTest {

    @Before
    public void setUp() {
        // the consent screen shows this app's icon; Robolectric's package manager has none registered
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(0xFFFF6700));
    }

    @Test
    public void pickAccountAgreeAndContinueOnlyOnceTheLicenseIsTicked() {
        // setup() runs create, start, resume and the first layout. The fragment commit from
        // onCreate is still pending, hence the settle that follows.
        ProviderSignInActivity host = Robolectric.buildActivity(ProviderSignInActivity.class).setup().get();
        settle(host);
        assertTrue(current(host) instanceof AccountListFragment);

        // the chooser lists the stored accounts; tapping one opens the consent screen for it
        RecyclerView accounts = host.findViewById(R.id.rv_account);
        // 2 equals the two accounts ProviderSignInActivity puts into the view model in onCreate.
        assertEquals(2, accounts.getAdapter().getItemCount());
        View first = accounts.findViewHolderForAdapterPosition(0).itemView;
        // The cast relies on each row's itemView being a TextView that holds the phone number.
        assertEquals("0912345678", ((TextView) first).getText().toString());
        // Goes through notifySignInByAccount, which fills the consent state and commits
        // AuthorizeListFragment. Without the settle, current(host) would still be the chooser.
        first.performClick();
        settle(host);

        assertTrue(current(host) instanceof AuthorizeListFragment);
        // The host supplies "Demo App" only as the Loaded state's clientName, so this checks that
        // the name reaches both sentences.
        assertEquals("Demo App想要存取您的帳戶", text(host, R.id.tvClientAccess));
        assertEquals("0912345678", text(host, R.id.tvAccount));
        assertEquals("請確認您信任Demo App", text(host, R.id.tvTrustApp));
        // Two rows for the host's itemList entries "Phone number" and "Name".
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.rvScopeList)).getAdapter().getItemCount());

        host.findViewById(R.id.btnAgree).performClick();
        settle(host);
        assertTrue(current(host) instanceof AuthorizeScopeFragment);

        // "continue" does nothing until the license agreement is ticked
        View proceed = host.findViewById(R.id.btnLoginContinue);
        proceed.performClick();
        // The unticked checkbox blocks the click, so the activity keeps running.
        assertFalse(host.isFinishing());

        ((CheckBox) host.findViewById(R.id.cb_license_agreement)).setChecked(true);
        proceed.performClick();
        // The host's onLoginContinue only sets RESULT_OK, so the finish seen here is done outside
        // the host.
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void rejectOnTheConsentScreenEndsTheSignIn() {
        ProviderSignInActivity host = Robolectric.buildActivity(ProviderSignInActivity.class).setup().get();
        settle(host);
        RecyclerView accounts = host.findViewById(R.id.rv_account);
        // Position 1 is the second seeded account, which the next assertion checks through its
        // phone number.
        accounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(host);
        assertEquals("0987654321", text(host, R.id.tvAccount));

        host.findViewById(R.id.btnReject).performClick();
        // Asserted without settling, since onReject calls finish() directly and isFinishing turns
        // true at once.
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }

    @Test
    public void cancelOnTheAccountListEndsTheSignIn() {
        ProviderSignInActivity host = Robolectric.buildActivity(ProviderSignInActivity.class).setup().get();
        settle(host);
        host.findViewById(R.id.twmidProviderTvCancelLogin).performClick();
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }

    /**
     * Runs the main looper's tasks due within 100 ms, such as fragment commits. It then measures
     * and lays out the window at 1080x1920 so RecyclerView binds its rows and
     * findViewHolderForAdapterPosition returns non-null. A final idle runs anything the layout
     * posted.
     */
    private static void settle(Activity host) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(ProviderSignInActivity host) {
        // Index 0 is enough because every screen change uses replace, leaving one fragment in the
        // container.
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(Activity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }
}
