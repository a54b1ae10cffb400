/*
 * Shows the result screen after an appointment is cancelled. onCreate picks the toolbar style and
 * copies the store name, time and service item from the fragment arguments into fields, and
 * onViewCreated later writes those three values into the text views. The arguments must therefore
 * be set before onCreate runs, under the keys "store_name", "time" and "service_item".
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

public class CancelResultFragment extends ToolbarFragment {
	private final String TAG = CancelResultFragment.class.getName();
	
	private String storeName;
	private String reservedTime;
	private String serviceItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomerParam customerParam = new CustomerParam();
		// The newer toolbar is used only when the A/B test flag is on and the user is not prepaid;
		// every other case keeps the classic title.
		if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
			setNewToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment_result_cancel_success), false, false, true);
		} else {
			setToolBarTitle(activity.getString(R.string.toolbar_title_sale_center_appointment_result_cancel_success));
		}
		Bundle args = getArguments();
		// Without arguments the three fields stay null, so the text views show empty text.
		if (args != null) {
			storeName = args.getString("store_name");
			reservedTime = args.getString("time");
			serviceItem = args.getString("service_item");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_vip_sale_center_appointment_cancel_result, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScrollView root=view.findViewById(R.id.root);
		// Pads the scroll view by the status bar and action bar insets so the content is not drawn
		// under them.
		ViewUtilsKt.applyInsetsPadding(root,
				StatusBarMode.StatusBarAndActionBar);
		((TextView)view.findViewById(R.id.storeName)).setText(storeName);
		((TextView)view.findViewById(R.id.time)).setText(reservedTime);
		((TextView)view.findViewById(R.id.service_item)).setText(serviceItem);
	}
}
