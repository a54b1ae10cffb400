/*
 * Shows one billing month's data usage and current package description, and can open a
 * best-package screen. onCreate reads the month, title and optional sub id from the intent extras,
 * then init() shows a progress dialog and runs callApi on a Timer thread. callApi first asks
 * CI0028 whether any line is 4G, then asks CI0014 for the month's usage, packs both results into
 * one Bundle and posts it to mHandler. mHandler updates the views on the main thread and dismisses
 * the dialog. The button either warns 4G users or fetches the primary charge description in the
 * background, which comes back through the same handler into changeToBestPackage.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class MonthDataUsageActivity extends CommonActivity implements View.OnClickListener{
	private final static String TAG = "MonthDataUsageActivity";
	/**
	 * The two message codes tell mHandler which background request a Bundle came from: callApi or
	 * runGetStrPrimaryDesc.
	 */
	private static final int MSG_POST_USAGE_DATA_TO_UI = 0;
	private static final int MSG_CHECK_MOST_SUITABLE_PACKAGE = 1;
	private ProgressDialog mProgressDialog;
	/**
	 * The billing_period sent to CI0014: the requested month with every "/" removed.
	 */
	private String mFormattedMonth;
	private Bundle mBundle;
	private View mChangeToBestPackage;
	/**
	 * Set only when a usage result reaches mHandler, so a click before that takes the non-4G path.
	 */
	private boolean mIs4GUser;
	/**
	 * When non-empty, every request uses token DEV and adds this subid instead of the real token.
	 */
	private String mStageSubId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_data_usage);
		
		mChangeToBestPackage = (View) findViewById(R.id.btn_change_to_best_pkg);
		if(mChangeToBestPackage != null){
			mChangeToBestPackage.setOnClickListener(this);
		}
		mBundle = getIntent().getExtras();
		String strMonth = mBundle.getString("query_data_usage_month");
		String strTitle = mBundle.getString("title_month");
		mStageSubId = mBundle.getString("stag_subid");
		
		if(TextUtils.isEmpty(strTitle)){
			strTitle = strMonth;
		}
		TextView title = (TextView)findViewById(R.id.textView_01);
		if (title != null) {
			title.setText(strTitle);
		}
		
		View homePageButton = findViewById(R.id.imageButton2); //首頁圖示
		if(homePageButton  != null){
			homePageButton.setVisibility(View.VISIBLE);
		}
		
		// Computed before init(), because callApi reads it on the timer thread.
		mFormattedMonth = strMonth.replace("/", "");
		init();
	}
	
	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs on the UI
	 * thread. The worker methods only post Bundles here and never touch views.
	 */
	private  Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==MSG_POST_USAGE_DATA_TO_UI){
				boolean error = false;
				boolean timeout = false;
				String retCode = "";
				try {
					Bundle b = msg.getData();
					mIs4GUser = b.getBoolean("is_4g_user");
					
					error = b.getBoolean("error");
					timeout = b.getBoolean("timeout");
					retCode = b.getString("retCode");
					
					// Timeout is checked before retCode, because a null CI0014 result posts a
					// Bundle with timeout set and no retCode. The finally block still dismisses
					// the dialog on this early return.
					if(timeout){
						timeoutAlert();
						return;
					}
					// A missing retCode (null), for example after a JSON failure, also fails the
					// "0" check and leads to the error alert.
					if(error || !"0".equals(retCode)){
						errorAlert(true);
					}
					else{
						String dataDesc = b.getString("data_desc");
						// Defaults to 0 when po_volume was absent, so the screen then shows "0MB".
						long dataUsage = b.getLong("data_usage", 0l);
						
						// The package description decides the branch. Usage is shown only when a
						// description came back; otherwise the no-data alert sends the user back.
						if(!TextUtils.isEmpty(dataDesc)){
							TextView packageDesc = (TextView) findViewById(R.id.current_package_title);
							if(packageDesc != null){
								packageDesc.setText(dataDesc);
							}
							
							TextView  tvDataUsage= (TextView) findViewById(R.id.current_data_usage);
							if (tvDataUsage != null) {
								tvDataUsage.setText(new StringBuilder(String.valueOf(String.valueOf(dataUsage)))
										.append("MB").toString());
								
							}
						}
						else{
							noData();
						}
					}
				} finally {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
				}		
			}
			else if(msg.what == MSG_CHECK_MOST_SUITABLE_PACKAGE){
				try {
					Bundle b = msg.getData();
					changeToBestPackage(b);
				} finally{
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
				}
			}
		}		
	};
	
	/**
	 * Runs on the timer thread and makes two blocking requests in order. It always ends by posting
	 * a single MSG_POST_USAGE_DATA_TO_UI Bundle, from the finally below.
	 */
	private void callApi(){
		Uri ctl_uri = Uri.parse(CustomerParam.CustomerInfo);
		Uri.Builder ctl_builder = ctl_uri.buildUpon();
		String url;
		if(TextUtils.isEmpty(mStageSubId)){
			url = ctl_builder
					.appendQueryParameter("token", CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "CI0014")
					.appendQueryParameter("billing_period", mFormattedMonth).build().toString();
		}
		else {
			url = ctl_builder
					.appendQueryParameter("token", "DEV")
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "CI0014")
					.appendQueryParameter("billing_period", mFormattedMonth)					
					.appendQueryParameter("subid", mStageSubId)
					.build().toString();
		}

		JSONObject result;
		Bundle data = new Bundle();
		//------ 先呼叫CI0028，檢查4G 再呼叫CI0014，
		try {
			// A fresh builder is needed, because the earlier one already has the CI0014 parameters
			// appended.
			ctl_uri = Uri.parse(CustomerParam.CustomerInfo);
			ctl_builder = ctl_uri.buildUpon();
			String networkTypeUrl = ctl_builder
					.appendQueryParameter("token", CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "CI0028").build().toString();
			
			if(TextUtils.isEmpty(mStageSubId)){
				result = cpm.connectData(networkTypeUrl);
			} else {
				result = cpm.connectData(new StringBuilder(String.valueOf(CustomerParam.CustomerInfo))
                .append("?token=DEV").append("&os=android&ver=")
                .append(CustomerParam.appVersion).append("&subid=").append(mStageSubId)
                .append("&type=CI0028").toString());
			}
			
			// Only a "0" ret_code is inspected. If no entry matches, is_4g_user is never put, and
			// getBoolean later reads false.
			if("0".equals(result.get("ret_code"))){
				// 任一門號類型包含4G即視為4G用戶
				String hlr_type;
				JSONArray aryPoSubscrInfo = result.getJSONArray("po_subscr_info");
				int count = aryPoSubscrInfo.length();
				for (int i = 0; i < count; i++) {
					// The result variable is reused here and is reassigned by the CI0014 call
					// below.
					result = aryPoSubscrInfo.getJSONObject(i);
					hlr_type = result.getString("hlrg_type");
					if(hlr_type !=null && hlr_type.contains("4G")){
						data.putBoolean("is_4g_user", true);
						break;
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure here, including a null response, only marks the user as non-4G. The
			// usage request below still runs.
			e.printStackTrace();
			data.putBoolean("is_4g_user", false);
		}
		
		//---- 再呼叫CI0014获取当月用量
		try {
			String data_usage = null;
			// A null response is treated as a timeout. The return still passes through finally, so
			// the Bundle is posted.
			result = cpm.connectData(url);
			if (result == null) {
				data.putBoolean("timeout", true);
				return;
			}
			String retCode = result.getString("ret_code");
			data.putString("retCode", retCode);
			
			// A non-zero code is posted with no usage fields, and the handler shows the error
			// alert for it.
			if(!"0".equals(retCode)){
				return;
			}

			if(result.has("po_volume") ){
				data_usage = result.getString("po_volume");
			}
			if(!TextUtils.isEmpty(data_usage)){
				long dataUsage = Long.parseLong(data_usage);
				// Converts bytes to MB, rounding up. For example, 1572864 / 1024 / 1024 = 1.5, and
				// ceil gives 2.
				dataUsage = (long)Math.ceil(dataUsage/1024f/1024f);
				data.putLong("data_usage", dataUsage);
			}
			JSONArray poBillCur = null;
			JSONObject opkBillAmt = null;
			if(result.has("opk_bill_amt") ){
				opkBillAmt = result.getJSONObject("opk_bill_amt");
			}
			
			if(opkBillAmt != null){
				if(opkBillAmt.has("po_bill_cur")){
					poBillCur = opkBillAmt.getJSONArray("po_bill_cur");
				}
				if(poBillCur != null){
					int i = poBillCur.length();
					if(i > 1){
						Log.e(TAG, "wrong, po_bill_cur has more than one record");
					}
					// Only the first po_bill_cur record is read, even when more are present.
					if(i > 0){
						JSONObject jsonCur = poBillCur.getJSONObject(0);
						String dataDesc = null;
						if(jsonCur.has("data_desc") ){
							dataDesc = jsonCur.getString("data_desc");
						}
						// May put null when the record has no data_desc, and the handler then
						// treats it as no data.
						data.putString("data_desc", dataDesc);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure sets error, and the handler shows the error alert with a return to
			// the home page.
			data.putBoolean("error", true);
		} finally {
			Message msg = Message.obtain(mHandler, MSG_POST_USAGE_DATA_TO_UI);
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	/**
	 * Runs on a timer thread. Puts primary_desc ("" when charge_description is missing) only when
	 * ret_code is "0" and a primary object exists. It puts is_error on any exception, and always
	 * posts MSG_CHECK_MOST_SUITABLE_PACKAGE.
	 */
	private void runGetStrPrimaryDesc() {
		JSONObject json;
		Bundle data = new Bundle();
		try {
			json = cpm.connectData_ns(new StringBuilder(String.valueOf(CustomerParam.getChangeInfo))
			.append("?token=").append(CustomerParam.token)
			.append("&os=android&ver=").append(CustomerParam.appVersion).toString(), 15);
			if (json != null) {
				if (json.has("ret_code") && json.getString("ret_code").equals("0")) {
					JSONObject primary = null;
					String charge_description;
					if(json.has("primary")){
						primary = json.getJSONObject("primary");
					}
					
					if(primary != null){
						if(primary.has("charge_description")){
							charge_description = primary.getString("charge_description");
						}
						else{
							charge_description = "";
						}
						data.putString("primary_desc", charge_description);
					}							
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			data.putBoolean("is_error", true);
		}finally {
			Message msg = Message.obtain(mHandler, MSG_CHECK_MOST_SUITABLE_PACKAGE);
			msg.setData(data);
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onClick(View v) {
		// 4G users never reach the best-package request. Everyone else gets it run off the main
		// thread.
		if(mIs4GUser){
			showFourthGenerationUserAlert();
		}
		else{
			if(mProgressDialog != null){
				mProgressDialog.show();
			}
			
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// Cancelling inside the task ends the timer thread after this single run.
					timer.cancel();
					runGetStrPrimaryDesc();
				}
			}, 0);
		}
	}

	@Override
	public void backButton() {
		Intent intent = new Intent();
		intent.setClass(this, MyBill01_2.class);
		intent.putExtras(mBundle);
		startActivity(intent);
		finish();
	}
	
	/**
	 * With back true, goes to NewIndexActivity with the original extras. With back false, runs
	 * init() again to repeat both requests.
	 */
	public void errorAlert(final boolean back) {
		new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(R.string.errornwetwork)
				.setCancelable(false)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								if(back){
									 Intent intent = new Intent();
									 intent.setClass(MonthDataUsageActivity.this, NewIndexActivity.class);
									 intent.putExtras(mBundle);
									 startActivity(intent);
									 finish();
								}
								else{
									init();
								}
							}
						}
				).show();
	}

	private void timeoutAlert() {
		// Retry runs init() again, which opens a new progress dialog. Leave goes through
		// backButton.
		new AlertDialog.Builder(this).setTitle("").setMessage(R.string.errornwetwork).setCancelable(false)
				.setPositiveButton("重試", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						init();
					}

				}).setNegativeButton("離開", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						backButton();
					}
				})
				.show();
	}

	private void init() {
		// Replaces mProgressDialog on every call. The handler dismisses whichever dialog is
		// current when its result arrives.
		mProgressDialog = ProgressDialog.show(MonthDataUsageActivity.this, "", getString(R.string.loading), true);
		// 執行get資料的timer
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				callApi();
			}

		}, 0);		
	}
	
	/**
	 * Shown when CI0014 succeeded but returned no package description. Confirming goes back to the
	 * bill screen.
	 */
	private void noData() {
		new AlertDialog.Builder(this).setTitle("").setMessage(R.string.no_communication_feed).setCancelable(false)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						backButton();
					}
				}).show();
	}
	
	/**
	 * Opens BestPackage with only strPrimaryDesc and finishes this screen. A missing or empty
	 * description, or an error flag, shows the inherited error alert instead.
	 */
	private void changeToBestPackage(Bundle data) {
		String strPrimaryDesc = data.getString("primary_desc");
		boolean isError = data.getBoolean("is_error", false);
		if(isError || TextUtils.isEmpty(strPrimaryDesc)){
			errorAlert();
		}
		else{
			//友站分析
			doClickLog("url", "http://csapp.example/ProposalRatePlan");
			
			Intent intent = new Intent();
			intent.setClass(this, BestPackage.class);
			Bundle bundle = new Bundle();
			bundle.putString("strPrimaryDesc", strPrimaryDesc);
			intent.putExtras(bundle);
			
			startActivity(intent);
			finish();
		}		
	}
}
