/*
 * Rate plan hall whose buttons open the plan change screen, the 4G plan intro or, after a network
 * lookup, the package advice. For the advice, fireButton shows a progress dialog and runs
 * runGetStrPrimaryDesc on a timer thread. That method stores the primary plan's charge description
 * in strPrimaryDesc and signals myViewUpdateHandler. The handler dismisses the dialog on the main
 * thread and either opens BestPackage or shows an error.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;
import com.ixvinix.pt.customerservice.lte.LTEPlanIntroActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Rate plan hall of the older app: lists the screens that go back to it (the plan change, the 4G plans
 * and the package advice, which gets the plan in force as BillingAndNetworkUsage passes it).
 * Back returns to the legacy home.
 */
public class feesHall_new extends CommonActivity {
	private ProgressDialog myDialog = null;
	/**
	 * It is written by the timer thread and read by the handler. An empty value means the lookup
	 * gave nothing usable.
	 */
	private String strPrimaryDesc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feeshall_new);
		setReturnClass(NewIndexActivity.class);
	}

	public void fireButton(View v){
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.fees_replace:
				intent.setClass(this, FeesLteReplaceActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.lte_plan:
				intent.setClass(this, LTEPlanIntroActivity.class);
				intent.putExtra("is_from_fees_hall", true);
				startActivity(intent);
				finish();
				break;
			case R.id.best_package:
				myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
				// A one-shot timer with zero delay keeps the network call off the main thread. The
				// task cancels its own timer after its single run.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						runGetStrPrimaryDesc();
						timer.cancel();
					}
				}, 0);
				break;
		}
	}

	private void runGetStrPrimaryDesc() {
		try {
			JSONObject result = cpm.connectData_ns(CustomerParam.getChangeInfo + "?token=" + CustomerParam.token
					+ "&os=android&ver=" + CustomerParam.appVersion, 15);
			// Only a ret_code of "0" together with a primary object counts. Any other reply, or an
			// exception, leaves strPrimaryDesc as it was.
			if (result != null && "0".equals(result.optString("ret_code")) && result.has("primary")) {
				strPrimaryDesc = result.getJSONObject("primary").optString("charge_description");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The message is sent even when the request fails, so the progress dialog is always
		// dismissed.
		myViewUpdateHandler.sendEmptyMessage(0);
	}

	/**
	 * The handler is created on the main thread while the activity is constructed, so
	 * handleMessage runs there and may touch the dialog and start activities.
	 */
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message m) {
			myDialog.dismiss();
			if (TextUtils.isEmpty(strPrimaryDesc)) {
				errorAlert();
				return;
			}
			Intent intent = new Intent(feesHall_new.this, BestPackage.class);
			intent.putExtra("strPrimaryDesc", strPrimaryDesc);
			startActivity(intent);
			finish();
		}
	};
}
