/*
 * Shows the expired-period barcode payment menu. It copies the info map in onCreate, shows the
 * reminder image, and lists one entry per barcode group whose description key is present in that
 * map. Tapping an entry builds a Bundle with the group type and title, then hides this fragment
 * behind a new BarCodeFragment. The toolbar title is set again whenever the fragment becomes
 * visible. onAttach must run first, since the stored activity is used throughout.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.models.MyListView;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.HashMap;

public class BarcodePaymentExpiredFragment extends Fragment {
	private String TAG = BarcodePaymentExpiredFragment.class.getSimpleName();
	private AppCompatActivity activity;
	private MyListView listView;
	private Fragment hideFragment;
	private MultiTypeListAdapter customAdapter;
	private HashMap<String, String> mBarCodeDataHashmap = new HashMap<String, String>();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (AppCompatActivity) context;
		// Kept so the anonymous click listener can pass this fragment; inside the listener, this
		// refers to the listener itself.
		hideFragment = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBarCodeDataHashmap.putAll(CsInfoManager.getInstance(activity)
				.getInfoMapValues());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_barcode_payment_expired_period, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBarCodeDataHashmap != null) {
			mBarCodeDataHashmap.clear();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Runs only on becoming visible, for example after returning from the BarCodeFragment this
		// one was hidden behind.
		if (!hidden) {
			setToolbarTitle();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ImageView reminderImage = (ImageView) view
				.findViewById(R.id.reminderImage);
		ImageLoaderHelper.getInstance(activity).displayImage(
				CsInfoManager.getInstance(activity).getCurrentCode(),
				reminderImage, ImageLoaderHelper.displayOptionsStretched, null);

		listView = (MyListView) view.findViewById(R.id.funcListView);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(mOnItemClickListener);

		setUI();
	}

	/**
	 * Requires the host to be a CustomActivity; any other host makes the cast throw
	 * ClassCastException.
	 */
	public void setToolbarTitle() {
		((CustomActivity) activity).toolbarTitle
				.setText(activity
						.getString(R.string.check_box_barcode_payment));
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Items are the title strings added by setUI, compared below against three string
			// resources. A title matching none of them leaves bundle_type unset, so only
			// bundle_title is passed.
			String mTitle = (String) customAdapter.getItem(position);

			Fragment mBarcodeWeb;
			Bundle bundle = new Bundle();
			
			if (activity.getString(R.string.due_title).equals(mTitle)) {
				bundle.putString("bundle_type", "due"); 
			} else if (activity.getString(R.string.due_type_title).equals(mTitle)) {
				bundle.putString("bundle_type", "due_type"); 
			} else if (activity.getString(R.string.due_mp_title).equals(mTitle)) {
				bundle.putString("bundle_type", "due_mp"); 
			}

			mBarcodeWeb = new BarCodeFragment();
			bundle.putString("bundle_title", mTitle);
			FragmentUtils.hideAndReplaceFragment(
					activity.getSupportFragmentManager(), hideFragment,
					mBarcodeWeb, R.id.custom_Layout, bundle, true, false,
					false);
		}
	};

	private void setUI() {
		String[] serve_title_since = activity.getResources().getStringArray(
				R.array.sub_menu_res_barcode_payment);

		// Keys are consecutive positions from 0, because index only advances when an entry is
		// added; the order is due, due_mp, due_type. Example: if only due_typepo_barcode1desc is
		// present, the result is {0: third title}.
		HashMap<Integer, String> serviceContent = new HashMap<Integer, String>(
				1);
		int index = 0;

		if (mBarCodeDataHashmap.containsKey("duepo_barcode1desc")) {
			serviceContent.put(index, serve_title_since[0]); 
			index++;
		}

		if (mBarCodeDataHashmap.containsKey("due_mppo_barcode1desc")) {
			serviceContent.put(index, serve_title_since[1]); 
			index++;
		}

		if (mBarCodeDataHashmap.containsKey("due_typepo_barcode1desc")) {
			// No increment is needed here, since this is the last check.
			serviceContent.put(index, serve_title_since[2]); 
		}

		customAdapter = new MultiTypeListAdapter(activity, serviceContent, 20);
		customAdapter.setAdapterView(listView);
		listView.setAdapter(customAdapter);
	}
}
