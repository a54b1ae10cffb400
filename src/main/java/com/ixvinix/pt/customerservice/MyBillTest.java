/*
 * On launch, asks for a phone number, bill number and picture size, then requests a bill image
 * with them from the CustomerInfo API and shows the decoded picture. The dialog built in onCreate
 * replaces field defaults with any non-blank input and runs runTest on a one-shot Timer thread.
 * runTest stores the JSON reply in result and posts to myTestHandler, which decodes and displays
 * the image on the UI thread. The rest of the class repeats the bill menu routing and the
 * password-check flow, where comfirmPsw, runTimeNews and myViewUpdateHandler pass wording,
 * ermessage and bundle along in that order.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.ImageViewHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class MyBillTest extends CommonActivity{
	
	private Bundle bundle;
	private ProgressDialog myDialog = null;
	private AlertDialog dialog = null;
	private Timer showtimer = null;
	private String ermessage = "",wording;
	/**
	 * Reply of the last image request; it stays null until runTest assigns it, or if the call
	 * returned null.
	 */
	JSONObject result;
	/**
	 * Defaults used when the matching dialog field is left blank.
	 */
	private String bill_no ="1234567890123";
	private String pic_size ="0";
	private String phone_no = "0912345678";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytest);
		setReturnClass(NewIndexActivity.class);
		bundle = new Bundle();
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input_billno = new EditText(this);
		input_billno.setInputType(InputType.TYPE_CLASS_PHONE);
		
		final EditText input_picsize = new EditText(this);
		input_picsize.setInputType(InputType.TYPE_CLASS_PHONE);
		
		final EditText input_phoneno = new EditText(this);
		input_phoneno.setInputType(InputType.TYPE_CLASS_PHONE);
			
		TextView tv_billno = new TextView(this); 
		tv_billno.setText("bill_no:");
		
		TextView tv_picsize = new TextView(this); 
		tv_picsize.setText("pic_size:");
		
		TextView tv_phoneno = new TextView(this); 
		tv_phoneno.setText("phone_no:");
		
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(tv_phoneno);
		ll.addView(input_phoneno);
		ll.addView(tv_billno);
		ll.addView(input_billno);
		ll.addView(tv_picsize);
		ll.addView(input_picsize);
		
		alert.setView(ll);
		
		// Not cancelable and has no cancel button, so the dialog closes only through the confirm
		// button, which starts the request.
		alert.setCancelable(false);
		alert.setNegativeButton(R.string.sure,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// A blank field keeps its current value; any other text, even spaces, replaces it
				// unchanged and goes into the URL as typed.
				if(!input_phoneno.getText().toString().equals(""))
					phone_no = input_phoneno.getText().toString();
				if(!input_billno.getText().toString().equals(""))
					bill_no = input_billno.getText().toString();
				if(!input_picsize.getText().toString().equals(""))
					pic_size = input_picsize.getText().toString();
				myDialog = ProgressDialog.show(MyBillTest.this, "",MyBillTest.this.getString(R.string.loading), true);
				// One-shot background thread: the task runs runTest right away and then cancels
				// the timer through the final local copy, since the field is set to null straight
				// after scheduling.
				showtimer = new Timer();
				final Timer timer = showtimer;
				showtimer.schedule(new TimerTask() {
					public void run() {
						runTest();
						timer.cancel();
					}
				}, 0);
				showtimer = null;
			}
		});
		
		alert.show();
	}
	private void runTest()
	{
		Message m = new Message();
		try{		
			// issue_date is sent empty and analysis_only is fixed to N, and the same URL is
			// logged. On an exception, ermessage becomes "no" and result keeps its earlier value.
			result = cpm.connectData("http://"+CustomerParam.urlsource_cs+"/API/CustomerInfo?type=CI0015&token=DEV&bill_no="+bill_no+"&issue_date=&analysis_only=N&phone_no="+phone_no+"&pic_size="+pic_size);
			Log.d("csapp","http://"+CustomerParam.urlsource_cs+"/API/CustomerInfo?type=CI0015&token=DEV&bill_no="+bill_no+"&issue_date=&analysis_only=N&phone_no="+phone_no+"&pic_size="+pic_size);
		}catch(Exception ex){
			ex.printStackTrace();

			ermessage = "no";
		}
		// Posts even after a failure, so the handler still runs and dismisses the progress dialog.
		myTestHandler.sendMessage(m);	
	}
	Handler myTestHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			try {
				// Success needs no failure flag, a non-null result and ret_code equal to "0". Any
				// other case, a missing po_streams key or an empty array shows the error alert.
				if(!ermessage.equals("no")&&result!=null){
					
					if(result.has("ret_code")&&result.getString("ret_code").equals("0")){
						JSONArray po_streams = result.getJSONArray("po_streams");
						Log.d("csapp",po_streams.getJSONObject(0).getString("po_stream"));
						// Only the first po_streams entry is used: its po_stream text is
						// Base64-decoded into bytes and then into a bitmap.
						byte[] imgBytes=Base64.decode(po_streams.getJSONObject(0).getString("po_stream") , Base64.DEFAULT);
						Log.d("csapp",""+imgBytes);
						Bitmap image = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
						Log.d("csapp",""+image);
						
						ImageView img_view =(ImageView) findViewById(R.id.img);
						img_view.setImageBitmap(image);
						
						// The display metrics are filled from the default display and passed to
						// ImageViewHelper together with the view and bitmap.
						DisplayMetrics dm = new DisplayMetrics(); 
						getWindowManager().getDefaultDisplay().getMetrics(dm);
						new ImageViewHelper(dm,img_view,image);

					}else{
						
						errorAlert();						
					}				
				}else{
					errorAlert();
				}
					
				
			} catch (Exception ex) {
				ex.printStackTrace();
				errorAlert();
			}finally{
				// Dismissed in finally so the spinner closes after success, the error alert or an
				// exception alike.
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Same routing as the bill menu, except imageButton4 opens MyBill02 with no extras; each
	 * navigation case finishes this screen.
	 */
	public void fireButton(View v){
		int id = v.getId();
		Intent intent = new Intent();
		switch(id){
			case R.id.imageButton3:
				intent.setClass(this, MyBill01_list.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imageButton4:
				intent.setClass(this, MyBill02.class);
				startActivity(intent);
				finish();
				break;
			case R.id.contract:
				intent.setClass(this, queryContract.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imageButton6:
				intent.setClass(this, MyBill03.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imageButton7:
				intent.setClass(this, MyBill04.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imageButton5:
				intent.setClass(this, eBilling.class);
				startActivity(intent);
				finish();
				break;
			case R.id.personal3:
				comfirmPsw();
				
				break;
		}
	}
	/**確認密碼dialog**/
	private void comfirmPsw() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		/*勾選記住密碼*/
		CheckBox ck = new CheckBox(this);
		TextView tv = new TextView(this); 
		tv.setText(R.string.remberpsw);
		LinearLayout llRembPsw = new LinearLayout(this);
		llRembPsw.addView(ck);
		llRembPsw.addView(tv);
			
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(input);
		ll.addView(llRembPsw);
		
		alert.setView(ll);
			
		String chkStatus = cpm.getSharedPreferences("chkStatus",this);
		if("checked".equals(chkStatus)){
			input.setText(decodeSubId(CustomerParam.subscrid, cpm.getSharedPreferences("psw",this)));
			ck.setChecked(true);
		}else{
			input.setHint(R.string.input);
			ck.setChecked(false);
		}
		/**記住我的密碼check功能*/
		ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cpm.setSharedPreferences("chkStatus", "checked",MyBillTest.this);
				}
				
				if(!isChecked){
					cpm.setSharedPreferences("chkStatus", "unchecked",MyBillTest.this);
				}
			}
		});
		
		alert.setMessage(R.string.mybill03_2);
		// The sure-labelled negative button saves or clears the stored password, hashes the input
		// and starts runTimeNews; the cancel-labelled positive button only closes the dialog.
		alert.setNegativeButton(R.string.sure,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String chkStatus = cpm.getSharedPreferences("chkStatus",MyBillTest.this);
				if("checked".equals(chkStatus)){
					cpm.setSharedPreferences("psw",getEncryptSubId(CustomerParam.subscrid, input.getText().toString()),MyBillTest.this);
					cpm.setSharedPreferences("chkStatus", "checked",MyBillTest.this);
				}else{
					cpm.setSharedPreferences("psw", "",MyBillTest.this);
					cpm.setSharedPreferences("chkStatus", "unchecked",MyBillTest.this);
				}
				bundle.putString("passwd", input.getText().toString().trim());
				String psw=input.getText().toString().trim().toUpperCase();
				// wording is read by runTimeNews on the timer thread, so it is set before the task
				// is scheduled.
				wording = MyBillTest.getMd5Value(psw).toUpperCase();
				myDialog = ProgressDialog.show(MyBillTest.this, "",MyBillTest.this.getString(R.string.loading), true);
				showtimer = new Timer();
				final Timer timer = showtimer;
				showtimer.schedule(new TimerTask() {
					public void run() {
						runTimeNews();
						timer.cancel();
					}
				}, 0);
				showtimer = null;
			}
		});
		
		alert.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		
		alert.show();
	}
	/**
	 * Same MD5 hex helper: each signed byte is moved into 0..255 and zero-padded. For example,
	 * byte -1 gives "ff" and byte 5 gives "05", for 32 lowercase digits, or "" if MD5 is missing.
	 */
	public static String  getMd5Value(String sSecret) {
	    try {
	    	
	        MessageDigest bmd5 = MessageDigest.getInstance("MD5");
	        bmd5.update(sSecret.getBytes());
	        int i;
	        StringBuffer buf = new StringBuffer();
	        byte[] b = bmd5.digest();
	        for (int offset = 0; offset < b.length; offset++) {
	            i = b[offset];
	            if(i<0)
	                i+=256;
	            if(i<16)
	                buf.append("0");
	            buf.append(Integer.toHexString(i));
	        }	    
	        return  buf.toString();
            
	        } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
	        }
	}
	/**
	 * Runs on the thread that created the activity. The "er" flag shows the error alert.
	 * Otherwise, item 2 equal to "0" opens the web view with token, os and version in the link,
	 * and any other value shows item 3 in a dialog.
	 */
	Handler myViewUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			myDialog.dismiss();
			try {
				if(ermessage.equals("er")){					
					errorAlert();
				}else{
					if(CustomerParam.items.get(2).equals("0")){
						//前往線上申請
						String changeInfoURL = CustomerParam.queryCustomerInfo+"?token="+CustomerParam.token+"&os=android&ver="+CustomerParam.appVersion;
						Intent intent = new Intent();
						bundle.putString("title", getString(R.string.customer_title3));
						bundle.putString("link", changeInfoURL);
						intent.setClass(MyBillTest.this,changeInfo_webview.class);						
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else{//狀態不符合不導頁顯示訊息
						getDialogShow(CustomerParam.items.get(3));							
					}
				
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
				errorAlert();
			}
			super.handleMessage(msg);
		}
	};
	
	private void runTimeNews()
	{
		// Reset so that each attempt starts clean; it is set to "er" only when connectData throws.
		ermessage = "";
		Message m = new Message();
		try{		
			cpm.connectData(CustomerParam.getcode, CustomerParam.code_url+"?token="+CustomerParam.token+"&os=android&ver="+CustomerParam.appVersion+"&pwd_chk_md5="+wording, CustomerParam.code_int,null);						
		}catch(Exception e){
			ermessage = "er";
		}
		myViewUpdateHandler.sendMessage(m);	
	}
	/**
	 * Shows a prefix string, the status and a suffix string in the mybill04_03 layout, with an OK
	 * button that only closes the dialog.
	 */
	private void getDialogShow(String status){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    LayoutInflater inflater = getLayoutInflater();
	    View v = inflater.inflate(R.layout.mybill04_03, null);
	    String text = getString(R.string.mybill03_16)+status+getString(R.string.mybill03_17);
	    ((TextView)v.findViewById(R.id.text)).setText(text);
	    builder.setView(v);
	    builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0, int arg1) {				
			}
		});
		dialog = builder.create();
	    dialog.show();
	}
}
