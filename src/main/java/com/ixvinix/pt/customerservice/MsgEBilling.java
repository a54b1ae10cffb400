/*
 * Shows which SMS or e-bill options the account can apply for or cancel, and sends the chosen
 * action to the next screen. onCreate shows a progress dialog and runs runTimeNews on a Timer
 * thread. runTimeNews stores the ebillListIII response in result, or sets ermessage on failure,
 * then posts an empty message. myViewUpdateHandler reads the status fields from result and makes
 * visible only the rows that fit the current state. Tapping a row toggles pairs of on/off
 * ImageViews. fireButton's OK case checks which "on" image is visible to choose the target
 * activity and the extras it receives.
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MsgEBilling extends CommonActivity {
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	/**
	 * Set to "no" by the worker thread when the request throws. The handler reads it together with
	 * result.
	 */
	private String ermessage = "";
	/**
	 * Written on the timer thread before the message is sent, and read by the handler on the main
	 * thread.
	 */
	private JSONObject result = null;
	private ImageView check1_on;
	private ImageView check1_off;
	private ImageView check2_on;
	private ImageView check2_off;
	private ImageView check1_cancel_on;
	private ImageView check1_cancel_off;
	private ImageView check2_cancel_on;
	private ImageView check2_cancel_off;
	private ImageView email_change_on;
	private ImageView email_change_off;
	// ---------參數---------
	private String TS018;// [P:申請中,C:取消中,Y:申請成功]
	private String TS064;// [Y:簡訊電子帳單申請成功]
	private String bill_indic;// [S:單獨帳,A:合併帳]
	private String po_email;// 電子信件
	private String personal_indic;// [Y:一般用戶,N:公司用戶, O:其他機關]
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgebilling);
		setReturnClass(eBilling.class);

		check1_on = (ImageView) findViewById(R.id.check1_on);
		check1_off = (ImageView) findViewById(R.id.check1_off);
		check2_on = (ImageView) findViewById(R.id.check2_on);
		check2_off = (ImageView) findViewById(R.id.check2_off);

		check1_cancel_on = (ImageView) findViewById(R.id.check1_cancel_on);
		check1_cancel_off = (ImageView) findViewById(R.id.check1_cancel_off);
		check2_cancel_on = (ImageView) findViewById(R.id.check2_cancel_on);
		check2_cancel_off = (ImageView) findViewById(R.id.check2_cancel_off);

		email_change_on = (ImageView) findViewById(R.id.email_change_on);
		email_change_off = (ImageView) findViewById(R.id.email_change_off);
		
		TextView reminder = (TextView) findViewById(R.id.reminder);
		SpannableString sp = new SpannableString(getString(R.string.msgebilling_reminder));
		// Colors fixed character ranges of the reminder text. setSpan throws if the string is
		// shorter than 63 characters.
		sp.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.RED), 48, 63, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		reminder.setText(sp);
		
		myDialog = ProgressDialog.show(MsgEBilling.this, "", getString(R.string.loading), true);

		final Timer timer = new Timer();
		showtimer = timer;
		showtimer.schedule(new TimerTask() {

			@Override
			public void run() {
				try {
					runTimeNews();
				} finally {
					timer.cancel();
				}
			}

		}, 0);
		// Only the field is cleared. The scheduled task keeps running and cancels its own timer in
		// finally.
		showtimer = null;
	}

	private void runTimeNews() {
		// Carries no data: the handler reads result and ermessage directly.
		Message m = new Message();
		try {
			result = cpm.connectData(CustomerParam.ebillListIII + "?token=" + CustomerParam.token
					+ "&os=android&ver=" + CustomerParam.appVersion);
		} catch (Exception ex) {
			// 連線異常
			ex.printStackTrace();
			ermessage = "no";
		}
		// Sent even after an exception, so the handler always runs and dismisses the dialog.
		myViewUpdateHandler.sendMessage(m);
	}

	// 依查詢結果更新畫面
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message m) {
			try {
				if (ermessage.equals("no") || result == null) {
					errorAlert();
				} else {
					if (result.has("ret_code") && result.getString("ret_code").equals("0")) {
						// Missing keys become "" rather than null, so the equals checks below and
						// in fireButton cannot hit null.
						TS018 = result.has("TS018") ? result.getString("TS018") : "";
						TS064 = result.has("TS064") ? result.getString("TS064") : "";
						bill_indic = result.has("bill_indic") ? result.getString("bill_indic") : "";
						po_email = result.has("po_email") ? result.getString("po_email") : "";
						personal_indic = result.has("personal_indic") ? result.getString("personal_indic") : "";
						Log.d("csapp", "ebilling=" + TS018);
						Log.d("csapp", "msgbilling=" + TS064);
						Log.d("csapp", "S:單獨帳, A:合併帳=" + bill_indic);
						Log.d("csapp", "po_email=" + po_email);
						Log.d("csapp", "Y:一般用戶,	N:公司用戶, O:其他機關=" + personal_indic);
						
						// TS018 is checked before TS064, so an account with both set to "Y" sees
						// only the e-bill cancel and email-change rows.
						if(TS018.equals("P")){///申請中　
							msgAlert(getString(R.string.ebillingapplying),true);
						} else if (TS018.equals("C")) {// 取消中
							msgAlert(getString(R.string.ebillingcanceling),true);
						} else if (TS018.equals("Y")) {// 電子帳單
							((TextView) findViewById(R.id.title_desc)).setText(R.string.msgebilling_text1_2);
							findViewById(R.id.item2_cancel).setVisibility(View.VISIBLE);
							findViewById(R.id.email_change).setVisibility(View.VISIBLE);
						} else if (TS064.equals("Y")) {// 簡訊
							((TextView) findViewById(R.id.title_desc)).setText(R.string.msgebilling_text1_3);
							findViewById(R.id.item1_cancel).setVisibility(View.VISIBLE);
						} else {
							((TextView) findViewById(R.id.title_desc)).setText(R.string.msgebilling_text1_1);
							findViewById(R.id.item1).setVisibility(View.VISIBLE);
							findViewById(R.id.item2).setVisibility(View.VISIBLE);
						}
					} else {
						// A non-empty errMsg from the server is shown as is. Otherwise the generic
						// error alert appears.
						if (result.has("errMsg") && !result.getString("errMsg").equals(""))
							msgAlert(result.getString("errMsg"),true);
						else
							errorAlert();
					}

				}
			} catch (Exception e) {
				// 解析錯誤
				errorAlert();

			} finally {
				// Dismissed on every path, including parse exceptions caught above.
				myDialog.dismiss();
			}
			super.handleMessage(m);
		}
	};

	public void fireButton(View v) {
		((TextView) findViewById(R.id.item_desc)).setTextColor(Color.BLACK);
		switch (v.getId()) {
		case R.id.ok:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			
			// Only the first visible "on" image in this order decides the action, even if several
			// are on.
			if(check1_on.getVisibility() == View.VISIBLE) {
				
				// S:單獨帳, A:合併帳  ; Y:一般用戶, N:公司用戶, O:其他機關
				if(bill_indic.equals("S") && personal_indic.equals("Y")) {//簡訊
					intent.setClass(this, MsgEBilling_rule.class);
				} else {// 簡訊
					intent.setClass(this, MsgEBilling_action.class);
				}
				bundle.putString("service_item", "TS064");
				bundle.putString("bill_indic", bill_indic);
				bundle.putString("personal_indic", personal_indic);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				
			} else if(check2_on.getVisibility() == View.VISIBLE) {
				// Company and other-agency accounts skip the mail setup screen.
				if (!personal_indic.equals("Y")) {// 公司用戶或其他機關
					intent.setClass(this, MsgEBilling_action.class);
				} else {// 電子帳單
					intent.setClass(this, MsgEBilling_setMail.class);
					bundle.putString("action_type", "APPLY");
				}
				bundle.putString("service_item", "TS018");
				bundle.putString("personal_indic", personal_indic);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			
			} else if(check1_cancel_on.getVisibility() == View.VISIBLE) {
				intent.setClass(this, MsgEBilling_action.class);
				bundle.putString("service_item", "TS064");
				bundle.putString("action_type", "CANCEL");
				bundle.putString("bill_indic", bill_indic);
				bundle.putString("personal_indic", personal_indic);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			
			} else if(check2_cancel_on.getVisibility() == View.VISIBLE) {
				if (!personal_indic.equals("Y")) { // 公司用戶或其他機關
					intent.setClass(this, MsgEBilling_action.class);
				} else {//一般用戶
					intent.setClass(this, MsgEBilling_cancelReason.class);
				}
				bundle.putString("service_item", "TS018");
				bundle.putString("action_type", "CANCEL");
				bundle.putString("personal_indic", personal_indic);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			
			} else if(email_change_on.getVisibility() == View.VISIBLE) {// 電子帳單
				intent.setClass(this, MsgEBilling_changeMail.class);
				bundle.putString("service_item", "TS018");
				bundle.putString("action_type", "UPDATE");
				bundle.putString("po_email", po_email);
				bundle.putString("bill_indic", bill_indic);
				bundle.putString("personal_indic", personal_indic);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			
			} else {
				((TextView)findViewById(R.id.item_desc)).setTextColor(Color.RED);
			}
			break;

		case R.id.item1:
			// Tapping an already checked row does nothing, so item1 and item2 cannot both be
			// cleared once one is picked.
			if (check1_off.getVisibility() == ImageView.VISIBLE)
				setItemChecked(R.id.item1);
			break;
		case R.id.item2:
			if (check2_off.getVisibility() == ImageView.VISIBLE)
				setItemChecked(R.id.item2);
			break;
		case R.id.item1_cancel:
			// item1_cancel toggles on and off by itself, unlike the other rows, which only select.
			if (check1_cancel_off.getVisibility() == ImageView.VISIBLE) {
				check1_cancel_off.setVisibility(View.GONE);
				check1_cancel_on.setVisibility(View.VISIBLE);
			} else {
				check1_cancel_off.setVisibility(View.VISIBLE);
				check1_cancel_on.setVisibility(View.GONE);
			}
			break;
		case R.id.item2_cancel:
			if (check2_cancel_off.getVisibility() == ImageView.VISIBLE)
				setItemChecked(R.id.item2_cancel);
			break;
		case R.id.email_change:
			if (email_change_off.getVisibility() == ImageView.VISIBLE)
				setItemChecked(R.id.email_change);
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps two pairs mutually exclusive: item1 with item2, and item2_cancel with email_change.
	 * Checking one row unchecks its partner.
	 */
	private void setItemChecked(int id) {
		switch (id) {
		case R.id.item1:
			check1_off.setVisibility(View.GONE);
			check1_on.setVisibility(View.VISIBLE);

			check2_off.setVisibility(View.VISIBLE);
			check2_on.setVisibility(View.GONE);
			break;
		case R.id.item2:
			check1_off.setVisibility(View.VISIBLE);
			check1_on.setVisibility(View.GONE);

			check2_off.setVisibility(View.GONE);
			check2_on.setVisibility(View.VISIBLE);
			break;
		case R.id.item2_cancel:
			check2_cancel_off.setVisibility(View.GONE);
			check2_cancel_on.setVisibility(View.VISIBLE);
			
			email_change_off.setVisibility(View.VISIBLE);
			email_change_on.setVisibility(View.GONE);
			break;
		case R.id.email_change:
			check2_cancel_off.setVisibility(View.VISIBLE);
			check2_cancel_on.setVisibility(View.GONE);
			
			email_change_off.setVisibility(View.GONE);
			email_change_on.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
