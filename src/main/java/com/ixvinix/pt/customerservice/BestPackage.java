package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.ixvinix.pt.CommonActivity;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestPackage extends CommonActivity {

	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private Timer showtimer2 = null;
	private Timer showtimer3 = null;
	private Bundle bundle = null;
	private String ermessage = "";
	private String ermessage2 = "";
	private String ermessage3 = "";
	private boolean noData = false;
	private boolean noVoice = false;
	private JSONObject result = null;
	private JSONObject result2 = null;
	private JSONObject result3 = null;
	private String urllcApi;
	private String urlp3Api;
	private String year_month = "";
	private String bestPriPkg_cde;
	private String bestGprsPkg_cde;
	private Display display = null;
	private Bitmap mPieBmp01=null;
	private Bitmap mPieBmp02=null;
	private Bitmap mPieBmp03=null;
	private String color_b = "00D9DC";
	private String color_b_line = "0300FA";
	private String color_y = "F7FA00";
	private String color_p = "FF73B7";
	private String color_p_line = "FA0300";
	private String color_g = "00BE61";
	private String color_g_line = "00DC71";
	private String color_r = "FA0300";
	
	private Bitmap mLineBmp01=null;
	private Bitmap mLineBmp02=null;
	int[] buttons = {
			R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6
		};
	
	// Fills the month buttons from the "voice" entries of the billing result.
	Handler getBillingMonthsHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// An ermessage of "no" or a null result is treated as a timeout.
				if (!ermessage.equals("no") && result != null) {
					if (result.has("ret_code") && result.getString("ret_code").equals("0")) {
						// Only the first successful result is kept in result3; later results never
						// replace it.
						if(result3 == null) result3 = result;
						SparseArray<String> months_list = new SparseArray<String>();
						JSONArray voiceArray = result.getJSONArray("voice");
						for(int i=0; i<voiceArray.length(); i++){
							JSONObject voiceObj = voiceArray.getJSONObject(i);
							// A voice entry without "month" still takes its slot, with an empty
							// label.
							months_list.put(i ,(voiceObj.has("month") ? voiceObj.getString("month") : ""));
						}
						int months = months_list.size();
						if (months_list.size() > 0) {
							for (int j = 0; j < months_list.size(); j++) {
								String month = months_list.get(j);
								// Only six month buttons exist; a seventh voice entry indexes past
								// the array, throws, and ends in the catch's error alert.
								Button mb = (Button) findViewById(buttons[j]);
								mb.setText(month);
								mb.setVisibility(View.VISIBLE);
								if(j==0) findViewById(R.id.buttonview1).setVisibility(View.VISIBLE);
								// The second button row is shown only once a fourth month exists.
								if(j==3) findViewById(R.id.buttonview2).setVisibility(View.VISIBLE);
								findViewById(R.id.sixmonths).setVisibility(View.VISIBLE);
								Button mb7 = (Button) findViewById(R.id.sixmonths);
								// Label uses the entry count, e.g. four entries give "近4個月份".
								mb7.setText("近"+months+"個月份" );
							}
						} else {
							msgAlert(getString(R.string.mybill01_nodata),true);
						}
						

						
					} else {
						errorAlert(true);
					}
				} else {
					timeoutAlert();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				errorAlert(true);
			} finally {
				// Runs on every path, including errors, so the progress dialog is always closed.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		
		}

	};

}
