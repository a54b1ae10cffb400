/*
 * Turns a batch of stored KPI records into one JSON report and uploads it. sendKpiLogs maps each
 * record to a JSON object, putting NA for empty values, and wraps the array under the key
 * log-type:kpi_1. postLogs Base64-encodes the whole JSON text into the message query parameter of
 * CustomerParam.API_URL. It reports success only when the reply's header.ret_code is "0", and any
 * exception counts as a failed send.
 */
package com.ixvinix.pt.customerservice.kpilog;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.models.KpiLog;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KpiLogSender {
	private static final String TAG = "a";
	private static KpiLogSender instance = null;

	private KpiLogSender() {
	}
	
	public static KpiLogSender getInstance() {
		if (instance == null) {
			synchronized (KpiLogSender.class) {
				if (instance == null) {
				instance = new KpiLogSender();
				}
			}
		}
		return instance;
	}
	
	/**
	 * The list holds KpiLog objects; an empty list still posts an empty array.
	 */
	public boolean sendKpiLogs(ArrayList kpiLogList) {
		int kpiListSize = kpiLogList.size();
		AppLog.logDebug(TAG, "kpiListSize = " + kpiListSize);
		
		// One send time is taken per batch, so every entry in the batch carries the same sendTime.
		String sendTime = DisplayUtils.currentTimestamp();
		
		try {
			JSONObject jsonMain = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < kpiListSize; i++) {
				KpiLog kpiLog = (KpiLog) kpiLogList.get(i);

				JSONObject report = new JSONObject();
				putFieldOrNA(report, "eventTime", kpiLog.a);
				
				putFieldOrNA(report, "timeZone", kpiLog.b);
				putFieldOrNA(report, "sendTime", sendTime);
						
				putFieldOrNA(report, "token", kpiLog.d);
				putFieldOrNA(report, "subid", kpiLog.e);
				
				putFieldOrNA(report, "url", kpiLog.f);		
				putFieldOrNA(report, "apiName", kpiLog.g);			
				putFieldOrNA(report, "httpCode", kpiLog.h);							
				putFieldOrNA(report, "returnCode", kpiLog.i);				
				putFieldOrNA(report, "returnErrorMessage", kpiLog.j);			
				putFieldOrNA(report, "opertorName", kpiLog.k);	
				
				// UNKNOWN is reported as NA. Any other value, null included, is put as it is, and
				// JSONObject.put removes the key when the value is null.
				if("UNKNOWN".equals(kpiLog.l)){
					report.put("networkType", "NA");	
				}else{
					report.put("networkType", kpiLog.l);		
				}
				
				// Picks the signal value by source: WIFI uses p, RSRP uses n, RSSI uses o, and
				// anything else, RSCP included, becomes NA.
				if("WIFI".equals(kpiLog.l)){
					report.put("rssi", kpiLog.p);	
				}else if("RSRP".equals(kpiLog.m)){
					report.put("rssi", kpiLog.n);						
				}else if("RSSI".equals(kpiLog.m)){
					report.put("rssi", kpiLog.o);						
				}else{
					report.put("rssi", "NA");					
				}

				putFieldOrNA(report, "isAirMode", kpiLog.q);	
				putFieldOrNA(report, "dataNetworkAvailable", kpiLog.r);					
				putFieldOrNA(report, "cellid", kpiLog.s);			
				
				putFieldOrNA(report, "appVersion", kpiLog.t);			
				putFieldOrNA(report, "osVersion", kpiLog.u);			
				putFieldOrNA(report, "phoneBrand", kpiLog.v);			
				putFieldOrNA(report, "phoneModel", kpiLog.w);			
				putFieldOrNA(report, "errorType", kpiLog.x);

				putFieldOrNA(report, "MSISDN", kpiLog.y);
				putFieldOrNA(report, "SourceIP", kpiLog.A);
				putFieldOrNA(report, "DnsIP", kpiLog.B);
				putFieldOrNA(report, "DnsURL", kpiLog.C);
				
				AppLog.logDebug(TAG, report.toString());

				jsonArray.put(report);
			}
			
			jsonMain.put("log-type:kpi_1", jsonArray);
			return postLogs(jsonMain);
			
		} catch (Exception e) {
			AppLog.logError(TAG, e.toString());
		}
		return false;
	}
	
	public boolean postLogs(JSONObject jsonMain){
		try {
			String jsonString = jsonMain.toString();
			// NO_WRAP keeps the Base64 text on one line; Uri.Builder then percent-encodes its +, /
			// and = characters in the query.
			String base64_s = new String (Base64.encode(jsonString.getBytes() , Base64.NO_WRAP));
			
			String url = buildUploadUrl(base64_s);
			JSONObject jobject = ApiClient.fetchJsonSync(url, TAG, 1);
			if (jobject != null) {
				 String s = jobject.toString();
				 AppLog.logError(TAG, s);
				 
				 JSONObject header = jobject.optJSONObject("header");
				 if (header != null) {
					 //{"ret_code":"0"}
					 String retCode = header.optString("ret_code");
					 String retMsg = header.optString("retMsg");
					 
					 AppLog.logDebug(TAG, "retCode = " + retCode);
					 AppLog.logDebug(TAG, "retMsg = " + retMsg);
					 
					 // Success requires ret_code to be the string 0; a missing key gives an empty
					 // string and counts as a failure.
					 if (retCode.equals("0")) {
						 return true;
					 }
				 }else{
					 // When there is no header, an error of SSLHandshakeException triggers one
					 // more request to the same URL under a tag with that suffix. Any other reply
					 // is a failure.
					 String jsonMsg = jobject.optString("error");
					 if ((jsonMsg != null)
							 & jsonMsg.equals("SSLHandshakeException")) {
						url = buildUploadUrl(base64_s);
						String jsonMsg1 = TAG + "SSLHandshakeException";

						jobject = ApiClient.fetchJsonSync(url, jsonMsg1, 1);
						if (jobject != null) {
							 s = jobject.toString();
							 AppLog.logError(TAG, s);
							 jobject = jobject.optJSONObject("header");
							 if (jobject != null) {
								 //{"ret_code":"0"}
								 String retCode = jobject.optString("ret_code");
								 String retMsg = jobject.optString("retMsg");
								 
								 AppLog.logDebug(TAG, "retCode = " + retCode);
								 AppLog.logDebug(TAG, "retMsg = " + retMsg);
								 
								 if (retCode.equals("0")) {
									 return true;
								 }
							 }
						 }
						 
					 }
				 }
			}
		 } catch (Exception e) {
			 AppLog.logError(TAG, e.toString());
		 }
		 return false;
	}	
	
	/**
	 * Builds the upload URL from API_URL, with action_id APPLOG0103 and the encoded report as
	 * message.
	 */
	private String buildUploadUrl(String msg) {
		 String BOUND = CustomerParam.API_URL;
		 String url = Uri.parse(BOUND).buildUpon()
		   .appendQueryParameter("action_id", "APPLOG0103")
		   .appendQueryParameter("message", msg)
		   .build().toString();
		 
		 AppLog.logDebug(TAG, " url=" + url);
		 return url;
	}
	
	/**
	 * Null and empty values both become NA; a JSONException is printed and the key is skipped.
	 */
	private void putFieldOrNA(JSONObject report, String key, String value) {
		try {
			if (TextUtils.isEmpty(value)) {
				report.put(key, "NA");
			}else{
				report.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
