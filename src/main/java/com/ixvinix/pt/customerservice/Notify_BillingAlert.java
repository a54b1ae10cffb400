/*
 * Acts as a relay opened from a billing notification. It resolves the subscriber id and user id,
 * taking values already held in CustomerParam and falling back to shared preferences. It then
 * opens MyBill01 with the home button hidden, or opens Welcome as a launcher-style main intent,
 * and finishes itself.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvinix.pt.CommonActivity;

public class Notify_BillingAlert extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle = new Bundle();

			String getsubscrid = "";
			String getuid = "";
			Intent it;

			// An empty subscriber id or the OUTSIDER marker counts as not yet loaded, so the
			// stored id is read instead.
			if (CustomerParam.subscrid.equals("") || CustomerParam.subscrid.equals("OUTSIDER"))
				getsubscrid = cpm.getSharedPreferences("subscrid", Notify_BillingAlert.this);
			else
				getsubscrid = CustomerParam.subscrid;
			if (CustomerParam.uid.equals(""))
				getuid = cpm.getSharedPreferences("uid", Notify_BillingAlert.this);
			else
				getuid = CustomerParam.uid;

			Log.d("csapp", "inService="+cpm.getSharedPreferences("inService", Notify_BillingAlert.this));
			Log.d("csapp", "get uid="+getuid);
			Log.d("csapp", "get subscrid="+getsubscrid);

			// MyBill01 opens only when inService is exactly "Y", the user is not OUTSIDER and the
			// subscriber id does not start with "I". Every other case goes to Welcome.
			if("Y".equals(cpm.getSharedPreferences("inService", Notify_BillingAlert.this))
				&& ! "OUTSIDER".equals(getuid)
				&& ! getsubscrid.startsWith("I")
			) {
				it = new Intent();
				it.setClass(Notify_BillingAlert.this, MyBill01.class);
				bundle.putBoolean("hidHomeButton", true);
				it.putExtras(bundle);

			}
			else{
				it = new Intent(Notify_BillingAlert.this, Class.forName("com.ixvinix.pt.customerservice.Welcome"));
				it.setAction("android.intent.action.MAIN");
				it.addCategory("android.intent.category.LAUNCHER");
			}
			startActivity(it);
			// Finishing the relay keeps it out of the back stack, so it is not shown again after
			// the target screen.
			finish();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
