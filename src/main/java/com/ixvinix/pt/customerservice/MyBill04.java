/*
 * Turns sending bills to the phone on or off. onCreate fetches the current status in the
 * background (viewlink 1). The handler shows the matching description and stores the opposite
 * action, "d" when the status is "1", otherwise "a". imageButton3 then sends that action (viewlink
 * 2), and the reply opens a dialog whose layout depends on the reply code and the earlier status.
 * onCreate also reads a stored questionnaire flag and passes it to setToQuestionnaire.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 傳送帳單到手機
 */
public class MyBill04 extends CommonActivity {

	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private TextView text_apply = null;
	/**
	 * Chooses which request runTimeNews sends and is copied into msg.what, so the handler knows
	 * which reply it is handling.
	 */
	private int viewlink = 0;
	/**
	 * Third entry of the status reply; it picks both the description text and the action sent
	 * later, and getDialogShow reads it again to choose the result layout.
	 */
	private String getstatus = "";
	private String action = "";
	private String changeSMS = "";

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				// what 1 is the status reply and 2 is the apply reply; 0, left when connectData
				// throws, falls to the default error alert.
				switch (msg.what) {
				case 1:
					try {
						if (CustomerParam.items.get(0).equals("0")) {
							// Read only when the first entry is "0"; a shorter reply throws and
							// goes to the inner catch's alert.
							getstatus = CustomerParam.items.get(2);
							if (getstatus.equals("1")) {
								text_apply
										.setText(getString(R.string.mybill04_description04_2));
								action = "d";
							} else {
								text_apply
										.setText(getString(R.string.mybill04_description04_1));
								action = "a";
							}
							myDialog.dismiss();
						} else {
							myDialog.dismiss();
							errorAlert();
						}
					} catch (Exception ex) {
						myDialog.dismiss();
						errorAlert();
					}
					break;

				case 2:
					// Dismissed before reading the reply so the progress dialog is gone on both
					// the result dialog path and the alert path.
					myDialog.dismiss();
					try {
						changeSMS = CustomerParam.items.get(0);
						getDialogShow();

					} catch (Exception ex) {
						errorAlert();
					}

					break;

				default:
					myDialog.dismiss();
					errorAlert();
					break;
				}

			} catch (Exception ex) {
				myDialog.dismiss();
				errorAlert();
			}
			super.handleMessage(msg);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_04);
		setReturnClass(MyBillIndex.class);
		text_apply = (TextView) findViewById(R.id.text_apply);
		viewlink = 1;
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading),
				true);
		showtimer = new Timer();
		showtimer.schedule(new TimerTask() {
			public void run() {

				runTimeNews();
			}

		}, 0);
		showtimer = null;
		//確認問卷訊息
		SharedPreferences sdPreferences = getSharedPreferences("questionnaireStatus", MODE_PRIVATE);
		// Defaults to true when no status has been stored yet.
		boolean status = sdPreferences.getBoolean("status", true);
		setToQuestionnaire(status);
	}

	private void runTimeNews() {
		Message m = new Message();
		try {
			if (viewlink == 1) {
				cpm.connectData(
						CustomerParam.chk_bill,
						CustomerParam.chk_bill_url
								+ "?token="
								+ CustomerParam.token
								+ "&os=android&ver="
								+ CustomerParam.appVersion,
						CustomerParam.chk_bill_int, null);
			} else {
				cpm.connectData(CustomerParam.apply_bill,
						CustomerParam.apply_bill_url + "?token="
								+ CustomerParam.token + "&os=android&ver="
								+ CustomerParam.appVersion + ("&action=" + action),
						CustomerParam.apply_bill_int, null);
			}
			// Set only when connectData returns normally. After an exception, what stays 0 and
			// is handled by the default case.
			m.what = viewlink;
		} catch (Exception ex) {
			

		}

		myViewUpdateHandler.sendMessage(m);
	}
	
	/**
	 * The result dialog, built and shown by getDialogShow.
	 */
	private AlertDialog dialog =null;
	

	private void getDialogShow() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View v=null;
		// Reply "0" with prior status "0" shows mybill04_01, reply "0" with any other status shows
		// mybill04_02, and any other reply shows mybill04_04.
		if (changeSMS.equals("0")) {
			if (getstatus.equals("0")) {
				
			v = getLayoutInflater().inflate(R.layout.mybill04_01, null);
			} else {			
			v = getLayoutInflater().inflate(R.layout.mybill04_02, null);
			}
		} else {			
			v = getLayoutInflater().inflate(R.layout.mybill04_04, null);
		}
		builder.setView(v);
		
		// This is the dialog's only button; it calls backButton.
		builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

				backButton();
			}
		});
		dialog= builder.create();
		dialog.show();
	}

	

	
	/**
	 * imageButton3 switches to the apply request and opens a new progress dialog, which the
	 * handler's case 2 dismisses; imageButton4 leaves through backButton.
	 */
	public void fireButton(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imageButton3:
			viewlink = 2;
			myDialog = ProgressDialog.show(this, "",
					getString(R.string.loading), true);
			showtimer = new Timer();
			showtimer.schedule(new TimerTask() {
				public void run() {

					runTimeNews();
				}

			}, 0);
			showtimer = null;
			break;
		case R.id.imageButton4:
			backButton();
			break;
		}
	}
}
