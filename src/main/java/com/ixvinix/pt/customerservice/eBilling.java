package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * E-bill screen of the older app, opened from the legacy bill index; back target of MsgEBilling.
 * Lists the screen that goes back to it (MsgEBilling, which asks the account's e-bill state itself);
 * back returns to the legacy home.
 */
public class eBilling extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebilling);
		setReturnClass(NewIndexActivity.class);
	}

	public void fireButton(View v){
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.msg_ebilling:
				intent.setClass(this, MsgEBilling.class);
				startActivity(intent);
				finish();
				break;
		}
	}
}
