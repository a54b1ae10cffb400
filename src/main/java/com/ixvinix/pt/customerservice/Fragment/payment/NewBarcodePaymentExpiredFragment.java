/*
 * Shows a reminder image and a list of up to three payment categories, one for each description
 * key present in a map copied from CsInfoManager in onCreate. onAttach stores the host activity
 * that every later callback uses. onViewCreated loads the image, attaches the click listener and
 * builds the list through setUI. A tap maps the tapped title to a bundle_type string and hides
 * this fragment behind a new NewBarCodeFragment carrying that type and title. onHiddenChanged
 * restores the toolbar title when the fragment is shown again.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.models.MyListView;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.HashMap;

public class NewBarcodePaymentExpiredFragment extends Fragment {
	
	private String TAG = NewBarcodePaymentExpiredFragment.class.getSimpleName();
	
	private AppCompatActivity activity;
	private MyListView listView;
	/**
	 * Lets the anonymous listener hand this fragment to FragmentUtils as the one to hide.
	 */
	private Fragment hideFragment;

    private HashMap<String, String> mBarCodeDataHashmap = new HashMap<String, String>();
    private MultiTypeListAdapter customAdapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (AppCompatActivity) context;
        hideFragment = this;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mBarCodeDataHashmap.putAll(CsInfoManager.getInstance(activity).getInfoMapValues());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_fragment_barcode_payment_expired_period, container, false);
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
        if (!hidden) {
            setToolbarTitle();
        }
    }

    @Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageView reminderImage = (ImageView) view.findViewById(R.id.reminderImage);
		ImageLoaderHelper.getInstance(activity).displayImage(CsInfoManager.getInstance(activity).getCurrentCode(), reminderImage,
			ImageLoaderHelper.displayOptionsStretched, null);
		
		listView = (MyListView)view.findViewById(R.id.funcListView);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(mOnItemClickListener);
		setUI();
	}
	
	private void setUI() {
		// Array positions 0, 1 and 2 are paired with the three keys below, in that order.
		String[] titleArray = activity.getResources().getStringArray(R.array.sub_menu_res_barcode_payment);
		HashMap<Integer, String> titleHashMap = new HashMap<>(1);
        // index advances only for present keys, so the titles are packed. If only the third key
        // exists, its title sits at position 0.
        int index = 0;
		if (mBarCodeDataHashmap.containsKey("duepo_barcode1desc")) {
			titleHashMap.put(index, titleArray[0]);
            index++;
		}

        if (mBarCodeDataHashmap.containsKey("due_mppo_barcode1desc")) {
            titleHashMap.put(index, titleArray[1]);
            index++;
        }

        if (mBarCodeDataHashmap.containsKey("due_typepo_barcode1desc")) {
            titleHashMap.put(index, titleArray[2]);
        }
		customAdapter = new MultiTypeListAdapter(activity, titleHashMap, 20);
		customAdapter.setAdapterView(listView);
		listView.setAdapter(customAdapter);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The title is matched against three resource strings. A title matching none of them
			// still opens NewBarCodeFragment, just without bundle_type.
			String title = (String) customAdapter.getItem(position);
			Bundle bundle = new Bundle();
			if (activity.getString(R.string.due_title).equals(title)) {
				bundle.putString("bundle_type", "due");
			} else if (activity.getString(R.string.due_type_title).equals(title)) {
                bundle.putString("bundle_type", "due_type");
			} else if (activity.getString(R.string.due_mp_title).equals(title)) {
                bundle.putString("bundle_type", "due_mp");
            }

			bundle.putString("bundle_title", title);
			FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
				new NewBarCodeFragment(), R.id.custom_Layout, bundle, true, false, false);
		}
	};

    /**
     * The cast throws ClassCastException unless the host is a CustomActivity.
     */
    public void setToolbarTitle() {
        ((CustomActivity)activity).toolbarTitle.setText(activity.getString(R.string.check_box_barcode_payment));
    }
}
