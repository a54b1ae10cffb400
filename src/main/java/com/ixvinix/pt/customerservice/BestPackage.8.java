package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class BestPackage extends CommonActivity {
	private ProgressDialog myDialog = null;
	private Timer showtimer2 = null;
	private Timer showtimer3 = null;
	
	private String year_month = "";
	private boolean noVoice;
	private boolean noData;

	/**
	 * Starts from 0, so an empty or all-negative array gives 0, never a negative maximum.
	 */
	private int getMax(int[] num) {
		int max = 0;
		for (int i=0; i < num.length; i++)
			if (num[i] > max)
				max = num[i];
		return max;
	}
	
	// Downloads a chart image and decodes it into a bitmap
	private Bitmap loadChart(String urlRqs)	{
		Bitmap bm = null;
		try {
			InputStream inputStream = OpenHttpConnection(urlRqs);
			bm = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	/**
	 * Returns null unless the server answers HTTP 200. A failure while connecting, or a non-HTTP
	 * URL (the cast fails), is logged and also yields null. A malformed URL or a failing
	 * openConnection still throws to the caller.
	 */
	private InputStream OpenHttpConnection(String strURL) throws IOException {
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();
		try{
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return inputStream;
	}
	
	public void fireButton(View view) {
		// set default value
		((TextView)findViewById(R.id.button1)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button2)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button3)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button4)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button5)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.button6)).setBackgroundResource(R.drawable.button_blue_short);
		((TextView)findViewById(R.id.sixmonths)).setBackgroundResource(R.drawable.button_blue);
		
		// All month buttons were reset above, so only the clicked one ends up highlighted.
		switch (view.getId()) {
		case R.id.sixmonths:
			doClickLog("url","http://service.example/ProposalRatePlan6Month");
			myDialog = ProgressDialog.show(this, "", getString(R.string.bestpkg_loading), true);
			((TextView)findViewById(R.id.sixmonths)).setBackgroundResource(R.drawable.button_orange);
			findViewById(R.id.content).setVisibility(View.GONE);
			findViewById(R.id.desc).setVisibility(View.GONE);
			// Reset before each six-month fetch so flags from an earlier load do not carry over.
			noVoice = false;
			noData = false;
			showtimer3 = new Timer();
			// The fetch runs on the Timer thread after 500 ms, off the UI thread, so the progress
			// dialog can appear first.
			showtimer3.schedule(new TimerTask() {
				public void run() {
					Log.i("API","tid "+android.os.Process.myTid());
					getAllMonthsData();
				}
			}, 500);
			// Dropping the reference does not cancel the task; the Timer's own thread still runs
			// it.
			showtimer3 = null;
			break;
		default:
			((TextView)findViewById(view.getId())).setBackgroundResource(R.drawable.button_orange_short);
			findViewById(R.id.content_sixmonths).setVisibility(View.GONE);
			findViewById(R.id.desc).setVisibility(View.GONE);
			// The button label with slashes removed becomes the month key, e.g. "AB/CD" becomes
			// "ABCD".
			year_month = ((TextView)findViewById(view.getId())).getText().toString().trim().replace("/", "");
			myDialog = ProgressDialog.show(this, "", getString(R.string.bestpkg_loading), true);
			showtimer2 = new Timer();
			// Delay 0 still moves the network fetch off the UI thread.
			showtimer2.schedule(new TimerTask() {
				public void run() {
					getOneMonthData();
				}
			}, 0);
			// Clearing the field leaves the scheduled task running.
			showtimer2 = null;
		}
	}
	
	public void changeButton(View view) {
		int viewId = view.getId();
		Intent toPage = new Intent();
		switch (viewId) {
		case R.id.tochange_pri:
			toPage.setClass(this, feesHall02_1.class);
			break;
		case R.id.tochange_gprs:
			toPage.setClass(this, feesHall02_2.class);
			break;
		default:
		}
		// This page finishes after starting the next one, so it is not left on the back stack.
		// Only the two change buttons set a target class.
		startActivity(toPage);		
		finish();
	}
	
	/**
	 * status is true when the "show" element is visible; the call then hides it and shows the
	 * "hide" pair, and false does the reverse. The pair always takes the opposite visibility of
	 * the "show" element.
	 */
	private void toggleSixmonthVoice(boolean status) {
		findViewById(R.id.sixmonths_gridview_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_gridview_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_gridview_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleSixmonthData(boolean status) {
		findViewById(R.id.sixmonths_gridview_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_gridview_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_gridview_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleSixmonthChartVoice(boolean status) {
		findViewById(R.id.sixmonths_chart_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_chart_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_chart_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleSixmonthChartData(boolean status) {
		findViewById(R.id.sixmonths_chart_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.sixmonths_chart_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_sixmonths_chart_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthVoice(boolean status) {
		findViewById(R.id.onemonth_gridview_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_gridview_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_gridview_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthData(boolean status) {
		findViewById(R.id.onemonth_gridview_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_gridview_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_gridview_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthChartVoice(boolean status) {
		findViewById(R.id.onemonth_chart_voice_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_chart_voice_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_chart_voice).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	private void toggleOnemonthChartData(boolean status) {
		findViewById(R.id.onemonth_chart_data_show).setVisibility(status ? View.GONE : View.VISIBLE);
		findViewById(R.id.onemonth_chart_data_hide).setVisibility(status ? View.VISIBLE : View.GONE);
		findViewById(R.id.hide_onemonth_chart_data).setVisibility(status ? View.VISIBLE : View.GONE);
	}
	
	public void descButton(View view) {
		int viewId = view.getId();
		// The "show" view is looked up inside the clicked layout, so it must be a descendant of
		// that button.
		LinearLayout descbutton = (LinearLayout)findViewById(viewId);
		switch (viewId) {
		case R.id.descbutton_onemonth_gridview_voice:
			toggleOnemonthVoice(descbutton.findViewById(R.id.onemonth_gridview_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_onemonth_gridview_data:
			toggleOnemonthData(descbutton.findViewById(R.id.onemonth_gridview_data_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_onemonth_chart_voice:
			toggleOnemonthChartVoice(descbutton.findViewById(R.id.onemonth_chart_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_onemonth_chart_data:
			toggleOnemonthChartData(descbutton.findViewById(R.id.onemonth_chart_data_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_gridview_voice:
			toggleSixmonthVoice(descbutton.findViewById(R.id.sixmonths_gridview_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_gridview_data:
			toggleSixmonthData(descbutton.findViewById(R.id.sixmonths_gridview_data_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_chart_voice:
			toggleSixmonthChartVoice(descbutton.findViewById(R.id.sixmonths_chart_voice_show).getVisibility() == View.VISIBLE);
			break;
		case R.id.descbutton_sixmonths_chart_data:
			toggleSixmonthChartData(descbutton.findViewById(R.id.sixmonths_chart_data_show).getVisibility() == View.VISIBLE);
			break;
		default:
		}
	}

	/**
	 * Not cancelable, so only the button closes it, and that reloads through init().
	 */
	private void noDataAlert() {
		new AlertDialog.Builder(this).
		setTitle("").
		setMessage(R.string.bestpkg_nodata).
		setCancelable(false).
		setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				init();
			}
		}).show();
	}
	/**
	 * Not cancelable: the positive button retries through init(), the negative one returns to
	 * IndexActivity.
	 */
	private void timeoutAlert() {
		new AlertDialog.Builder(this).
		setTitle("").
		setMessage(R.string.errornwetwork).
		setCancelable(false).
		setPositiveButton("\u91cd\u8a66", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				init();
			}
		}).
		setNegativeButton("\u96e2\u958b", new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int which) {
				setReturnClass(NewIndexActivity.class);
				backButton();
			}
		}).show();
	}
	/**
	 * back selects between leaving for IndexActivity and reloading in place.
	 */
	public void errorAlert(final boolean back) {
		new AlertDialog.Builder(this).
		setTitle("").
		setMessage(R.string.errornwetwork).
		setCancelable(false).
		setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (back) {
					setReturnClass(NewIndexActivity.class);
					backButton();
				}
				else
					init();
			}
		}).show();
		
	}
}
