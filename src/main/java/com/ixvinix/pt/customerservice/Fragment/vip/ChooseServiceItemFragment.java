/*
 * Lets the user pick one service item from a list passed in the arguments and returns the chosen
 * VipServiceItem to a listener. onCreate reads the "service_item_list" parcelable ArrayList;
 * onViewCreated finds the list view and confirm button, then setUI wraps the items in a
 * single-choice VipServiceAdapter. A row tap stores its index in the adapter and shows the confirm
 * button. Confirm reads that index back, fetches the item from serviceItems, passes it through the
 * callback with code 2 and leaves the screen.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.customadapter.SingleChoiceAdapter;
import com.ixvinix.pt.customerservice.customadapter.VipServiceAdapter;
import com.ixvinix.pt.customerservice.listener.ItemUpdateListener;
import com.ixvinix.pt.customerservice.models.VipServiceItem;

import java.util.ArrayList;

public class ChooseServiceItemFragment extends BaseFragment {
	
	private VipServiceAdapter serviceItemAdapter;
	private ListView serviceList;							// 服務項目list
	private Button confirmButton;							// 確認按鈕
	private ItemUpdateListener callback;
	/**
	 * Starts empty; onCreate swaps in the argument list, which is null if the bundle lacks the
	 * key, and in that case confirm returns early.
	 */
	private ArrayList serviceItems = new ArrayList(1);		// 服務項目
	
	/**
	 * 點選服務項目listener
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			CheckedTextView view = (CheckedTextView)v;
			// The tag is expected to hold the row's Integer index into serviceItems.
			int position = (Integer)view.getTag();
			
			serviceItemAdapter.setSelectedIndex(position);
			// Refresh so only the newly chosen row shows as checked.
			serviceItemAdapter.notifyDataSetChanged();
			confirmButton.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * 點選確認按鈕listener
	 */
	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Guards against an adapter not yet built or a null list from the arguments.
			if (serviceItemAdapter == null || serviceItems == null) return;
			
			int position = serviceItemAdapter.getSelectedIndex();		// 取得目前選中項目
			VipServiceItem checkedItem = (VipServiceItem)serviceItems.get(position);
			// The time picker sends code 1 with a time string; this picker sends code 2 with the
			// whole item object.
			callback.onItemUpdated(2, checkedItem);						// 回傳選中項目
			onBackPressed();
		}
	};
	
	public void setCallback(ItemUpdateListener listener) {
		// The confirm handler invokes this listener, so it has to be set before the user can
		// confirm.
		callback = listener;
	}
	
	private void setUI() {
		serviceItemAdapter = new VipServiceAdapter(activity);
		serviceItemAdapter.setMode(VipServiceAdapter.modeSingle);
		serviceItemAdapter.setOnClickListener(itemClickListener);
		serviceList.setAdapter(serviceItemAdapter);
		// The items are handed over after the adapter is attached to the list view.
		serviceItemAdapter.setItems(serviceItems);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		CustomerParam customerParam = new CustomerParam();
		if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
			setNewToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment), false, false, true);
		} else {
			setToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment));
		}
		Bundle args = getArguments();
		if (args != null) {
			serviceItems = args.getParcelableArrayList("service_item_list");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	View view = inflater.inflate(R.layout.fragment_vip_sale_center_choose_item, null);
	return view;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		RelativeLayout rootLay = view.findViewById(R.id.root);
		ViewUtilsKt.applyInsetsPadding(rootLay,
				StatusBarMode.StatusBarAndActionBar);

		((TextView)view.findViewById(R.id.title)).setText(activity.getString(R.string.sale_center_appointment_choose_service_item_title));
		serviceList = (ListView)view.findViewById(R.id.funcListView);
		serviceList.setDividerHeight(0);
		serviceList.setVerticalScrollBarEnabled(false);
		confirmButton = (Button)view.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(confirmClickListener);
		serviceList = (ListView)view.findViewById(R.id.funcListView);
		
		// setUI runs last because it needs serviceList to be found already.
		setUI();
	}
}
