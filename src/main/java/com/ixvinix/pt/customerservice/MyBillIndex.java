/*
 * Shows the bill menu screen and sends each menu button to its screen; one button instead opens a
 * password prompt. On confirm, the typed password is saved in encoded form or cleared in shared
 * preferences. It is then hashed to uppercase MD5 hex and sent by runTimeNews on a Timer thread.
 * That thread posts to myViewUpdateHandler, which dismisses the progress dialog and, based on
 * CustomerParam.items, either opens a web view or shows a status dialog. The fields bundle,
 * wording and ermessage carry the password, its hash and the failure flag from the dialog to the
 * thread to the handler.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class MyBillIndex extends CommonActivity{
	
	/**
	 * Created in onCreate. It gets passwd at confirm time and title and link in the handler, and
	 * the whole bundle is passed as the web view's extras.
	 */
	private Bundle bundle;
	private ProgressDialog myDialog = null;
	private AlertDialog dialog = null;
	private Timer showtimer = null;
	/**
	 * ermessage is "er" when the background request threw and empty otherwise; wording holds the
	 * uppercase MD5 hex of the password for the request URL.
	 */
	private String ermessage = "",wording;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill);
		setReturnClass(NewIndexActivity.class);
		bundle = new Bundle();
	}
	
	/**
	 * Each navigation case starts its target and finishes this screen, so this screen does not
	 * stay on the back stack. personal3 stays here and opens the password prompt instead.
	 * Unmatched ids do nothing.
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
				intent.setClass(this, BillingAndNetworkUsage.class);
				// isAccountActive is forwarded only when this screen was started with extras, and
				// it defaults to true if the key is absent; with no extras the target gets none.
				Bundle data = getIntent().getExtras();
				if (data != null) {
					boolean isAccountActive = data.getBoolean("isAccountActive", true);
					intent.putExtra("isAccountActive", isAccountActive);
				}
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
			
		// When the remember box was last checked, the saved value is decoded with the subscriber
		// id and prefilled. Any other stored value, including none, leaves the field empty with a
		// hint.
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
					cpm.setSharedPreferences("chkStatus", "checked",MyBillIndex.this);
				}
				
				if(!isChecked){
					cpm.setSharedPreferences("chkStatus", "unchecked",MyBillIndex.this);
				}
			}
		});
		
		alert.setMessage(R.string.mybill03_2);
		// The negative button, labelled with the confirm string, does the work; the positive
		// button, labelled cancel, only closes the dialog.
		alert.setNegativeButton(R.string.sure,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String chkStatus = cpm.getSharedPreferences("chkStatus",MyBillIndex.this);
				// Checked stores the raw input encoded with the subscriber id; unchecked wipes the
				// saved password to an empty string.
				if("checked".equals(chkStatus)){
					cpm.setSharedPreferences("psw",getEncryptSubId(CustomerParam.subscrid, input.getText().toString()),MyBillIndex.this);
					cpm.setSharedPreferences("chkStatus", "checked",MyBillIndex.this);
				}else{
					cpm.setSharedPreferences("psw", "",MyBillIndex.this);
					cpm.setSharedPreferences("chkStatus", "unchecked",MyBillIndex.this);
				}
				bundle.putString("passwd", input.getText().toString().trim());
				// The hash is taken over the trimmed, uppercased text, so " abc" and "ABC" give
				// the same value; the hex result is then uppercased too.
				String psw=input.getText().toString().trim().toUpperCase();
				wording = MyBillIndex.getMd5Value(psw).toUpperCase();
				myDialog = ProgressDialog.show(MyBillIndex.this, "",MyBillIndex.this.getString(R.string.loading), true);
				// The request runs on a new Timer thread with zero delay, which keeps network work
				// off the UI thread. The task cancels its own timer, so the thread ends after one
				// run. The final local copy lets the task reach the timer after the field is set
				// to null.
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
	 * Returns the MD5 digest of the input's platform-default bytes as 32 lowercase hex digits, or
	 * an empty string if MD5 is unavailable.
	 */
	public static String  getMd5Value(String sSecret) {
	    try {
	    	
	        MessageDigest bmd5 = MessageDigest.getInstance("MD5");
	        bmd5.update(sSecret.getBytes());
	        int i;
	        StringBuffer buf = new StringBuffer();
	        byte[] b = bmd5.digest();
	        for (int offset = 0; offset < b.length; offset++) {
	            // Java bytes are signed, so negative values are shifted into 0..255 and values
	            // below 16 get a leading zero. For example, byte -3 becomes 253 and prints "fd",
	            // and byte 10 prints "0a".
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
	 * Built with the no-argument constructor on the thread that creates the activity, so
	 * handleMessage runs there and can touch views after the background request.
	 */
	Handler myViewUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			myDialog.dismiss();
			try {
				if(ermessage.equals("er")){					
					errorAlert();
				}else{
					// Status "0" at index 2 opens the online application page; any other value
					// shows index 3 in a dialog. A list that is too short or null falls into the
					// catch and shows the error alert.
					if(CustomerParam.items.get(2).equals("0")){
						//前往線上申請
						String changeInfoURL = CustomerParam.queryCustomerInfo+"?token="+CustomerParam.token+"&os=android&ver="+CustomerParam.appVersion;
						Intent intent = new Intent();
						bundle.putString("title", getString(R.string.customer_title3));
						bundle.putString("link", changeInfoURL);
						intent.setClass(MyBillIndex.this,changeInfo_webview.class);						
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
	
	/**
	 * Clears the failure flag first so that an earlier failure does not carry over; the message is
	 * sent whether or not the request threw.
	 */
	private void runTimeNews()
	{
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
	 * Places the status between two string resources in an inflated layout; the OK button only
	 * closes the dialog.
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
