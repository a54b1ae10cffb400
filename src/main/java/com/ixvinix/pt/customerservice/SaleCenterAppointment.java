/*
 * Lets the user book a service appointment at one store, using the dates and time slots that the
 * previous screen placed in the intent extras. onCreate fills the date spinner from the key
 * storeId+"appointmentdate"; choosing a date rebuilds the time spinner from the key storeId+date.
 * A one-shot Timer fetches the service list (CI0027) and existing reservations (CI0023) off the UI
 * thread, then posts an empty message so the Handler builds the service spinner and the
 * booked-date map on the UI thread. fireButton checks the phone number and the booked dates before
 * toAppointment forwards everything to AppointmentStatus.
 */
package com.ixvinix.pt.customerservice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleCenterAppointment extends CommonActivity {
	private String storeId = "";
	private String saleCenter = "";
	private String appointmentDate = "";
	private String appointmentTime = "";
	private Spinner sp_appointmentDate;
	private Spinner sp_appointmentTime;
	private Spinner sp_serviceItem;
	private EditText telephone;
	private String serviceType;
	private String serviceName;
	private Timer showtimer = null;
	/**
	 * Written by the timer thread in runTimeNews and read by the Handler, which runs only after
	 * the message is sent; result1 holds the service list and result2 the reservations.
	 */
	private JSONObject result1 = null;
	private JSONObject result2 = null;
	/**
	 * Set to "no" when either request throws, so the Handler shows errorAlert instead of reading
	 * the results.
	 */
	private String ermessage = "";
	private ProgressDialog myDialog = null;
	/**
	 * Maps 0..n-1 to the reserved dates in reply order (an entry without a date maps to ""); it
	 * stays null when the reply is not ret_code "0" or its list is empty, and fireButton then
	 * skips the booked check.
	 */
	private HashMap<Integer, String> bookedMap;
	/**
	 * The incoming extras, kept so that toAppointment can add its own keys and pass every earlier
	 * key on.
	 */
	private Bundle bundle;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.salecenterappointment);
		setReturnClass( SaleCenterChoose.class );
		
		bundle = this.getIntent().getExtras();
		storeId = bundle.getString("store_id");
		saleCenter = bundle.getString("store_name");
		
		TextView salecenter = (TextView)findViewById(R.id.salecenter);
		salecenter.setText(saleCenter);
		
		// The value is a space-separated list of dates such as "yyyy/MM/dd yyyy/MM/dd "; split
		// drops the trailing empty entry.
		String[] appointmentDates = bundle.getString(storeId+"appointmentdate").split(" ");
		
		sp_appointmentDate = (Spinner) findViewById(R.id.appointmentdate);
		//將可選內容與ArrayAdapter聯結起來
		ArrayAdapter<String> appointmentDateAdapter = new ArrayAdapter<String>(
				this,android.R.layout.simple_spinner_item, appointmentDates);
		//設置下拉列表的風格 
		appointmentDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//將adapter 添加到spinner中
		sp_appointmentDate.setAdapter(appointmentDateAdapter);
		//添加事件Spinner事件監聽 
		sp_appointmentDate.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            	appointmentDate = adapterView.getSelectedItem().toString();
            	// The time list is stored under the store id joined to the chosen date string, so
            	// each date selection replaces the time spinner's adapter.
            	String[] appointmentTimes = bundle.getString(storeId+appointmentDate).split(" ");
            	
            	sp_appointmentTime = (Spinner) findViewById(R.id.appointmenttime);
        		//將可選內容與ArrayAdapter聯結起來
        		ArrayAdapter<String> appointmentTimeAdapter = new ArrayAdapter<String>(
        				SaleCenterAppointment.this,android.R.layout.simple_spinner_item, appointmentTimes);
        		//設置下拉列表的風格 
        		appointmentTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        		//將adapter 添加到spinner中
        		sp_appointmentTime.setAdapter(appointmentTimeAdapter);
        		//添加事件Spinner事件監聽 
        		sp_appointmentTime.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    	appointmentTime = adapterView.getSelectedItem().toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    	Log.d("csapp","selected:none");
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            	Log.d("csapp","selected:none");
            }
        });
		
		// The dialog stays up until handleMessage dismisses it in its finally block, whether
		// loading succeeded or failed.
		myDialog = ProgressDialog.show( this, "", getString(R.string.loading), true );
        // 在背景執行緒載入資料
        showtimer=new Timer();
        final Timer worker = showtimer;
        // Delay 0 runs the load once, right away, on the timer's thread; the captured reference
        // lets the task cancel its own timer after the field has been set to null.
        showtimer.schedule( new TimerTask() { public void run() { runTimeNews(); worker.cancel(); } },0);
   	 	showtimer=null;
   	 	
   	 	telephone = (EditText) findViewById(R.id.telephone);
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views; the message itself carries no data.
	 */
	Handler myViewUpdateHandler = new Handler(){
    	public void handleMessage( Message msg ){
    		try{
    			// Both the success of the requests and a non-null result1 are needed before any
    			// JSON is read; any parse error falls into the catch below.
    			if ( !ermessage.equals("no") && result1 != null ) {
    				if ( result1.has("ret_code") && result1.get("ret_code").equals("0") ) {
    					JSONArray availservicelists = result1.getJSONArray("availservicelist");
    					
    					// The type codes and the display names are joined with spaces and split
    					// again, so index i in both arrays refers to the same entry only while no
    					// value contains a space.
    					String servicetypes = "";
    					String servicetypenames = "";
    					for ( int i = 0; i < availservicelists.length(); i++ ) {
    						JSONObject availservicelist = (JSONObject) availservicelists.get(i);
    						
    						servicetypes += availservicelist.getString("servicetype")+" ";
    						servicetypenames += availservicelist.getString("servicetypename")+" ";
    					}
    					
    					final String servicetypename[] = servicetypenames.split(" ");
						final String servicetype[] = servicetypes.split(" ");
						
    					sp_serviceItem = (Spinner) findViewById(R.id.serviceitem);
						//將可選內容與ArrayAdapter聯結起來
						ArrayAdapter<String> serviceItemAdapter = new ArrayAdapter<String>(
								SaleCenterAppointment.this,android.R.layout.simple_spinner_item, servicetypename);
						//設置下拉列表的風格 
						serviceItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						//將adapter 添加到spinner中
						sp_serviceItem.setAdapter(serviceItemAdapter);
						//添加事件Spinner事件監聽 
						sp_serviceItem.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
		
			                @Override
			                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			                	// The spinner position indexes the parallel code array, which
			                	// turns the shown name back into its type code.
			                	serviceType = servicetype[position];
			                	serviceName = adapterView.getSelectedItem().toString();
			                }
		
			                @Override
			                public void onNothingSelected(AdapterView<?> adapterView) {
			                	Log.d("csapp","selected:none");
			                }
			            });
    				} else {
    					errorAlert();
    				}
    				
    				// Checked even when result1 had a bad ret_code; a null result2 throws here and
    				// ends in the catch's errorAlert.
    				if ( result2.has("ret_code") && result2.get("ret_code").equals("0") ) {
    					JSONArray reserveddatalists = result2.getJSONArray("reserveddatalist");
    					if ( reserveddatalists.length() > 0 ) {
	    					bookedMap = new HashMap<Integer, String>();
	    					
	    					for ( int i = 0; i < reserveddatalists.length(); i++ ) {
								JSONObject reserveddatalist = reserveddatalists.getJSONObject(i);
								
								String reserveddate = "";
								if ( reserveddatalist.has("reserveddate") ) {
									reserveddate = reserveddatalist.getString("reserveddate");
								}
								
								if ( reserveddatalist.has("reservedtimedscr") ) {
									reserveddatalist.getString("reservedtimedscr");
								}
								// Only the date is kept, so fireButton blocks any second booking
								// on the same day whatever the time.
								bookedMap.put(i,reserveddate);
							}
    					}
    				}
    			} else {
    				errorAlert();
    			}
    		} catch (Exception ex) {
				ex.printStackTrace();
				errorAlert();
			} finally{
				myDialog.dismiss();
			}
    		super.handleMessage( msg );
    	}
    };

    private void runTimeNews(){
    	Message m = new Message();
        try {
        	// Both requests run one after the other; if the first throws, the second is not
        	// attempted and ermessage marks the failure.
        	result1 = cpm.connectData( CustomerParam.CustomerInfo + "?type=CI0027&token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion );
        	result2 = cpm.connectData( CustomerParam.CustomerInfo + "?type=CI0023&token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&status=" );
        } catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
        
        // 處理結束向畫面元件發出訊息
        myViewUpdateHandler.sendMessage(m);
    }
    
    public void fireButton( final View v ) {
		int id = v.getId();
		switch (id) {
			case R.id.ok: {
				// Removing the slashes turns "yyyy/MM/dd" into "yyyyMMdd", the form the reserved
				// dates are compared in.
				String booking = appointmentDate.replace("/", "");
				if ( telephone.getText().toString().trim().equals("") ) {
					msgAlert( getString(R.string.inputphoneno), false );
				} else {
					if ( bookedMap != null ) {
						boolean hasBooked = false;
						
						// The keys run from 0 to size-1 because they were put in that order, so
						// get(i) never returns null here.
						for(int i=0; i<bookedMap.size(); i++) {
							if ( bookedMap.get(i).equals(booking) ) {
								hasBooked = true;
							}
						}
						
						if ( hasBooked ) {
							msgAlert( getString(R.string.hasbooked), false );
						} else {
							toAppointment();
						}
					} else {
						toAppointment();
					}
				}
		    	break;
			}
			case R.id.cancel: {
				backButton();
		    	break;
			}
		}
    }
    
    private void toAppointment() {
    	Intent intent = new Intent();
		intent.setClass( this, AppointmentStatus.class );
		
		// The same bundle is updated and forwarded, so the store's date and time keys also reach
		// AppointmentStatus.
		bundle.putString("type", "saleCenterAppointment");
		bundle.putString("saleCenter", saleCenter);
		bundle.putString("appointmentDate", appointmentDate);
		bundle.putString("appointmentTime", appointmentTime);
		bundle.putString("serviceItem", serviceName);
		bundle.putString("serviceType", serviceType);
		bundle.putString("telephone", telephone.getText().toString().trim());
		
		intent.putExtras(bundle);
		
		startActivity(intent);
		
		// Finishing removes this screen from the back stack once the next activity is started.
		finish();
    }
    
    @Override
    public void msgAlert(String msg,boolean isBack){

		final Dialog dialog = new Dialog(SaleCenterAppointment.this, R.style.MyVipPop);
		dialog.setContentView(R.layout.customer_pop);
		TextView msgTextView=(TextView)dialog.findViewById(R.id.msg);
		msgTextView.setText(msg);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = (float) 0.9;
		
		ImageView btn=(ImageView)dialog.findViewById(R.id.popclose);
		
		// The popup can be closed only with its own close image; msgAlert has no other side
		// effect.
		btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
