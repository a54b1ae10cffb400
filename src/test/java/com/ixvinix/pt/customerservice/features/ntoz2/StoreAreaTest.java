/*
 * Drives the store finder in Robolectric against the stubbed backend. It opens the main screen,
 * takes the store menu entry into MapFragmentActivity and picks a city that has no stores, then
 * confirms the dialog that says so. It then picks a city whose area list holds two entries, picks
 * one area and checks that only that area's store is listed. The picker helper looks the list up
 * again at every step.
 */
package com.ixvinix.pt.customerservice.features.ntoz2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ixvinix.pt.customerservice.Fragment.storemap.StoreMapFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The store finder's city and area steps (the areas that have stores: api/queryAreaId with subscrid). */
@RunWith(RobolectricTestRunner.class)
public class StoreAreaTest {
    /**
     * Non-static, so JUnit builds a fresh stub backend for each test method.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Reads the list from the StoreMapFragment that sits in the host's platform fragment manager,
     * not the support one.
     */
    private static ListView picker(Activity host) {
        // A different fragment in that container fails the cast, and a fragment with no view yet
        // fails on getView().
        StoreMapFragment page = (StoreMapFragment) host.getFragmentManager().findFragmentById(R.id.custom_map_Layout);
        return page.getView().findViewById(R.id.funcListView);
    }

    /** A city without stores says so; a city's areas with stores lead to the stores of the area. */
    @Test
    public void storesArePickedByCityAndArea() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_store));
        Activity stores = Screens.followNext(1500);
        // String.valueOf prints whatever activity followed, null included, so a wrong screen shows
        // in the failure message.
        assertTrue(String.valueOf(stores), stores instanceof MapFragmentActivity);
        Route.tapListItem(picker(stores), "基隆市");
        // stores is effectively final, so the lambda can poll it. The wait ends once any shown
        // dialog carries the no-store text, or fails after 5000 ms.
        backend.await(() -> dialogTexts().contains(stores.getString(R.string.no_gprsshop)), 5000);
        // tap returns false when no view shows the word, so a missing confirm button fails here.
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), stores.getString(R.string.sure)));
        Route.tapListItem(picker(stores), "台北市");
        // Two areas are expected for this city in the stub data.
        assertEquals(2, picker(stores).getAdapter().getCount());
        Route.tapListItem(picker(stores), "信義區");
        Screens.settle(1000);
        assertTrue(texts(stores).toString(), texts(stores).contains("台北信義門市"));
        // Checking that the other store is absent proves the list is filtered by area, not just
        // loaded.
        assertTrue(texts(stores).toString(), !texts(stores).contains("台北站前門市"));
    }
}
