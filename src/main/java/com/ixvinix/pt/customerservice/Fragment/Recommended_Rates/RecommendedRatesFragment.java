/*
 * Fetches recommended-rate records and lays them out as columns beside a fixed header column.
 * callAPI requests the data with the token and app version; onComplete then inflates one column
 * per record, fills in the month, data volume, minute counts and recommended package names, and
 * adds it to the horizontal container. The screen width left after the header is split evenly
 * among the columns, but no column is narrower than 100dp. The 4G row and its title are hidden
 * unless the response's hlrg_type is "4G".
 */
package com.ixvinix.pt.customerservice.Fragment.Recommended_Rates;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedRatesFragment  extends BaseFragment {

	protected CustomerParam rateHelper;
	private View itemsView;
	private LinearLayout dataGridView;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rateHelper = new CustomerParam();
		if (CustomerParam.isAbTestEnabled(activity) && !rateHelper.isPrepaidUser(activity)) {
			setNewToolBarTitle(getString(R.string.recommended_rates_title),false,false,true);
		}else {
			setToolBarTitle(getString(R.string.recommended_rates_title));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.rates4g, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LinearLayout root = view.findViewById(R.id.root);
		root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);

		itemsView = (View) view.findViewById(R.id.datagridview1_items);
		dataGridView = (LinearLayout) view.findViewById(R.id.hsgridview_data10);
		titleView = (TextView) view.findViewById(R.id.title_4g);

		callAPI();
	}

	private void callAPI(){
		((CustomActivity) activity).showProgressAlert(false,"");
		String url =  CustomerParam.recommendedRatesUrl + "?token="
				+ CustomerParam.token
				+ "&os=android&ver="
				+ CustomerParam.appVersion;
		ApiClient.getJson(activity, url, new ApiCallback() {
			@Override
			public void onComplete(JSONObject body) {
				try {
					String hlrgType = body.optString("hlrg_type");
					JSONArray data = body.getJSONArray("recmds");
					// Width of the header column, subtracted from the window width before the rest
					// is shared among the columns.
					int headerWidth = itemsView.getLayoutParams().width;
					int size = 0;
					if (data.length() > 0) {
						int availableWidth = rateHelper.getWindowWidth(activity) - headerWidth;
						// For a 1080px window, a 300px header and 3 records, each column gets
						// 260px; size stays 0 when there are no records, and then the loop does
						// not run.
						size = availableWidth / data.length();
					}

					for (int i = 0; i < data.length(); i++) {
						JSONObject itemInfo = data.getJSONObject(i);
						// Inflated without a parent; its LinearLayout params exist only after the
						// addView below.
						LinearLayout items = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.bestpackage_gridview_sixmonths_view1_tariff, null);
						String item_month = "";
						item_month = itemInfo.has("YEAR_MONTH") ? itemInfo.getString("YEAR_MONTH") : "";
						((TextView) (items.findViewById(R.id.month))).setText(item_month);

						String item_data = itemInfo.has("PO_VOLUME") ? itemInfo.getString("PO_VOLUME") : "";
						if (!item_data.equals("")) {

							// Divides the volume by 1024 twice and rounds up, so "1572864" gives
							// 1.5 and then 2.0; a non-numeric value throws and ends the whole loop
							// in the catch.
							Double item_dataMB = (double)Math.ceil((Float.parseFloat(item_data)/1024)/1024);
							// Divides by 1024 and rounds up to two decimals: 2.0 gives 0.00195,
							// times 100 is 0.195, whose ceiling 1 divided by 100 is 0.01.
							Double item_dataGB = (double)Math.ceil(( (item_dataMB)/1024)*100)/100;
							((TextView) (items.findViewById(R.id.sixmonths_best_pkg))).setText(item_dataMB + "MB\n( 約 " + item_dataGB + " GB )");
						}

						String item_inNetworkMin = itemInfo.has("PO_ONNET_MINS") ? itemInfo.getString("PO_ONNET_MINS") : "";
						((TextView) (items.findViewById(R.id.cur_billing))).setText(item_inNetworkMin);
						String item_outNetworkMin = itemInfo.has("PO_OFFNET_MINS") ? itemInfo.getString("PO_OFFNET_MINS") : "";
						((TextView) (items.findViewById(R.id.onemonth_best_pkg))).setText(item_outNetworkMin);
						String item_i1Min = itemInfo.has("PO_FXDNET_MINS") ? itemInfo.getString("PO_FXDNET_MINS") : "";
						((TextView) (items.findViewById(R.id.tariff_ifone))).setText(item_i1Min);
						// Any other hlrg_type, including a missing one, which optString returns as
						// empty, hides the title and this record's 4G cell.
						if (hlrgType.equals("4G")) {
							String item_4G = itemInfo.has("PO_RECMMD_PKG_NM_4G") ? itemInfo.getString("PO_RECMMD_PKG_NM_4G") : "";
							((TextView) (items.findViewById(R.id.tariff_4g))).setText(item_4G);
						}else {
							titleView.setVisibility(View.GONE);
							((TextView) (items.findViewById(R.id.tariff_4g))).setVisibility(View.GONE);
						}
						String item_5G = itemInfo.has("PO_RECMMD_PKG_NM_5G") ? itemInfo.getString("PO_RECMMD_PKG_NM_5G") : "";
						((TextView) (items.findViewById(R.id.tariff_5g))).setText(item_5G);
						dataGridView.addView(items);
						// At a density of 3, 100dp is 300px, so a computed 260px is raised to
						// 300px and the row can become wider than the screen.
						int defaultItemWidth = dpToPx(100);
						// 確保每個 item 的寬度至少為 100dp
						int actualItemWidth = Math.max(size, defaultItemWidth);

						// Reading the params works only after addView, because the container
						// assigns default LinearLayout params when it adds the view.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) items.getLayoutParams();
						params.width = actualItemWidth;
						items.setLayoutParams(params);
					}
				} catch (Exception e) {
					((CustomActivity) activity).errorAlert();
				} finally {
					// Any exception from dismissing the dialog is swallowed so it cannot escape
					// the callback.
					try {
						((CustomActivity) activity).dismissProgressAlert();
					} catch (Exception ex) {

					}

				}

			}

			@Override
			public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
				((CustomActivity) activity).dismissProgressAlert();
				((CustomActivity) activity).errorAlert();
			}

			@Override
			public void onFail(CsVolleyError csVolleyError) {
				((CustomActivity) activity).dismissProgressAlert();
				((CustomActivity) activity).errorAlert();
			}
		}, getClass().getSimpleName());
	}

	/**
	 * Converts density-independent pixels to pixels with the activity's display metrics and
	 * truncates the fraction.
	 */
	public int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
	}

}
