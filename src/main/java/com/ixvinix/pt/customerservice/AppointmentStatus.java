/*
 * Shows the result of either booking a store service appointment or cancelling an existing one,
 * chosen by the "type" extra. onCreate reads the extras into fields, builds a query-string suffix
 * and shows a progress dialog. A Timer thread then runs runTimeNews, which stores the JSON reply
 * in result, or sets ermessage to "no" on failure, and posts an empty message. myViewUpdateHandler
 * reads those same fields on the UI thread, fills in the success or cancel views or shows an
 * alert, and dismisses the dialog.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AppointmentStatus extends CommonActivity {

	private Bundle bundle;
	private String type = "";
	private String storeId = "";
	private String storeName = "";
	private String reservedDate = "";
	private String reservedTime = "";
	private String serviceType = "";
	private String serviceItem = "";
	private String telephone = "";
	private String reservedid = "";
	//send http params
	private String params = "";
	//存放錯誤訊息
	private String ermessage = "";	
	private ProgressDialog myDialog = null ;
	//定時器
	private Timer showtimer=null;	
	//存放回傳結果
	private JSONObject result = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointmentstatus);
		setReturnClass(VIPAppointmentService.class);
		bundle = this.getIntent().getExtras();
		type = bundle.getString("type");
		// Only the exact value "saleCenterAppointment" books; any other type is treated as
		// cancelling the appointment given by reservedid.
		if(type.equals("saleCenterAppointment")){
			setTitleDesc(getString(R.string.salecenterappointment));
			storeId = bundle.getString("store_id");
	    	storeName = bundle.getString("saleCenter");
	    	reservedDate = bundle.getString("appointmentDate");
	    	reservedTime = bundle.getString("appointmentTime");
	    	serviceType = bundle.getString("serviceType");
	    	serviceItem = bundle.getString("serviceItem");
	    	telephone = bundle.getString("telephone");
		    // Slashes are stripped from the date, and colons from the time, which is then cut to
		    // four characters, so "14:30" and "14:30:00" both become "1430"; fewer than four
		    // characters makes substring throw. Only serviceType and telephone are URL-encoded.
		    params = "&storeId=" + storeId + "&reservedDate=" + reservedDate.replace("/", "") + "&reservedTime=" + reservedTime.replace(":", "").substring(0,4) + "&serviceType=" + encodeParam(serviceType) + "&Telephone=" + encodeParam(telephone);
		}else{
			setTitleDesc(getString(R.string.queryappointment));
			reservedid =  bundle.getString("reservedid");
			params = "&reservedId=" + reservedid + "&cancelReason=04";
		}
	    myDialog = ProgressDialog.show( this , "" , getString(R.string.loading), true );
        // The request runs on a Timer thread with zero delay, keeping the network call off the UI
        // thread; the task cancels its timer after its one run, and clearing showtimer does not
        // stop it.
        final Timer timer = new Timer();
        showtimer = timer;
        showtimer.schedule(
        new TimerTask()
        {
        	public void run()
            {
            	runTimeNews();
            	timer.cancel();
            }
        },0 );
        showtimer=null;   
    }
	 /**
     *  送出預約或取消預約的請求，完成後通知畫面更新
     */
    private void runTimeNews(){
    	Message msg = new Message();         	
        try{
        	// Both branches build the same URL and differ only in the type code, with params from
        	// onCreate appended last.
        	if(type.equals("saleCenterAppointment")) result = cpm.connectData(CustomerParam.CustomerInfo + "?type=" + "CI0025" + "&token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + params);
        	else	result = cpm.connectData(CustomerParam.CustomerInfo + "?type=" + "CI0024" + "&token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + params);
		}catch(Exception ex){
			ex.printStackTrace(); 
			// The "no" marker sends the handler to the timeout alert even if result still holds a
			// value.
			ermessage = "no";
		}
        myViewUpdateHandler.sendMessage(msg);	
    }
    
    /**
     * 顯示查詢內容
     * 
     */
    Handler myViewUpdateHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
        	try{
        		if(!ermessage.equals("no") && result != null ){
        			// Success needs ret_code to equal the string "0"; even then a non-empty errmsg
        			// is shown as an alert instead of the status views.
        			if(result.has("ret_code") && result.get("ret_code").equals("0")){
	        			String errMsg = result.getString("errmsg");
	        			if(!errMsg.equals("")) msgAlert(errMsg, true);
	        			else{
            				TextView status = null;
            				SpannableString sp = null;
	        				if(type.equals("saleCenterAppointment")){
	        					status = (TextView)findViewById(R.id.success_status);
	        					sp = new SpannableString( getString(R.string.appointment_success));
	        					TextView desc = (TextView) findViewById(R.id.desc);
	        					SpannableString sp2 = new SpannableString( getString(R.string.appointment_success_desc));
	        					// Characters 29 to 35 are coloured red, so this string resource
	        					// must be at least 35 characters long or setSpan throws.
	        					sp2.setSpan(new ForegroundColorSpan(Color.RED), 29, 35, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	        					desc.setText(sp2);
	        					((TextView)findViewById(R.id.salecenter)).setText(storeName);
	        					((TextView)findViewById(R.id.appointmentdatetime)).setText(reservedDate + " " + reservedTime);
	        					((TextView)findViewById(R.id.serviceitem)).setText(serviceItem);
	        					((TextView)findViewById(R.id.telephone)).setText(telephone);
	        					findViewById(R.id.appointment).setVisibility(View.VISIBLE);
	        					findViewById(R.id.notify_info).setVisibility(View.VISIBLE);
	        				}else{
	        					status = (TextView)findViewById(R.id.cancel_status);
	        					sp = new SpannableString( getString(R.string.appointment_cancel));
	        					findViewById(R.id.cancel).setVisibility(View.VISIBLE);
	        				}
        					// Both status strings get characters 4 to 6 in red, so each must be at
        					// least 6 characters long.
        					sp.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	        				status.setText(sp);
	        			}
        			}else errorAlert();
        		}else timeoutAlert();
        	}catch (Exception ex){
        		// Any exception while reading the reply or filling the views, such as a missing
        		// errmsg key, ends in the timeout alert.
        		ex.printStackTrace();
        		timeoutAlert();
            }finally{
    			myDialog.dismiss();
    		}     	        	
            super.handleMessage(msg);
        }
    };
    
    /**
     * Null input returns null, which concatenation turns into the text "null" in params; if UTF-8
     * were unsupported, the raw value is sent unencoded.
     */
    private static String encodeParam(String value){
    	if(value == null) return null;
    	try{
    		return URLEncoder.encode(value, "UTF-8");
    	}catch(UnsupportedEncodingException ex){
    		return value;
    	}
    }

    /**
     * The dialog cannot be cancelled, so the user must press the button, which opens
     * QueryAppointment and finishes this screen.
     */
    private void timeoutAlert(){
    	new AlertDialog.Builder(AppointmentStatus.this)
		.setTitle("")
		.setMessage(getString(R.string.error_timeout))
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
			 public void onClick(DialogInterface dialog, int which) {
				 Intent intent = new Intent();
				 intent.setClass(AppointmentStatus.this, QueryAppointment.class);
				 startActivity(intent);
				 AppointmentStatus.this.finish();
			 }
		 	})
		  .show();
    }
}
