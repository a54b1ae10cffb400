/*
 * Lists the user's purchased data packages and lets the user cancel one. Once the view exists, a
 * blocking progress dialog is shown. A GET request is then queued: production parameters are used
 * when no "stage_id" argument is set, and a fixed token with a subid otherwise. The JSON reply is
 * parsed into items, which are handed to an adapter that reports cancel taps back through
 * onItemClick. A confirmed cancel sends a second request: success replaces this screen with
 * PackageCancelPurchaseFragment, and failure shows an alert. Every response or error path closes
 * the shared progress dialog in a finally block.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LtePackagePurchaseHistoryFragment extends Fragment implements
		LtePackagePurchaseHistoryAdapter.OnItemCancelClickListener {
	/**
	 * Set in onAttach; every dialog, view lookup and transaction below goes through it, so none of
	 * them may run before attach.
	 */
	private CommonActivity mActivity;
	private LtePackagePurchaseHistoryAdapter mAdapter;
	private ProgressDialog mDialog;

	private ListView mHistoryList;
	private String mStageTestSubId; // for test

	// newest purchase time found in the records
	private long mTheNewestPurchaseDate = -1;

	/**
	 * Bound to the looper of the thread that builds the fragment. Its only message, MSG_BACK,
	 * leaves this screen when the cancel confirmation dialog is cancelled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_BACK)
				mActivity.getSupportFragmentManager().popBackStack();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a CommonActivity, or this cast throws ClassCastException.
		mActivity = (CommonActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// for test
		mStageTestSubId = getArguments() != null ? getArguments().getString(
				"stage_id") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lte_package_purchase_history_layout,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mHistoryList = (ListView) view.findViewById(R.id.package_history_list);

		// The dialog only exists from here on; the null checks in showWaitDialog and
		// dismissWaitDialog make earlier calls do nothing.
		mDialog = new ProgressDialog(mActivity);
		mDialog.setCancelable(false);
		mDialog.setMessage(mActivity.getString(R.string.loading));

		// A missing or empty "stage_id" argument selects the production query.
		if (TextUtils.isEmpty(mStageTestSubId))
			callApi();
		else
			callStageApi();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private final static int MSG_BACK = 0;

	/**
	 * Called by the adapter when a row's cancel control is tapped. The chosen item is captured so
	 * that the positive button can send the matching cancel request.
	 */
	@Override
	public void onItemClick(final LtePackagePurchaseHistoryItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(
				getString(R.string.cancel_buy_lte_extra_quantity_warning,
						item.product_name))
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (TextUtils.isEmpty(mStageTestSubId)) {
									callCancelApi(item);
								} else {
									callCancelStageApi(item);
								}
							}
						}).setNegativeButton(R.string.cancel, null);

		AlertDialog d = builder.create();
		// The cancel message is sent only when the dialog is cancelled, for example by the back
		// key, and then the screen is popped. The negative button only dismisses the dialog, so
		// the list stays on screen.
		Message msg = Message.obtain(mHandler, MSG_BACK);
		d.setCancelMessage(msg);
		// If showing the dialog throws, for example because the window is gone, the exception is
		// printed instead of crashing.
		try {
			d.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a URL such as base?token=T&os=android&ver=V&type=LTE003. The token and version are
	 * appended without URL encoding.
	 */
	private void callApi() {
		showWaitDialog();
		StringBuilder sb = new StringBuilder(CustomerParam.getLtePackage);
		sb.append("?token=");
		sb.append(CustomerParam.token);
		sb.append("&");
		sb.append("os=android");
		sb.append("&");
		sb.append("ver=");
		sb.append(CustomerParam.appVersion);
		sb.append("&");
		// set purchase_history flag
		sb.append("type=");
		sb.append("LTE003");
		String URL = sb.toString();

		CsJsonObjectRequest request = createRequest(URL,
				mOnQueryResponseListener, mOnErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}

	// for test
	private void callStageApi() {
		showWaitDialog();
		StringBuilder sb = new StringBuilder(CustomerParam.getLtePackage);
		sb.append("?token=DEV");
		sb.append("&");
		sb.append("os=android");
		sb.append("&");
		sb.append("ver=");
		sb.append(CustomerParam.appVersion);
		sb.append("&");
		sb.append("subid");
		sb.append("=");
		sb.append(mStageTestSubId);
		sb.append("&");
		sb.append("type=");
		sb.append("LTE003");
		String URL = sb.toString();

		CsJsonObjectRequest request = createRequest(URL,
				mOnQueryResponseListener, mOnErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}

	/**
	 * Holds the item for one cancel request, so that the success handler knows which package to
	 * show on the result screen.
	 */
	class PurchaseCancelResponseListener implements
			Response.Listener<JSONObject> {

		private LtePackagePurchaseHistoryItem mItem;

		public PurchaseCancelResponseListener(LtePackagePurchaseHistoryItem item) {
			mItem = item;
		}

		@Override
		public void onResponse(JSONObject result) {
			try {
				// Any exception here still lets the finally block close the progress dialog.
				changeToCancelResult(mItem);
			} finally {
				dismissWaitDialog();
			}
		}

		/**
		 * The item is passed as a Parcelable under "package", the key
		 * PackageCancelPurchaseFragment reads. commitAllowingStateLoss lets a response that
		 * arrives after state was saved still switch screens instead of throwing.
		 */
		private void changeToCancelResult(LtePackagePurchaseHistoryItem item) {
			PackageCancelPurchaseFragment fragment = new PackageCancelPurchaseFragment();
			Bundle args = new Bundle();
			args.putParcelable("package", item);

			// for test
			args.putString("stage_id", mStageTestSubId);
			fragment.setArguments(args);
			mActivity
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.frame, fragment,
							PackageCancelPurchaseFragment.class.getName())
					.addToBackStack(PackageCancelPurchaseFragment.class.getName())
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Only the product name is URL-encoded, so a name like "1GB pack" is sent as "1GB+pack";
	 * sequence number, code and amount go in raw. UTF-8 is always supported in Java, so the
	 * raw-name fallback is not expected to run.
	 */
	private void callCancelStageApi(LtePackagePurchaseHistoryItem item) {
		showWaitDialog();

		// pack name
		String packName;
		try {
			packName = URLEncoder
					.encode(item.product_name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			packName = item.product_name;
		}
		StringBuilder sb = new StringBuilder(CustomerParam.getLtePackage);
		sb.append("?token=DEV");
		sb.append("&");
		sb.append("os=android");
		sb.append("&");
		sb.append("ver=");
		sb.append(CustomerParam.appVersion);
		sb.append("&");
		sb.append("subid");
		sb.append("=");
		sb.append(mStageTestSubId);
		sb.append("&");
		// cancel purchase flag
		sb.append("type");
		sb.append("=");
		sb.append("LTE004");
		sb.append("&");
		// main seq no
		sb.append("piMainSeqNo");
		sb.append("=");
		sb.append(item.main_seq_no);
		sb.append("&");
		// package code
		sb.append("productCde");
		sb.append("=");
		sb.append(item.product_cde);
		sb.append("&");
		// price
		sb.append("chrgAmt");
		sb.append("=");
		sb.append(item.chrg_amt);
		sb.append("&");
		// pack name
		sb.append("productName");
		sb.append("=");
		sb.append(packName);
		String URL = sb.toString();

		CsJsonObjectRequest request = createRequest(URL,
				new PurchaseCancelResponseListener(item), mOnCancelErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}

	/**
	 * Production form of callCancelStageApi: it uses the real token and sends no subid.
	 */
	private void callCancelApi(LtePackagePurchaseHistoryItem item) {
		showWaitDialog();

		// pack name
		String packName;
		try {
			packName = URLEncoder
					.encode(item.product_name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			packName = item.product_name;
		}
		StringBuilder sb = new StringBuilder(CustomerParam.getLtePackage);
		sb.append("?token=");
		sb.append(CustomerParam.token);
		sb.append("&");
		sb.append("os=android");
		sb.append("&");
		sb.append("ver=");
		sb.append(CustomerParam.appVersion);
		sb.append("&");
		// cancel purchase flag
		sb.append("type");
		sb.append("=");
		sb.append("LTE004");
		sb.append("&");
		// main seq no
		sb.append("piMainSeqNo");
		sb.append("=");
		sb.append(item.main_seq_no);
		sb.append("&");
		// package code
		sb.append("productCde");
		sb.append("=");
		sb.append(item.product_cde);
		sb.append("&");
		// price
		sb.append("chrgAmt");
		sb.append("=");
		sb.append(item.chrg_amt);
		sb.append("&");
		// pack name
		sb.append("productName");
		sb.append("=");
		sb.append(packName);

		String URL = sb.toString();

		CsJsonObjectRequest request = createRequest(URL,
				new PurchaseCancelResponseListener(item), mOnCancelErrorListener);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}

	/**
	 * Each request is a GET with no body and is never served from cache. With a 15000 ms timeout,
	 * one retry and a multiplier of 1.0, the first attempt waits 15 s and the retry waits 30 s.
	 */
	private CsJsonObjectRequest createRequest(String URL,
			Response.Listener<JSONObject> responseListener,
			Response.ErrorListener errListener) {
		final CsJsonObjectRequest request = new CsJsonObjectRequest(
				com.android.volley.Request.Method.GET, URL, null,
				responseListener, errListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		request.setShouldCache(false);
		return request;
	}

	private void showWaitDialog() {
		try {
			if (mDialog != null)
				mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissWaitDialog() {
		try {
			if (mDialog != null)
				mDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for the history query: it logs the cause when there is one, shows the activity's
	 * generic error alert, and then closes the progress dialog.
	 */
	private Response.ErrorListener mOnErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			CommonActivity.logConnectionTimeout(error != null ? error
					.getCause() : null);
			try {
				mActivity.errorAlert();
			} finally {
				dismissWaitDialog();
			}
		}
	};

	/**
	 * Used for cancel requests. Only a CsVolleyError can supply a server message; any other error,
	 * or an empty summary, falls back to the generic alert.
	 */
	private Response.ErrorListener mOnCancelErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			CommonActivity.logConnectionTimeout(error != null ? error
					.getCause() : null);
			String errMessage = null;

			if (error instanceof CsVolleyError) {
				String errCode = ((CsVolleyError) error).getErrorCode();
				errMessage = ((CsVolleyError) error).getSummary();

				if (CustomerParam.ENABLE_API_LOG)
					Log.e("csapp", "errCode " + errCode
							+ ", errMessage " + errMessage);
			}
			try {
				if (TextUtils.isEmpty(errMessage)) {
					mActivity.errorAlert();
				} else {
					// show only the text after "errMsg:" when present
					final String SUBSTRACT_TARGET = "errMsg:";
					// For example, the summary "E01 errMsg:Not allowed" is shown as "Not allowed";
					// a summary without the marker is shown whole.
					int i = errMessage.indexOf(SUBSTRACT_TARGET);
					String s;
					if (i >= 0) {
						s = errMessage
								.substring(SUBSTRACT_TARGET.length() + i);
					} else {
						s = errMessage;
					}
					showPurchaseErrorDialog(s);
				}
			} finally {
				dismissWaitDialog();
			}
		}
	};

	/**
	 * Parses the history reply; every missing key becomes "". A JSONException, such as a
	 * po_rec_cur entry that is not an object, skips the list update, but the dialog is still
	 * closed.
	 */
	private Response.Listener<JSONObject> mOnQueryResponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject result) {
			try {
				LinkedList<LtePackagePurchaseHistoryItem> dataList = new LinkedList<LtePackagePurchaseHistoryItem>();
				String leftQuantity = result.has("balance_qty") ? result
						.getString("balance_qty") : "";
				String startDate = result.has("po_nb_billing_from") ? result
						.getString("po_nb_billing_from") : "";
				String endDate = result.has("po_nb_billing_end") ? result
						.getString("po_nb_billing_end") : "";
				// The "~" is always present, so strPeiod is never empty. If both dates are
				// missing, the row shows the label followed by "~".
				String strPeiod = new StringBuilder(startDate).append("~")
						.append(endDate).toString();

				// for the top period and total quantity.
				if (!TextUtils.isEmpty(strPeiod)) {
					// These rows are looked up in the activity's view hierarchy, not in this
					// fragment's inflated view.
					TextView periodText = (TextView) mActivity
							.findViewById(R.id.period);
					periodText
							.setText(new StringBuilder(
									mActivity
											.getString(R.string.lte_package_purchase_history_period))
									.append(" ").append(strPeiod).toString());
				}

				if (!TextUtils.isEmpty(leftQuantity)) {
					TextView totalQuantityText = (TextView) mActivity
							.findViewById(R.id.total_quantity);
					totalQuantityText
							.setText(new StringBuilder(
									mActivity
											.getString(R.string.lte_package_purchase_history_total_quantity))
									.append(" ").append(leftQuantity)
									.append("GB").toString());
				}
				// An unparseable buy_time, including "", throws ParseException. It is only
				// printed, and the item is still added to the list.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				JSONArray ary = result.has("po_rec_cur") ? result
						.getJSONArray("po_rec_cur") : null;
				int listCount = ary != null ? ary.length() : 0;
				for (int i = 0; i < listCount; i++) {
					JSONObject obj = ary.getJSONObject(i);

					LtePackagePurchaseHistoryItem item = new LtePackagePurchaseHistoryItem();

					item.buy_time = obj.has("buy_time") ? obj
							.getString("buy_time") : "";

					// keep the newest purchase time
					try {
						long date = sdf.parse(item.buy_time).getTime();
						if (date > mTheNewestPurchaseDate)
							mTheNewestPurchaseDate = date;
					} catch (ParseException e) {
						e.printStackTrace();
					}

					item.product_cde = obj.has("product_cde") ? obj
							.getString("product_cde") : "";
					item.product_type = obj.has("product_type") ? obj
							.getString("product_type") : "";
					item.cancel_user = obj.has("cancel_user") ? obj
							.getString("cancel_user") : "";
					item.main_seq_no = obj.has("main_seq_no") ? obj
							.getString("main_seq_no") : "";
					item.prod_type_dscr = obj.has("prod_type_dscr") ? obj
							.getString("prod_type_dscr") : "";
					item.qty = obj.has("qty") ? obj.getString("qty")
							: "";
					item.qty_unit = obj.has("qty_unit") ? obj
							.getString("qty_unit") : "";
					item.product_name = obj.has("product_name") ? obj
							.getString("product_name") : "";
					item.chrg_amt = obj.has("chrg_amt") ? obj
							.getString("chrg_amt") : "";
					item.ap_user = obj.has("ap_user") ? obj
							.getString("ap_user") : "";
					item.cancel_date = obj.has("cancel_date") ? obj
							.getString("cancel_date") : "";

					dataList.add(item);
				}

				// The adapter is rebuilt for each response, with this fragment as its cancel
				// listener.
				mAdapter = new LtePackagePurchaseHistoryAdapter(mActivity,
						dataList, LtePackagePurchaseHistoryFragment.this);

				initListViewDataList(dataList, strPeiod, leftQuantity);
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				dismissWaitDialog();
			}
		}
	};

	/**
	 * Builds a header view that carries the same period and quantity text as the rows filled in
	 * above.
	 */
	private View createHeader(
			LinkedList<LtePackagePurchaseHistoryItem> dataList, String period,
			String leftQuantity) {
		View v = LayoutInflater.from(mActivity).inflate(
				R.layout.lte_package_purchase_history_list_header, null);

		if (!TextUtils.isEmpty(period)) {
			TextView periodText = (TextView) v.findViewById(R.id.period);
			periodText.setText(new StringBuilder(
					mActivity
							.getString(R.string.lte_package_purchase_history_period))
					.append(" ").append(period).toString());
		}

		if (!TextUtils.isEmpty(leftQuantity)) {
			TextView totalQuantityText = (TextView) v
					.findViewById(R.id.total_quantity);
			totalQuantityText
					.setText(new StringBuilder(
							mActivity
									.getString(R.string.lte_package_purchase_history_total_quantity))
							.append(" ").append(leftQuantity)
							.append("GB").toString());
		}

		return v;
	}

	/**
	 * Shows the server's cancel error text with a single confirm button.
	 */
	private void showPurchaseErrorDialog(String errorMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
				.setMessage(errorMsg).setPositiveButton(R.string.sure, null);
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The footer is marked not selectable and is added before setAdapter, the order that older
	 * ListView versions require.
	 */
	private void initListViewDataList(
			LinkedList<LtePackagePurchaseHistoryItem> dataList, String period,
			String leftQuantity) {
		if (mHistoryList != null) {
			View footer = LayoutInflater.from(mActivity).inflate(
					R.layout.lte_package_purchase_history_warning, null);
			mHistoryList.addFooterView(footer, null, false);
			if (mAdapter != null)
				mHistoryList.setAdapter(mAdapter);
		}
	}
}
