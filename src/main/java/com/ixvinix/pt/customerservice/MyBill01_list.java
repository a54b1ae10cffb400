/*
 * Runs a bill menu in which one button opens MyBill01 and the other checks whether bill details
 * need a password. checkIndic fetches the last billing month on a one-shot timer thread, then
 * myViewUpdateHandler picks one of three outcomes. Status "2" with "A" replaces the screen with a
 * notice, status "0" opens a password dialog, and anything else opens MyBill01_2 with status
 * "nodata". The password dialog can restore a saved password and store it again through
 * decodeSubId and getEncryptSubId. It sends the MD5 of the input in a second request, whose result
 * myViewUpdateHandler2 turns into MyBill01_2 with status "hasdata" or a message dialog. The two
 * requests share myDialog, ermessage, wording and selectItem, so checkIndic must run before the
 * password dialog.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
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

public class MyBill01_list extends CommonActivity {
	private Bundle bundle;
	private ProgressDialog myDialog=null;
	private Timer showtimer = null;
	private String wording="";
	private String ermessage="";
	private AlertDialog dialog =null;
	/**
	 * Read by myViewUpdateHandler2 to choose the next screen; fireButton sets it to 3.
	 */
	private int selectItem=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mybill_01_list);
        setReturnClass(MyBillIndex.class);
		// Starts empty; only the "status" key is put into it before MyBill01_2 is started.
		bundle= new Bundle();
	}
	
	/**
	 * Click handler taking the pressed View; ids other than button1 and button3 do nothing.
	 */
	public void fireButton(View v){
		Intent intent;
		int fireid = v.getId();
		intent = new Intent();
		switch(fireid){
			case R.id.button1:
				intent.setClass(MyBill01_list.this, MyBill01.class);
				startActivity(intent);
				finish();
			    break;
			case R.id.button3:
			    selectItem=3;
			    checkIndic();
			    break;
		}
	}
	
	private void checkIndic(){		
		// Kept in a field because the password confirm later calls myDialog.show() on this same
		// dialog.
		myDialog  = ProgressDialog.show(this, "", getString(R.string.loading),true);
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
	
	private void runTimeNews(){		
		Message m = new Message();
		try {
			String grapuri = CustomerParam.queryLastBillingMonth + "&token="
							 + CustomerParam.token + "&os=" + "android&ver=" + CustomerParam.appVersion;
			cpm.connectData(CustomerParam.queryLastBillingMonths, grapuri,CustomerParam.queryLastBillingMonth_int,CustomerParam.queryLastBillingMonthlist);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			// Marks failure with "no", the value myViewUpdateHandler checks; the second request
			// uses "er" instead.
			ermessage="no";			
		}
		myViewUpdateHandler.sendMessage(m);
	}
	
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {			
			try {
				if (!ermessage.equals("no") && !CustomerParam.items.isEmpty()) {					
					// Status "2" with "A" in items 2 swaps the whole content view for a notice
					// whose text is items 3, or a string resource when items 3 is "no"; either
					// text needs at least 44 characters for the 34 to 44 link span.
					if(CustomerParam.items.get(0).equals("2") && CustomerParam.items.get(2).equals("A")){
						myDialog.dismiss();
						setContentView(R.layout.mybill_indic);
				    	String indic="https://service.example/csonline/index.html";
				    	TextView ind=(TextView) findViewById(R.id.indic);
				    	SpannableString sp;
				    	if(!CustomerParam.items.get(3).equals("no")){
				    		sp =new SpannableString(CustomerParam.items.get(3));
				    		sp.setSpan(new URLSpan(indic), 34, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				    	}else{
				    		sp =new SpannableString(getString(R.string.mybill01_indic));
				    		sp.setSpan(new URLSpan(indic), 34, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				    	}
				    	ind.setText(sp);
				    	ind.setMovementMethod(LinkMovementMethod.getInstance());			            
					}else if (CustomerParam.items.get(0).equals("0")) {	
			    		myDialog.dismiss();
			    		showPswAlert();
					} else {		
			    		myDialog.dismiss();
			    		// Any other status opens MyBill01_2 marked "nodata".
			    		Intent intent = new Intent();
						intent.setClass(MyBill01_list.this, MyBill01_2.class);
						bundle.putString("status","nodata");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
			    	}
				} else {
					myDialog.dismiss();
					errorAlert();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				myDialog.dismiss();
				errorAlert();
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * 密碼框  用得到就顯示  不用不顯示
	 */
	private void showPswAlert(){
		//密碼框
		AlertDialog.Builder alert = new AlertDialog.Builder(MyBill01_list.this);				
		EditText input=new EditText(this);
		// Password-type input with a remember checkbox and its label laid out in a row beneath it.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		CheckBox ck=new CheckBox(this);
		TextView tv=new TextView(this);
		tv.setText(R.string.remberpsw);
        LinearLayout llRembPsw=new LinearLayout(this);        
        llRembPsw.addView(ck);
        llRembPsw.addView(tv);
        LinearLayout ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(input);
        ll.addView(llRembPsw);
		alert.setView(ll);
		// Only the stored value "checked" restores the password, decoded with
		// CustomerParam.subscrid; otherwise the field shows a hint.
		String chkStatus = cpm.getSharedPreferences("chkStatus", MyBill01_list.this);
        if ("checked".equals(chkStatus)) {
       	 	String psw=cpm.getSharedPreferences("psw", MyBill01_list.this);
        	input.setText(decodeSubId(CustomerParam.subscrid, psw));
            ck.setChecked(true);
        } else {
        	input.setHint(R.string.input);
        	ck.setChecked(false);
        }
        // Saves the checkbox state at once, so the confirm handler reads it back from preferences
        // rather than from ck.
        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {				
				if(isChecked==true){
					 cpm.setSharedPreferences("chkStatus", "checked", MyBill01_list.this);
				 }
				 if(isChecked==false){
					 cpm.setSharedPreferences("chkStatus", "unchecked", MyBill01_list.this);
				 }								
			}        	
        });
        alert.setMessage(R.string.mybill03_2_1);
		// The positive button carries the cancel label and does nothing; the negative button
		// carries the confirm label and runs the check.
		alert.setPositiveButton(R.string.cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {					
				}
			});
		alert.setNegativeButton(R.string.sure,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String chkStatus = cpm.getSharedPreferences("chkStatus", MyBill01_list.this);
	            if ("checked".equals(chkStatus)) {
	            	// Keeps the encrypted password only when remembering is on; otherwise the
	            	// stored password is cleared.
	            	cpm.setSharedPreferences("psw", getEncryptSubId(CustomerParam.subscrid,input.getText().toString()), MyBill01_list.this);
	                cpm.setSharedPreferences("chkStatus", "checked", MyBill01_list.this);            
	            } else {
	            	cpm.setSharedPreferences("psw", "", MyBill01_list.this);
	                cpm.setSharedPreferences("chkStatus", "unchecked", MyBill01_list.this);
	            }
				// Input is trimmed and uppercased, then hashed and uppercased again, so " ab1 "
				// becomes "AB1" and then 32 uppercase hex characters.
				wording = input.getText().toString().trim().toUpperCase();
				wording=getMd5Value(wording).toUpperCase();
				myDialog.show();
				// Runs the password check on a fresh one-shot timer thread, as checkIndic does for
				// the first request.
				showtimer = new Timer();
				final Timer timer = showtimer;
				showtimer.schedule(new TimerTask() {
					public void run() {		
						runTimeNews2();
						timer.cancel();
					}
				}, 0);		
				showtimer = null;				
			}
		});
		alert.show();
	}
	
	private void runTimeNews2(){		
	  // Cleared first so an earlier failure does not block this result.
	  ermessage="";
	  Message m = new Message();
	  try {
		  String grapu= CustomerParam.code_url+ "?token=" +CustomerParam.token+
				  		"&os=" + "android&ver=" +CustomerParam.appVersion+ "&pwd_chk_md5=" + wording;		  
		  // Passes null as the last argument; the handler then reads the outcome from
		  // CustomerParam.items.
		  cpm.connectData(CustomerParam.getcode, grapu, CustomerParam.code_int,null);
	  } catch (Exception e) {
		  ermessage="er";
	  }
	  myViewUpdateHandler2.sendMessage(m);
	}
	
	Handler myViewUpdateHandler2 = new Handler() {
		public void handleMessage(Message msg) {	
			try{				
				if(ermessage.equals("er")){
					errorAlert();								
				}else{	
					// "0" in items 2 means the password was accepted; anything else shows items 3
					// in a dialog.
					if(CustomerParam.items.get(2).equals("0")){
						Intent intent = new Intent();
				    	if(selectItem == 2){
				    		intent.setClass(MyBill01_list.this, MyBill01_1.class);
				    		String grapuri =CustomerParam.queryLastBillingMonth+"&token="+
							CustomerParam.token +"&os=android&ver=" +CustomerParam.appVersion;
				    		cpm.connectData(CustomerParam.queryLastBillingMonths,grapuri,CustomerParam.queryLastBillingMonth_int, CustomerParam.queryLastBillingMonthlist);
				    	}
				    	if(selectItem == 3){
				    		intent.setClass(MyBill01_list.this, MyBill01_2.class);
				    		bundle.putString("status","hasdata");
				    		intent.putExtras(bundle);
				    	}
				    	startActivity(intent);
				    	finish();
					}else{
						// items 3 is placed between two string resources to build the dialog
						// message.
						getDialogShow(CustomerParam.items.get(3));
					}
				}				
			}catch(Exception e){
				myDialog.dismiss();
				errorAlert();				
			}
		    super.handleMessage(msg);		    
		    myDialog.dismiss();
		}
	};
	
	/**
	 * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if MD5 is
	 * unavailable; getBytes uses the platform default charset.
	 */
	public static String getMd5Value(String sSecret) {
		   try {
		    MessageDigest bmd5 = MessageDigest.getInstance("MD5");
		    bmd5.update(sSecret.getBytes());
		    int i;
		    StringBuffer buf = new StringBuffer();
		    byte[] b = bmd5.digest();

		    for (int offset = 0; offset < b.length; offset++) {
		     i = b[offset];
		     // Bytes are signed, so a negative value gets 256 added: -1 becomes 255, printed "ff".
		     if (i < 0)
		      i += 256;
		     // Values below 16 get a leading zero so every byte gives two characters, e.g. 10
		     // gives "0a".
		     if (i < 16)
		      buf.append("0");
		     buf.append(Integer.toHexString(i));
		    }
		    return buf.toString();
		   } catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		   }
		   return "";
	}
	
	private void getDialogShow(String status){
    	AlertDialog.Builder builder= new AlertDialog.Builder(this);
	    View v = getLayoutInflater().inflate(R.layout.mybill04_03, null);
	    String text = getString(R.string.mybill03_16) + status +getString(R.string.mybill03_17);
	    TextView info = (TextView)v.findViewById(R.id.text);
	    info.setText(text);        
	    builder.setView(v);
	    builder.setNegativeButton(R.string.sure,new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface arg0, int arg1) {								
	    		}
	    	});
	    // Stored in the dialog field; its only button just closes it.
	    dialog = builder.create();
	    dialog.show();   		
    }
}
