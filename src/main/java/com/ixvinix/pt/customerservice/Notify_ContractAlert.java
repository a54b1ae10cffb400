/*
 * Acts as a relay opened from a contract notification. It resolves the subscriber id and user id
 * from CustomerParam, falling back to shared preferences when they are empty. It then opens
 * queryContract with the home button hidden, or opens Welcome as a launcher-style main intent, and
 * finishes itself.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvinix.pt.CommonActivity;

public class Notify_ContractAlert extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle = new Bundle();
			String getsubscrid = "";
			String getuid = "";
			Intent it;
			// An empty id or the OUTSIDER marker means the in-memory subscriber id is not usable,
			// so the stored one is read.
			if (CustomerParam.subscrid.equals("") || CustomerParam.subscrid.equals("OUTSIDER"))
				getsubscrid = cpm.getSharedPreferences("subscrid", Notify_ContractAlert.this);
			else
				getsubscrid = CustomerParam.subscrid;
			if (CustomerParam.uid.equals(""))
				getuid = cpm.getSharedPreferences("uid", Notify_ContractAlert.this);
			else
				getuid = CustomerParam.uid;
			Log.d("csapp", "inService="+cpm.getSharedPreferences("inService", Notify_ContractAlert.this));
			Log.d("csapp", "get uid="+getuid);
			Log.d("csapp", "get subscrid="+getsubscrid);

            // The contract screen needs all three conditions: inService exactly "Y", a user other
            // than OUTSIDER, and a subscriber id not starting with "I". Otherwise Welcome is
            // opened as the launcher entry.
            if("Y".equals(cpm.getSharedPreferences("inService", Notify_ContractAlert.this))
                    && !"OUTSIDER".equals(getuid)
                    && !getsubscrid.startsWith("I")
            ) {
                it = new Intent();
                it.setClass(Notify_ContractAlert.this, queryContract.class);
                bundle.putBoolean("hidHomeButton", true);
                it.putExtras(bundle);
            } else{
                it = new Intent(Notify_ContractAlert.this, Class.forName("com.ixvinix.pt.customerservice.Welcome"));
                it.setAction("android.intent.action.MAIN");
                it.addCategory("android.intent.category.LAUNCHER");
            }
            startActivity(it);
            // Both branches reach here, so the relay always closes once the next screen is
            // started, unless an exception skips it.
            finish();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
