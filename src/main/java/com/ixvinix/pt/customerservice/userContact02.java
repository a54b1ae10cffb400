package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.gmap.MeteorMap02;
import com.ixvinix.pt.customerservice.gmap.MeteorMap03;
import com.ixvinix.pt.customerservice.gmap.MeteorMap04;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Store and Wi-Fi hotspot screen of the older app (門市/熱點), opened from the legacy home and the 4G intro with
 * maptype "2". Lists the map screens that go back to it; back returns to the legacy home.
 */
public class userContact02 extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercontact02);
		setReturnClass(NewIndexActivity.class);
	}

	/** Opens the tapped map screen with the extras this screen was given (the maps read maptype from them). */
	public void fireButton(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.store_search:
				intent.setClass(this, MeteorMap02.class);
				break;
			case R.id.wifi_nearby:
				intent.setClass(this, MeteorMap03.class);
				break;
			case R.id.wifi_search:
				intent.setClass(this, MeteorMap04.class);
				break;
		}
		// The map screens read their extras unchecked; a return by a map's own 返回 button brings none.
		Bundle bundle = getIntent().getExtras();
		intent.putExtras(bundle != null ? bundle : new Bundle());
		startActivity(intent);
		finish();
	}
}
