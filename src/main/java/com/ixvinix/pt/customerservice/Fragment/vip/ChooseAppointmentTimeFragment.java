/*
 * Lets the user pick one appointment time from a list passed in the arguments and hands it back to
 * a listener. onCreate reads the AppointmentTimeList parcelable; onViewCreated binds the list view
 * and confirm button, then setUI builds a single-choice adapter over the list's items. Tapping a
 * row records its position in the adapter and reveals the confirm button. Confirming looks up that
 * position in the same items list, passes the time through the callback with code 1 and leaves the
 * screen.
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
import com.ixvinix.pt.customerservice.customadapter.AppointmentTimeAdapter;
import com.ixvinix.pt.customerservice.customadapter.SingleChoiceAdapter;
import com.ixvinix.pt.customerservice.listener.ItemUpdateListener;
import com.ixvinix.pt.customerservice.models.AppointmentTimeList;
import com.ixvinix.pt.customerservice.models.VipAppointmentTime;

public class ChooseAppointmentTimeFragment extends BaseFragment {
	
	private AppointmentTimeAdapter timeAdapter;
	private ListView timeList;
	private Button confirmButton;
	private ItemUpdateListener callback;
	/**
	 * Starts as an empty list and is replaced in onCreate by the "time_list" parcelable when
	 * arguments exist; it is null if the bundle lacks that key.
	 */
	private AppointmentTimeList appointmentTimes = new AppointmentTimeList();
	
	/**
	 * 點選時間項目listener
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			CheckedTextView view = (CheckedTextView)v;
			// The cast expects each row's tag to be its Integer position in the list.
			int position = (Integer)view.getTag();
			timeAdapter.setSelectedPosition(position);
			// Redraw so the check mark moves to the newly selected row.
			timeAdapter.notifyDataSetChanged();
			confirmButton.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * 點選確認按鈕listener
	 */
	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (timeAdapter == null || appointmentTimes == null) return;
			
			int position = timeAdapter.getSelectedPosition();		// 取得目前選中項目
			// The adapter position indexes appointmentTimes.items directly, so the adapter must
			// hold this same list, as setUI arranges.
			VipAppointmentTime checkedItem = (VipAppointmentTime)appointmentTimes.items.get(position);
			
			callback.onItemUpdated(1, checkedItem.time);		// 回傳選中項目
			// Returns to the previous screen once the value has been handed back.
			onBackPressed();
		}
	};
	
	public void setCallback(ItemUpdateListener listener) {
		// The confirm handler calls this listener, so it has to be in place before the user can
		// confirm.
		callback = listener;
	}
	
	private void setUI() {
		timeAdapter = new AppointmentTimeAdapter(activity);
		timeAdapter.setChoiceMode(AppointmentTimeAdapter.MODE_SINGLE);
		timeAdapter.setClickListener(itemClickListener);
		// The adapter is attached before its data is set, and timeList must already be found, so
		// setUI runs at the end of onViewCreated.
		timeList.setAdapter(timeAdapter);
		timeAdapter.setAppointmentTimes(appointmentTimes.items);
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
			appointmentTimes = args.getParcelable("time_list");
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
		((TextView)view.findViewById(R.id.title)).setText(activity.getString(R.string.sale_center_appointment_choose_time_title));
		timeList = (ListView)view.findViewById(R.id.funcListView);
		timeList.setDividerHeight(0);
		timeList.setVerticalScrollBarEnabled(false);
		confirmButton = (Button)view.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(confirmClickListener);
		timeList = (ListView)view.findViewById(R.id.funcListView);
		
		setUI();
	}
}
