/*
 * Shows the result screen after a successful cancellation. It reads the purchase record from the
 * "package" argument and fills a message, the product name and an icon chosen from qty. Without a
 * record, the screen pops itself off the back stack.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.R;

public class PackageCancelPurchaseFragment extends Fragment {

	private CommonActivity mActivity;
	private LtePackagePurchaseHistoryItem mPackage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a CommonActivity, or this cast throws.
		mActivity = (CommonActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lte_package_cancel_buying_layout, null);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null)
			mPackage = bundle.getParcelable("package");

		// A missing argument bundle or record leaves mPackage null, and the screen is popped
		// immediately.
		if (mPackage == null) {
			mActivity.getSupportFragmentManager().popBackStack();
		} else {
			TextView resultDetailTextView = (TextView) view
					.findViewById(R.id.cancel_purchase_status_detail);
			resultDetailTextView.setText(mActivity.getString(
					R.string.buy_lte_extra_quantity_cancel_success_detail,
					mPackage.product_name));

			TextView productName = (TextView) view
					.findViewById(R.id.product_name);
			productName.setText(mPackage.product_name);

			// The icon defaults to a generic one when qty is empty or contains none of the known
			// MB values.
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			// The icon is chosen from the package quantity in MB.
			icon.setImageResource(LtePackageUtils
					.getPackageMappingIcon(mPackage.qty));
		}
	}
}
