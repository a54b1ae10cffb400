/*
 * Shows the details of one bill. onCreate shows a loading dialog and starts a one-shot Timer task
 * that builds a query URL from CustomerParam values and the "bill_no" extra, calls
 * cpm.connectData, and posts an empty Message to myViewUpdateHandler. The handler then reads
 * CustomerParam.items and a_items. It fills either a summary panel or a full panel, adds one
 * inflated row per a_items record, sets a memo with a clickable span and dismisses the dialog.
 * Error or non-"0" results end in errorAlert or noData instead.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyBill01_3 extends CommonActivity {
	/**
	 * Eleven view ids filled in order in the full panel: tvsint[i] gets items.get(i+3), so items 3
	 * to 13 must exist.
	 */
	private int[] tvsint =new int[] {R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5,R.id.textView6,R.id.textView7,R.id.textView8,R.id.textView9,R.id.textView10,R.id.textView11};
	private Bundle bundle;
	private ProgressDialog myDialog=null;
	private Timer showtimer = null;
	/**
	 * Set to "no" when building or sending the query throws; the handler treats that as a failed
	 * load.
	 */
	private String ermessage="";
    private LinearLayout list=null;
    private LinearLayout item_view=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.mybill_01_1);
		bundle = this.getIntent().getExtras();
		myDialog  = ProgressDialog.show(this, "", getString(R.string.loading),true);
		final Timer timer = new Timer();
		showtimer = timer;
		// A delay of 0 runs the query at once on the timer's own thread, and timer.cancel() in the
		// task ends that thread after the single run.
		showtimer.schedule(new TimerTask() {
			public void run() {				
				runTimeNews();
				timer.cancel();
			}
		}, 0);		
		// Clearing the field does not stop the task, which holds the local timer.
		showtimer = null;
	}
	
	private void runTimeNews(){		
		Message m = new Message();
		try {
			String grapuri = CustomerParam.queryBillingDetailByBillNo + "?token=" +
					         CustomerParam.token+"&os=" +
							 "android&ver=" +
							 CustomerParam.appVersion+"&bill_no=" + 
							 bundle.getString("bill_no");
			cpm.connectData(CustomerParam.queryBillingDetailByBillNos, grapuri,CustomerParam.queryBillingDetailByBillNo_int,CustomerParam.queryBillingDetailByBillNollist);			
		} catch (Exception ex) {
			ex.printStackTrace();
			ermessage="no";
		}
		// The empty message only wakes the handler, and it is sent on failure too, so the loading
		// dialog is dismissed on every path.
		myViewUpdateHandler.sendMessage(m);
	}
	
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {			
			try {
				if (!ermessage.equals("no") && !CustomerParam.items.isEmpty()) {				
					// "0" in items 0 marks a usable result; any other code shows noData.
					if (CustomerParam.items.get(0).equals("0")) {
						TextView title = (TextView) findViewById(R.id.textView_01);
						title.setText(bundle.getString("title"));	
						int count=0;
						// Items 3 to 8 count as blank when "no" or a single space; all six blank
						// gives count 6 and the summary panel view1 with items 9 to 13, while even
						// one filled value shows view2.
						for(int i=3 ; i<=8 ; i++){
							if(CustomerParam.items.get(i).equals("no") || CustomerParam.items.get(i).equals(" ")){
								count++;
							}
						}
						if(count == 6){
							LinearLayout vi1= (LinearLayout) findViewById(R.id.view1);
							vi1.setVisibility(LinearLayout.VISIBLE);
							TextView memo =(TextView)findViewById(R.id.textView7_1);
							memo.setText(CustomerParam.items.get(9));								
							memo =(TextView)findViewById(R.id.textView8_1);
							memo.setText(CustomerParam.items.get(10));								
							memo =(TextView)findViewById(R.id.textView9_1);
							memo.setText(CustomerParam.items.get(11));								
							memo =(TextView)findViewById(R.id.textView10_1);
							memo.setText(CustomerParam.items.get(12));								
							memo =(TextView)findViewById(R.id.textView11);
							memo.setText(CustomerParam.items.get(13));
						}else{
							LinearLayout vi2= (LinearLayout) findViewById(R.id.view2);
							vi2.setVisibility(LinearLayout.VISIBLE);
							for(int i=0 ; i<tvsint.length ; i++){
								if(CustomerParam.items.get(i+3).equals("no")){
									((TextView)findViewById(tvsint[i])).setText("");
								}else{
									((TextView)findViewById(tvsint[i])).setText(CustomerParam.items.get(i+3));
								}
							}
						}
						
						list=(LinearLayout)findViewById(R.id.listview);
						// fillInt is the field count of one a_items record; record i starts at
						// i*fillInt, its label is at offset 1 and its detail at offset 2. With
						// fillInt 3 and 7 entries, 7/3 gives 2 rows and the leftover entry is
						// skipped.
						int fillInt = CustomerParam.queryBillingDetaillist[14].length; // 一筆資料有幾個欄位要填
						if(CustomerParam.a_items.size() >0){
							for(int i=0 ; i< (CustomerParam.a_items.size()/fillInt) ; i++){
								item_view =(LinearLayout)LayoutInflater.from(MyBill01_3.this).inflate(R.layout.mybill_01_1_list, null);//生成布局Layout
								TextView item =(TextView)item_view.findViewById(R.id.item);
								String items =CustomerParam.a_items.get(i*fillInt+1);
								// A label of "no" is shown as empty text.
								if("no".equals(items)){
									item.setText("");
								}else{
									item.setText(items);
								}
								TextView detail=(TextView)item_view.findViewById(R.id.detail);
								detail.setText(CustomerParam.a_items.get(i*fillInt+2));
								list.addView(item_view);
							}
						}
						
						SpannableString sp =new SpannableString(getString(R.string.mybill01_memo));
						// The span covers characters 50 to 56 of the memo resource, so that string
						// must be at least 57 characters long or setSpan throws and the catch
						// shows errorAlert.
						sp.setSpan(new URLSpan("https://service.example/csonline/index.html"), 50, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						TextView memo=(TextView)findViewById(R.id.memo);
						memo.setText(sp);
						memo.setMovementMethod(LinkMovementMethod.getInstance());
						
						myDialog.dismiss();
					} else {
						myDialog.dismiss();
			    		noData();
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
	
	//返回视图
	@Override
	public void backButton(){
		// Passes the incoming extras back so MyBill01_2 gets the same values it supplied.
		Intent intent = new Intent();
		intent.setClass(MyBill01_3.this, MyBill01_2.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	private void noData(){
		// Not cancelable, so the only way out is the confirm button, which opens MyBillIndex and
		// closes this screen.
		new AlertDialog.Builder(MyBill01_3.this)
		.setTitle("")
		.setMessage(R.string.nodatafee1)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent();
				intent.setClass(MyBill01_3.this, MyBillIndex.class);
				startActivity(intent);
				finish();
			};
		}).show();
	}
}
