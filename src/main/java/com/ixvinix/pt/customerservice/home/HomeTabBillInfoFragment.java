/*
 * Shows the current bill's period, due date and amount inside the home tab area. When the view is
 * created, the retry and more-info buttons are hidden and a bill request is queued. The success
 * listener fills the text views and shows more-info, while a failure or a parse error shows retry,
 * and tapping retry reruns the same request. A blocking progress dialog covers each request; both
 * listeners dismiss it in finally blocks, and it is also dismissed when the view is destroyed.
 */
package com.ixvinix.pt.customerservice.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.MyBill01;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class HomeTabBillInfoFragment extends CommonTabFragment {

    private static final String TAG = "HomeTabBillInfoFragment";
    private TextView mPeriod;
    private TextView mDueDate;
    private TextView mPaymentCount;
    private View mMoreInfo;
    private View mRetry;
    /**
     * Replaced on every callApi. The listeners dismiss it but leave the field set, and
     * onDestroyView dismisses it and clears the field.
     */
    private ProgressDialog mProgressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onDestroy");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_home_tab_bill_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onDestroy");
        super.onViewCreated(view, savedInstanceState);
        mPeriod = (TextView) view.findViewById(R.id.period);
        mDueDate = (TextView) view.findViewById(R.id.payment_due_date);
        mPaymentCount = (TextView) view.findViewById(R.id.amount);
        
        mMoreInfo = view.findViewById(R.id.btn_more_info);
        mMoreInfo.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Opens the full bill screen. The button is visible only after a successful
                // response.
                Intent intent = new Intent(getActivity(), MyBill01.class);
                startActivity(intent);
            }
        });
        
        mRetry = view.findViewById(R.id.btn_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Each retry builds a new dialog and a new request. The button stays visible until
                // a success hides it.
                callApi();
            }
        });
        // Both buttons start hidden, so neither appears before the first response decides which
        // one applies.
        mRetry.setVisibility(View.GONE);
        mMoreInfo.setVisibility(View.GONE);
        callApi();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onDestroy");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that is still showing if the view goes away while a request is
        // pending.
        if ( mProgressDialog != null ) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }
    
    private void callApi() {
        
        // Non-cancelable, so the user cannot dismiss the dialog while the request is in flight;
        // only the listeners or view destruction close it.
        mProgressDialog = ProgressDialog.show( getActivity(), "", getString(R.string.loading), true );
        mProgressDialog.setCancelable( false );
        
        // The token and version come from CustomerParam statics and are concatenated into the
        // query string without URL encoding.
        String urlString = CustomerParam.bill_url + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        
        CsJsonObjectRequest req = new CsJsonObjectRequest( Method.GET, urlString, null,
                mListener, mErrorListener);
        
        // Volley's DefaultRetryPolicy with a 10000 ms timeout, one retry and the default
        // multiplier of 1.0 gives the first attempt 10 s and the retry 10000 + 10000 × 1.0 = 20 s.
        // Caching is off, so each call fetches fresh bill data.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        req.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(req);
    }
    
    private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>() {
        
        @Override
        public void onResponse(JSONObject json) {
            try {
    
                // A response without billing_amount, or with it but lacking po_billing_date,
                // counts as no data rather than an error: noData() is called, retry stays hidden,
                // and the finally block still closes the dialog.
                if( !json.has( "billing_amount" ) ) {
                    noData();
                    return;
                }
                JSONObject ret = json.getJSONObject( "billing_amount" );
    
                if( !ret.has( "po_billing_date" ) ) {
                    noData();
                    return;
                }
                
                String period;
                if (ret.has( "po_billing_date" )) {
                    period = ret.getString("po_billing_date");
                } else {
                    period = "";
                }
                
                // A missing due date or amount falls back to an empty string, so an empty amount
                // still displays the currency suffix on its own.
                String dueDate;
                if (ret.has( "po_due_date" )) {
                    dueDate = ret.getString("po_due_date");
                } else {
                    dueDate = "";
                }
                
                String amount;
                if (ret.has( "po_new_amt" )) {
                    amount = ret.getString("po_new_amt");
                } else {
                    amount = "";
                }
                
                mPeriod.setText(period);
                mDueDate.setText(dueDate);
                mPaymentCount.setText(amount + "元");
                
                // Success state: retry is hidden and more-info is shown.
                mRetry.setVisibility(View.GONE);
                mMoreInfo.setVisibility(View.VISIBLE);
                
            } catch (Exception e) { 
                // Any exception, for example from getJSONObject when billing_amount is not an
                // object, switches to the error state. The return still runs the finally
                // dismissal.
                e.printStackTrace();
                showError();
                return;
            }finally {
                if ( mProgressDialog != null ) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };


    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Passes the error's cause when an error object exists, or null otherwise.
            CommonActivity.logConnectionTimeout(error != null ? error.getCause() : null);
            try {
                // showError runs inside try, so the dialog is dismissed even if showError throws.
                showError();
            } finally {
                if ( mProgressDialog != null ) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };
    
    /**
     * Calls the inherited errorAlert, then swaps more-info for retry so the user can request
     * again.
     */
    private void showError() {
        errorAlert();
        mMoreInfo.setVisibility(View.GONE);
        mRetry.setVisibility(View.VISIBLE);
    }
}
