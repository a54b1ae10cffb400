/*
 * Lists the last billing months and sends the user on to a bill's detail or its data usage. If the
 * launching intent reports no data, onCreate shows a no-data view; otherwise it loads the months
 * on a one-shot Timer thread. When CustomerParam.applifecycle is "stage", it first asks for a
 * subid and can call the stage query instead. Both loaders post to myViewUpdateHandler, which
 * fills up to six month rows from CustomerParam.a_items and stores each row's bill number in
 * billNos. fireButton then forwards the intent's extras, with added keys, to MyBill01_3 through
 * showMybillView or to MonthDataUsageActivity through showDataUsage, and either path finishes this
 * screen.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MyBill01_2 extends CommonActivity
{
	/**
	 * Holds the launching intent's extras; title, bill_no and month keys are added to this same
	 * Bundle before it goes to the next screen.
	 */
	private Bundle bundle;
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private String ermessage = "";
	/**
	 * The four id arrays are parallel: slot i uses llsint[i] for its row, tvsint[i] for its month
	 * label, imageButtonContainer[i] for its buttons and dataUsageButtons[i] for its data usage
	 * button.
	 */
	private int[] llsint = new int[] { R.id.r_type1, R.id.r_type2,
			R.id.r_type3, R.id.r_type4, R.id.r_type5, R.id.r_type6 };
	private int[] tvsint = new int[] { R.id.r_v1, R.id.r_v2, R.id.r_v3,
			R.id.r_v4, R.id.r_v5, R.id.r_v6 };
	private int[] imageButtonContainer = new int[] { R.id.container_r_v1,
			R.id.container_r_v2, R.id.container_r_v3, R.id.container_r_v4,
			R.id.container_r_v5, R.id.container_r_v6 };

	private int[] dataUsageButtons = new int[] { R.id.btn_data_usage_v1,
			R.id.btn_data_usage_v2, R.id.btn_data_usage_v3,
			R.id.btn_data_usage_v4, R.id.btn_data_usage_v5,
			R.id.btn_data_usage_v6  };

	/**
	 * Maps a slot index as a string, "0" to "5", to that row's bill number; the handler fills it
	 * and showMybillView reads it.
	 */
	private HashMap billNos;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_01_2);
		setReturnClass(MyBill01_list.class);

		this.bundle = getIntent().getExtras();
		// getExtras and the "status" extra must both be non-null here, or onCreate throws.
		if (this.bundle.getString("status").equals("nodata"))
		{
			findViewById(R.id.roamingview).setVisibility(View.GONE);
			findViewById(R.id.nodata).setVisibility(View.VISIBLE);
		}
		else if (!"stage".equals(CustomerParam.applifecycle))
		{

			this.myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
			this.myDialog.setCancelable(false);
			final Timer timer = new Timer();
			this.showtimer = timer;
			this.showtimer.schedule(new TimerTask()
			{
				public void run()
				{
					MyBill01_2.this.runTimeNews();
					timer.cancel();
				}
			}, 0L);
			this.showtimer = null;

		}
		else
		{

			// In stage builds, a phone-type field collects a subid. One button runs the regular
			// query; the other stores the typed subid and runs the stage query.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			final EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_CLASS_PHONE);

			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(input);
			alert.setView(ll);
			alert.setCancelable(false);
			alert.setMessage("請輸入subid:");
			alert.setPositiveButton("拒絕", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// This button leaves subid empty, so showDataUsage later adds no stag_subid.
					myDialog = ProgressDialog.show(MyBill01_2.this, "", getString(R.string.loading), true);
					myDialog.setCancelable(false);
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
			});
			alert.setNegativeButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {

							myDialog = ProgressDialog.show(MyBill01_2.this, "", getString(R.string.loading), true);
							myDialog.setCancelable(false);

							// Read on the main thread before the timer starts, so
							// runTimeNews_stage sees the typed value.
							MyBill01_2.this.subid = input.getText().toString();
							final Timer timer = new Timer();
							showtimer = timer;
							showtimer.schedule(new TimerTask() {
								public void run() {
									runTimeNews_stage();
									timer.cancel();
								}
							}, 0);

							showtimer = null;

						}
					});

			alert.show();


		}

	}
	/**
	 * Stays empty until the stage dialog's subid button sets it.
	 */
	private String subid = "";

	private void runTimeNews_stage() {
		Message m = new Message();
		try {
			// Empty input falls back to CustomerParam.subscrid. The value stays in the field and
			// is later passed on as stag_subid.
			subid = (subid.equals("") ? CustomerParam.subscrid : subid);
			// The stage query sends a fixed DEV token and the subid as parameters in place of the
			// session token.
			this.cpm.connectData(
					CustomerParam.queryLastBillingMonths, CustomerParam.queryLastBillingMonthStage +
					"?token=DEV&os=android&ver=" + CustomerParam.appVersion + "&subid=" + subid,
					CustomerParam.queryLastBillingMonth_int,
					CustomerParam.queryLastBillingMonthlist);

		} catch (Exception e) {
			// Unlike runTimeNews, this path does not print the exception; it only sets the flag.
			this.ermessage = "no";
		}
		// Always posted, so the handler closes the progress dialog in every case.
		this.myViewUpdateHandler.sendMessage(m);
	}

	private void runTimeNews() {
		Message m = new Message();
		try {
			this.cpm.connectData(
					CustomerParam.queryLastBillingMonths,
					CustomerParam.queryLastBillingMonth + "&token="
							+ CustomerParam.token + "&os=android&ver="
							+ CustomerParam.appVersion,
					CustomerParam.queryLastBillingMonth_int,
					CustomerParam.queryLastBillingMonthlist);
		} catch (Exception ex) {
			ex.printStackTrace();
			this.ermessage = "no";
		}

		this.myViewUpdateHandler.sendMessage(m);
	}

	/**
	 * Runs on the main thread. Based on entries 0 and 2 of CustomerParam.items, it shows the error
	 * alert, the indicator layout, the month rows or the no-data screen.
	 */
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				if ((MyBill01_2.this.ermessage.equals("no"))
						|| (CustomerParam.items.isEmpty())) {
					MyBill01_2.this.myDialog.dismiss();
					MyBill01_2.this.errorAlert();
				} else if ((CustomerParam.items.get(0).equals("2"))
						&& (CustomerParam.items.get(2).equals("A"))) {
					MyBill01_2.this.myDialog.dismiss();
					MyBill01_2.this.setContentView(R.layout.mybill_indic);

					if (!CustomerParam.items.get(3).equals("no")) {
						((TextView) MyBill01_2.this.findViewById(R.id.indic))
								.setText(CustomerParam.items.get(3));
					}
				} else if ((CustomerParam.items.get(0).equals("0"))
						&& (CustomerParam.a_items.size() > 0)) {
					MyBill01_2.this.billNos = new HashMap();
					// a_items is a flat list of rows of baseCount entries; in row i the bill date
					// is at i * baseCount + 1 and the bill number at i * baseCount + 3. With
					// baseCount 5, slot 2 reads its date from index 11 and its number from index
					// 13.
					int baseCount = CustomerParam.queryLastBillingMonthlist[4].length;

					for (int i = 0; i < MyBill01_2.this.tvsint.length; i++) {
						// A slot past the end of the data or marked "no" is hidden, so fewer than
						// six rows may show.
						if ((CustomerParam.a_items.size() <= i * baseCount + 1)
								|| (CustomerParam.a_items.get(i * baseCount + 1)
								.equals("no"))) {
							MyBill01_2.this.findViewById(
									MyBill01_2.this.llsint[i]).setVisibility(
									View.GONE);
						} else {
							String billDate = CustomerParam.a_items
									.get(i * baseCount + 1);
							// The button keeps the raw date string, such as "2023/05", while the
							// label gets the converted year.
							MyBill01_2.this.findViewById(dataUsageButtons[i])
									.setTag(billDate);
							// Subtracts 1911 from the first four characters, so "2023/05" becomes
							// "112/05". A non-numeric prefix throws NumberFormatException, which
							// the catch below turns into the error alert.
							billDate = String.valueOf(Integer.parseInt(billDate
									.substring(0, 4)) - 1911)
									+ billDate.substring(4);
							((TextView) MyBill01_2.this
									.findViewById(MyBill01_2.this.tvsint[i]))
									.setText(billDate);

							MyBill01_2.this.findViewById(
									MyBill01_2.this.imageButtonContainer[i])
									.setVisibility(View.VISIBLE);
						}

						// Stored apart from the visibility check, so a slot hidden because its
						// date is "no" can still have a bill number.
						if (CustomerParam.a_items.size() > i * baseCount + 3) {
							MyBill01_2.this.billNos.put(i + "",
									CustomerParam.a_items.get(i * baseCount + 3));
						}
					}
					MyBill01_2.this.myDialog.dismiss();
				} else {
					MyBill01_2.this.myDialog.dismiss();
					MyBill01_2.this.noData();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				MyBill01_2.this.myDialog.dismiss();
				MyBill01_2.this.errorAlert();
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * Click handler for the buttons. Each billing button passes its slot index, "0" to "5", and
	 * every data usage button takes one shared path that reads its month from the button's tag.
	 */
	public void fireButton(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_billing_v1: {
			if (((TextView) findViewById(R.id.r_v1)).getText().equals(""))
				return;
			// The title passed on is the displayed, converted label, for example "112/05", not the
			// raw date.
			this.bundle.putString("title",
					((TextView) findViewById(R.id.r_v1)).getText().toString());
			showMybillView("0");

			break;
		}

		case R.id.btn_data_usage_v1:
		case R.id.btn_data_usage_v2:
		case R.id.btn_data_usage_v3:
		case R.id.btn_data_usage_v4:
		case R.id.btn_data_usage_v5:
		case R.id.btn_data_usage_v6: {
			// The tag holds the raw "yyyy/MM" month that the handler set for this slot.
			String month = (String) v.getTag();
			showDataUsage(month);
			break;
		}

		case R.id.btn_billing_v2: {
			if (((TextView) findViewById(R.id.r_v2)).getText().equals(""))
				return;
			this.bundle.putString("title",
					((TextView) findViewById(R.id.r_v2)).getText().toString());
			showMybillView("1");

			break;
		}

		case R.id.btn_billing_v3: {
			if (((TextView) findViewById(R.id.r_v3)).getText().equals(""))
				return;
			this.bundle.putString("title",
					((TextView) findViewById(R.id.r_v3)).getText().toString());
			showMybillView("2");

			break;
		}

		case R.id.btn_billing_v4: {
			if (((TextView) findViewById(R.id.r_v4)).getText().equals(""))
				return;
			this.bundle.putString("title",
					((TextView) findViewById(R.id.r_v4)).getText().toString());
			showMybillView("3");

			break;
		}

		case R.id.btn_billing_v5: {
			if (((TextView) findViewById(R.id.r_v5)).getText().equals(""))
				return;
			this.bundle.putString("title",
					((TextView) findViewById(R.id.r_v5)).getText().toString());
			showMybillView("4");

			break;
		}

		case R.id.btn_billing_v6: {
			if (((TextView) findViewById(R.id.r_v6)).getText().equals(""))
				return;
			this.bundle.putString("title",
					((TextView) findViewById(R.id.r_v6)).getText().toString());
			showMybillView("5");


		}

		}
	}

	public void showMybillView(String index)
	{
		// Needs a bill number stored for this slot. The bundle, now holding title and bill_no,
		// goes to MyBill01_3, and this screen finishes.
		this.bundle.putString("bill_no", this.billNos.get(index).toString());
		Intent intent = new Intent();
		intent.setClass(this, MyBill01_3.class);
		intent.putExtras(this.bundle);
		startActivity(intent);
		finish();
	}

	private void showDataUsage(String month) {
		Log.i("MyBill01_2", "month to check " + month);
		String formattedYearMonth = formatSeletedYearMonth(month);
		// A month that fails to parse gives null, and then the tap does nothing.
		if (!TextUtils.isEmpty(formattedYearMonth)) {
			Intent intent = new Intent(this, MonthDataUsageActivity.class);
			// title_month keeps the tapped month, while query_data_usage_month is the month before
			// it.
			bundle.putString("title_month", month);
			bundle.putString("query_data_usage_month", formattedYearMonth);
			// Set only when subid is non-empty, which happens only after the stage dialog's subid
			// button.
			if (!TextUtils.isEmpty(subid)) {
				bundle.putString("stag_subid", subid);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Parses "yyyy/MM", steps back one month through Calendar and formats the result, so "2024/01"
	 * gives "2023/12"; a ParseException is logged and yields null.
	 */
	private String formatSeletedYearMonth(String yearMonth) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
		String s;
		try {
			Date originalDate = formatter.parse(yearMonth);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(originalDate);
			calendar.add(Calendar.MONTH, -1);
			Date modifiedTime = calendar.getTime();
			 s = formatter.format(modifiedTime);
			Log.i("MyBill01_2", "formatted result " + s);
		} catch (ParseException e) {
			Log.e("MyBill01_2", "formatted result error " + yearMonth, e);
			s = null;
		}
		return s;
	}

	/**
	 * Replaces this screen with MyBill_noData and finishes it, so it does not stay on the back
	 * stack.
	 */
	private void noData()
	{
		Intent intent = new Intent();
		intent.setClass(this, MyBill_noData.class);
		startActivity(intent);
		finish();
	}
}
