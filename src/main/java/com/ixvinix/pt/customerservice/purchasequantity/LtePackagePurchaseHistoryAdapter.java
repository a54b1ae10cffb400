/*
 * Binds purchase-history items to list rows, alternating two row layouts by position.
 * getItemViewType and getViewTypeCount tell the ListView which recycled views fit which layout.
 * Each row view caches its child views in a Holder stored as its tag. onClick reads an Integer
 * position from the clicked view's tag and passes the matching item to the listener when both the
 * listener and the item are non-null.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import java.util.List;

public class LtePackagePurchaseHistoryAdapter extends BaseAdapter implements View.OnClickListener {

	List<LtePackagePurchaseHistoryItem> mData;
	private LayoutInflater mInflater;
	private OnItemCancelClickListener mListener;
	
	public LtePackagePurchaseHistoryAdapter(FragmentActivity context, List<LtePackagePurchaseHistoryItem> dataList, OnItemCancelClickListener l) {
		mInflater = LayoutInflater.from(context);
		mData = dataList;
		mListener = l;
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
	public int getItemViewType(int position) {
		// Even positions are type 1 and odd positions are type 0, matching the layout chosen in
		// getView. Position 0 gets the odd layout and position 1 the even one. The two-type count
		// below must stay in step with this.
		return (position % 2 == 0 ? 1 : 0);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if (convertView == null) {
			// Only new views look up their children. Recycled views of the same type reuse the
			// Holder stored in their tag.
			convertView = mInflater.inflate((position % 2 != 0 ? R.layout.lte_even_package_purchase_history_list_item : R.layout.lte_odd_package_purchase_history_list_item), null);
			holder = new Holder();
			holder.rowContainer = convertView.findViewById(R.id.history_row_container);
			holder.purchaseDate = (TextView) convertView.findViewById(R.id.purchase_date);
			holder.productName = (TextView) convertView.findViewById(R.id.purchase_product_name);
			holder.location = (TextView) convertView.findViewById(R.id.purchase_location);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		LtePackagePurchaseHistoryItem item = (LtePackagePurchaseHistoryItem) getItem(position);
		// A space between date and time becomes a newline, so the two show on separate lines.
		String strBuyTime = item.buy_time.replace(' ', '\n');
		holder.purchaseDate.setText(strBuyTime);
		holder.productName.setText(item.product_name);
		holder.location.setText(item.ap_user);
		boolean isCancelable = (TextUtils.isEmpty(item.cancel_date)) ;
		
		// The tag is set after binding so that the next reuse of this view finds its Holder.
		convertView.setTag(holder);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to be an Integer position. Any other tag throws a
		// ClassCastException.
		int position = ((Integer)v.getTag()).intValue();
		LtePackagePurchaseHistoryItem item = (LtePackagePurchaseHistoryItem) getItem(position);
		if (mListener != null && item != null) {
			mListener.onItemClick(item);
		}
	}

	class Holder {
		View rowContainer;
		TextView purchaseDate;
		TextView productName;
		TextView location;
		ImageButton cancelButton;
	}
	
	public interface OnItemCancelClickListener {
		void onItemClick(LtePackagePurchaseHistoryItem item);
	}
	
}
