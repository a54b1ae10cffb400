/*
 * Shows a list of purchasable LTE data packages under a banner, with a footer row that opens the
 * purchase history. On view creation it either builds an empty list, reuses an adapter kept from
 * an earlier view, or sends a GET request whose JSON response fills the adapter. Volley calls
 * onResponse or onErrorResponse, and both dismiss the shared progress dialog. Row clicks hand the
 * chosen package, stage id and billing-end flag to PackagePurchaseFragment, or open the history
 * screen, by replacing the activity's frame and adding to the back stack.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LtePackageListFragment extends Fragment implements Response.Listener<JSONObject>,
Response.ErrorListener, AdapterView.OnItemClickListener {
	
	private CommonActivity mActivity;
	private ListView mListView;
	private LtePackageAdapter mAdapter;
	private ProgressDialog mDialog;
	
	private String mStageTestSubId;
	private boolean mIsBillingEndDate;
	
	private boolean mIsNotSlowDownSpeed;
	private String limit;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast requires the host activity to be a CommonActivity; any other host throws
		// ClassCastException here.
		mActivity = (CommonActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without arguments the defaults are: no stage id, slow-down flag false, and limit "N". If
		// arguments exist but lack "limit", limit is null and so counts as not "Y".
		mStageTestSubId = (getArguments() != null ? getArguments().getString("stage_id") : null);
		mIsNotSlowDownSpeed = (getArguments() != null ? getArguments().getBoolean("is_not_slow_speed") : false) ;
		limit = (getArguments() != null ? getArguments().getString("limit") : "N") ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lte_package_list_layout, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Scales the banner to full screen width while keeping the drawable's aspect ratio. For
		// example, a 720x240 drawable has ratio 3.0, so on a 1080-pixel-wide screen the banner
		// becomes 1080x360.
		ImageView banner = (ImageView) view.findViewById(R.id.banner);
		Drawable d = mActivity.getResources().getDrawable(R.drawable.lte_package_purchase_feature);
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		float aspectRatio = (float) drawableWidth / (float) drawableHeight;
		int targetWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
		int targetHeight = (int) (targetWidth / aspectRatio);
		banner.getLayoutParams().width = targetWidth;
		banner.getLayoutParams().height = targetHeight;
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		
		mListView = (ListView) view.findViewById(R.id.package_list);
		mListView.setOnItemClickListener(this);
		
		mDialog = new ProgressDialog(mActivity);
		mDialog.setCancelable(false);
		mDialog.setMessage(mActivity.getString(R.string.loading));
		
		// In this mode no request is sent and the list shows only the history footer. Otherwise an
		// adapter kept on this instance, for example when the view is rebuilt after returning from
		// the back stack, is reused instead of fetching again.
		if (mIsNotSlowDownSpeed) {
			List<LtePackageItem> dataList = new LinkedList<LtePackageItem>();
			mAdapter = new LtePackageAdapter(mActivity, dataList);
			initListViewDataList();
		} else {
			if (mAdapter == null) {
				callApi();
			} else {
				initListViewDataList();
			}
		}
	}
	
	private void callApi() {
		// show dialog
		try {
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// With no stage id the request uses the app's token. With a stage id it uses a fixed token
		// plus that subid. Both forms send the same fixed type parameter.
		String s = TextUtils.isEmpty(mStageTestSubId) ?
				CustomerParam.getLtePackage + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=LTE001" :
					CustomerParam.getLtePackage + "?token=DEV&os=android&ver=" + CustomerParam.appVersion + "&subid=" + mStageTestSubId + "&type=LTE001";
		
		CsJsonObjectRequest req = new CsJsonObjectRequest(Request.Method.GET, s, null, this, this);
		// 15-second timeout, one retry, backoff multiplier 1.0. Caching is off, so every call
		// fetches fresh data.
		req.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		req.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(req);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CommonActivity.logConnectionTimeout(error != null ? error.getCause() : null);
		
		// The finally block dismisses the dialog even if showing the error alert throws.
		try {
			mActivity.errorAlert();
		} finally {
			dismissWaitDialog();
		}
	}

	@Override
	public void onResponse(JSONObject result) {
		try {
			String strIsBillingEndDate = null;
			if (result.has("isBillingEndDate")) {
				strIsBillingEndDate = result.getString("isBillingEndDate");
			}
			// Only the exact string "Y" sets the flag. A missing field or any other value leaves
			// it false.
			mIsBillingEndDate = "Y".equals(strIsBillingEndDate);
			
			JSONArray ary = null;
			List<LtePackageItem> dataList = new LinkedList<LtePackageItem>();
			// A missing array gives zero rows, so the list still shows with just the footer.
			if (result.has("po_cur_addvol_list")) {
				ary = result.getJSONArray("po_cur_addvol_list");
			}
			int length = (ary != null ? ary.length() : 0);
			
			for (int i = 0; i < length; i++) {
				JSONObject obj = ary.getJSONObject(i);
				LtePackageItem item = new LtePackageItem();
				
				// Each absent field becomes an empty string, so later code never sees null for
				// these fields.
				item.period = obj.has("period") ? obj.getString("period") : "";
				item.product_cde = obj.has("product_cde") ? obj.getString("product_cde") : "";
				item.product_type = obj.has("product_type") ? obj.getString("product_type") : "";
				item.product_type_name = obj.has("product_type_name") ? obj.getString("product_type_name") : "";
				item.chrg_item = obj.has("chrg_item") ? obj.getString("chrg_item") : "";
				item.period_type = obj.has("period_type") ? obj.getString("period_type") : "";
				item.product_sub_name = obj.has("product_sub_name") ? obj.getString("product_sub_name") : "";
				item.qty = obj.has("qty") ? obj.getString("qty") : "";
				item.qty_unit = obj.has("qty_unit") ? obj.getString("qty_unit") : "";
				item.name = obj.has("name") ? obj.getString("name") : "";
				item.chrg_amt = obj.has("chrg_amt") ? obj.getString("chrg_amt") : "";
				
				dataList.add(item);
			}
			
			mAdapter = new LtePackageAdapter(mActivity, dataList);
			initListViewDataList();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			dismissWaitDialog();
		}
	}
	
	/**
	 * Adds the footer before setting the adapter, so the ListView wraps the adapter and reports
	 * the footer as its last row.
	 */
	private void initListViewDataList() {
		if (mListView != null) {
			mListView.setFooterDividersEnabled(true);
			mListView.addFooterView(createFooter(), null, true);
			
			if (mAdapter != null) {
				mListView.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// get data; the last row is the purchase history footer
		Adapter adapter = parent.getAdapter();
		// The count comes from the wrapping adapter and includes the footer. With 3 packages the
		// count is 4: positions 0 to 2 are packages and position 3 opens the history.
		int dataCount = adapter.getCount();
		
		// When limit is "Y", package rows only show a rejection alert. The history footer stays
		// reachable.
		if (position < (dataCount - 1) & "Y".equals(limit)) {
			mActivity.rejectAlert(getString(R.string.reject_GprsBuying), false);	
		} else if (position < (dataCount - 1)) {
			LtePackageItem item = (LtePackageItem) adapter.getItem(position);
			Bundle arg = new Bundle();
			arg.putParcelable("package", item);
			arg.putString("stage_id", mStageTestSubId);
			arg.putBoolean("isBillingEndDate", mIsBillingEndDate);
			PackagePurchaseFragment fragment = new PackagePurchaseFragment();
			fragment.setArguments(arg);
			// State loss is allowed, so the transaction still commits after onSaveInstanceState.
			mActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame, fragment, PackagePurchaseFragment.class.getName())
				.addToBackStack(PackagePurchaseFragment.class.getName())
				.commitAllowingStateLoss();
		} else {
			LtePackagePurchaseHistoryFragment fragment = new LtePackagePurchaseHistoryFragment();
			Bundle arg = new Bundle();
			arg.putString("stage_id", mStageTestSubId);
			fragment.setArguments(arg);
			mActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame, fragment, LtePackagePurchaseHistoryFragment.class.getName())
				.addToBackStack(LtePackagePurchaseHistoryFragment.class.getName())
				.commitAllowingStateLoss();
		}
	}
	
	// dismiss wait dialog
	private void dismissWaitDialog() {
		// Any exception from dismissing, for example when the window is already gone, is printed
		// and swallowed.
		try {
			if (mDialog != null) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// create footer
	private View createFooter() {
		// The footer reuses the package row layout, with the sub-item hidden and a fixed text and
		// icon.
		View root = LayoutInflater.from(mActivity).inflate(R.layout.lte_package_list_item, null);
		((TextView) root.findViewById(R.id.item)).setText(R.string.query_buying_history);
		((TextView) root.findViewById(R.id.sub_item)).setVisibility(View.GONE);
		((ImageView) root.findViewById(R.id.productimg)).setImageResource(R.drawable.trans_expiry);
		return root;
	}
	
	// inner class
	class LtePackageAdapter extends BaseAdapter {
		
		/**
		 * The list passed in is held directly rather than copied.
		 */
		private List<LtePackageItem> mData;
		private LayoutInflater mInflater;
		
		public LtePackageAdapter(Context context, List<LtePackageItem> data) {
			mData = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (mData != null ? mData.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return (mData != null ? mData.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are rebound in full, so no values from an earlier row remain.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.lte_package_list_item, null);
			}
			
			LtePackageItem item = (LtePackageItem) getItem(position);
			TextView productName = (TextView) convertView.findViewById(R.id.item);
			productName.setText(item.name);
			
			TextView productSubName = (TextView) convertView.findViewById(R.id.sub_item);
			productSubName.setText(item.product_sub_name);
			
			ImageView icon = (ImageView) convertView.findViewById(R.id.productimg);
			// The icon is chosen from the package quantity string.
			icon.setImageResource(LtePackageUtils.getPackageMappingIcon(item.qty));
			
			return convertView;
		}
		
	}
}
