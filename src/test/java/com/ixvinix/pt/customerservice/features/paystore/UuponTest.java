/*
 * Drives the main screen through the offers menu to UuponFragment and UuponSignInFragment for two
 * logged-in numbers, with StubBackend answering every request. For the member it checks that going
 * back to the menu and tapping the entry again attaches exactly one new UuponFragment. A lifecycle
 * callback that is registered only after the first visit has landed does the counting. A second
 * number then takes the same route and must end on the sign-in fragment instead.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponSignInFragment;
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

/** UUPON from the offers menu: the gateway (F0027) looks the number up (IF0170). */
@RunWith(RobolectricTestRunner.class)
public class UuponTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** A member reaches the UUPON home; a number that is no member is asked to register. */
    @Test
    public void aMemberSeesUuponAndOthersTheRegistration() throws InterruptedException {
        MainActivity member = MainScreenSession.open(backend, "0912345001");
        Route.menu(member, 1, 2, member.getString(R.string.content_title_uupon));
        // The counting callback is registered only after this wait succeeds, so the attach from
        // the first visit never reaches opened.
        backend.await(() -> now(member) instanceof UuponFragment, 5000);
        // UUPON tapped again opens its home once, not also from the first visit's reply
        int[] opened = {0};
        // The false argument makes the callback non-recursive, so only fragments held directly by
        // the activity's manager are counted, not those in child managers.
        member.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                // A one-element array lets the anonymous class change the count; each attached
                // UuponFragment adds 1 and any other fragment adds 0.
                opened[0] += f instanceof UuponFragment ? 1 : 0;
            }
        }, false);
        MainScreenSession.back(member);
        Screens.settle(1000);
        // The loop keeps the last visible SubMainContentFragment whose bundle_tab_type is 2; if
        // none matches, offers stays null and the tap below throws a NullPointerException.
        SubMainContentFragment offers = null;
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            offers = f instanceof SubMainContentFragment && f.isVisible() && f.requireArguments().getInt("bundle_tab_type") == 2 ? (SubMainContentFragment) f : offers;
        }
        assertTrue(MainScreenSession.tap(offers.requireView(), member.getString(R.string.content_title_uupon)));
        // Both parts are needed: the screen type alone could still be the old fragment, so the
        // count must show a fresh attach too.
        backend.await(() -> opened[0] > 0 && now(member) instanceof UuponFragment, 5000);
        Screens.settle(1000);
        // Exactly 1, after settling, means no late reply from the first visit attached a second
        // UuponFragment.
        assertEquals(1, opened[0]);

        MainActivity other = MainScreenSession.open(backend, "0912345002");
        Route.menu(other, 1, 2, other.getString(R.string.content_title_uupon));
        backend.await(() -> now(other) instanceof UuponSignInFragment, 5000);
    }
}
