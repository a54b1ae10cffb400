package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Settings screen of the older app, opened by CommonActivity.setting and the map screens. It was
 * named "setting" there; that name is now taken by the package com.ixvinix.pt.customerservice.setting.
 * Lists the screen that goes back to it (PushNotifySetting); back returns to the legacy home.
 */
public class SettingActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		setReturnClass(NewIndexActivity.class);
	}

	public void fireButton(View v){
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.push_notify_setting:
				intent.setClass(this, PushNotifySetting.class);
				startActivity(intent);
				finish();
				break;
		}
	}
}
