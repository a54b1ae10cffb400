/*
 * Shows the current billing period and mobile data usage on a home tab. When the view is created
 * it first requests the server time and parses it into mCurrentServerTime using the format the
 * server sends. Only then does it request billing info, because the billing listener compares that
 * time with a stored popup window. The billing response is split on whether hlrg_type contains
 * "4G": the 4G path shows used and total amounts in GB with a progress bar, and the other path
 * shows usage in MB. Both requests share one error listener, and the loading dialog is dismissed
 * after a billing response or any error.
 */
package com.ixvinix.pt.customerservice.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.BillingAndNetworkUsage;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabTransmissionUsageFragment extends CommonTabFragment {
	private final static String TAG = "HomeTabTransmissionUsageFragment";
	private TextView mPeriod;
	private TextView mDataUsage;
	private View mProgressContainer;
	private ProgressBar mProgressBar;
	private View mMoreInfo;
	private View mRetry;
	private ProgressDialog mProgressDialog;
	/**
	 * Server clock in epoch milliseconds, set by the server-time response before the billing
	 * request goes out. It stays 0 until the first successful parse and keeps its last value
	 * whenever parsing fails.
	 */
	private long mCurrentServerTime;
	/**
	 * Each message carries the current progress in arg1 and the target in arg2. Handling one
	 * raises the bar by 1 and posts the next message, so the animation runs as a chain of queued
	 * messages on the looper this handler was created on.
	 */
	private Handler mHandler = new Handler() {
		//逐步推進進度條，直到目標值
		@Override
		public void handleMessage(Message msg) {
			int progress = msg.arg1;
			int targetProgress = msg.arg2;
			if(progress< targetProgress) {
				progress++;
				if(mProgressBar!=null){
					mProgressBar.setProgress(progress);
				}
				
				// Reposting with the new value keeps the chain going. Once progress reaches the
				// target no message is sent, so a target of 40 takes 40 steps.
				Message.obtain(this,0, progress, targetProgress).sendToTarget();
			}
			
		}
		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onDestroy");
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the view is returned unattached, and the layout's root layout params
		// are not taken from container.
		return inflater.inflate(R.layout.new_home_tab_transmission_usage_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.i(TAG, "onDestroy");
        super.onViewCreated(view, savedInstanceState);
        mPeriod = (TextView)view.findViewById(R.id.period);
        mDataUsage = (TextView)view.findViewById(R.id.usage);
        mProgressContainer = view.findViewById(R.id.progress_container);
        mProgressBar = (ProgressBar)view.findViewById(R.id.total_count_progress);
        mMoreInfo = view.findViewById(R.id.btn_more_info);
        mMoreInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BillingAndNetworkUsage.class);
				startActivity(intent);
				
			}
		});
        mRetry = view.findViewById(R.id.btn_retry);
        // Retry reruns the whole chain starting from the server time, not just the billing call.
        mRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callServerTimeApi();
			}
		});
        // Both buttons start hidden; later, a billing response shows more info, and an error shows
        // retry.
        mRetry.setVisibility(View.GONE);
        mMoreInfo.setVisibility(View.INVISIBLE);
        callServerTimeApi();
	}
	
	
	
	
	@Override
	public void onResume() {
		Log.i(TAG, "onDestroy");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	}

	/**
	 * Any exception while reading the billing response, including a JSONException from getString
	 * or getJSONObject, lands in the outer catch and switches the tab to the error state. The
	 * finally block dismisses the dialog in every case.
	 */
	private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject result) {
			try {
				// isLTE becomes true only when hlrg_type is present, non-empty and contains "4G";
				// a missing value or any other value falls to the 3G branch.
				boolean isLTE = false;
				String type ; 
				if(result.has("hlrg_type")){
					type = result.getString("hlrg_type");
				}else{
					type = null;
				}
				if(!TextUtils.isEmpty(type)){
					if(type.contains("4G")){
						
						isLTE = true;
					}
				}
				String usageStart;
				if(result.has("po_nb_billing_from")){
					usageStart = result.getString("po_nb_billing_from");
				}else{
					usageStart = null;
				}
				String usageEnd = null;
				if(result.has("po_nb_billing_end")){
					usageEnd = result.getString("po_nb_billing_end");
				}else{
					usageEnd = null;
				}
				// Without both ends of the period only noData() runs, and the finally block still
				// dismisses the dialog.
				if(TextUtils.isEmpty(usageStart)||TextUtils.isEmpty(usageEnd)){
					noData();
					return;
				}
				mPeriod.setText(usageStart + " - " + usageEnd );
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mActivity);
				// The popup shows only when a message is stored and the server time lies strictly
				// between begin and end. With both bounds at their default of 0 no time can
				// satisfy the check.
				String popup_msg = pref.getString("F002_Msg", null);
				long popup_begin_time = pref.getLong("F002_Begin", 0l);
				long popup_end_time = pref.getLong("F002_End", 0l);
				if (!TextUtils.isEmpty(popup_msg)	
						&& (mCurrentServerTime < popup_end_time)
						&& (mCurrentServerTime > popup_begin_time )) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							mActivity);
					builder.setMessage(popup_msg)
							.setPositiveButton(R.string.sure, null).show();
				}
				
				if(isLTE){//取得4G用量
					String usage =null;
					double totalQty = 0;
					if(result.has("ucs_infos")){
						//取得4G用量資訊
						JSONObject ucsInfo = result.getJSONObject("ucs_infos");
						String errorCode = "";
						if(ucsInfo.has("po_err_cde")){
							errorCode = ucsInfo.getString("po_err_cde");
						}
						// Only error code "00" together with a usage list is read, and only the
						// first entry of that list is used.
						if("00".equals(errorCode) && ucsInfo.has("po_cur_subscr_usage_info")){
								JSONArray list = ucsInfo.getJSONArray("po_cur_subscr_usage_info");
								if(list!=null&&list.length()>0){
									JSONObject contents = list.getJSONObject(0);
									String total;
									if(contents.has("total_qty")){
										total = contents.getString("total_qty");
									}else{
										total = "";
									}
									if(contents.has("usage_qty")){
										usage = contents.getString("usage_qty");
									}else{
										usage = "";
									}
									String ctrlQty;
									if(contents.has("ctrl_qty")){
										ctrlQty = contents.getString("ctrl_qty");
									}else{
										ctrlQty = "";
									}
									String last_defer_qty;
									if(contents.has("last_defer_qty")){
										last_defer_qty = contents.getString("last_defer_qty");
									}else{
										last_defer_qty = "";
									}
									
									// Each quantity stays 0 when its text is missing or
									// unparseable, because an empty string also throws. For
									// example, last_defer_qty 1073741824, ctrl_qty 0 and total_qty
									// 2147483648 give totalQty 3221225472.
									double thistime_total_qty = 0;
									double thistime_ctrl_qty = 0;
									double lasttime_defer_qty = 0;
									try{
										thistime_total_qty = Double.parseDouble(total);
									}catch(Exception e){
										e.printStackTrace();
									}
									try{
										thistime_ctrl_qty = Double.parseDouble(ctrlQty);
									}catch(Exception e){
										e.printStackTrace();
									}
									try{
										lasttime_defer_qty = Double.parseDouble(last_defer_qty);
									}catch(Exception e){
										e.printStackTrace();
									}
									totalQty = lasttime_defer_qty + thistime_ctrl_qty + thistime_total_qty;
								}	
						}else{//回應碼非00或無用量資訊
							// usage stays null on this path, so the no-data text below is shown.
							Log.e("BillingAndNetworkUsage","取得4G使用量資訊出現錯誤, errorCode: " + errorCode);
							String errorMsg = "";
							if(ucsInfo.has("po_err_msg")){
								errorMsg = ucsInfo.getString("po_err_msg");
							}
						}
					}	
					
					// usage is null when ucs_infos is absent, the code is not "00", or the list is
					// empty; an empty usage_qty also ends up here.
					if(TextUtils.isEmpty(usage)){//無資料
						usage = getString(R.string.network_fee_nodata_in_tab);
						mProgressContainer.setVisibility(View.INVISIBLE);
						mDataUsage.setText(usage);
					}else{
						mProgressContainer.setVisibility(View.VISIBLE);
						double usageDouble = 0;
						
						try{
							usageDouble = Double.parseDouble(usage);
						}catch(Exception e){
							e.printStackTrace();
						}
						// A nonzero share below 1 is raised to 1 so small usage still shows on the
						// bar, and a zero total gives 0. For example, 536870912 of 3221225472
						// gives about 16.67, which the int cast below turns into a target of 16.
						double percentage = totalQty > 0 ? (100 * usageDouble) / totalQty : 0;
						if (percentage > 0 && percentage < 1)
							percentage = 1;

						// Bytes are divided by 1024 three times, then scaled by 100, rounded
						// half-up to 5 decimals and scaled back, before %.4f formats them. For
						// example, 3221225472 becomes 3 and prints as "3.0000"; only an exact zero
						// prints as "0".
						float realGBTotalAmount = rounding((totalQty / 1024	/ 1024	/ 1024) * 100, 5) / 100;
						String strRealGBTotalAmount = null;
						if (realGBTotalAmount == 0) {
							strRealGBTotalAmount = "0";
						} else {
							strRealGBTotalAmount = String.format("%.4f",realGBTotalAmount);
						}
						mProgressBar.setMax(100);
						startProgress((int) percentage);
						
						
						float realGBAmount = rounding((usageDouble / 1024/ 1024 / 1024) * 100, 5) / 100;
						if (realGBAmount == 0) {
							usage = "0";
						} else {
							usage = String.format("%.4f", realGBAmount);
						}
						usage = usage+"GB";
						// The result looks like "0.5000GB / 3.0000GB". The span greys everything
						// from " / " to the end, so only the used amount keeps the default color.
						String stringBeforeSet = usage+" / "+strRealGBTotalAmount+"GB";
						SpannableString spannableString = new SpannableString(stringBeforeSet);
						String textToFormat = " / ";
						int startIndex = stringBeforeSet.indexOf(textToFormat);
						spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), startIndex, stringBeforeSet.length(), 0);
						mDataUsage.setText(spannableString);
							
							
					}
				}else{//取得3G用量
					String usage =null;
					// 3G usage is read only when urs_infos carries error code "00", and
					// po_usage_volume is then treated as a byte count.
					if(result.has("urs_infos")){
						JSONObject ursInfo = result.getJSONObject("urs_infos");
						String errorCode ;
						if(ursInfo.has("po_err_cde")){
							errorCode = ursInfo.getString("po_err_cde");
						}else{
							errorCode ="";
						}
						if("00".equals(errorCode)){
							if(ursInfo.has("po_usage_volume")){
								usage = ursInfo.getString("po_usage_volume");
							}else{
								usage = "";
							}
						}
					}
					
					if(TextUtils.isEmpty(usage)){
						usage = getString(R.string.network_fee_nodata_in_tab);
					}else{
						float usageFloat = 0;
						try{
							usageFloat = Float.parseFloat(usage);
						}catch(Exception e){
							e.printStackTrace();
						}
						int gb = 0;
						//找出使用量不超過95%的最小GB級距
						for (int i = 0;; i++) {
							gb = i + 1;
							float percent = usageFloat / (1024f * 1024 * 1024 * gb);
							if (percent > 0.95)
								continue;
							int gigas = (int) (1024f * 1024 * 1024 * gb);
							float s = 100 * usageFloat / gigas;
							if (s > 0 && s < 1)
								s = 1;

							mProgressBar.setMax(100);
							startProgress((int) s);
							// The label is in MB, rounded to two decimals through Math.rint; for
							// example, 1610612736 bytes gives "1536.00MB".
							usage = String.format("%.2f",(float) (Math.rint(usageFloat / 1024 / 1024 * 100) / 100))+ "MB";
							break;
						}						
					}
				
					// In this branch the progress container stays hidden and only the text is
					// visible.
					mProgressContainer.setVisibility(View.INVISIBLE);
					mDataUsage.setText(usage);
				}
				// This runs only when no exception occurred, including the no-usage cases, and is
				// skipped after the noData() return.
				mRetry.setVisibility(View.GONE);
				mMoreInfo.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				showError();
			}finally{
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
			}
			
		}
	};
	
	/**
	 * Shared by both requests, so a failure in either one ends the chain, shows the error state
	 * and dismisses the dialog. The error's cause, or null when the error is null, is passed to
	 * logConnectionTimeout.
	 */
	private Response.ErrorListener mErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			CommonActivity.logConnectionTimeout(error!=null?error.getCause():null);
			try{
                showError();
            }finally{
			    if(mProgressDialog!=null){
                    mProgressDialog.dismiss();  
                }	
            }
			
		}
	};
	
	/**
	 * Second step of the chain, called only from the server-time response. It sends the token, os
	 * and app version as query parameters, disables caching so each load fetches fresh data, and
	 * uses a 15 s timeout with Volley's default retry count and backoff.
	 */
	private void callNewBillingApi(){
		
    	String url = Uri.parse(CustomerParam.getNewBillingInfoII).buildUpon()
				.appendQueryParameter("token", CustomerParam.token)
				.appendQueryParameter("os", "android")
				.appendQueryParameter("ver", CustomerParam.appVersion).build()
				.toString();
		
		CsJsonObjectRequest mVolleyRequest = new CsJsonObjectRequest(
				Request.Method.GET,
				url, null,
				mListener, mErrorListener);
		mVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(
				15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mVolleyRequest.setShouldCache(false);
		CustomerServiceApplication.getInstance()
		.addRequestToQueue(mVolleyRequest);
    
    }
    private void callServerTimeApi(){
        // Each call shows a new non-cancelable dialog and stores it here. The dialog stays up
        // until a billing response or an error dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), "",getString(R.string.loading), true); 
        mProgressDialog.setCancelable(false);
        String url = Uri.parse(CustomerParam.queryServerTime).buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion).build()
                .toString();
        CsJsonObjectRequest mVolleyRequest = new CsJsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String serverTime = response.getString("date_time");
                            String serverFormat = response.getString("format");
                            SimpleDateFormat sdf = new SimpleDateFormat(serverFormat);
                            // If a field is missing or the text does not match the format, the
                            // exception is only logged and mCurrentServerTime keeps its prior
                            // value. The billing request is still sent.
                            mCurrentServerTime = sdf.parse(serverTime).getTime();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        callNewBillingApi();
                    }

                }, mErrorListener);
        mVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mVolleyRequest.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(mVolleyRequest);
    }
	
	/**
	 * Called by both the billing listener and the error listener; after errorAlert() it replaces
	 * the more-info button with retry.
	 */
	private void showError(){
		errorAlert();
		mMoreInfo.setVisibility(View.GONE);
		mRetry.setVisibility(View.VISIBLE);
    }
	/**
	 * Starts the handler chain from 0 toward the target; a target of 0 or less sends a single
	 * message that changes nothing.
	 */
	private void startProgress(int target){
    	Message.obtain(mHandler, 0, 0, target).sendToTarget();
    }
	/**
	 * Rounds half-up at the given scale, using a BigDecimal built from the exact double value,
	 * then narrows the result to a float.
	 */
	private float rounding(double v, int scale) {
		return new BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}
}
