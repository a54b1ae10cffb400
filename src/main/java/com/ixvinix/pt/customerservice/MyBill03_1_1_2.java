/*
 * Shows the result of changing the e-bill items picked on the previous screen. onCreate reads the
 * item texts and a value from the intent extras, shows a progress dialog and runs one request on a
 * timer thread with the URL-encoded value as the action parameter. The handler then reads the
 * error flag and the first entry of CustomerParam.items on the handler's thread to pick the result
 * text. On any failure, a non-cancelable alert sends the user back to MyBill03_1.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 變更E化帳單，顯示處理結果
 */
public class MyBill03_1_1_2 extends CommonActivity {

	private TextView tv1, tv2, tv3, tv4;
	private Bundle bundle;
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	/**
	 * Set to "er" on the timer thread when the request throws; the handler checks it first and
	 * shows the network alert instead of a result.
	 */
	private String ermessage = "";
	/**
	 * itemStrA and itemStrD are shown, each on its own line, only after a "0" result and only when
	 * not empty.
	 */
	private String itemStrA = "";
	private String itemStrD = "";
	private String itemVal = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_03_1_1_2);
		setReturnClass(MyBill03_1.class);
		bundle = this.getIntent().getExtras();
		itemStrA = bundle.getString("itemStrA");
		itemStrD = bundle.getString("itemStrD");
		// Encoded because it is appended as the action query value, so a space becomes + and a
		// comma becomes %2C.
		itemVal = URLEncoder.encode(bundle.getString("itemVal"));
		tv1 = (TextView) findViewById(R.id.billtext1);
		tv2 = (TextView) findViewById(R.id.billtext2);
		tv3 = (TextView) findViewById(R.id.billtext3);
		tv4 = (TextView) findViewById(R.id.billtext4);
		// The handler dismisses this dialog on each path, including the error-flag path and its
		// catch block.
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading),
				true);
		// The task cancels this local timer after its single run, which ends the timer's thread.
		final Timer timer = new Timer();
		showtimer = timer;
		showtimer.schedule(new TimerTask() {
			public void run() {

				runTimeNews();
				timer.cancel();
			}

		}, 0);
		// The task holds the local timer reference, so clearing the field does not stop the
		// scheduled request.
		showtimer = null;
	}

	private void runTimeNews() {
		// The message carries no data. The handler reads ermessage and CustomerParam.items
		// instead.
		Message m = new Message();
		try {

			cpm.connectData(
					CustomerParam.modifyEdetailByCodes,
					CustomerParam.modifyEdetailByCode
							+ "?token="
							+ CustomerParam.token
							+ "&os=android&ver="
							+ CustomerParam.appVersion
							+ ("&action=" + itemVal),
					CustomerParam.modifyEdetailByCode_int, null);
		} catch (Exception ex) {
			ermessage = "er";
			ex.printStackTrace();
		}

		// The Handler field is built on the activity's main thread, so the view updates in
		// handleMessage run there and not on the timer thread.
		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (ermessage.equals("er")) {
					errorAlert();
				} else {

					// Result code "0" is success, "6" gets its own message and any other code gets
					// the general failure text; a missing entry throws and falls to the catch
					// block's alert.
					if (CustomerParam.items.get(0).equals("0")) {

						tv1.setText(getString(R.string.mybill03_5_3));
						if (!"".equals(itemStrA)) {
							tv2.setVisibility(View.VISIBLE);
							// Renders the label, a line break and then the item text in a blue
							// font.
							tv2.setText(Html
									.fromHtml(getString(R.string.mybill03_5_3_1)
											+ "<br> <font color=\"#0300fa\">"
											+ itemStrA + "</font> "));
						}
						if (!"".equals(itemStrD)) {
							tv3.setVisibility(View.VISIBLE);
							tv3.setText(Html
									.fromHtml(getString(R.string.mybill03_5_3_2)
											+ "<br> <font color=\"#0300fa\">"
											+ itemStrD + "</font> "));
						}
						tv4.setVisibility(View.VISIBLE);
						tv4.setText(getString(R.string.mybill03_5_4));

					} else if (CustomerParam.items.get(0).equals("6")) {
						tv1.setText(getString(R.string.mybill03_6_3));
					} else {
						tv1.setText(getString(R.string.mybill03_6));

					}
				}
				myDialog.dismiss();

			} catch (Exception ex) {

				myDialog.dismiss();
				ex.printStackTrace();
				errorAlert();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The alert cannot be dismissed by back or an outside tap, so its one button is the only way
	 * out; it reopens MyBill03_1 and finishes this screen.
	 */
	public void errorAlert() {
		new AlertDialog.Builder(this)

				.setTitle("").setMessage(R.string.errornwetwork)

				.setCancelable(false)

				.setPositiveButton(R.string.sure,

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						Intent intent = new Intent();
						intent.setClass(MyBill03_1_1_2.this, MyBill03_1.class);
						startActivity(intent);
						finish();
					}
				}).show();

	}

}
