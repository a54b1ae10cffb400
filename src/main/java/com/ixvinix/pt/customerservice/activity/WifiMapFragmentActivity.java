package com.ixvinix.pt.customerservice.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.storemap.StoreMapInfoFragment;
import com.ixvinix.pt.customerservice.R;

/**
 * Wi-Fi spot finder host (mapType 2 of storemap/StoreMapFragment): the same list and picker as the
 * store finder, over the Wi-Fi spot query, plus the introduction menu (StoreMapInfoFragment:
 * introduction page and the settings web page).
 */
public class WifiMapFragmentActivity extends MapFragmentActivity {

    @Override
    protected int getMapType() {
        return 2;
    }

    @Override
    protected int getTitleResId() {
        return R.string.toolbar_title_store_wifi_map;
    }

    @Override
    protected String getQueryUrl() {
        return CustomerParam.queryWifiPoiUrl;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.string.introduce, 0, getString(R.string.introduce)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.introduce) {
            showPage(new StoreMapInfoFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
