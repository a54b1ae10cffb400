/*
 * Runs the extra mobile-data purchase check and hands the user to one of three purchase screens.
 * Unless the account is inactive, it chains GET requests: subscriber type, then an LTE speed check
 * for 4G users only, then GPRS charge info, then the purchase-limit check. The charge-info reply
 * sets position, and the limit reply (or any request error) reads position to open the chosen
 * screen, so position must be set before that reply is handled. 2G users, a zero GPRS plan and an
 * inactive account get an alert that leaves the screen.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.Log;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.NetworkTrans;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.benefitCase_webview;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Volley's ErrorListener itself, so all four requests share one error path that still
 * opens whichever flow position already names.
 */
public class BuyExtraNetworkQuantityActivity extends CommonActivity implements Response.ErrorListener {
    /**
     * what code posted by cancelled alerts, so that cancelling a dialog leaves the screen the same
     * way its OK button does.
     */
    private static final int MSG_CANCEL_BACK = 0;
    
    /**
     * Overwritten with the first po_subscr_info entry's type; used only for logging here.
     */
    protected String hlrg_type;
    /**
     * Purchase-limit flag passed to every purchase screen; stays "N" when the limit reply lacks
     * the key or the request fails.
     */
    protected String limit = "N";
    /**
     * Chosen flow: "0" none yet, "1" 3G micro purchase, "2" LTE package list, "3" 3G web purchase;
     * onErrorResponse and the limit reply both branch on it.
     */
    protected String position = "0";
    protected boolean mIs4GUser;
    /**
     * Set only when the LTE005 reply has status "N"; it routes 4G users to the not-slow-down alert
     * instead of the limit check.
     */
    private boolean mIsNotSlowDownSpeed;
    
	private ProgressDialog mProgressDialog;
	
	/**
	 * Turns the cancel message from alerts into onBackPressed on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_CANCEL_BACK) {
				onBackPressed();
			}
		};
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The caller may name the screen to return to; an empty name or an unknown class falls
        // back to NewIndexActivity.
        Intent intent = getIntent();
        String returnedClassName = null;
        if (intent != null) {
            returnedClassName = intent.getStringExtra("returned_class");
        }
        
        Class<?> returnedClass;
        try {
            if (TextUtils.isEmpty(returnedClassName)) {
                returnedClass = NewIndexActivity.class;
            } else {
                returnedClass = Class.forName(returnedClassName);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            returnedClass = NewIndexActivity.class;
        }
        setReturnClass(returnedClass);
        
        setContentView(R.layout.activity_buy_extra_network_quantity);
        
        // A missing extra or missing key counts as an active account, so only an explicit false
        // shows the alert and skips all requests.
        boolean isActiveAccount = true;
        if (getIntent().getExtras() != null) {
            isActiveAccount = getIntent().getExtras().getBoolean("isAccountActive", true);
        }
        
        if (!isActiveAccount) {
            showNonActiveUserAlert();
        } else {
            callApi();
        }
    }
    
    @Override
    public void backButton() {
        // Closes a shown fragment first, so Back leaves the activity only when nothing can be
        // popped.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            super.backButton();
        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
        // Dismissing here keeps an open progress window from outliving the activity; the catch
        // also covers a dialog that was never created.
        try {
        	mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private void callApi() {
		// Not cancelable, so the user waits until a reply or an alert dismisses it.
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		mProgressDialog.setCancelable(false);
		
        String netwrokTypePackageUrl = Uri.parse(CustomerParam.CustomerInfo).buildUpon()
        		.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0028")
                .build().toString();
        
        CsJsonObjectRequest checkTypeRequest = new CsJsonObjectRequest(
                Method.GET, netwrokTypePackageUrl, null, new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject checkTypeResponse) {
                        try {
                            Object ret_code = checkTypeResponse.get("ret_code");
                            // The comparison is against the String "0"; any other value skips the
                            // loop and the user is treated as non-4G.
                            if ("0".equals(ret_code)) {
                                JSONArray jsonArray = checkTypeResponse.getJSONArray("po_subscr_info");
                                // Each branch below leaves the loop, so only the first entry that
                                // has hlrg_type decides the type.
                                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String type = jsonObject.getString("hlrg_type");
                                    hlrg_type = jsonObject.getString("hlrg_type");
                                    if (type != null) {
                                        if (type.contains("4G")) {
                                            mIs4GUser = true;
                                            break;
                                        } else if (type.contains("2G")) {
                                            // Returns before any further request, so a 2G user
                                            // only sees the alert that leaves the screen.
                                            show2GAlert();
                                            return;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is wrapped and sent to the shared error path;
                            // position is still "0" there, so only the progress dialog is
                            // dismissed.
                            VolleyError error = new VolleyError(e);
                            onErrorResponse(error);
                            return;
                        }
                        // 4G users first need the speed flag, which the charge-info handler reads;
                        // others go straight to charge info.
                        if (mIs4GUser) {
                            checkLteNotSlowDownSpeed();
                        } else {
                            callGetChargeInfoApi();
                        }
                    }
                }, this);
        // 15000 ms timeout with one retry and multiplier 1.0, so the retry waits 15000 + 15000 ×
        // 1.0 = 30000 ms.
        checkTypeRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // Caching is off so every visit reads the account's current state.
        checkTypeRequest.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(checkTypeRequest);
	}
	
    /**
     * Fetches the user's GPRS charge info, which decides the purchase flow to check.
     */
    private void callGetChargeInfoApi() {
        // Built by string concatenation, so the token is not URL-encoded as it is in the Uri
        // builder requests.
        String get_charge_url = CustomerParam.getChangeInfo + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        CsJsonObjectRequest getChargeGprsRequest = new CsJsonObjectRequest(
                Method.GET, get_charge_url, null, mGetChargeApiResponse, this);
        getChargeGprsRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        getChargeGprsRequest.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(getChargeGprsRequest);
    }
    
    /**
     * check whether the user is limited in buying more.
     * @param checkType the check type sent to the API
     */
    private void checkCheckGprsBuying(String checkType) {
        Log.d("522", "call 1.191 檢查是否有上網加價購限制 hlrg_type = " + hlrg_type);
        
        // checkType is "0002" for the micro-purchase case and "0001" for the 4G and 3G extra
        // purchases, as chosen in mGetChargeApiResponse.
        String checkCheckGprsBuyingURL = Uri.parse(CustomerParam.CheckGprsBuying).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("checkType", checkType)
                .build().toString();
        
        CsJsonObjectRequest checkCheckGprsBuyingRequest = new CsJsonObjectRequest(
                Method.GET, checkCheckGprsBuyingURL, null, mCheckCheckGprsBuyingResponse, this);
        checkCheckGprsBuyingRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        checkCheckGprsBuyingRequest.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(checkCheckGprsBuyingRequest);
    }
    
    private void checkLteNotSlowDownSpeed() {
    	// Asks with type LTE005 whether the 4G user's plan is "not slowed down"; the reply handler
    	// then always continues with charge info.
    	String checkLowDownSpeedURL = Uri.parse(CustomerParam.getLtePackage).buildUpon()
    			.appendQueryParameter("token", CustomerParam.token)
    			.appendQueryParameter("os", "android")
    			.appendQueryParameter("ver", CustomerParam.appVersion)
    			.appendQueryParameter("type", "LTE005")
    			.build().toString();
    	
    	CsJsonObjectRequest mCheckLowDownSpeedRequest = new CsJsonObjectRequest(
    			Method.GET, checkLowDownSpeedURL, null, mCheckLteNotSlowDownSpeedResponse, this);
    	mCheckLowDownSpeedRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
    	mCheckLowDownSpeedRequest.setShouldCache(false);
    	CustomerServiceApplication.getInstance().addRequestToQueue(mCheckLowDownSpeedRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	// Only the cause is logged; a null error is tolerated.
    	CommonActivity.logConnectionTimeout(error == null ? null : error.getCause());
        
        try {
        	// When a flow was already chosen, a failed limit check still opens it with limit
        	// unchanged; with position "0" nothing opens and the user stays on the empty screen.
        	if (position.equals("1")) {
        		showBuyMicroQuantity();
        	} else if (position.equals("2")) {
        		showLteBuyTransmissionQuantitiy();
        	} else if (position.equals("3")) {
        		showBuyTranmissionQuantitiy();
        	}
        } finally {
            try {
                // Runs even if opening a flow throws, so the spinner never stays up after an
                // error.
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Stores the purchase limit and opens the flow chosen by position.
     */
    private Listener<JSONObject> mCheckCheckGprsBuyingResponse = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("522", "response = " + response);
                    
                    // A missing key falls back to "N" rather than keeping an earlier value.
                    limit = response.has("limit") ? response.getString("limit") : "N";

                    
                    // Same branching as onErrorResponse, so success and failure reach the same
                    // screen; only limit may differ.
                    if (position.equals("1")) {
                		showBuyMicroQuantity();
                	} else if (position.equals("2")) {
                		showLteBuyTransmissionQuantitiy();
                	} else if (position.equals("3")) {
                		showBuyTranmissionQuantitiy();
                	}
                } catch (JSONException e) {
                    e.printStackTrace();
                    VolleyError error = new VolleyError(e);
                    onErrorResponse(error);
                }
            }
        };

    private Response.Listener<JSONObject> mGetChargeApiResponse = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    // A reply without "gprs" leaves both flags false and falls through to the 4G
                    // or 3G branch.
                    JSONObject gprs = null;
                    if (result.has("gprs")) {
                        gprs = result.getJSONObject("gprs");
                    }
                    boolean isNoGprs = false;
                    boolean isGprsZero = false;
                    if (gprs != null) {
                        String strGprsCde = "";
                        if (gprs.has("charge_code")) {
                            strGprsCde = gprs.getString("charge_code");
                        }
                        String strGprsChargeDescription = "";
                        if (gprs.has("charge_description")) {
                            strGprsChargeDescription = gprs.getString("charge_description");
                        }
                        // A missing description reads as "" too, so it also counts as having no
                        // GPRS plan and wins over the GP-130 test. Example: code "GP-130" with no
                        // description goes to the micro flow, not the zero alert.
                        if ("".equals(strGprsChargeDescription)) {
                            isNoGprs = true;
                        }
                        if ("GP-130".equals(strGprsCde)) {
                            isGprsZero = true;
                        }
                    }
                    
                    if (isNoGprs) {
                        Log.d("522", "[無資費描述][3G 微量]");
                        checkCheckGprsBuying("0002");
                        // position is set after the request is queued; the limit reply reads it
                        // when it arrives.
                        position = "1";
                    } else if (isGprsZero) {
                        showGprsZeroAlert();
                    } else if (mIs4GUser) {
                    	// Example: a 4G user whose LTE005 status was "N" gets the alert and skips
                    	// the limit check, so limit stays "N".
                    	if (mIsNotSlowDownSpeed) {
                    		Log.d("522", "不降速 ");
                    		showLteNotSlowDownSpeedAlert();
                    	} else {
                    		Log.d("522", "[4G 加價購] ");
                    		checkCheckGprsBuying("0001");
                    		position = "2";
                    	}
                    } else {
                        Log.d("522", "[3G 加價購] ");
                        checkCheckGprsBuying("0001");
                        position = "3";
                    }
                } catch (JSONException e) {
                    // A parse error here only logs; no flow opens and the finally still removes
                    // the spinner.
                    e.printStackTrace();
                } finally {
                    try {
                        // Dismissed although the limit request may still be in flight, so no
                        // spinner shows during that check.
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    
    private Listener<JSONObject> mCheckLteNotSlowDownSpeedResponse = new Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject checkStatusResponse) {
			try {
				// Any status other than "N", or none, leaves the flag false.
				String status = checkStatusResponse.has("status") ? checkStatusResponse.getString("status") : null;
				if ("N".equals(status)) {
					mIsNotSlowDownSpeed = true;
				}
				callGetChargeInfoApi();
			} catch (JSONException e) {
				e.printStackTrace();
				VolleyError error = new VolleyError(e);
				onErrorResponse(error);
			}
		}
	};
    
    private void showGprsZeroAlert() {
        AlertDialog.Builder b = new AlertDialog.Builder(this)
            .setMessage(R.string.lte_package_purchase_warning_gprs_zero)
            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Leaves instead of staying on the empty screen; cancelling reaches the same
                    // result through the cancel message.
                    onBackPressed();
                }
            });
        AlertDialog d = b.create();
        setAlertDialogLeaveMessage(d);
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void setAlertDialogLeaveMessage(AlertDialog alertDialog) {
        if (alertDialog != null) {
            // The message is sent when the dialog is cancelled, by Back or by touching outside it.
            Message message = Message.obtain(mHandler, MSG_CANCEL_BACK);
            alertDialog.setCancelMessage(message);
        }
    }
    
    private void show2GAlert() {
        AlertDialog.Builder b = new AlertDialog.Builder(this)
            .setMessage(R.string.lte_package_purchase_warning_2g)
            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        AlertDialog d = b.create();
        setAlertDialogLeaveMessage(d);
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void showLteNotSlowDownSpeedAlert() {
    	AlertDialog.Builder b = new AlertDialog.Builder(this)
    		.setMessage(R.string.lte_package_purchase_warning_not_slow_down_speed)
    		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming proceeds to the LTE list with limit still at its default;
					// cancelling still leaves through the cancel message.
					showLteBuyTransmissionQuantitiy();
				}
				
			});
    	AlertDialog d = b.create();
    	setAlertDialogLeaveMessage(d);
    	try {
    		d.show();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try {
    			mProgressDialog.dismiss();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    private void showNonActiveUserAlert() {
        AlertDialog.Builder b = new AlertDialog.Builder(this)
            .setMessage(R.string.lte_package_purchase_warning_non_actv_account)
            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        AlertDialog d = b.create();
        setAlertDialogLeaveMessage(d);
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reached from onCreate before callApi, so no progress dialog exists yet; the catch
            // absorbs that.
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * show LTE transmission quantity fragment.
     */
    private void showLteBuyTransmissionQuantitiy() {
        // Only the "stage" lifecycle asks for a test sub id; in all other cases the list opens
        // with a null id.
        if ("stage".equals(CustomerParam.applifecycle)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(input);
            alert.setView(ll);
            alert.setCancelable(false);
            alert.setMessage("請輸入subid:");
            // Dismissing passes null, so the list behaves as in non-stage builds; the other button
            // passes whatever was typed, even "".
            alert.setPositiveButton("拒絕", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    changeToLtePackageList(null);
                }
            });
            alert.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String stageTestSubId = input.getText().toString();
                    changeToLtePackageList(stageTestSubId);
                }
            });
            alert.show();
        } else {
            changeToLtePackageList(null);
        }
    }
    
    private void changeToLtePackageList(String stageSubId) {
        LtePackageListFragment fragment = new LtePackageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stage_id", stageSubId);
        bundle.putBoolean("is_not_slow_speed", mIsNotSlowDownSpeed);
        Log.d("522", "limit = "+ limit);
        bundle.putString("limit", limit);
        
        fragment.setArguments(bundle);
        // Allowing state loss lets this run from a network callback after the activity has saved
        // its state, where a plain commit would throw. The replace adds no back-stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment, LtePackageListFragment.class.getName()).commitAllowingStateLoss();
    }
    
    // 3G 微量
    private void showBuyMicroQuantity() {
    	
    	Intent buyMicroQuantity =new Intent();
    	buyMicroQuantity.setClass(this, NetworkTrans.class);
    	Bundle bundle = new Bundle();
    	// Only limit is passed; the micro screen gets no speed flag.
    	bundle.putString("limit", this.limit);
    	buyMicroQuantity.putExtras(bundle);
    	startActivity(buyMicroQuantity);
        
        
        overridePendingTransition(0, 0);//沒有動畫
        // Finishing, with no transition animation, means Back from the next screen does not return
        // here.
        finish();
    }
    
    // 3G 加價購
    private void showBuyTranmissionQuantitiy() {
        // The web view loads the promotion service with the same token query;
        // is_from_buy_extra_quantity marks where the user came from.
        String URL = CustomerParam.queryPromoteService +  "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        Bundle bundle = new Bundle();
        bundle.putString("url", URL);
        bundle.putBoolean("is_from_buy_extra_quantity", true);
        
        Intent googlemaps = new Intent();
        googlemaps.setClass(this, benefitCase_webview.class);
        googlemaps.putExtras(bundle);
        startActivity(googlemaps);
        
        overridePendingTransition(0, 0);//沒有動畫
        finish();
    }
}
