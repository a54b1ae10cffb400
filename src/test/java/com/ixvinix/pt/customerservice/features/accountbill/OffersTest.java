/*
 * Checks the offers screen reached from the function menu. It covers which tabs are built for an
 * account with and without a contract, that tapping an exclusive offer is reported to the stub
 * server, and that the value-added offer's button opens its web page. Tab counts are polled
 * because the tabs are filled in after server replies. Offer clicks are verified in the stub
 * store's offer_clicks list rather than on the screen.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.ActionOfferFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.GoodiesFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.OfferTabsFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.widget.photoviwer.ZoomImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offers and benefits tabs from the offers tab of the function menu. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aContractCustomerGetsTheExclusiveTabBeforeTheOthers() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 2, R.string.content_title_exclusive_offer);
        Route.expect(backend, main, OfferTabsFragment.class);
        TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        // The contract account should get three tabs, with the exclusive tab placed first as the
        // assertions below require.
        backend.await(() -> tabs.getTabCount() == 3, 5000);
        assertEquals(main.getString(R.string.exclusive_title), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(main.getString(R.string.goodies_title), String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals(main.getString(R.string.actionoffer_title), String.valueOf(tabs.getTabAt(2).getText()));
        // the exclusive tab opens on the offers CI0078 gave it
        backend.await(() -> find(main, GoodiesFragment.class) != null, 5000);
        // A tap on the offer is recorded (CI0079)
        ZoomImageView[] offer = new ZoomImageView[1];
        // The offer image is found by searching the goodies view, and the search is polled because
        // the images arrive only after the CI0078 reply.
        backend.await(() -> (offer[0] = first(find(main, GoodiesFragment.class).getView())) != null, 5000);
        // A down event at (5, 5) followed by an up event 30 ms later forms one tap. Both are
        // dispatched straight to the view, so its own gesture handling sees them.
        long t = android.os.SystemClock.uptimeMillis();
        offer[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        offer[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        // a single tap is confirmed once the double-tap time has passed
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The click reaches the store asynchronously; the first recorded click must carry seqid 1.
        backend.await(() -> backend.store().account("0912345001").has("offer_clicks"), 5000);
        assertEquals("1", backend.store().account("0912345001").getAsJsonArray("offer_clicks").get(0).getAsJsonObject().get("seqid").getAsString());
    }

    /**
     * Returns the first ZoomImageView in a depth-first, pre-order walk of v and its descendants,
     * or null when there is none or v is null. The loop condition ends at once for views that are
     * not groups.
     */
    private static ZoomImageView first(View v) {
        if (v instanceof ZoomImageView) {
            return (ZoomImageView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            ZoomImageView z = first(((android.view.ViewGroup) v).getChildAt(i));
            if (z != null) {
                return z;
            }
        }
        return null;
    }

    @Test
    public void withoutAContractThereIsNoExclusiveTab() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 2, R.string.content_title_exclusive_offer);
        Route.expect(backend, main, OfferTabsFragment.class);
        TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        backend.await(() -> tabs.getTabCount() > 0, 5000);
        // Exactly two tabs, with goodies first, shows the exclusive tab was left out rather than
        // moved to another position.
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.goodies_title), String.valueOf(tabs.getTabAt(0).getText()));
    }

    @Test
    public void theValueAddedOfferShowsTheServersPictureAndOpensItsPage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 2, R.string.content_title_exclusive_offer);
        Route.expect(backend, main, OfferTabsFragment.class);
        TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        backend.await(() -> tabs.getTabCount() == 2, 5000);
        // With no exclusive tab, index 1 is the value-added offer tab.
        tabs.getTabAt(1).select();
        // the button shows once the picture SEQ=1 named has loaded
        backend.await(() -> find(main, ActionOfferFragment.class) != null && find(main, ActionOfferFragment.class).getView() != null
                && find(main, ActionOfferFragment.class).requireView().findViewById(R.id.sure).getVisibility() == View.VISIBLE, 10000);
        // Clears earlier starts, so the next started activity is the one this click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        find(main, ActionOfferFragment.class).requireView().findViewById(R.id.sure).performClick();
        assertEquals(backend.server().baseUrl() + "/cs/web/offer/vas",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
