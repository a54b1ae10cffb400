/*
 * Shows the result of buying the product chosen in NetworkTrans_1. onCreate reads the product
 * fields from the extras, shows the banner and a loading dialog, then runs runTimeNews once on a
 * Timer thread. That request stores its reply in result, or the marker "no" in ermessage, and
 * signals myViewUpdateHandler. The handler reads both fields on the UI thread and shows either the
 * success details, a failure status or an error alert. It then dismisses the dialog.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class NetworkTrans_2 extends CommonActivity {
	private TextView product, desc1, desc2, desc3, desc4, status;
	private ImageView productImg;
	private Bundle bundle;
	private String productName;
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private String ermessage="", subid, main_seq_no, productCode;
	private JSONObject result = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.networktrans_2);
		setReturnClass(NetworkTrans.class); 
		bundle = getIntent().getExtras();
		
		// A missing subid becomes the empty string, which later selects the token-based form of
		// the request.
		if( bundle.containsKey("subid"))
			subid = bundle.getString("subid");
		else
			subid = "";
		
		productImg = (ImageView) findViewById(R.id.productimg);
		product = (TextView) findViewById(R.id.product);
		status = (TextView) findViewById(R.id.status);
		desc1 = (TextView) findViewById(R.id.desc1);
		desc2 = (TextView) findViewById(R.id.desc2);
		desc3 = (TextView) findViewById(R.id.desc3);
		desc4 = (TextView) findViewById(R.id.desc4);

		main_seq_no = bundle.getString("main_seq_no");
		productCode = bundle.getString("productCode");
		productName = bundle.getString("productName");
		product.setText(productName);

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
		
		myDialog = ProgressDialog.show(NetworkTrans_2.this, "", this.getString(R.string.loading), true);
		showtimer = new Timer();
		showtimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runTimeNews();
			}
		}, 0);
		// Clearing the field doesn't stop the scheduled task; the Timer still runs runTimeNews.
		showtimer = null;
	}

	private void runTimeNews() {
		Message m = new Message();
		try {
			// main_seq_no is added only when non-empty. Any exception while building the query or
			// connecting sets ermessage to "no".
			String param = "&pi_product_cde=" + productCode;
			if (!main_seq_no.equals("")) 
				param = param + "&main_seq_no=" + main_seq_no;
			// With a subid the request uses the fixed token "DEV" plus that subid; otherwise it
			// sends the stored CustomerParam.token.
			if (!subid.equals("")) {
				result = cpm.connectData(CustomerParam.RPProduct + "?token=DEV&os=android&ver=" + CustomerParam.appVersion + "&type=RP0005&subid=" + subid + param);
				Log.d("csapp",CustomerParam.RPProduct + "?token=DEV&os=android&ver=" + CustomerParam.appVersion + "&type=RP0005&subid=" + subid + param);
			}
			else{
				result = cpm.connectData(CustomerParam.RPProduct + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0005" + param);
				Log.d("csapp",CustomerParam.RPProduct + "?token=***&os=android&ver=" + CustomerParam.appVersion + "&type=RP0005" + param);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
		// The message carries no data; the handler relies on result and ermessage being written
		// before this send.
		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (!ermessage.equals("no") && result != null) {
					if (result.has("ret_code") && result.getString("ret_code").equals("0")) {
						desc1.setText(getString(R.string.network_trans_content8_1) + productName + getString(R.string.network_trans_content8_2));
						desc2.setText("$"+bundle.getString("chrg_amt"));
						SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
						Calendar now = Calendar.getInstance();
						Calendar expiryDate = Calendar.getInstance();
						// Adds product_period days to today's day of the year. Calendar is lenient
						// by default, so overflow rolls into the next year: day 360 plus 30
						// becomes day 25 of the next 365-day year. A non-numeric period throws and
						// is caught below as an error.
						expiryDate.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + Integer.parseInt(bundle.getString("product_period")));
						desc3.setText(format.format(expiryDate.getTime()));
						SpannableString sp = new SpannableString(getString(R.string.network_trans_content9_2));
						sp.setSpan(new  ForegroundColorSpan(Color.RED),2,27,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						desc4.setText(sp);
						status.setText(getString(R.string.network_trans_success));
						findViewById(R.id.desc_success).setVisibility(View.VISIBLE);
					} else {
						// A reply whose ret_code is missing or not "0" shows the failure status
						// instead of an error alert.
						status.setText(getString(R.string.network_trans_fail));
					}
				} else {
					errorAlert();
				}
			} catch (Exception e) {
				errorAlert();
			} finally{
				// Runs on every path, including errors, so the loading dialog never stays open.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 返回前頁
	 */
	@Override
	public void backButton() {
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
}
