package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.ixvinix.pt.customerservice.Fragment.storemap.StoreMapFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.activity.VipMapFragmentActivity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.models.StoreItem;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The store and Wi-Fi spot finders of the service menu, in their map activities. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static ListView picker(Activity host) {
        StoreMapFragment page = (StoreMapFragment) host.getFragmentManager().findFragmentById(R.id.custom_map_Layout);
        return page.getView().findViewById(R.id.funcListView);
    }

    /**
     * Wi-Fi spots: city then area, then the spots there; a city without spots says so. A store of the store finder
     * (city and area kept from an earlier visit) opens its map page.
     */
    @Test
    public void spotsArePickedByCityAndAreaAndAStoreOpensItsMap() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_hotspot));
        Activity wifi = Screens.followNext(1500);
        assertTrue(String.valueOf(wifi), wifi instanceof WifiMapFragmentActivity);
        Route.tapListItem(picker(wifi), "新北市");
        assertTrue(dialogTexts().toString(), dialogTexts().contains(wifi.getString(R.string.no_wifihotspot)));
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wifi.getString(R.string.sure)));
        Route.tapListItem(picker(wifi), "台北市");
        Route.tapListItem(picker(wifi), "中正區");
        Screens.settle(1000);
        assertTrue(texts(wifi).toString(), texts(wifi).contains("台北車站 Wi-Fi"));
        assertTrue(texts(wifi).toString(), texts(wifi).contains("台北市 中正區"));

        PreferenceHelper.getInstance(main).putString("Preference_City_Map", "台北市");
        PreferenceHelper.getInstance(main).putString("Preference_Area_Map", "信義區");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_store));
        Activity stores = Screens.followNext(1500);
        assertTrue(String.valueOf(stores), stores instanceof MapFragmentActivity);
        assertTrue(texts(stores).toString(), texts(stores).contains("台北信義門市"));
        assertTrue(MainScreenSession.tap(stores.findViewById(R.id.store_list), "台北信義門市"));
        Intent map = shadowOf(stores).getNextStartedActivity();
        assertEquals(VipMapFragmentActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("台北信義門市", ((StoreItem) map.getParcelableExtra("store_item")).name);
        // its opening times in the "HHMM-HHMM" form the map page's store details cut into "HH:MM-HH:MM"
        assertTrue(((StoreItem) map.getParcelableExtra("store_item")).weekdayOpenTime.matches("\\d{4}-\\d{4}"));
        // the store's map page: its toolbar and the map fragment it looks up (store info shows once the map is ready)
        Activity page = org.robolectric.Robolectric.buildActivity(VipMapFragmentActivity.class, map).setup().get();
        Screens.settle(1000);
        assertTrue(texts(page).toString(), texts(page).contains(page.getString(R.string.toolbar_title_map_sale_center)));
        assertTrue(page.getFragmentManager().findFragmentById(R.id.map) instanceof com.google.android.gms.maps.MapFragment);
    }

    /** The store list closed (or turned) while its stores are still loading takes its wait dialog with it. */
    @Test
    public void leavingTheStoreListWhileItLoadsClosesItsWaitDialog() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("Preference_City_Map", "台北市");
        ActivityController<MapFragmentActivity> stores = Robolectric.buildActivity(MapFragmentActivity.class).create();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        stores.destroy();
        assertFalse(wait.isShowing());
        MainScreenSession.endSession();
    }
}
