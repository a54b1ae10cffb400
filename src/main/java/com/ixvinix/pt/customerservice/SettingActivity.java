package com.ixvinix.pt.customerservice;

import android.os.Bundle;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Settings screen of the older app, opened by CommonActivity.setting and the map screens. It was
 * named "setting" there; that name is now taken by the package com.ixvinix.pt.customerservice.setting.
 * Written from its callers, which only open it; back returns to the legacy home.
 */
public class SettingActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnClass(NewIndexActivity.class);
	}
}
