/*
 * Lists StoreItem objects, each row showing the store's name and address in the
 * vip_sale_center_choose_list_item layout. Instead of a position, each row's clickable layout is
 * tagged with its StoreItem, so the shared click listener gets the tapped store directly from the
 * view's tag.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.StoreItem;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter {

    private class ViewHolder {

        private RelativeLayout layout;
        private TextView storeName;
        private TextView address;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.store_layout);
            storeName = (TextView) view.findViewById(R.id.storeName);
            address = (TextView) view.findViewById(R.id.address);
            // The click target is the whole row layout, and the listener is read only when the row
            // is inflated, so set it before the list draws.
            layout.setOnClickListener(clickListener);
        }
    }

    private final String tag = StoreListAdapter.class.getSimpleName();
    private View.OnClickListener clickListener;
    private ArrayList items = new ArrayList(1);
    private Context context;

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws; a null list yields zero rows, since getCount then returns 0.
     */
    public void setItems(ArrayList aItems) {
        this.items = aItems;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;

        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Guards the upper bound only; a position equal to size returns null.
        if (items == null || items.size() <= i)
            return null;

        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // create UI
            convertView = LayoutInflater.from(this.context).inflate(R.layout.vip_sale_center_choose_list_item, parent, false);

            // assign view holder
            viewHolder = new ViewHolder(convertView);

            // assign view tag
            convertView.setTag(viewHolder);
        } else {
            // get view tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StoreItem store = (StoreItem) getItem(position);

        viewHolder.storeName.setText(store.name);
        viewHolder.address.setText(store.address);
        // Tagging with the StoreItem object itself lets the click handler read name, address or
        // other fields without indexing back into the list.
        viewHolder.layout.setTag(store);

        return convertView;
    }
}
