/*
 * Loads the stores for the city, district and type chosen in MeteorMap02 and lists them, one row
 * for each eight-item record in CustomerParam.a_items. The request runs on a one-shot Timer thread
 * and posts a Message to myViewUpdateHandler, which builds the rows or shows an error or no-data
 * alert. Tapping a row opens MeteorMap02_2 with the record's first item as id. Back passes the
 * labels and type to MeteorMap02, while the error and no-data exits pass only maptype, so
 * MeteorMap02 falls back to its defaults.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.Timer;
import java.util.TimerTask;

public class MeteorMap02_1 extends CommonActivity{
	private ProgressDialog myDialog=null; //顯示對話框物件
	private Timer showtimer=null;			//宣告計時器
	
	private String provinceid="";
	private String areaid="";
	private String type="";
	
	private String maptype="";
	/**
	 * Display labels kept only to be handed back to MeteorMap02, trailing spaces included.
	 */
	private String tv0,tv1,tv2;
	
	private LinearLayout list=null;
	private LinearLayout item_view=null;
	private LinearLayout mapviewlist=null;
	
	private TextView textview1=null;
	private TextView textview2=null;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contactmap02_1);
				
		 Bundle bunde=this.getIntent().getExtras(); 
		 provinceid=bunde.getString("provinceid"); 
		 areaid=bunde.getString("areaid");
		 type=bunde.getString("type");
		 
		 maptype=bunde.getString("maptype");
		 
		 tv0=bunde.getString("tv0");
		 tv1=bunde.getString("tv1");
		 tv2=bunde.getString("tv2");
		 
		 list=(LinearLayout)this.findViewById(R.id.mapalllist);
	
		myDialog = ProgressDialog.show(MeteorMap02_1.this, "", getString(R.string.loading),true);//顯示連接對話框
		/*執行序*/
		final Timer timer = new Timer();
		showtimer = timer;
		// The finally block cancels the timer even when runTimeNews throws.
		showtimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try{
					runTimeNews(); 
				}finally{
					timer.cancel();
				}
			}
		}, 0);
		showtimer=null;
	}
	/*執行序工作Handler*/
	@SuppressWarnings("unchecked")
		Handler myViewUpdateHandler = new Handler(){
			public void handleMessage(Message msg) {
				try{
					// -1 is set by runTimeNews when the request throws.
					if(msg.what==-1){
						myDialog.dismiss();
						errorAlert();
					}else if(CustomerParam.a_items.size()>0&&!CustomerParam.a_items.get(0).equals("no")){
						// Integer division drops any partial record. For example, 24 items give 3
						// rows starting at 0, 8 and 16, with row 0 getting bg1, row 2 bg3 and row
						// 1 bg2; a single record gets only bg1.
						for(int i=0;i<(CustomerParam.a_items.size()/8);i++){
							item_view=(LinearLayout)LayoutInflater.from(MeteorMap02_1.this).inflate(R.layout.mymap_list, null);
							mapviewlist=(LinearLayout)item_view.findViewById(R.id.mapviewlist);
							if(i==0)
								mapviewlist.setBackgroundResource(R.drawable.roaming_bg1);
							else if(i==((CustomerParam.a_items.size()/8)-1))
								mapviewlist.setBackgroundResource(R.drawable.roaming_bg3);
							else
								mapviewlist.setBackgroundResource(R.drawable.roaming_bg2);
							textview1=(TextView)item_view.findViewById(R.id.maptextview1);
							textview2=(TextView)item_view.findViewById(R.id.maptextview2);
							// Offset 1 is shown with offset 6 appended unless that is "no", offset
							// 2 goes on the second line, and offset 0 becomes the tag.
							if(CustomerParam.a_items.get((i*8)+6).equals("no"))
								textview1.setText(CustomerParam.a_items.get((i*8)+1));
							else
								textview1.setText(CustomerParam.a_items.get((i*8)+1)+" "+CustomerParam.a_items.get((i*8)+6));
							textview2.setText(CustomerParam.a_items.get((i*8)+2));
							mapviewlist.setOnClickListener(applyvaule);
							mapviewlist.setTag(CustomerParam.a_items.get(i*8));
							list.addView(item_view);
						}
						myDialog.dismiss();
					}else{
						myDialog.dismiss();
						nolocationDATA();
					}
				}catch (Exception e) {
					myDialog.dismiss();
					errorAlert();
				}
				super.handleMessage(msg);
			}
		};
		/*執行序工作*/
		private void runTimeNews(){
			// Created before the try so a failure still reaches the handler with what -1; on
			// success what stays 0.
			Message m = new Message();
			try{
				// provinceid and areaid arrive already URL-encoded from MeteorMap02, and type is
				// its numeric code.
				cpm.connectData(CustomerParam.poi, CustomerParam.poi_url+"?os=android&ver="+CustomerParam.appVersion+"&provinceid="+provinceid+"&areaid="+areaid+"&type="+type+"&subscrid="+CustomerParam.subscrid, 
					CustomerParam.poi_int, CustomerParam.poilist);
			}catch (Exception e) {
				m.what=-1;
			}
				myViewUpdateHandler.sendMessage(m);
			
		}
	View.OnClickListener applyvaule=new View.OnClickListener(){
		@Override
		public void onClick(View v) {	
		    Intent intent=new Intent();
			intent.setClass(MeteorMap02_1.this,MeteorMap02_2.class);
			Bundle bundle=new Bundle();
			// The tag holds offset 0 of the tapped record.
			bundle.putString("id",""+v.getTag());
			bundle.putString("type",type);
			bundle.putString("maptype",maptype);
			
			bundle.putString("tv0",tv0);
			bundle.putString("tv1",tv1);
			bundle.putString("tv2",tv2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		
	};
	//上一頁動作 (繼承)
	public void backButton(){
		Intent intent=new Intent();
		intent.setClass(this,MeteorMap02.class);
		Bundle bundle=new Bundle();
		// MeteorMap02 reads type together with tv0, which restores the earlier selections.
		bundle.putString("type",type);
		bundle.putString("maptype",maptype);
		
		bundle.putString("tv0",tv0);
		bundle.putString("tv1",tv1);
		bundle.putString("tv2",tv2);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	//Alert事件 (繼承)
	public void errorAlert(){
			new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(R.string.errornwetwork)
			.setCancelable(false)
			.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
						Intent intent=new Intent();
						intent.setClass(MeteorMap02_1.this,MeteorMap02.class);
						Bundle bundle=new Bundle();
						// Only maptype is passed, so MeteorMap02 resets to its default selections.
						bundle.putString("maptype",maptype);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				   
			}).show();
			
		
	}
	//沒有門市資料
	private void nolocationDATA(){
		new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(R.string.nogprsshop)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton){
					Intent intent=new Intent();
					intent.setClass(MeteorMap02_1.this,MeteorMap02.class);
					Bundle bundle=new Bundle();
					// Same return as errorAlert, but with the no-store message.
					bundle.putString("maptype",maptype);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			   
		}).show();
	}
}
