/*
 * Applies for e-bills month by month for the periods chosen on the previous screen. onCreate
 * splits the comma-joined "date" extra and starts one timer task. For each period, that task sends
 * a CDRCA request and, only if it returns "0", a CDRDL request. A period counts as applied only
 * when both return "0". The handler then lists every period in blue (success) or red (failure)
 * under a header that depends on whether any period succeeded.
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
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 變更為E化帳單 *多月份*，逐月申請並顯示結果
 */
public class MyBill03_1_3 extends CommonActivity {

	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private TextView tv = null;
	private String date = "";
	private String wording = "";
	private String[] datearray = null;
	private boolean[] FT = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_03_1_3);
		setReturnClass(MyBill03_1.class);
		date = this.getIntent().getExtras().getString("date");
		// String.split drops the trailing empty entry left by the selection string's final comma;
		// an empty extra still yields one empty entry.
		datearray = date.split(",");
		// Defaults to false, so periods not reached because of an exception are reported as
		// failed.
		FT = new boolean[datearray.length];

		tv = (TextView) findViewById(R.id.billtext2);
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading),
				true);
		final Timer timer = new Timer();
		showtimer = timer;
		showtimer.schedule(new TimerTask() {
			public void run() {

				runTimeNews();
				timer.cancel();
			}

		}, 0);
		showtimer = null;
	}

	private void runTimeNews() {
		Message m = new Message();
		try {

			// Requests run one after another. Each reply is read from CustomerParam.items right
			// after its call and before the next call is made.
			for (int i = 0; i < datearray.length; i++) {
				cpm.connectData(
						CustomerParam.getmybill2,
						CustomerParam.mybill2_url
								+ "?token="
								+ CustomerParam.token
								+ "&os=android&ver="
								+ CustomerParam.appVersion
								+ ("&billing_period=" + datearray[i] + "&type=CDRCA"),
						CustomerParam.mybill2_int, null);
				if (CustomerParam.items.get(0).equals("0")) {
					cpm.connectData(
							CustomerParam.getmybill2,
							CustomerParam.mybill2_url
									+ "?token="
									+ CustomerParam.token
									+ "&os=android&ver="
									+ CustomerParam.appVersion
									+ ("&billing_period=" + datearray[i] + "&type=CDRDL"),
							CustomerParam.mybill2_int, null);
					if (CustomerParam.items.get(0).equals("0")) {
						// Set once any period fully succeeds and never cleared, so it records "at
						// least one success".
						wording = "no";
						FT[i] = true;
					} else {
						FT[i] = false;
					}
				} else {
					FT[i] = false;
				}
			}

		} catch (Exception ex) {

		}

		// The exception handler above is empty, so the loop stops at the first failure and the
		// handler still reports each period from FT.
		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				String dates = "";

				// E.g. periods ["Y01","Y02"] with FT [true,false] give a blue success line for Y01
				// and a red failure line for Y02.
				for (int i = 0; i < FT.length; i++) {
					if (FT[i]) {
						dates = dates + "<font color=\"#1d1de4\">"
								+ datearray[i] + "月份申請成功</font><br>";
					} else {
						dates = dates + "<font color=\"#ff0000\">"
								+ datearray[i] + "月份申請失敗</font><br>";
					}
				}
				// Header mybill03_8 is used when at least one period succeeded, mybill03_9 when
				// none did.
				if (wording.equals("no")) {
					tv.setText(Html.fromHtml(getString(R.string.mybill03_8)
							+ "<br><br>" + dates));
				} else {
					tv.setText(Html.fromHtml(getString(R.string.mybill03_9)
							+ "<br><br>" + dates));
				}

				myDialog.dismiss();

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
						intent.setClass(MyBill03_1_3.this, MyBill03_1.class);
						startActivity(intent);
						finish();
					}
				}).show();

	}
}
