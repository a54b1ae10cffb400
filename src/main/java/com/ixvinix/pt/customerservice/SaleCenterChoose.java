/*
 * Lists the stores open for appointments and stores each store's bookable dates and time slots in
 * a shared Bundle for the next screen. A one-shot Timer fetches the store list (CI0026) off the UI
 * thread and then signals the Handler, which groups consecutive records by store id, builds one
 * list row per store and tags its two buttons with the row index. textButton and mapButton read
 * that index from the view id, add the chosen store's details to the bundle and open either the
 * appointment or the map screen.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleCenterChoose extends CommonActivity {
	/**
	 * One map per distinct store, in the order the stores first appear; the row index used as a
	 * view id points into this list.
	 */
	private ArrayList<Map<String, String>> saleCenterList;
	private Timer showtimer = null;
	private ProgressDialog myDialog = null;
	private String ermessage = "";
	private JSONObject result = null;
	private Bundle bundle;
	/**
	 * State for the grouping loop: index is the last row added (starting from -1 so the first
	 * store lands at 0), lastStoreId the current store, and appointment_date that store's running
	 * date list.
	 */
	private int index = -1;
	private String lastStoreId = "";
	private String appointment_date = "";
	private String availdate = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.salecenterchoose);
		setTitleDesc( getString(R.string.salecenterchoose) );
		setReturnClass( VIPAppointmentService.class );
		
		// Shared by both buttons and filled during parsing with keys storeId+"appointmentdate" and
		// storeId+"yyyy/MM/dd", so every store's schedule travels with either intent.
		bundle = new Bundle();
		
		myDialog = ProgressDialog.show( this, "", getString(R.string.loading), true );
        // 在背景執行緒載入資料
        showtimer=new Timer();
        final Timer loadTimer = showtimer;
        showtimer.schedule( new TimerTask() { public void run() { try { runTimeNews(); } finally { loadTimer.cancel(); } } },0);
   	 	showtimer=null;
	}

	Handler myViewUpdateHandler = new Handler(){
    	public void handleMessage( Message msg ){
    		try{
    			if ( !ermessage.equals("no") && result != null ) {
    				if ( result.has("ret_code") && result.get("ret_code").equals("0") ) {
    					saleCenterList = new ArrayList<Map<String, String>>();
    					JSONArray availstorelists = result.getJSONArray("availstorelist");
    					
    					Calendar c = Calendar.getInstance();
    					SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    					String today = df.format(c.getTime());
    					
    					for ( int i = 0; i < availstorelists.length(); i++ ) {
    						JSONObject availstorelist = (JSONObject) availstorelists.getJSONObject(i);
    						
    						String storeid = availstorelist.getString("storeid");
    						
    						// Records are merged only when the same store id arrives in
    						// consecutive records; a new id first flushes the date list gathered
    						// for the previous store.
    						if ( lastStoreId.equals("") || !lastStoreId.equals(storeid) ) {
    							// On the first record lastStoreId is still "", so this writes the
    							// key "appointmentdate" with an empty value.
    							bundle.putString(lastStoreId+"appointmentdate", appointment_date);
    							
    							index++;
    							
    							appointment_date = "";
    							availdate = "";
    							
    							lastStoreId = storeid;
    							
	    						String store_name = availstorelist.getString("storename");
	    						String store_tel = availstorelist.getString("contacttel");
	    						String address = availstorelist.getString("address");
	    						String weekday = availstorelist.getString("weekday");
	    						String holiday = availstorelist.getString("holiday");
	    						// The hours strings are cut at 2 and 7, so "0900-1800" becomes
	    						// "09:00-18:00".
	    						String open_time = "平常日營業時間 "+weekday.substring(0,2)+":"+weekday.substring(2,7)+":"+weekday.substring(7,weekday.length())+
	    										   "\n假日的營業時間 "+holiday.substring(0,2)+":"+holiday.substring(2,7)+":"+holiday.substring(7,holiday.length());
	    						
	    						Map<String, String> saleCenterMap = new HashMap<String, String>();
	    						saleCenterMap.put( "store_id", storeid );
	    						saleCenterMap.put( "store_name", store_name );
	    						saleCenterMap.put( "store_tel", "TEL "+store_tel );
	    						saleCenterMap.put( "address", address );
	    						saleCenterMap.put( "open_time", open_time );
	    						saleCenterList.add(index, saleCenterMap);
    						}
    						
    						// Only the first slot of each record adds its date to the store's
    						// list, and today's date is left out.
    						availdate = ((JSONObject) availstorelist.getJSONArray("availtimelist").get(0)).getString("availdate");
    						
    						if ( !availdate.equals(today) ) {
    							appointment_date += availdate.substring(0,4)+"/"+availdate.substring(4,6)+"/"+availdate.substring(6,availdate.length())+" ";
    						}
    						
    						// These locals hide the fields for the rest of this iteration, so the
    						// lines below build the time list for one record and do not affect the
    						// store's date list.
    						String appointment_date = "";
    						String appointment_time = "";
    						
    						JSONArray availtimelists = availstorelist.getJSONArray("availtimelist");
    						
    						for ( int j = 0; j < availtimelists.length(); j++ ) {
    							JSONObject availtimelist = (JSONObject) availtimelists.getJSONObject(j);
    							
    							String availdate = availtimelist.getString("availdate");
    							if ( !availdate.equals(today) ) {
    								appointment_date = availdate.substring(0,4)+"/"+availdate.substring(4,6)+"/"+availdate.substring(6,availdate.length());
    								
	    							String availtime = availtimelist.getString("availtime");
	    							// Slots dated today are skipped; the others are formatted as
	    							// at the open_time line and joined with spaces.
	    							appointment_time += availtime.substring(0,2)+":"+availtime.substring(2,7)+":"+availtime.substring(7,availtime.length())+" ";
    							}
    						}
    						
    						// The key ends with the date of the last non-today slot in this record
    						// and holds all of that record's times; SaleCenterAppointment reads it
    						// after a date is chosen.
    						bundle.putString(lastStoreId+appointment_date, appointment_time);
    					}
    					// The loop flushes a store only when the next id appears, so the date list
    					// of the last store is written here.
    					bundle.putString(lastStoreId+"appointmentdate", appointment_date);
    					
    					LinearLayout content = (LinearLayout) findViewById(R.id.content);
		    	        content.setPadding(10, 10, 10, 10);
		    	        for ( int i = 0; i < saleCenterList.size(); i++ ) {
		    	        	LinearLayout item_view = (LinearLayout) LayoutInflater.from(SaleCenterChoose.this).inflate( R.layout.salecenterchoose_list, null );
		    	        	TextView store_name = (TextView) item_view.findViewById(R.id.store_name);
		    	        	store_name.setText((saleCenterList.get(i)).get("store_name"));
		    	        	TextView store_addr = (TextView) item_view.findViewById(R.id.store_addr);
		    	        	store_addr.setText((saleCenterList.get(i)).get("address"));
		    	        	
		    	        	LinearLayout text = (LinearLayout) item_view.findViewById(R.id.textbtn);
		    	        	// The row index replaces the layout ids so that the button handlers
		    	        	// can find the store with v.getId().
		    	        	text.setId(i);
		    	        	LinearLayout map = (LinearLayout) item_view.findViewById(R.id.mapbtn);
		    	        	map.setId(i);
		    	        	
		    	        	content.addView(item_view);
		    	        }
    				} else {
    					errorAlert();
    				}
    			} else {
    				errorAlert();
    			}
    		} catch (Exception e) {
				e.printStackTrace();
				errorAlert();
			} finally {
				myDialog.dismiss();
			}
    		super.handleMessage( msg );
    	}
    };
    
    private void runTimeNews(){
    	Message m = new Message();
        try {
        	result = cpm.connectData( CustomerParam.CustomerInfo + "?type=CI0026&token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion);
        } catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
        
        // 處理結束向畫面元件發出訊息
        myViewUpdateHandler.sendMessage(m);
    }
    
    public void textButton( final View v ) {
		int id = v.getId();
		
		Intent intent = new Intent();
		intent.setClass( SaleCenterChoose.this, SaleCenterAppointment.class );
		// The id set on the row's button selects the store; the schedule keys already in the
		// bundle go along unchanged.
		bundle.putString("store_id", saleCenterList.get(id).get("store_id"));
		bundle.putString("store_name", saleCenterList.get(id).get("store_name"));
		bundle.putString("appointment_date", saleCenterList.get(id).get("appointment_date"));
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
    }
    
    public void mapButton( final View v ) {
		int id = v.getId();
		
		Intent intent = new Intent();
		intent.setClass( SaleCenterChoose.this, SaleCenterMap.class );
		bundle.putString("store_id", saleCenterList.get(id).get("store_id"));
		bundle.putString("store_name", saleCenterList.get(id).get("store_name"));
		bundle.putString("store_tel", saleCenterList.get(id).get("store_tel"));
		bundle.putString("address", saleCenterList.get(id).get("address"));
		bundle.putString("open_time", saleCenterList.get(id).get("open_time"));
		bundle.putString("appointment_date", saleCenterList.get(id).get("appointment_date"));
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
    }
}
