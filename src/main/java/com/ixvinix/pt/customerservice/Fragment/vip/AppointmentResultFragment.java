/*
 * Shows a read-only summary of a booked appointment. onCreate copies the store name, time, service
 * item and phone number out of the fragment arguments into fields, and onViewCreated, which runs
 * later, writes those fields into four text views. The toolbar style depends on an A/B test flag
 * and on whether the user is prepaid.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class AppointmentResultFragment extends ToolbarFragment {
	/**
	 * Set only from the arguments in onCreate. If there is no bundle or no matching key, it stays
	 * null and its text view shows no text.
	 */
	private String storeName;
	private String time;
	private String serviceItem;
	private String tel;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CustomerParam customerParam = new CustomerParam();
		// The newer toolbar is used only when the A/B test is enabled and the user is not prepaid.
		// Every other combination falls back to the plain title.
		if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
			setNewToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment),
							false,
							false,
							true);
		} else {
			setToolBarTitle(activity.getString(R.string.toolbar_title_sale_center_appointment));
		}
		Bundle bundle = getArguments();
		if (null != bundle) {
			this.storeName = bundle.getString("store_name");
			this.time = bundle.getString("time");
			this.serviceItem = bundle.getString("service_item");
			this.tel = bundle.getString("tel");
		}

	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_vip_sale_center_appointment_result, container, false);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pads the scrolling root for the status bar and action bar so the summary isn't drawn
		// under them.
		ViewUtilsKt.applyInsetsPadding((ScrollView) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		((TextView) view.findViewById(R.id.storeName)).setText(this.storeName);
		((TextView) view.findViewById(R.id.time)).setText(this.time);
		((TextView) view.findViewById(R.id.service_item)).setText(this.serviceItem);
		((TextView) view.findViewById(R.id.tel)).setText(this.tel);
	}
}
