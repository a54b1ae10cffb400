/*
 * Lets the user replace the current LTE rate plan on the line with one from a phone list or a
 * tablet list, then hands the outcome to a result screen. onCreate builds the device spinner and
 * buttons with both spinners disabled, then starts a chain of Volley requests that share one
 * endpoint and differ in their type parameter. callApi loads the current plan into
 * mCurrentFeeProduct; on success callGetProductListApi fills the two product lists and initSpinner
 * enables the spinners. Confirming a different plan runs callChangeFeeApi, whose parsed reply
 * leads through getServerTime to FeesLteReplaceResultActivity. A single ProgressDialog held in
 * mDialog covers each chain and is dismissed where that chain ends or fails.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens to the device spinner so that choosing phone (position 0) or tablet swaps
 * the adapter of the fee spinner.
 */
public class FeesLteReplaceActivity extends CommonActivity implements AdapterView.OnItemSelectedListener{

	/**
	 * Holds two entries, phone at position 0 and tablet at position 1; that index decides which
	 * list the fee spinner shows and which adapter a selection is read from.
	 */
	private Spinner mDeviceSpinner ;
	private Spinner mFeesSpinner ;
	/**
	 * Shared loading dialog, replaced in callChangeFeeApi, so each later dismiss acts on whichever
	 * dialog is current.
	 */
	private ProgressDialog mDialog ;
	/**
	 * Filled only by callGetProductListApi and wrapped by the adapter built in initSpinner.
	 */
	private ArrayList<FeeProduct> mPhoneProductList ;
	private ArrayList<FeeProduct> mTabletProductList ;
	/**
	 * The plan currently on the line, built from the PF0002 reply; while it is null the OK button
	 * does nothing.
	 */
	private FeeProduct mCurrentFeeProduct ;
	/**
	 * Both adapters stay null until initSpinner runs; the OK handler checks them before reading a
	 * selection.
	 */
	private ArrayAdapter<FeeProduct> mPhoneAdapter ;
	private ArrayAdapter<FeeProduct> mTabletAdapter ;
	
	/**
	 * The lists are created here so they exist before any reply appends to them.
	 */
	public FeesLteReplaceActivity(){
		mPhoneProductList = new ArrayList<FeeProduct>() ;
		mTabletProductList = new ArrayList<FeeProduct>() ;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 切換舊/新選單
		setReturnClass(feesHall_new.class);
		setContentView(R.layout.activity_fees_replace);
		
		mDeviceSpinner = (Spinner) findViewById(R.id.device_list) ;
		mFeesSpinner = (Spinner) findViewById(R.id.service_list) ;
		ArrayList<String> deviceList = new ArrayList<String>() ;
		deviceList.add(getString(R.string.lte_product_change_device_phone)) ;
		deviceList.add(getString(R.string.lte_product_change_device_tablet)) ;
		ArrayAdapter<String> deviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deviceList);
		deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mDeviceSpinner.setAdapter(deviceAdapter);
		mDeviceSpinner.setOnItemSelectedListener(this);// 設定listener
		
		// Both spinners stay disabled until initSpinner runs, so no choice can be made before the
		// lists arrive.
		mDeviceSpinner.setEnabled(false) ;
		mFeesSpinner.setEnabled(false) ;
		
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 用戶按下更改鈕時，要把用戶確認資料並且按下確認後，呼叫更改費率API後顯示結果
				// 1. 確認當前方案與選擇方案是否相同，若相同則彈TOAST警告
				int  position = mDeviceSpinner.getSelectedItemPosition() ;
				// Ignores the tap if either lookup has not finished or the fee spinner has no
				// selection (position -1).
				if (mCurrentFeeProduct == null || mPhoneAdapter == null || mTabletAdapter == null || mFeesSpinner.getSelectedItemPosition() < 0) {
					return ;
				}
				// Device position 0 reads from the phone adapter and any other position from the
				// tablet adapter, matching setDeviceSelected.
				FeeProduct selectProduct = position == 0 ? mPhoneAdapter.getItem(mFeesSpinner.getSelectedItemPosition()) : mTabletAdapter.getItem(mFeesSpinner.getSelectedItemPosition()) ;
				
				// FeeProduct.equals compares name, code and type only, so a listed plan matching
				// the current one on those three fields counts as the same plan even if monthlyFee
				// differs.
				if (mCurrentFeeProduct.equals(selectProduct)) {
					Toast.makeText(FeesLteReplaceActivity.this, R.string.samefee, Toast.LENGTH_LONG).show() ;
				} else {
					// 2. 跳選單讓用戶確認要更改資費
					AlertDialog.Builder builder = new AlertDialog.Builder(FeesLteReplaceActivity.this);
					// The positive button sends the change request; the negative button leaves the
					// screen through backButton instead of only closing the dialog.
					builder.setMessage(R.string.lte_product_change_warning_msg)
						       .setPositiveButton(R.string.sure,new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // 3. 確定更換費率，呼叫更換費率API
					        	   callChangeFeeApi() ;
					           }
					       })
					       .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   backButton() ;
					           }
					       });
					// Any exception from show is printed, and the tap then ends with no dialog.
					try {
						builder.show();
					} catch (Exception e) {
						e.printStackTrace() ;
					}	
				}
			}
		});
		
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 按下取消鈕，回上頁
				backButton() ;
			}
		});
		
		// Starts the lookup chain; the fee spinner stays disabled unless both lookups succeed.
		callApi() ;
	}
    
    /**
     * Sends the type PF0002 query. When ret_code is "0" it builds mCurrentFeeProduct from the
     * PRIMARY_FEE object, shows it in current_fee and chains to callGetProductListApi, leaving the
     * dialog open for that call.
     */
    private void callApi(){
		// Outside touches are ignored, but cancelling the dialog with back leaves the screen
		// through backButton.
		mDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    public void onCancel(DialogInterface dialog) {
		    	backButton();        
		    }
		});

		// 呼叫Server API
		// 查詢當前門號的費率
		Uri uri = Uri.parse(CustomerParam.getLteFeesProductList);
		// All three calls share this base URL; only the type parameter, plus packageCode for the
		// change, tells the server what to do.
		String getLteFeesProduct = uri.buildUpon()
					.appendQueryParameter("token",CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "PF0002")
					.build().toString();
		
		CsJsonObjectRequest getLteFeesProductReq = new CsJsonObjectRequest(
					                                Request.Method.GET, 
					                                getLteFeesProduct, 
					                                null,
					                                new Response.Listener<JSONObject>() {
					                                @Override
					                                public void onResponse(JSONObject response) {
					                                    try {
					                                    	
					                                    	// ret_code is compared as the string "0", so a
					                                    	// numeric 0 in the JSON takes the other branch. A
					                                    	// non-zero code only dismisses the dialog, which
					                                    	// leaves the spinners disabled and current_fee
					                                    	// unchanged.
					                                    	if ("0".equals(response.get("ret_code"))) {
					                                    		// 將當前資費資訊記錄起來
					                                    		JSONObject fee = response.getJSONObject("PRIMARY_FEE") ;
					                                    		String packageType= fee.getString("packagetype") ;
					                                    		String cchscode = fee.getString("cchscode") ;
					                                     		String packageName = fee.getString("packagename") ;
					                                    		// getInt throws JSONException if monthlyfee is
					                                    		// missing or not numeric; that path shows errorAlert
					                                    		// and closes the dialog.
					                                    		int monthlyFee =  fee.getInt("monthlyfee") ;
					                                    		String packageCode = fee.getString("packagecode") ;
					                                    		
					                                    		FeeProduct product = new FeeProduct() ;
					                                    		product.packageType = packageType ;
					                                    		product.cchscode = cchscode ;
					                                    		product.packageName = packageName ;
					                                    		product.packageCode = packageCode ;
					                                    		product.monthlyFee = monthlyFee ;
					                                    		mCurrentFeeProduct = product ;
					                                    		
					                                    		TextView current_fee = (TextView) findViewById(R.id.current_fee) ;
					                                    		current_fee.setText(mCurrentFeeProduct.toString()) ;
					                                    		
					                                    		// The dialog is left open here and is closed by the
					                                    		// handlers of the list request.
					                                    		callGetProductListApi() ;
					                                    		
					                                    	} else {
					                                    		// call server failed
					                                			if (mDialog != null) try { mDialog.dismiss();} catch (Exception e) { e.printStackTrace(); }
					                                    	}
					                                        
					                                    } catch (JSONException e) {
					                                        e.printStackTrace();
					                                        try {
					                                        	// The finally block still closes the dialog if
					                                        	// errorAlert throws.
					                                        	errorAlert();
					                                        } finally {
					                                        	if (mDialog != null) try { mDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
					                                        }
					                                    }
					                                }
					                            }, new Response.ErrorListener() {
					                                @Override
					                                public void onErrorResponse(VolleyError error) {
					                    				// error may be null here, in which case null is
					                    				// logged as the cause.
					                    				logConnectionTimeout (error != null ? error.getCause() : null);
					                                   try {
						                                	errorAlert();                    
					                                   } finally {
						                                  if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
					                                   }
					                                }
					                            });
		    // Sets a 10 s timeout with one retry and backoff multiplier 1, so Volley grows the
		    // timeout by 10 × 1 and the retry waits 20 s.
		    getLteFeesProductReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f));
		    // Caching is off, so every lookup goes to the server.
		    getLteFeesProductReq.setShouldCache(false);
		    CustomerServiceApplication.getInstance().addRequestToQueue(getLteFeesProductReq);	
	}
	
	/**
	 * Sends type PF0001 and appends each entry of 4GPrimaryFee to the phone list and each entry of
	 * 4GPadPrimaryFee to the tablet list, then calls initSpinner.
	 */
	private void callGetProductListApi() {
		// 查詢可更換的費率列表
		Uri uri = Uri.parse(CustomerParam.getLteFeesProductList);
		String getLteProductListUrl = uri.buildUpon()
					.appendQueryParameter("token",CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "PF0001")
					.build().toString();
		
		CsJsonObjectRequest getLteProductListReq = new CsJsonObjectRequest(
	                Request.Method.GET, 
	                getLteProductListUrl, 
	                null,
	                new Response.Listener<JSONObject>() {
	                @Override
	                public void onResponse(JSONObject response) {
	                    try {
	                    	
	                    	if ("0".equals(response.get("ret_code"))) {
	                    		// 將資費資訊記錄起來
	                    		JSONArray phoneProductArray = response.getJSONArray("4GPrimaryFee") ;
	                    		for (int i = 0 ; i < phoneProductArray.length() ; i ++) {
	                    			JSONObject fee = phoneProductArray.getJSONObject(i) ;
		                    		String packageType= fee.getString("packagetype") ;
		                    		String cchscode = fee.getString("cchscode") ;
		                     		String packageName = fee.getString("packagename") ;
		                    		int monthlyFee =  fee.getInt("monthlyfee") ;
		                    		String packageCode = fee.getString("packagecode") ;
		                    		
		                    		FeeProduct product = new FeeProduct() ;
		                    		product.packageType = packageType ;
		                    		product.cchscode = cchscode ;
		                    		product.packageName = packageName ;
		                    		product.packageCode = packageCode ;
		                    		product.monthlyFee = monthlyFee ;
		                    		
		                    		// Nothing clears the lists first, so each run of this method
		                    		// appends to what is already there.
		                    		mPhoneProductList.add(product) ;
		                    		
	                    		}
	                    		
	                    		JSONArray tabletProductArray = response.getJSONArray("4GPadPrimaryFee") ;
	                    		for (int i = 0 ; i < tabletProductArray.length() ; i ++) {
	                    			JSONObject fee = tabletProductArray.getJSONObject(i) ;
		                    		String packageType= fee.getString("packagetype") ;
		                    		String cchscode = fee.getString("cchscode") ;
		                     		String packageName = fee.getString("packagename") ;
		                    		int monthlyFee =  fee.getInt("monthlyfee") ;
		                    		String packageCode = fee.getString("packagecode") ;
		                    		
		                    		FeeProduct product = new FeeProduct() ;
		                    		product.packageType = packageType ;
		                    		product.cchscode = cchscode ;
		                    		product.packageName = packageName ;
		                    		product.packageCode = packageCode ;
		                    		product.monthlyFee = monthlyFee ;
		                    		
		                    		mTabletProductList.add(product) ;
		                    		
	                    		}
	                    		// 查詢到之後放到adapter中
	                    		initSpinner() ;
	                    	} 
	                        
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    } finally {
	                    	// The dialog is closed for every reply that reaches this listener,
	                    	// including a non-zero ret_code, which skips the parsing.
	                    	if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
	                    }
	                }
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	    				logConnectionTimeout (error != null ? error.getCause() : null);
	                   try {
		                	errorAlert();                    
	                   } finally {
		                  if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
	                   }
	                }
	            });

		    getLteProductListReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f));
		    getLteProductListReq.setShouldCache(false);
		    CustomerServiceApplication.getInstance().addRequestToQueue(getLteProductListReq);
	    
	}

	/**
	 * Must run after both lists are filled, because the adapters wrap the lists as they are at
	 * that point.
	 */
	private void initSpinner() {
		
		// 初始化adapter
		mPhoneAdapter = new ArrayAdapter<FeeProduct>(this, android.R.layout.simple_spinner_item, mPhoneProductList) ;
		mPhoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mTabletAdapter = new ArrayAdapter<FeeProduct>(this, android.R.layout.simple_spinner_item, mTabletProductList) ;
		mTabletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mDeviceSpinner.setEnabled(true) ;
		mFeesSpinner.setEnabled(true) ;
		
		// 預設顯示手機的資費
		setDeviceSelected(0) ;
	}
	
	/**
	 * Reads the selection the same way as the OK handler. It runs only from the confirm dialog,
	 * after that handler has checked the adapters and the current plan.
	 */
	private void callChangeFeeApi(){
		int  position = mDeviceSpinner.getSelectedItemPosition() ;
		final FeeProduct selectProduct = position == 0 ? mPhoneAdapter.getItem(mFeesSpinner.getSelectedItemPosition()) : mTabletAdapter.getItem(mFeesSpinner.getSelectedItemPosition()) ;
		
		// Closes any dialog still showing before a new loading dialog replaces it in mDialog.
		if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
		mDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    public void onCancel(DialogInterface dialog) {
		    	backButton();
		    }
		});

		// 呼叫Server API
		// 更換當前門號的費率
		Uri uri = Uri.parse(CustomerParam.getLteFeesProductList);
		String changeFeeProduct = uri.buildUpon()
					.appendQueryParameter("token",CustomerParam.token)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "PF0003")
					.appendQueryParameter("packageCode", selectProduct.packageCode)
					.build().toString();
		
		CsJsonObjectRequest changeFeeProductReq = new CsJsonObjectRequest(
                								Request.Method.GET, 
                                                changeFeeProduct, 
								                null,
								                new Response.Listener<JSONObject>() {
								                @Override
								                public void onResponse(JSONObject response) {
								                    try {
								                    	
								                    	// 無論call API結果為何都要call getServerTime
								                    	getServerTime(selectProduct, "0".equals(response.get("ret_code"))) ;
								                        
								                    } catch (JSONException e) {
								                        e.printStackTrace();
								                    }
								                }
								            }, new Response.ErrorListener() {
								                @Override
								                public void onErrorResponse(VolleyError error) {
								                	logConnectionTimeout (error != null ? error.getCause() : null);
								                   try {
									                	// On a network error no result screen opens, and the
									                	// user stays on this screen.
									                	errorAlert();
								                   } finally {
									                  if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }  
								                   }
								                }
		            });
		
		// Sets a 20 s timeout with zero retries, so the change request is sent once.
		changeFeeProductReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0f));
		changeFeeProductReq.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(changeFeeProductReq);		
	}

	/**
	 * Fetches the server's date to stamp the result and falls back to the device clock on any
	 * failure, so each listener ends by opening the result screen.
	 */
	private void getServerTime(final FeeProduct selectProduct, final boolean isSuccess) {
		// 呼叫Server API
		// 查詢Server時間
		Uri uri = Uri.parse(CustomerParam.queryServerTime);
		String url = uri.buildUpon()
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.build().toString();
		
		CsJsonObjectRequest req = new CsJsonObjectRequest(
                Request.Method.GET, 
                url, 
                null,
                new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    long changedTime ;
                	try {
                    	// 接收到Server Time後進行parse的動作
                		String dateTime = response.getString("date_time") ;
                		String format = response.getString("format") ;
                		// The server supplies both the date string and its SimpleDateFormat
                		// pattern; for example, the pattern yyyyMMddHHmmss parses a matching
                		// 14-digit string in the device's default time zone.
                		SimpleDateFormat s = new SimpleDateFormat(format);
                		Date date = s.parse(dateTime) ;
                		changedTime = date.getTime() ;   
                		changeToFeesLTEReplaceResultActivity(selectProduct, isSuccess, changedTime) ;
                		
                	} catch (Exception e) {
                		// use current time
                		e.printStackTrace() ;
                		changedTime = System.currentTimeMillis() ;
                		changeToFeesLTEReplaceResultActivity(selectProduct, isSuccess, changedTime) ;
                	} finally {
                		if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                	}
                	
                }
            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                	
	                	if (mDialog != null) try { mDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
	                	changeToFeesLTEReplaceResultActivity(selectProduct, isSuccess, System.currentTimeMillis()) ;
	                	
	                }
	        });
		
		// Sets a 5 s timeout with one retry; with multiplier 1 the second attempt waits 10 s.
		req.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1f));
		req.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(req);
		
	}
    
	/**
	 * Passes the plan's display string (type followed by name) rather than its code, along with
	 * the outcome and the time in milliseconds. finish removes this screen, so pressing back on
	 * the result does not return here.
	 */
	private void changeToFeesLTEReplaceResultActivity(FeeProduct product, boolean isSuccess, long changeTime) {
		
		Intent intent = new Intent(this, FeesLteReplaceResultActivity.class) ;
		intent.putExtra("changed_product", product.toString()) ;
		intent.putExtra("changed_result", isSuccess) ;
		intent.putExtra("change_time", changeTime) ;
		
		startActivity(intent);
		finish();
		
	}
    
	/**
	 * Any non-zero position is treated as tablet.
	 */
	private void setDeviceSelected(int position) {
		if (position == 0) {
			mFeesSpinner.setAdapter(mPhoneAdapter) ;
		} else {
			mFeesSpinner.setAdapter(mTabletAdapter) ;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		setDeviceSelected(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * A non-static inner class, so every instance keeps a reference to the enclosing activity.
	 */
	public class FeeProduct {
		
		String packageCode ;
		String packageType ;
		String cchscode ;
		String packageName ;
		int monthlyFee ;
		
		@Override
		public String toString() {
			// A null packageType becomes "null" through String.valueOf, and the name is appended
			// with no separator; for example, type "A" and name "B" give "AB".
			return new StringBuilder(String.valueOf(packageType)).append(packageName).toString() ;
		}
		
		@Override
		public boolean equals(Object o) {
			
			// Any non-FeeProduct, including null, is unequal. The check calls equals on the
			// argument's fields, which getString fills and does not leave null.
			if (o instanceof FeeProduct) {
				FeeProduct product = (FeeProduct) o ;
				if (product.packageName.equals(this.packageName) && product.packageCode.equals(this.packageCode) && product.packageType.equals(this.packageType)) {
					return true ;
				} else {
					return false ;
				}
			}
			
			return false ;
		}
		
	}
}
