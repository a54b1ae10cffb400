/*
 * Acts as a pass-through screen with no layout of its own. It decides where a data-usage
 * notification should lead, starts that activity, then finishes. It takes the subscriber id and
 * uid from CustomerParam, and reads the stored values when those are empty.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixvinix.pt.CommonActivity;

public class NotifyDataUsageAlert extends CommonActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			
			Bundle bundle = new Bundle();
			String getsubscrid;
			//儲存後的session為OUTSIDER, 但進入程式後，先從外面讀值，讀不到再從session中取
			if (!CustomerParam.subscrid.equals("") && !CustomerParam.subscrid.equals("OUTSIDER")){
				getsubscrid = CustomerParam.subscrid;
			}else{
				getsubscrid = cpm.getSharedPreferences("subscrid",this);
			}
			String getuid;
			if (CustomerParam.uid.equals("")){
				getuid = cpm.getSharedPreferences("uid",this);
			}else{
				getuid = CustomerParam.uid;
			}
			String type = getIntent().getStringExtra("type");
			Intent intent;
			Log.d("csapp", "inService=" + cpm.getSharedPreferences("inService",this));
			Log.d("csapp", "get uid=" + getuid);
			Log.d("csapp", "get subscrid=" + getsubscrid);
			// Only a user marked "Y" as in service, whose uid isn't "OUTSIDER" and whose
			// subscriber id doesn't start with "I", reaches a data screen. Everyone else goes to
			// Welcome, started as a launcher entry.
			if ("Y".equals(cpm.getSharedPreferences("inService",this))  && !"OUTSIDER".equals(getuid) && !getsubscrid.startsWith("I")) {
				// An empty type, "PJ0002" or "PJ0009" opens the usage screen; any other type opens
				// feesHall_new. Both hide the home button.
				if(TextUtils.isEmpty(type) || "PJ0002".equals(type) || "PJ0009".equals(type)) {
					intent = new Intent();
					intent.setClass(this, BillingAndNetworkUsage.class);
					bundle.putBoolean("hidHomeButton", true);
					intent.putExtras(bundle);
				}
				else {
					intent = new Intent();
					intent.setClass(this,feesHall_new.class);
					bundle.putBoolean("hidHomeButton",true);
					intent.putExtras(bundle);
				}
			} else {
				intent = new Intent(this,  Class.forName("com.ixvinix.pt.customerservice.Welcome"));
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
			}
			startActivity(intent);
			finish();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
