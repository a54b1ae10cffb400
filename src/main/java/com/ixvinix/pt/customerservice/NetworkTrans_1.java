/*
 * Shows the details of one data product passed in the intent extras, and finds when the user last
 * bought such a product. On open, init runs callApi on a one-shot Timer thread, which requests the
 * purchase records and posts the latest buy time, or an error flag, to mHandler on the UI thread;
 * the handler stores it in mBuyTime. Pressing apply asks the server for its current time through a
 * Volley request, and detectTime compares that time with mBuyTime. Purchases within the last 24
 * hours get a warning dialog first. Confirming opens NetworkTrans_2 with the same extras bundle.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class NetworkTrans_1 extends CommonActivity {
	protected static final String TAG = "NetworkTrans_1";
	private TextView product, desc1, desc2, desc3, desc4,desc5;
	private TextView item1, item2, item3, item4 ,item5;
	private ImageView productImg;
	private Bundle bundle;
	private String productName, price, product_qty, product_period;
	private ProgressDialog mProgressDialog;
	/**
	 * Latest purchase time in epoch milliseconds, set only by mHandler on success; it stays 0
	 * until then, so detectTime sees a difference of more than a day and skips the warning.
	 */
	private long mBuyTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.networktrans_1);
		setReturnClass(NetworkTrans.class); 
		bundle = getIntent().getExtras();
		setContent();
		init();
	}

	private void init(){
		// The loading dialog stays up until mHandler's finally block dismisses it.
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		final Timer showtimer = new Timer();
		// A delay of 0 runs callApi once on the Timer's own thread, keeping the blocking network
		// call off the UI thread; cancelling in finally ends that thread after the single run.
		showtimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					callApi();
				} finally {
					showtimer.cancel();
				}
			}
		}, 0);
	}

	/**
	 * Every outcome travels in one Bundle: "timeout" when no response came back, "retCode" from
	 * the server, "error" for any exception, and "buy_time" only when a record array was present.
	 */
	private void callApi(){
		Bundle data = new Bundle();
		try {
			Uri uri = Uri.parse(CustomerParam.RPProduct);
			uri = uri.buildUpon()
					.appendQueryParameter("token", CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "RP0004")
					.appendQueryParameter("product_type", "%")
					.build();
			String url = uri.toString();
			JSONObject result = cpm.connectData(url);
			// A null result is reported as a timeout, which the handler checks before the return
			// code, so the user is offered a retry.
			if (result == null){
				data.putBoolean("timeout", true);
				return;
			}
			String ret = result.getString("ret_code");
			data.putString("retCode", ret);
			if (!"0".equals(ret)) return;
			JSONArray ary = null;
			if (result.has("po_rec_cur")) {
				ary = result.getJSONArray("po_rec_cur");
			}
			// Starting at 0 means the -1 returned for a missing or unparseable buy_time never
			// wins. If no record parses, buy_time is sent as 0.
			long maxTime = 0;
			if (ary != null) {
				int length = ary.length();
				for (int i = 0; i < length; i++) {
					JSONObject json = ary.getJSONObject(i);
					String time = "";
					if (json.has("buy_time")){
						time = json.getString("buy_time");
					}
					long api = formatReturenData(time);
					if (api > maxTime) {
						Log.i(TAG, "max buy time change to " + time);
						maxTime = api;
					}
				}
				// When po_rec_cur is absent, buy_time is never put, and the handler's getLong
				// falls back to 0.
				data.putLong("buy_time", maxTime);
			}
		}catch (Exception e) {
			e.printStackTrace();
			data.putBoolean("error", true);
		}finally {
			// the handler is always notified so the progress dialog gets dismissed
			Message msg = Message.obtain(mHandler, 0);
			msg.setData(data);
			msg.sendToTarget();
		}
	}
	
	/**
	 * Created in a field initializer on the UI thread, so this handler runs handleMessage there
	 * and may touch dialogs and views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{
				Bundle data = msg.getData();
				boolean isError = data.getBoolean("error");
				boolean isTimeout = data.getBoolean("timeout");
				String retCode = data.getString("retCode");
				// Order matters: a timeout also leaves retCode null, so checking it first keeps it
				// from being reported as a general error.
				if (isTimeout){
					timeoutAlert();
				} else if (isError || !"0".equals(retCode)) {
					errorAlert(true);
				} else {
					mBuyTime = data.getLong("buy_time");
					Log.i(TAG, "max buy time " + mBuyTime);
				}
			}finally {
				if (mProgressDialog != null) mProgressDialog.dismiss();
			}
		}
	};

	private void setContent() {
		productImg = (ImageView) findViewById(R.id.productimg);
		product = (TextView) findViewById(R.id.product);
		item1 = (TextView) findViewById(R.id.item1);
		desc1 = (TextView) findViewById(R.id.desc1);
		item2 = (TextView) findViewById(R.id.item2);
		desc2 = (TextView) findViewById(R.id.desc2);
		item3 = (TextView) findViewById(R.id.item3);
		desc3 = (TextView) findViewById(R.id.desc3);
		item4 = (TextView) findViewById(R.id.item4);
		desc4 = (TextView) findViewById(R.id.desc4);
		item5 = (TextView) findViewById(R.id.item5);
		desc5 = (TextView) findViewById(R.id.desc5);
		// "AC" and "BC" pick different images for the apply button; any other type keeps the one
		// from the layout.
		String product_type = bundle.getString("productType");
		Log.d("csapp", "product_type="+ product_type);
		if(product_type.equals("AC")){
			((ImageView) findViewById(R.id.apply)).setImageResource(R.drawable.trans_buy);
		} 
		if(product_type.equals("BC")){
			((ImageView) findViewById(R.id.apply)).setImageResource(R.drawable.trans_save);
		} 
		productName = bundle.getString("productName");
		product.setText(productName);
		price = bundle.getString("chrg_amt");
		product_qty = bundle.getString("product_qty");
		product_period = bundle.getString("product_period");
		
		/*
		 * 依照使用者所選流量調整所顯示的 Banner 圖;
		 * 依照有無在productName 字串中存有 500MB、1G、2G、3G、4G、5G，來判斷出使用者所選的流量大小;
		 * 依取字串的結果，替換掉名為 productImg 的 layer 所指向的 background 參數的值; 
		 */

		if (productName.indexOf("500MB") >= 0) { // 500M
			productImg.setBackgroundResource(R.drawable.trans_product_500m);
		} else if (productName.indexOf("1GB") >= 0) { // 1G
			productImg.setBackgroundResource(R.drawable.trans_product_1g);
		} else if (productName.indexOf("2GB") >= 0) { // 2G
			productImg.setBackgroundResource(R.drawable.trans_product_2g);
		} else if (productName.indexOf("3GB") >= 0) { // 3G
			productImg.setBackgroundResource(R.drawable.trans_product_3g);
		} else if (productName.indexOf("4GB") >= 0) { // 4G
			productImg.setBackgroundResource(R.drawable.trans_product_4g);
		} else if (productName.indexOf("5GB") >= 0) { // 5G
			productImg.setBackgroundResource(R.drawable.trans_product_5g);
		} else {// Other
			productImg.setBackgroundResource(R.drawable.trans_product_other);
		}

		item1.setText(this.getString(R.string.network_trans_content2));
		// Builds the description from resource fragments around the quantity, the period and the
		// price, all read as strings from the extras.
		desc1.setText(this.getString(R.string.network_trans_content2_1)
				+ product_qty
				+ this.getString(R.string.network_trans_content2_2)
				+ product_period + this.getString(R.string.network_trans_content2_3)
				+ price);
		item2.setText(this.getString(R.string.network_trans_content3));
		desc2.setText(this.getString(R.string.network_trans_content3_1));
		item3.setText(this.getString(R.string.network_trans_content4));
		desc3.setText(this.getString(R.string.network_trans_content4_1));
		item4.setText(this.getString(R.string.network_trans_content5));
		desc4.setText(this.getString(R.string.network_trans_content5_1)
				+product_period+this.getString(R.string.network_trans_content5_2));
		item5.setText(this.getString(R.string.network_trans_content6));
		SpannableString sp = new SpannableString(getString(R.string.network_trans_content6_1));
		// Colours characters 2 through 26 of the resource text red, so the text must be at least
		// 27 characters long.
		sp.setSpan(new  ForegroundColorSpan(Color.RED),2,27,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		desc5.setText(sp);
	}

	public void fireButton(View v) {
		switch (v.getId()) {
		case R.id.apply:
			apply();
			break;
		default:
			break;
		}
	}
	/**
	 * Closes any dialog still showing before opening a non-cancellable one that blocks further
	 * taps until the server time arrives.
	 */
	private void apply(){
		if (mProgressDialog != null){
			try {
				mProgressDialog.dismiss();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		mProgressDialog.setCancelable(false);
		try {
			mProgressDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
		String url = Uri.parse(CustomerParam.queryServerTime).buildUpon()
				.appendQueryParameter("os", "android")
				.appendQueryParameter("ver", CustomerParam.appVersion)
				.build().toString();

		CsJsonObjectRequest req = new CsJsonObjectRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				long currentServerTime = 0;
				try {
					String currentTime = response.getString("date_time");
					String format = response.getString("format");
					// The server sends the pattern along with the time, so the parse always uses
					// the layout the server chose.
					SimpleDateFormat formater =  new SimpleDateFormat(format);
					Date date = formater.parse(currentTime);
					currentServerTime = date.getTime();
				}catch (Exception e){
					e.printStackTrace();
					// If the reply can't be parsed, the device clock is used instead, so the flow
					// still goes on to detectTime.
					currentServerTime = System.currentTimeMillis();
				}finally {
					if (mProgressDialog != null){
						try {
							mProgressDialog.dismiss();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				detectTime(currentServerTime);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mProgressDialog != null){
					try {
						mProgressDialog.dismiss();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				// A failed request also falls back to the device clock rather than stopping the
				// purchase.
				detectTime(System.currentTimeMillis());
			}
		});
		// Allows 5000 ms per attempt and one retry with a backoff multiplier of 1.0. Caching is
		// turned off so each press gets a fresh server time.
		req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
		req.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(req);
	}

	private void detectTime(long currentTime){
		// 86400000 ms is 24 hours. For example, a buy at 10:00 and a server time of 09:00 the next
		// day differ by 23 hours, so the warning is shown; at 10:01 the next day it is skipped.
		if ((currentTime - mBuyTime < 86400000)) { // 24 小時內
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("")
			.setMessage(R.string.network_trans_content7_4)
			.setCancelable(false)
			.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

				// Going on from the warning leads to the same confirmation text as the else branch
				// below.
				public void onClick(DialogInterface dialoginterface, int i) {
					String confirmContent = NetworkTrans_1.this.getString(R.string.network_trans_content7_1) 
							+ productName 
							+ NetworkTrans_1.this.getString(R.string.network_trans_content7_2) 
							+ price 
							+ NetworkTrans_1.this.getString(R.string.network_trans_content7_3);
					confirmAlert(confirmContent);
				}
			})
			.setNeutralButton(R.string.btn_query,new DialogInterface.OnClickListener() {
				// The query button opens NetworkTransExpired with the same extras and closes this
				// screen. Cancel just closes the dialog.
				public void onClick(DialogInterface dialoginterface, int i) {
					Intent intent = new Intent();
					intent.setClass(NetworkTrans_1.this,NetworkTransExpired.class);
					intent.putExtras(bundle);
					NetworkTrans_1.this.startActivity(intent);
					NetworkTrans_1.this.finish();
				}
			})
			.setNegativeButton(R.string.cancel,null);
			builder.show();
		} else  {
			String confirmContent = this.getString(R.string.network_trans_content7_1)
					+ productName 
					+ this.getString(R.string.network_trans_content7_2) 
					+ price 
					+ this.getString(R.string.network_trans_content7_3);
			confirmAlert(confirmContent);
		} 
	}

	/**
	 * Only the positive button moves on: it forwards the extras bundle to NetworkTrans_2, which
	 * reads productCode, main_seq_no and the other product fields from it.
	 */
	private void confirmAlert(String msg){
		new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialoginterface, int i) {
				Intent intent = new Intent();
				intent.setClass(NetworkTrans_1.this, NetworkTrans_2.class);
				intent.putExtras(bundle);
				NetworkTrans_1.this.startActivity(intent);
				NetworkTrans_1.this.finish();
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialoginterface, int i) {
			}
		}).show();
	}

	/**
	 * 返回前頁
	 */
	@Override
	public void backButton() {
		// Just finishes when the return class is NewIndexActivity and the main activity is absent
		// or still running; otherwise it restarts the return class with this screen's extras. With
		// NetworkTrans set in onCreate, the second branch is the one normally taken.
		if (getReturnClass().equals(NewIndexActivity.class)
				&& (CustomerParam.getMainActivity() == null
				|| CustomerParam.getMainActivity().isFinishing() == false)) {
			finish();
			System.gc();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, getReturnClass());

			intent.putExtras(bundle);
			finish();
			System.gc();
			startActivity(intent);
		}
	}

	private void timeoutAlert(){
		new AlertDialog.Builder(this)
		.setTitle("").setMessage(R.string.errornwetwork)
		.setCancelable(false)
		.setPositiveButton("重試", new DialogInterface.OnClickListener() {
 
			public void onClick(DialogInterface dialoginterface, int i) {
				// Retry repeats the whole load: a new progress dialog and another background
				// callApi.
				init();
			}
		})
		.setNegativeButton("離開", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				backButton();
			}
		})
		.show();
	}

	public void errorAlert(final boolean back) {
		new AlertDialog.Builder(this)
		.setTitle("").setMessage(R.string.errornwetwork)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialoginterface, int i) {
				// With back true, the only value this class passes, confirming leaves the screen;
				// false would reload through init.
				if (back) backButton();
				else init();
			}
		})
		.show();
	}

	private long formatReturenData(String strDate){
		if (!TextUtils.isEmpty(strDate)){
			// A newline inside buy_time is turned into a space, so a date and a time split across
			// two lines still match the single-line pattern.
			String normalized = strDate.replace("\n", " ");
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			try {
				Date date = format.parse(normalized);
				return date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// -1 covers both empty input and parse failure, so callers can't tell the two apart.
		return -1;
	}
}
