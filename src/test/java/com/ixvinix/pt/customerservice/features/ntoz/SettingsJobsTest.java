/*
 * Checks the settings screens under Robolectric, with a new stubbed backend for each test. One
 * test opens the Settings tab through the bottom bar and looks for its three tab titles. The other
 * seeds the server's version before the session starts, follows the menu to the version page, and
 * checks the version text, the deletion entry and where each version sits under its label.
 */
package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.Fragment.VersionInfoFragment;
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

/** The settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The Settings tab of the bottom bar opens its three tabs with the account and billing menu. */
    @Test
    public void settingsTabShowsItsTabsAndTheAccountMenu() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Setting the selected item runs the bottom bar's selection as a tap would; the wait lets
        // the fragment change finish.
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof SettingTabFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("帳號設定", "門號設定", "基本設定")));
    }

    /** Version info from the setting menu: the server's version, and the account-deletion entry only where CI0112 offers it. */
    @Test
    public void versionInfoShowsTheServersVersionAndTheDeletionEntry() throws InterruptedException {
        // This is seeded before open, so the version that the app fetches from the stub already
        // reads 1.2.3.
        backend.store().system().getAsJsonObject("app_version").addProperty("version_name", "1.2.3");
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 4, main.getString(R.string.content_title_version));
        assertTrue(String.valueOf(now(main)), now(main) instanceof VersionInfoFragment);
        // The version arrives asynchronously, so this polls for up to 10000 ms; the next assertion
        // prints the page texts if it never shows.
        backend.await(() -> texts(main).contains("1.2.3"), 10000);
        assertTrue(texts(main).toString(), texts(main).contains("1.2.3"));
        // The default stub account expects the deletion entry to be offered, so its layout must be
        // VISIBLE.
        assertEquals(View.VISIBLE, now(main).requireView().findViewById(R.id.layout_account_delete).getVisibility());
        // The installed and the newest version each stand under their label
        View page = now(main).requireView();
        // Each pair holds a label string and the id of the view that shows its version.
        int[][] pairs = {{R.string.words_your_app_version, R.id.your_app_version}, {R.string.words_now_version, R.id.now_version}};
        for (int[] pair : pairs) {
            View label = Screens.reach(Screens.withText(page, main.getString(pair[0])));
            View number = Screens.reach(page.findViewById(pair[1]));
            // The value must be non-empty, start at or below the label's bottom, and share the
            // label's parent, so it stands under its own label.
            assertTrue(((android.widget.TextView) number).length() > 0 && label.getBottom() <= number.getTop() && label.getParent() == number.getParent());
        }
    }
}
