/*
 * Handles an e-billing apply, cancel or update request from the extras passed in by the earlier
 * screens. onCreate first decides whether the request may go ahead, and if it may, it runs
 * runTimeNews once on a Timer thread. runTimeNews calls the action endpoint, stores the JSON reply
 * in result or sets ermessage to "no", then posts an empty Message to myViewUpdateHandler. The
 * handler picks a status text or an alert from ret_code, service_item and action_type, and
 * dismisses the progress dialog. The new_email and reson_id fields are turned into query fragments
 * in onCreate, before the URL is built.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MsgEBilling_action extends CommonActivity {
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private String ermessage = "";
	private JSONObject result = null;
	private String service_item;
	private String action_type;
	private String bill_indic;
	private String personal_indic;
	private String new_email;
	private String reson_id;
	private TextView status;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgebilling_action);
		setReturnClass(MsgEBilling.class);

		bundle = getIntent().getExtras();

		// A missing key becomes an empty string, so the equals checks below never run on an absent
		// extra.
		service_item = bundle.containsKey("service_item") ? bundle
				.getString("service_item") : "";
		action_type = bundle.containsKey("action_type") ? bundle
				.getString("action_type") : "";
		bill_indic = bundle.containsKey("bill_indic") ? bundle
				.getString("bill_indic") : "";
		personal_indic = bundle.containsKey("personal_indic") ? bundle
				.getString("personal_indic") : "";
		new_email = bundle.containsKey("new_email") ? bundle
				.getString("new_email") : "";
		reson_id = bundle.containsKey("reson_id") ? bundle
				.getString("reson_id") : "";

		if (!new_email.equals("") && service_item.equals("TS018")
				&& !action_type.equals("CANCEL")) {
			new_email = "&new_email=" + Uri.encode(new_email);
		}

		// The reason id gets the "&reson_id=" prefix but is not URL-encoded.
		if (!reson_id.equals("") && service_item.equals("TS018")
				&& action_type.equals("CANCEL")) {
			reson_id = "&reson_id=" + reson_id;
		}

		status = (TextView) findViewById(R.id.status);

		// 設定抬頭
		if (service_item.equals("TS018")) {
			setTitleDesc(getString(R.string.ebillingtitle));
		} else {
			setTitleDesc(getString(R.string.msgbillingtitle));
		}

		// This case shows a failure text and makes no server call.
		if (service_item.equals("TS064") && bill_indic.equals("A")) {
			status.setText(R.string.msgebilling_fail_applys);
		} else {
			// TS018 and TS064 requests stop here unless personal_indic is "Y" or the action is
			// UPDATE. Other service items always reach the server call.
			if ((service_item.equals("TS018") || service_item.equals("TS064"))
					&& !personal_indic.equals("Y")
					&& !action_type.equals("UPDATE")) {
				if (action_type.equals("CANCEL")) {
					status.setText(R.string.msgebilling_fail_canceln);
				} else {
					status.setText(R.string.msgebilling_fail_applyn);
				}
			} else {
				// The dialog is shown before the task is scheduled, so the handler's dismiss
				// always finds it set.
				myDialog = ProgressDialog.show(MsgEBilling_action.this, "",
						getString(R.string.loading), true);
				showtimer = new Timer();
				// A final copy is kept because showtimer is cleared right after scheduling.
				// Cancelling in finally ends the timer thread even if runTimeNews throws.
				final Timer timer = showtimer;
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
			}
		}
	}

	/**
	 * Runs on the timer thread. An empty new_email or reson_id adds nothing to the URL.
	 */
	private void runTimeNews() {
		Message m = new Message();
		try {
			result = cpm.connectData(CustomerParam.ebillActionIII + "?token="
					+ CustomerParam.token
					+ "&os=android&ver="
					+ CustomerParam.appVersion + "&service_item=" + service_item
					+ "&action_type=" + action_type + new_email + reson_id);

			Log.d("csapp", "action >> service_item=" + service_item
					+ "&action_type=" + action_type + new_email + reson_id);
		} catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
		// The message is sent on failure as well, so the handler always runs and the dialog is
		// always closed.
		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// A network failure or a null reply both lead to the generic error alert.
				if (!ermessage.equals("no") && result != null) {
					if (result.has("ret_code")
							&& result.getString("ret_code").equals("0")) {
						if (service_item.equals("TS018")) {
							if (action_type.equals("APPLY")) {
								status.setText(R.string.msgebilling_apply_mail);
								// Only a successful TS018 APPLY changes where the back action
								// leads.
								setReturnClass(MyBillIndex.class);
							} else if (action_type.equals("CANCEL")) {
								status.setText(R.string.msgebilling_cancel_mail);
							} else if (action_type.equals("UPDATE")) {
								status.setText(R.string.msgebilling_update_mail);
							}
						} else if (service_item.equals("TS064")) {
							if (action_type.equals("APPLY")) {
								status.setText(R.string.msgebilling_apply_msg);
							} else if (action_type.equals("CANCEL")) {
								status.setText(R.string.msgebilling_cancel_msg);
							}
						}
					} else if (result.has("errMsg")) {
						// A server-supplied errMsg takes precedence over the generic alert when
						// ret_code is not "0".
						msgAlert(result.getString("errMsg"), true);
					} else {
						errorAlert();
					}
				} else {
					errorAlert();
				}

			} catch (Exception e) {
				errorAlert();
			} finally {
				// Runs whichever branch was taken, including after a JSON exception.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
}
