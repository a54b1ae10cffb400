/*
 * Fetches the cancellation reasons on a one-shot Timer thread and shows them in a wheel picker. It
 * then forwards the chosen reason id to MsgEBilling_action along with every extra it was started
 * with. runTimeNews stores the reply in result or sets ermessage to "no", and the handler fills
 * the parallel ids and reasons by position, so wheel index i maps to ids.get(i). fireButton relies
 * on the handler having succeeded, because ids and reasonsWheel are assigned only there.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.adapters.ArrayWheelAdapter;
import com.ixvinix.pt.customerservice.adapters.OnWheelScrollListener;
import com.ixvinix.pt.customerservice.adapters.WheelView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgEBilling_cancelReason extends CommonActivity {
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private String ermessage = "";
	private JSONObject result = null;
	private String[] reasons;
	private SparseArray<String> ids;
	private WheelView reasonsWheel;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgebilling_cancelreason);
		setReturnClass(MsgEBilling.class);

		bundle = getIntent().getExtras();

		myDialog = ProgressDialog.show(MsgEBilling_cancelReason.this, "",
				getString(R.string.loading), true);
		showtimer = new Timer();
		// Local copy so the task can cancel its own timer after showtimer is set to null.
		final Timer loadTimer = showtimer;
		showtimer.schedule(new TimerTask() {
			public void run() {
				try {
					runTimeNews();
				} finally {
					loadTimer.cancel();
				}
			}
		}, 0);
		showtimer = null;
	}

	private void runTimeNews() {
		Message m = new Message();
		try {
			result = cpm.connectData(CustomerParam.ebillReson + "?token="
					+ CustomerParam.token + "&os=android&ver="
					+ CustomerParam.appVersion);
		} catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
		// Sent even after an exception, so the dialog is dismissed in every case.
		myViewUpdateHandler.sendMessage(m);
	}

	public void fireButton(View v) {
		// The wheel's current position is the key into ids, for example position 1 gives the
		// second reason's reson_id.
		String reson_id = ids.get(reasonsWheel.getCurrentItem());

		Intent it = new Intent();
		it.setClass(MsgEBilling_cancelReason.this, MsgEBilling_action.class);
		// Reusing the incoming bundle carries service_item and action_type through.
		// MsgEBilling_action prefixes reson_id only for TS018 CANCEL.
		bundle.putString("reson_id", reson_id);
		it.putExtras(bundle);
		startActivity(it);
		// Finishing removes this picker from the back stack.
		finish();
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (!ermessage.equals("no") && result != null) {
					if (result.has("ret_code")
							&& result.getString("ret_code").equals("0")) {

						JSONArray resonsArray = result.getJSONArray("resons");
						// Example: a two-element "resons" array gives ids {0: first reson_id, 1:
						// second reson_id} and a reasons array of length 2 in the same order.
						ids = new SparseArray<String>();
						reasons = new String[resonsArray.length()];

						for (int i = 0; i < resonsArray.length(); i++) {
							JSONObject reason = resonsArray.getJSONObject(i);
							ids.put(i, reason.getString("reson_id"));
							reasons[i] = reason.getString("desc");
						}

						reasonsWheel = (WheelView) findViewById(R.id.reasonswheel);

						ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
								MsgEBilling_cancelReason.this, reasons);

						// Larger wheel text on tablets; other devices keep the adapter's default.
						if (isTablet(MsgEBilling_cancelReason.this)) {
							adapter1.setTextSize(36);
						}

						reasonsWheel.setViewAdapter(adapter1);
						// Non-cyclic with five visible rows, so scrolling stops at the first and
						// last reason.
						reasonsWheel.setCyclic(false);
						reasonsWheel.setVisibleItems(5);

						reasonsWheel
								.addScrollingListener(new OnWheelScrollListener() {
									public void onScrollingStarted(
											WheelView wheel) {
									}

									public void onScrollingFinished(
											WheelView wheel) {
										String currentText = ids
												.get(reasonsWheel
														.getCurrentItem());
									}
								});
						// Selecting the first reason gives fireButton a defined choice even if the
						// user never scrolls.
						reasonsWheel.setCurrentItem(0);
					} else if (result.has("errMsg")
							&& !result.getString("errMsg").equals("")) {
						// Only a non-empty errMsg is shown. An empty one falls through to
						// errorAlert.
						msgAlert(result.getString("errMsg"), true);
					} else {
						errorAlert();
					}
				} else {
					// A failed request or a null reply shows the changefail text instead of the
					// generic error.
					msgAlert(getString(R.string.changefail), true);
				}

			} catch (Exception e) {
				errorAlert();
			} finally {
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
}
