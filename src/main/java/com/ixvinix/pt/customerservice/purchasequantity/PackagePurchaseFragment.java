/*
 * Shows one data-package offer passed in the arguments and runs its purchase through a chain of
 * server calls and dialogs. When the view is created, the purchase history is fetched and its
 * latest buy time is kept in mTheNewestPurchaseDate. Tapping buy either shows a billing-end-date
 * notice or fetches the server time. detectTime then shows a 24-hour repeat warning or the
 * confirmation dialog, and confirming sends the buy request. A non-empty "stage_id" argument
 * switches every request to the stage form, which sends that id as subid. Every dialog's cancel
 * message goes to mHandler, which pops this fragment off the back stack.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request's listener shares the single mDialog wait dialog. Each request path shows it first
 * and dismisses it in its own listener.
 */
public class PackagePurchaseFragment extends Fragment {
	private static final int MSG_BACK = 0;
	/**
	 * The offer being bought. It comes from the "package" parcelable argument, and the screen
	 * closes itself when that is absent.
	 */
	private LtePackageItem mPackage;
	/**
	 * Cast in onAttach, so the host must be a CommonActivity or attaching throws
	 * ClassCastException.
	 */
	private CommonActivity mActivity;
	private ProgressDialog mDialog;
	/**
	 * When it is empty or null, the normal token is used. Otherwise the stage URLs carry it as
	 * subid.
	 */
	private String mStageTestSubId;
	private boolean mIsBillingEndDate;
	
	private View mPurchaseResultContainer;
	private TextView mResultDetailTextView;
	private AlertDialog mPurchaseDialog;
	private AlertDialog mWarnPurchased24HrDialog;
	/**
	 * Latest parsed buy_time in epoch milliseconds. It stays 0 until the history response yields a
	 * parseable time, and with 0 any current time counts as over 24 hours, so the plain
	 * confirmation dialog is shown.
	 */
	private long mTheNewestPurchaseDate;
	private View mPurchaseButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (CommonActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arguments fall back to defaults when no argument bundle exists: no stage id, and
		// not billing end date.
		mStageTestSubId = getArguments()!=null ? getArguments().getString("stage_id") : null;
		mIsBillingEndDate = getArguments()!=null ? getArguments().getBoolean("isBillingEndDate", false) : false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lte_package_buying_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null)
			mPackage = (LtePackageItem) bundle.getParcelable("package");
		
		// Without a package there is nothing to show or buy, so the screen pops itself and returns
		// before any view or dialog is set up.
		if(mPackage == null){
			mActivity.getSupportFragmentManager().popBackStack();
			return;
		}
		
		mPurchaseResultContainer = (View)view.findViewById(R.id.purchase_success_container);
		mPurchaseResultContainer.setVisibility(View.GONE);
		mResultDetailTextView = (TextView) view.findViewById(R.id.purchase_status_detail);
		
		TextView chargeDetailTextView = (TextView)view.findViewById(R.id.charge_details);
		chargeDetailTextView.setText(
				mActivity.getString(R.string.buy_lte_extra_quantity_charge_details, mPackage.name, mPackage.chrg_amt));
		
		TextView productName = (TextView)view.findViewById(R.id.product_name);
		productName.setText(mPackage.name);
		
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		icon.setImageResource(
				LtePackageUtils.getPackageMappingIcon(mPackage.qty));
		
		mPurchaseButton = view.findViewById(R.id.btn_buy);
		mPurchaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the billing end date the user only sees a notice that closes the screen, and
				// no request is sent.
				if(mIsBillingEndDate){
					showBillingEndDateAlert();
				}else{
					purchaseFlow();
				}
			}
		});
		
		// Not cancelable, so the back key cannot dismiss it while a request is pending. Only the
		// listeners close it.
		mDialog = new ProgressDialog(mActivity);
		mDialog.setCancelable(false);
		mDialog.setMessage(mActivity.getString(R.string.loading));
	
		// Both dialogs are built here once mPackage is known, because the confirmation text embeds
		// the package name and charge amount.
		createPurchaseAlertDialog();
		createPurchased24HrAlertDialog();
		
		// The history query fills mTheNewestPurchaseDate, which detectTime later compares against.
		if(TextUtils.isEmpty(mStageTestSubId)){
			queryPurchaseHistoryApi();
		}else{
			queryPurchaseHistoryApiStage();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Confirming sends the buy request, in normal or stage form to match mStageTestSubId. The
	 * negative button closes the screen instead.
	 */
	private void createPurchaseAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mActivity.getString(R.string.buy_lte_extra_quantity_warning, mPackage.name, mPackage.chrg_amt))
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(TextUtils.isEmpty(mStageTestSubId)){
					callBuyApi();
				}else{
					callBuyApiStage();
				}
			}
		}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mActivity.getSupportFragmentManager().popBackStack();
			}
		});
		mPurchaseDialog = builder.create();
		// The cancel message fires when the dialog is cancelled, for example with the back key,
		// and mHandler then pops the fragment. Cancelling behaves the same as pressing the
		// negative button.
		Message msg = Message.obtain(mHandler, MSG_BACK);
		mPurchaseDialog.setCancelMessage(msg);
	}
	
	/**
	 * Shown when the last purchase was under 24 hours ago. Confirming goes on to the normal
	 * confirmation dialog, so a repeat purchase needs two confirmations. The neutral button opens
	 * the purchase history.
	 */
	private void createPurchased24HrAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mActivity.getString(R.string.network_trans_content7_4))
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(mPurchaseDialog != null){
					try {
						mPurchaseDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mActivity.getSupportFragmentManager().popBackStack();
			}
		}).setNeutralButton(R.string.check,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						changeToPurchaseHistoryFragment();
					}
		});
		mWarnPurchased24HrDialog = builder.create();
		Message msg = Message.obtain(mHandler, MSG_BACK);
		mWarnPurchased24HrDialog.setCancelMessage(msg);
	}
	
	private void showBillingEndDateAlert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(R.string.lte_package_purchase_warning_is_billing_end_date)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mActivity.getSupportFragmentManager().popBackStack();
			}
		});
		AlertDialog d = builder.create();
		Message msg = Message.obtain(mHandler, MSG_BACK);
		d.setCancelMessage(msg);
		
		// show() can throw if the activity window is no longer valid, so the failure is only
		// logged.
		try {
			d.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the server for its current time so the 24-hour check does not depend on the device
	 * clock.
	 */
	private void purchaseFlow(){
		showWaitDialog();
		
    	String url = Uri.parse(CustomerParam.queryServerTime).buildUpon()
    			.appendQueryParameter("os","android")
    			.appendQueryParameter("ver",CustomerParam.appVersion)
    			.build().toString();
		CsJsonObjectRequest req = new CsJsonObjectRequest(0, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						long currentServerTime;
						try {
							// The server supplies both the time string and its SimpleDateFormat
							// pattern. If either field is missing or the parse fails, the device
							// clock is used instead.
							String currentTime = response.getString("date_time");
							String format = response.getString("format");
							SimpleDateFormat formater = new SimpleDateFormat(format);
							currentServerTime = formater.parse(currentTime).getTime();
						} catch (Exception e) {
							e.printStackTrace();
							currentServerTime = System.currentTimeMillis();
						}finally{
							dismissWaitDialog();
						}
						
						detectTime(currentServerTime);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissWaitDialog();
						// A network failure does not block the purchase. The check simply runs
						// against the device clock.
						detectTime(System.currentTimeMillis());
					}
				});
		// 5 second timeout, one retry, no backoff growth. This is shorter than the 15 seconds used
		// in createRequest.
		req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		req.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(req);
	}
	
	private void detectTime(long currentTime){
		// 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, a purchase at 10:00 and a server time
		// of 09:00 the next day differ by 23 hours, so the warning dialog is shown.
		if(currentTime - mTheNewestPurchaseDate < 24 * 60 * 60 * 1000){
			if(mWarnPurchased24HrDialog != null){
				try {
					mWarnPurchased24HrDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{ // >= 24hr since last purchase
			if(mPurchaseDialog != null){
				try {
					mPurchaseDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Requests the purchase history. Only mOnQueryResponseListener reads the result, and only to
	 * update mTheNewestPurchaseDate.
	 */
	private void queryPurchaseHistoryApi(){
		showWaitDialog();
		String url = CustomerParam.getLtePackage
				+ "?token=" + CustomerParam.token
				+ "&os=android"
				+ "&ver=" + CustomerParam.appVersion
				+ "&type=LTE003";
		CsJsonObjectRequest request = createRequest(url, mOnQueryResponseListener, mOnErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}
	
	/**
	 * Same query as queryPurchaseHistoryApi, but with the stage token and the stage subscriber id
	 * as subid.
	 */
	private void queryPurchaseHistoryApiStage(){
		showWaitDialog();
		String url = CustomerParam.getLtePackage
				+ "?token=DEV"
				+ "&os=android"
				+ "&ver=" + CustomerParam.appVersion
				+ "&subid=" + mStageTestSubId
				+ "&type=LTE003";
		CsJsonObjectRequest request = createRequest(url, mOnQueryResponseListener, mOnErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}
	
	/**
	 * Shared by the history and buy requests. A CsVolleyError supplies a code and summary. Any
	 * other error, or an empty summary, falls back to the activity's generic errorAlert.
	 */
	private Response.ErrorListener mOnErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			CommonActivity.logConnectionTimeout(error != null ? error.getCause() : null);
			String errCode = null;
			String errMessage = null;
			if(error instanceof CsVolleyError){
				errCode = ((CsVolleyError) error).getErrorCode();
				errMessage = ((CsVolleyError) error).getSummary();
				if(CustomerParam.ENABLE_API_LOG){
			      	Log.e("csapp", "errCode " + errCode + ", errMessage " + errMessage);
				}
			}
			
			try {
				if(TextUtils.isEmpty(errMessage)){
					mActivity.errorAlert();
				}else{
					String substractTarget = "errMsg:";
					int substractIndex = errMessage.indexOf(substractTarget);
					// The prefix is cut wherever "errMsg:" appears. For example,
					// "E01 errMsg:Quota full" becomes "Quota full".
					String s = substractIndex >= 0 
							? errMessage.substring(substractIndex + substractTarget.length()) : errMessage;
					showPurchaseErrorDialog(s);
				}
			} finally {
				dismissWaitDialog();
			}
		}
	};
	
	/**
	 * Scans the "po_rec_cur" array and keeps the largest buy_time. If the array is missing it is
	 * treated as empty, and the date stays unchanged.
	 */
	private Response.Listener<JSONObject> mOnQueryResponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject result) {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				JSONArray ary = result.has("po_rec_cur") ? result.getJSONArray("po_rec_cur") : null;
				int length = ary != null ? ary.length() : 0;
				for(int i = 0; i < length; i++){
					JSONObject obj =  ary.getJSONObject(i);
					LtePackagePurchaseHistoryItem item = new LtePackagePurchaseHistoryItem();
					// A missing buy_time becomes "", which fails to parse. That record is then
					// skipped by the ParseException catch, and the rest of the loop continues.
					item.buy_time = obj.has("buy_time") ? obj.getString("buy_time") : "";
					
					String buy_time = item.buy_time;
					try {
						Date date = f.parse(buy_time);
						long newTime = date.getTime();
						// Only a strictly later time replaces the stored one, so duplicate times
						// change nothing.
						if(newTime > mTheNewestPurchaseDate){
							mTheNewestPurchaseDate = newTime;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}finally{
				dismissWaitDialog();
			}
		}
	};
	
	/**
	 * Sends the purchase with the package code, type, charge amount and name taken from mPackage.
	 */
	private void callBuyApi(){
		showWaitDialog();
	
		String encodedPackageName = null;
		try {
			// Only the name is URL-encoded, because it is free text. The other values are appended
			// as they are. If UTF-8 were unsupported, the raw name would be sent.
			encodedPackageName = URLEncoder.encode(mPackage.name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodedPackageName = mPackage.name;
		}
		
		String url = CustomerParam.getLtePackage
				+ "?token=" + CustomerParam.token
				+ "&os=android"
				+ "&ver=" + CustomerParam.appVersion
				+ "&type=LTE002"
				+ "&productCde=" + mPackage.product_cde 
				+ "&productType=" + mPackage.product_type 
				+ "&chrgAmt=" + mPackage.chrg_amt 
				+ "&productName=" + encodedPackageName;
		CsJsonObjectRequest request = createRequest(url, 
				mPurchaseResponseListener, mOnErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}
	
	/**
	 * Same purchase request as callBuyApi, but with the stage token and subid.
	 */
	private void callBuyApiStage(){
		showWaitDialog();
	
		String encodedPackageName = null;
		try {
			encodedPackageName = URLEncoder.encode(mPackage.name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodedPackageName = mPackage.name;
		}
	
		String url = CustomerParam.getLtePackage
				+ "?token=DEV"
				+ "&os=android"
				+ "&ver=" + CustomerParam.appVersion
				+ "&subid=" + mStageTestSubId
				+ "&type=LTE002"
				+ "&productCde=" + mPackage.product_cde 
				+ "&productType=" + mPackage.product_type 
				+ "&chrgAmt=" + mPackage.chrg_amt 
				+ "&productName=" + encodedPackageName;
		CsJsonObjectRequest request = createRequest(url, 
				mPurchaseResponseListener, mOnErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}
	
	/**
	 * Builds a GET request (method 0) with no body and no caching, so each call reaches the
	 * server. It uses a 15 second timeout with one retry.
	 */
	private CsJsonObjectRequest createRequest(String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errListener){
		CsJsonObjectRequest request = new CsJsonObjectRequest(0, url, null, responseListener, errListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		request.setShouldCache(false);
		return request;
	}
	
    /**
     * Reaching this listener is shown as success without reading the response body. Errors arrive
     * through mOnErrorListener instead.
     */
    private Response.Listener<JSONObject> mPurchaseResponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject result) {
			try {
				mPurchaseResultContainer.setVisibility(View.VISIBLE);
				mResultDetailTextView.setText(
						mActivity.getString(R.string.buy_lte_extra_quantity_success_detail, mPackage.name));
				
				//hide purchase description and purchase button
				View warningDesc = mActivity.findViewById(R.id.purchase_description);
				if(warningDesc != null) warningDesc.setVisibility(View.GONE);
				
				mPurchaseButton.setVisibility(View.GONE);
				
			} finally {
				dismissWaitDialog();
			}
		}
	};
	
	/**
	 * Passes the same stage_id on, so the history screen uses the same normal or stage mode.
	 */
	private void changeToPurchaseHistoryFragment(){
		Fragment fragment = new LtePackagePurchaseHistoryFragment();
		Bundle arg = new Bundle();
		arg.putString("stage_id", mStageTestSubId);
		fragment.setArguments(arg);
		// This adds to the back stack, so back returns to this purchase screen.
		// commitAllowingStateLoss lets the switch happen even after the activity has saved its
		// state.
		mActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame, fragment, PackagePurchaseFragment.class.getName())
				.addToBackStack(PackagePurchaseFragment.class.getName()).commitAllowingStateLoss();
	}
	
	/**
	 * Both helpers check for null and catch exceptions, so listeners can call them even when
	 * mDialog was never created or the window has gone.
	 */
	private void showWaitDialog(){
		try {
			if(mDialog != null) mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void dismissWaitDialog(){
		try {
			if(mDialog != null) mDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the cancel messages set on each dialog, and MSG_BACK closes this screen.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
           if(msg.what == MSG_BACK){
        	   mActivity.getSupportFragmentManager().popBackStack();
           }
        }

    };
    
	/**
	 * Reports a server error message. The only button just closes the dialog, leaving the user on
	 * this screen.
	 */
	private void showPurchaseErrorDialog(String errorMsg){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
			.setMessage(errorMsg)
			.setPositiveButton(R.string.sure, null);
	
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
