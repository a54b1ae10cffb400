/*
 * Lists the user's current appointments and lets each one be cancelled. onCreate shows a progress
 * alert, and onViewCreated fires the query request. queryCallback inflates one row per entry in
 * "reserveddatalist", formats the date and time for display, and tags each cancel button with its
 * VipReservedItem. Tapping cancel stores that item in selectedItem and asks for confirmation.
 * Confirming sends the cancel request, and cancelCallback either replaces this screen with
 * CancelResultFragment, filled from selectedItem, or shows an error; every callback path dismisses
 * the progress alert.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.models.VipReservedItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryAppointmentFragment extends BaseFragment {
	private final static String TAG = "com.ixvinix.pt.customerservice.Fragment.vip.c";
	
	/**
	 * Rows are appended here, one per reserved appointment; the container is hidden when there are
	 * none.
	 */
	private LinearLayout projectList;					// 預約服務項目list
	private LinearLayout noAppointmentView;				// 查無預約紀錄
	/**
	 * Kept so onDestroy can dismiss the confirm dialog if it is still showing.
	 */
	private ButtonAlertDialog cancelDialog;				// 取消預約dialog

	/**
	 * Written by the cancel button listener and read by cancelCallback to fill the result screen,
	 * so it holds the item whose cancel request is in flight.
	 */
	private VipReservedItem selectedItem;				// 選中的預約項目
	private String subId;

	// callback.查詢預約
	private ApiCallback queryCallback = new ApiCallback() {
		public void onComplete(JSONObject response) {
			try {
				if (response != null) {
					JSONArray projectArray = response.optJSONArray("reserveddatalist");
					// An absent array and an empty array both lead to the no-appointment view.
					if (projectArray != null && projectArray.length() > 0) {
						for (int i = 0; i < projectArray.length(); i++) {
							// A fresh row layout is inflated for each entry; optString yields an
							// empty string for missing keys, and formatDate and formatTime then
							// return empty text.
							LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.query_appointment_project_list, null);
							JSONObject reservedData = projectArray.getJSONObject(i);
							VipReservedItem item = new VipReservedItem();
							item.reservedId = reservedData.optString("reservedid");				// 預約編號
							item.storeName = reservedData.optString("storename");				// 分公司名稱
							item.reservedDate = reservedData.optString("reserveddate");			// 預約日期
							item.reservedTime = reservedData.optString("reservedtimedscr");		// 預約時間
							item.serviceTypeName = reservedData.optString("servicetypename");	// 預約項目
							
							String formatDate = formatDate(item.reservedDate);					// 顯示用 - 日期
							String formatTime = formatTime(item.reservedTime);					// 顯示用 - 預約時間
							
							((TextView)view.findViewById(R.id.title)).setText(formatDate);
							((TextView)view.findViewById(R.id.store_name)).setText(item.storeName);
							((TextView)view.findViewById(R.id.time)).setText(formatDate + " " + formatTime);
							((TextView)view.findViewById(R.id.item)).setText(item.serviceTypeName);
							
							// The tag carries the whole item so the shared click listener knows
							// which appointment to cancel.
							view.findViewById(R.id.cancelButton).setTag(item);
							view.findViewById(R.id.cancelButton).setOnClickListener(cancelClickListener);
							projectList.addView(view);
						}
					} else {
						projectList.setVisibility(View.GONE);
						noAppointmentView.setVisibility(View.VISIBLE);
					}
				} else {
					((CustomActivity)activity).dismissProgressAlert();
					errorAlert();
				}
			} catch (Exception e) {
				// Any exception while parsing or building rows shows the general error; rows added
				// before the failure stay in the list.
				e.printStackTrace();
				errorAlert();
			} finally {
				((CustomActivity)activity).dismissProgressAlert();
			}
        }
		
		// Request errors and failures are handled alike: the progress alert is closed and the
		// general error is shown, whose OK button leaves the screen.
		public void onError(VolleyError error, String errorCode, String title, String  errorMessage) {
			((CustomActivity)activity).dismissProgressAlert();
			errorAlert();
        }
		
		public void onFail(CsVolleyError error) {
			((CustomActivity)activity).dismissProgressAlert();
			errorAlert();
        }
	};
	
	// callback.取消預約
	private ApiCallback cancelCallback = new ApiCallback() {
		public void onComplete(JSONObject response) {
			try {
				if (response != null) {
					String errmsg = response.optString("errmsg");
					// An empty errmsg means the cancel succeeded; otherwise its text is shown to
					// the user.
					if(TextUtils.isEmpty(errmsg)){
						CancelResultFragment resultFragment = new CancelResultFragment();
						
						Bundle bundle = new Bundle();
						bundle.putString("store_name", selectedItem.storeName);
						// The time is rebuilt in the same display form as the list row: the date,
						// a space, then the time.
						bundle.putString("time", formatDate(selectedItem.reservedDate) + " " + formatTime(selectedItem.reservedTime));
						bundle.putString("service_item", selectedItem.serviceTypeName);
						
						FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, resultFragment,
								R.id.custom_Layout, bundle, true, true, false);
					}else{
						errorAlert(errmsg);
					}
				} else {
					errorAlert();
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorAlert();
			} finally {
				((CustomActivity)activity).dismissProgressAlert();
			}
		}
		
		public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
			((CustomActivity)activity).dismissProgressAlert();
			errorAlert();
		}
		
		public void onFail(CsVolleyError error) {
			((CustomActivity)activity).dismissProgressAlert();
			errorAlert();
		}
	};
	
	// 點選取消按鈕listener
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Storing the tagged item lets cancelCallback use it after the request returns.
			selectedItem = (VipReservedItem)view.getTag();
			showCancelConfirm(selectedItem);
		}
	};
	
	// 一般錯誤alert
	public void errorAlert() {
		// Returns quietly when the fragment is not added, since activity resources and a dialog
		// are used below.
		if (!isAdded()) {
			return ;
		}
		try {
			String err = activity.getString(R.string.systemerror);
			// Network state chooses the text: networkerror when offline, systemerror otherwise.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				err = activity.getString(R.string.networkerror);
			}
			
			ButtonAlertDialog errorDialog = new ButtonAlertDialog(activity);
			errorDialog.setDialogTitle(activity.getString(R.string.toolbar_title_query_appointment));
			errorDialog.setContent(err);
			errorDialog.setButtonTexts(new String[] { activity.getString(R.string.sure) });
			errorDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
				public void action(View view, int whichBtn) {
					// OK leaves this screen.
					onBackPressed();
				}
			});
			errorDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 取消預約錯誤提示
	public void errorAlert(String message) {
		// Used when the server rejects a cancel; unlike the no-argument version, its OK button
		// leaves the user on the list.
		if (!isAdded()) {
			return ;
		}
		try {
			String err = "";
			// A non-empty server message is shown as is; an empty or null one falls back to the
			// same network or system choice as errorAlert().
			if (!TextUtils.isEmpty(message)) {
				err = message;
			} else {
				err = activity.getString(R.string.systemerror);
				if (!NetworkUtils.isNetworkAvailable(activity)) {
					err = activity.getString(R.string.networkerror);
				}
			}
			
			ButtonAlertDialog errorDialog = new ButtonAlertDialog(activity);
			errorDialog.setDialogTitle(activity.getString(R.string.toolbar_title_query_appointment));
			errorDialog.setContent(err);
			errorDialog.setButtonTexts(new String[] { activity.getString(R.string.sure) });
			errorDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
				public void action(View view, int whichBtn) {
					
				}
			});
			errorDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 組合查詢api
	private String buildQueryUrl() {
		Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon().appendQueryParameter("os", "android")
				.appendQueryParameter("ver", CustomerParam.appVersion)
				.appendQueryParameter("type", "CI0023")					// api code, 查詢預約資料
				.appendQueryParameter("status", "");
		// log 不含 token
		String logUrl = builder.build().toString();
		builder.appendQueryParameter("token", CustomerParam.token);
		String url = builder.build().toString();
		AppLog.logDebug(TAG, " url=" + logUrl);
		
		return url;
	}
	
	// 組合取消預約api
	private String buildCancelUrl(String reservedId) {
		Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon().appendQueryParameter("os", "android")
				.appendQueryParameter("ver", CustomerParam.appVersion)
				.appendQueryParameter("type", "CI0024")					// api code, 取消預約
				.appendQueryParameter("cancelReason", "04")
				.appendQueryParameter("reservedId", reservedId);
		// log 不含 token
		String logUrl = builder.build().toString();
		builder.appendQueryParameter("token", CustomerParam.token);
		String url = builder.build().toString();
		AppLog.logDebug(TAG, " url=" + logUrl);
		
		return url;
	}
	
	// 顯示用 - 日期
	private String formatDate(String date) {
		// Needs at least six characters: the first four, the next two, then the rest, joined with
		// slashes, so 12345678 becomes 1234/56/78. Empty or null input gives an empty string.
		if (!TextUtils.isEmpty(date)) {
			return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, date.length());
		} else {
			return "";
		}
	}
	
	// 顯示用 - 時間
	private String formatTime(String time) {
		// Needs at least seven characters: the first two, characters 2 to 6, then the rest, joined
		// with colons, so "ABCDEFGHI" becomes "AB:CDEFG:HI". Empty or null input gives an empty
		// string.
		if (!TextUtils.isEmpty(time)) {
			return time.substring(0, 2) + ":" + time.substring(2, 7) + ":" + time.substring(7, time.length());
		} else {
			return "";
		}
	}
	
	// 取消預約確認dialog
	private void showCancelConfirm(final VipReservedItem item) {
		if (!isAdded()) {
			return ;
		}
		try {
			ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
			dialog.setDialogTitle("");
			dialog.setContent(activity.getString(R.string.confirm_cancel));
			dialog.setButtonTexts(new String[] { activity.getString(R.string.sure), activity.getString(R.string.cancel) });
			dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
				public void action(View view, int whichBtn) {
					// Index 0 is the sure button and index 1 the cancel button, matching the order
					// passed to setButtonTexts.
					switch (whichBtn) {
					case 0: // 確定 - 取消預約
						((CustomActivity)activity).showProgressAlert(false, "");
						// The request uses the reservedId of the item passed in, which is the same
						// item stored in selectedItem by the cancel listener.
						ApiClient.getJson(activity, buildCancelUrl(item.reservedId), cancelCallback, TAG);
						break;
					case 1: // 取消
						break;
					default:
						break;
					}
				}
			});
			cancelDialog = dialog;
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomerParam customerParam = new CustomerParam();
		if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
			setNewToolBarTitle(getString(R.string.toolbar_title_query_appointment), false, false, true);
		} else {
			setToolBarTitle(getString(R.string.toolbar_title_query_appointment));
		}
		((CustomActivity)activity).showProgressAlert(false, "");

		Bundle args = getArguments();
		if (args != null) {
			subId = args.getString("sub_id");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_vip_query_appointment, null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		((CustomActivity)activity).dismissProgressAlert();
		if (cancelDialog != null){
			cancelDialog.dismiss();
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		View rootView = view.findViewById(R.id.root);
		ViewUtilsKt.applyInsetsPadding((RelativeLayout)rootView,
				StatusBarMode.StatusBarAndActionBar);

		projectList = (LinearLayout)view.findViewById(R.id.project_list);
		noAppointmentView = (LinearLayout)view.findViewById(R.id.noAppointment);
		// The query starts only after projectList and noAppointmentView are found, since the
		// callback writes to both.
		ApiClient.getJson(activity, buildQueryUrl(), queryCallback, TAG);
	}
}
