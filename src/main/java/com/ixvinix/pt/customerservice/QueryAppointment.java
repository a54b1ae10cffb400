/*
 * Shows the user's appointments fetched from a server and lets them cancel ones still in the
 * future. onCreate shows a progress dialog and runs runTimeNews once on a Timer thread. That
 * method stores the JSON response, or an error flag, in fields and posts an empty message.
 * myViewUpdateHandler then builds one inflated row per entry on the UI thread. Each row's
 * reservedid is kept in reservedIds under its index, and future appointments show a cancel icon
 * whose view id is that index. cancelButton and confirmAlert read the index back, and on
 * confirmation they pass the matching reservedid to AppointmentStatus and close this screen.
 */
package com.ixvinix.pt.customerservice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryAppointment extends CommonActivity {
	/**
	 * Set to "no" when the request throws; the handler then shows errorAlert instead of reading
	 * result.
	 */
	private String ermessage = "";
	/** 讀取畫面 */
	private ProgressDialog myDialog = null;
	/** timer */
	private Timer showtimer = null;
	/**
	 * Parsed server response, written on the timer thread and read by the handler after the
	 * message is posted; stays null if the request fails.
	 */
	private JSONObject result = null;
    /**
     * Maps row index to reservedid; cancel icons carry the index as their view id so confirmAlert
     * can find the appointment to cancel. Created only when the list is non-empty.
     */
    private HashMap<Integer, String> reservedIds;
    /**
     * Holds the extras passed to AppointmentStatus on confirmation.
     */
    private Bundle bundle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queryappointment);
		setReturnClass(VIPAppointmentService.class);
		bundle = new Bundle();
		//讀取畫面
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading),
				true);
		// Delay 0 runs the request at once on the timer's background thread, keeping network work
		// off the UI thread; the task cancels its own timer after one run.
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
	
	/**
	 * 執行緒執行
	 */
	private void runTimeNews() {
		// Sent empty; the handler reads the outcome from result and ermessage, not from the
		// message.
		Message m = new Message();
		try {
			result = cpm
					.connectData(CustomerParam.CustomerInfo
							+ "?type=CI0023&token=" + CustomerParam.token
							+ "&os=android&ver=" + CustomerParam.appVersion
							+ "&status=");
		} catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
		// Sent even after a failure so the handler still runs and dismisses the progress dialog.
		myViewUpdateHandler.sendMessage(m);
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main looper and
	 * handleMessage runs on the UI thread, where views may be changed.
	 */
	Handler myViewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (!ermessage.equals("no") && result != null) {
					// Only a ret_code equal to the string "0" counts as success; any other value
					// or a missing field shows errorAlert.
					if (result.has("ret_code")
							&& result.get("ret_code").equals("0")) {
						//預約狀況
						JSONArray reserveddatalists = result.getJSONArray("reserveddatalist");
						// An empty list hides the list view and shows the no-appointment view
						// instead.
						if (reserveddatalists.length() > 0) {
							reservedIds = new HashMap<Integer , String>();
							for (int i = 0; i < reserveddatalists.length(); i++) {
								//預約日期
								String appointmentdatetime = "";
								LinearLayout item_view = (LinearLayout) LayoutInflater
										.from(QueryAppointment.this).inflate(R.layout.queryappointment_list, null);
								JSONObject reserveddatalist = reserveddatalists.getJSONObject(i);
								String storename = "";
								// Missing fields default to an empty string, which leaves that
								// text blank; for date or time it also skips the formatting and
								// both cancel icons.
								if (reserveddatalist.has("storename")){
									storename = reserveddatalist.getString("storename");
								}
								String reserveddate = "";
								if (reserveddatalist.has("reserveddate")){
									reserveddate = reserveddatalist.getString("reserveddate");
								}
								String reservedtimedscr = "";
								if (reserveddatalist.has("reservedtimedscr")){
									reservedtimedscr = reserveddatalist.getString("reservedtimedscr");
								}
								String servicetypename = "";
								if (reserveddatalist.has("servicetypename")){
									servicetypename = reserveddatalist.getString("servicetypename");
								}
								if (reserveddatalist.has("datestamp")){
									reserveddatalist.getString("datestamp");
								}
								String reservedid = "";
								if (reserveddatalist.has("reservedid")){
									reservedid = reserveddatalist.getString("reservedid");
								}
								TextView salecenter = (TextView) item_view.findViewById(R.id.salecenter);
								salecenter.setText(storename);
								TextView appointmenttime = (TextView) item_view.findViewById(R.id.appointmentdatetime);
								// Date is split as first four characters / next two / rest; time
								// is split after its second and seventh characters, so abcdefghi
								// becomes ab:cdefg:hi. A time shorter than seven characters
								// throws, and the outer catch then shows errorAlert.
								if (!reserveddate.equals("") && !reservedtimedscr.equals("")){
									appointmentdatetime = reserveddate.substring(0, 4) +
						       				   "/" + reserveddate.substring(4, 6) + "/" + reserveddate.substring(6, reserveddate.length()) +
						       				   "\n" + reservedtimedscr.substring(0, 2) + ":" + reservedtimedscr.substring(2, 7) +
						       				   ":" + reservedtimedscr.substring(7, reservedtimedscr.length());
									appointmenttime.setText(appointmentdatetime);
								}
								TextView serviceitem = (TextView) item_view.findViewById(R.id.serviceitem);
								serviceitem.setText(servicetypename);
								if (!reserveddate.equals("") && !reservedtimedscr.equals("")){
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
									// Appends the first four time characters to the date and
									// compares the result as a number with the current time in
									// yyyyMMddHHmm form. A later value gets the active cancel
									// icon, and an equal or earlier one gets the inactive icon.
									// Non-numeric text throws NumberFormatException into the outer
									// catch.
									if (Long.parseLong(reserveddate + reservedtimedscr.substring(0, 4)) > Long.parseLong(sdf.format(Calendar.getInstance().getTime()))){
										ImageView cancel_show = (ImageView) item_view.findViewById(R.id.cancel_show);
										cancel_show.setVisibility(View.VISIBLE);
										// The row index becomes the icon's view id, which
										// cancelButton passes to confirmAlert as the reservedIds
										// key.
										cancel_show.setId(i);
									}
									else{
										ImageView cancel_hid = (ImageView) item_view.findViewById(R.id.cancel_hid);
										cancel_hid.setVisibility(View.VISIBLE);
									}
								}
								// Stored for every row, past ones included, so keys match loop
								// indexes.
								reservedIds.put(i, reservedid);
								((LinearLayout) findViewById(R.id.content))
										.addView(item_view);
							}
							
						}
						else{
							findViewById(R.id.appointmentview).setVisibility(View.GONE);
							findViewById(R.id.noappointment).setVisibility(View.VISIBLE);
						}
					} else {
						errorAlert();
					}
				} else {
					errorAlert();
				}
				myDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				myDialog.dismiss();
				errorAlert();
			}
			super.handleMessage(msg);
		}
	};
    /** 取消預約 */
    public void cancelButton(View v){
    	// v.getId() is the row index assigned when the icon was made visible.
    	confirmAlert(v.getId());
    }
	/** alert */
	public void confirmAlert(final int btnId) {
		// No only closes the dialog, while Yes opens AppointmentStatus with the chosen reservedid
		// and finishes this activity.
		final Dialog dialog = new Dialog(this, R.style.MyVipPop);
		dialog.setContentView(R.layout.malert_dialog);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
		dialogParams.alpha = (float) 0.9;
		TextView desc = (TextView) dialog.findViewById(R.id.desc);
		desc.setText(getString(R.string.confirm_cancel));
		Button btn_no = (Button) dialog.findViewById(R.id.no);
		btn_no.setText(getString(R.string.feeno));
		btn_no.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btn_yes = (Button) dialog.findViewById(R.id.yes);
		btn_yes.setText(getString(R.string.feeyes));
		btn_yes.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(QueryAppointment.this, AppointmentStatus.class);
				bundle.putString("type", "queryAppointment");
				// btnId is a row index, so this is the reservedid from that same row, or an empty
				// string if the entry had none.
				bundle.putString("reservedid", reservedIds.get(btnId));
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
		dialog.show();
		// Not cancelable, so the back key or an outside tap does not close it; only the two
		// buttons do.
		dialog.setCancelable(false);
	}		
}
