/*
 * Cancels e-bill service in two steps that share the vloops state. Step 1 queries the e-bill code
 * list; the handler scans it for a record whose fourth field is "E". If one is found, the handler
 * sets vloops to 2 and schedules step 2, a request with action=D, then shows its result code. If
 * none is found, it shows a text and sends no cancel request.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 查詢E化帳單代碼，若有E化項目則取消E化帳單並顯示結果
 */
public class MyBill03_1_4 extends CommonActivity {

	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private TextView tv = null;
	/**
	 * 1 means the query step and 2 the cancel step; it is set on the main thread before each timer
	 * task is scheduled, and both runTimeNews and the handler branch on it.
	 */
	private int vloops = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_03_1_4);
		setReturnClass(MyBill03_1.class);
		vloops = 1;
		tv = (TextView) findViewById(R.id.billtext3);
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading),
				true);
		showtimer = new Timer();
		showtimer.schedule(new TimerTask() {
			public void run() {
				runTimeNews();
			}

		}, 0);
		showtimer = null;
	}

	private void runTimeNews() {
		Message m = new Message();
		try {
			// Connection exceptions are flagged on the message, and the handler then shows the
			// network error.
			if (vloops == 1) {
				cpm.connectData(CustomerParam.queryEdetailCodes,
						CustomerParam.queryEdetailCode + "?token="
								+ CustomerParam.token + "&os=android&ver="
								+ CustomerParam.appVersion,
						CustomerParam.queryEdetailCode_int,
						CustomerParam.queryEdetailCodelist);
			} else if (vloops == 2) {
				cpm.connectData(CustomerParam.getmybill3,
						CustomerParam.mybill3_url + "?token="
								+ CustomerParam.token + "&os=android&ver="
								+ CustomerParam.appVersion + "&action=D",
						CustomerParam.mybill3_int, null);
			}
		} catch (Exception ex) {
			m.what = 1;
		}

		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == 1) {
					// Throwing reuses the catch block, so a connection failure dismisses the
					// dialog and shows the network alert.
					throw new Exception();
				}
				if (vloops == 1) {
					boolean status = false;
					// a_items is read as a flat list of records with baseCount fields each. With
					// baseCount 5 and 12 entries, integer division gives 2 records, and the
					// entries checked are at indices 3 and 8.
					int baseCount = CustomerParam.queryEdetailCodelist[3].length;
					int items = CustomerParam.a_items.size() / baseCount;
					for (int i = 0; i < items; i++) {
						if (CustomerParam.a_items.get((i * baseCount) + 3)
								.equals("E")) {
							status = true;
							break;
						}
					}
					if (status) {
						// The progress dialog stays open across both steps and is dismissed only
						// after the cancel result arrives.
						vloops = 2;
						showtimer = new Timer();
						showtimer.schedule(new TimerTask() {
							public void run() {
								runTimeNews();
							}

						}, 0);
						showtimer = null;
					} else {
						tv.setText(getString(R.string.mybill03_10));
						myDialog.dismiss();
					}
				} else {
					// Same result codes as the other screens: "0" success, "6" a specific message,
					// anything else the general failure text.
					if (CustomerParam.items.get(0).equals("0")) {
						tv.setText(getString(R.string.mybill03_11));
					} else if (CustomerParam.items.get(0).equals("6")) {
						tv.setText(getString(R.string.mybill03_6_2));
					} else {
						tv.setText(getString(R.string.mybill03_6));

					}
					myDialog.dismiss();
				}
			} catch (Exception ex) {
				myDialog.dismiss();
				errorAlert();
			}
			super.handleMessage(msg);
		}
	};

	public void errorAlert() {
		new AlertDialog.Builder(this)

				.setTitle("").setMessage(R.string.errornwetwork)

				.setCancelable(false)

				.setPositiveButton(R.string.sure,

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						Intent intent = new Intent();
						intent.setClass(MyBill03_1_4.this, MyBill03_1.class);
						startActivity(intent);
						finish();
					}
				}).show();

	}

}
