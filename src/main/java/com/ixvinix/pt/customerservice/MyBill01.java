/*
 * Displays a bill summary. onCreate looks up the eleven TextViews listed in tvsint, shows a
 * progress dialog and calls runTimeNews once on a Timer thread. runTimeNews calls cpm.connectData,
 * and the handler reads the outcome from CustomerParam.items and v_items rather than from a return
 * value. The handler puts items entry 3 in tvs[0] and v_items entries in tvs[1] onward, or else
 * calls noData or errorAlert, and every branch dismisses the dialog. onCreate also passes a stored
 * questionnaire flag to setToQuestionnaire.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyBill01 extends CommonActivity {
	private TextView[] tvs = null;
	private int[] tvsint = { R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
			R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11 };
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private String ermessage = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_01);

		try {
			Bundle extras = getIntent().getExtras();
			// getBoolean gives false when the key is absent. The empty catch covers null extras,
			// in which case the home button stays visible.
			boolean hidHomeButton = extras.getBoolean("hidHomeButton");
			if (hidHomeButton) {
				findViewById(R.id.homeButton).setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
		}

		setReturnClass(MyBill01_list.class);
		// tvs follows tvsint by index. Index 0 holds the summary value and indexes 1 to 10 hold
		// v_items entries.
		tvs = new TextView[tvsint.length];
		for (int i = 0; i < tvsint.length; i++) {
			tvs[i] = (TextView) findViewById(tvsint[i]);
		}
		myDialog = ProgressDialog.show(MyBill01.this, "",
				getString(R.string.loading), true);
		final Timer timer = new Timer();
		showtimer = timer;
		showtimer.schedule(new TimerTask() {
			public void run() {
				try {
					runTimeNews();
				} finally {
					timer.cancel();
				}
			}
		}, 0);
		showtimer = null;

		// read the status
		SharedPreferences statusPreferences = getSharedPreferences(
				"questionnaireStatus", MODE_PRIVATE);
		// When nothing is stored the flag defaults to true.
		boolean notShowQuestionnaire = statusPreferences.getBoolean("status",
				true);
		setToQuestionnaire(notShowQuestionnaire);

		((TextView) findViewById(R.id.immpaytext))
				.setText(R.string.mybill01_immpay);
	}

	private void runTimeNews() {
		Message m = new Message();
		try {
			// The return value is unused; the handler reads the result from CustomerParam.items
			// and v_items.
			cpm.connectData(CustomerParam.billing1,
					CustomerParam.bill_url + "?token="
							+ CustomerParam.token
							+ "&os=android&ver=" + CustomerParam.appVersion,
					CustomerParam.billint1, CustomerParam.billing2);
		} catch (Exception e) {
			// No stack trace is printed here. The "no" marker alone tells the handler the call
			// failed.
			ermessage = "no";
		}
		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// items must have at least four entries. A shorter list throws, and the catch
				// shows errorAlert.
				if (ermessage.equals("no")
						|| CustomerParam.items.get(3).equals("no")) {
					myDialog.dismiss();
					errorAlert();
				} else {
					if (CustomerParam.items.get(0).equals("0")) {

						tvs[0].setText(CustomerParam.items.get(3));
						// A first v_items entry of "no" counts as no data. Later "no" entries only
						// leave their label unchanged, for example v_items ["1","no","3"] fills
						// tvs[1] and tvs[3].
						if (CustomerParam.v_items.size() > 0
								&& !CustomerParam.v_items.get(0).equals("no")) {
							// More than ten v_items entries would index past tvs, and the catch
							// turns that into errorAlert.
							for (int i = 0; i < CustomerParam.v_items.size(); i++) {
								if (!CustomerParam.v_items.get(i).equals("no"))
									tvs[i + 1].setText(CustomerParam.v_items
											.get(i).trim());
							}
							myDialog.dismiss();
						} else {
							myDialog.dismiss();
							noData();
						}
					} else {
						myDialog.dismiss();
						noData();
					}
				}
			} catch (Exception e) {
				// The dialog is also dismissed on this path, since nothing else closes it.
				myDialog.dismiss();
				errorAlert();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Opens the payment screen and finishes this one.
	 */
	public void payButton(View v) {
		Intent it = new Intent();
		it.setClass(MyBill01.this, twmPayment.class);
		startActivity(it);
		finish();
	}

	/**
	 * The only way out of this alert is OK, which goes to MyBillIndex and closes this screen.
	 */
	private void noData() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("").setMessage(R.string.nodatafee1)
				.setCancelable((false))
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								Intent it = new Intent();
								it.setClass(MyBill01.this, MyBillIndex.class);
								startActivity(it);
								finish();
							}
						}).show();
	}

}
