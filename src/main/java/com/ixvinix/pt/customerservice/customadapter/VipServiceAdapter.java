/*
 * Lists VipServiceItem entries as checkable rows labelled with each item's code, checking the row
 * at selectedIndex when mode is modeSingle. Callers set items, mode and selection, and only
 * setItems redraws. Each row's position is stored as its tag so the shared click listener can
 * identify the tapped row.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.VipServiceItem;

import java.util.ArrayList;

public class VipServiceAdapter extends BaseAdapter {

    private class ViewHolder {

        private CheckedTextView checkBox;

        public ViewHolder(View view) {
            checkBox = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            checkBox.setOnClickListener(clickListener);
        }
    }

    /**
     * Mutable static mode values shared by every instance; getView compares mode only against
     * modeSingle.
     */
    public static int modeNone = 0;
    public static int modeSingle = 1;
    private View.OnClickListener clickListener;
    /**
     * Public, so callers can read or replace the list directly; replacing it this way skips
     * notifyDataSetChanged.
     */
    public ArrayList items = new ArrayList(1);
    private Context context;
    private int mode = modeSingle;
    /**
     * -1 matches no position, so nothing is checked until an index is given.
     */
    private int selectedIndex = -1;

    public VipServiceAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(ArrayList aItem) {
        this.items = aItem;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Like setMode, this does not redraw; the change appears on the next bind.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || items.size() <= position)
            return null;

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // create UI
            convertView = LayoutInflater.from(this.context).inflate(R.layout.customer_data_list_item, parent, false);

            // assign viewHolder
            viewHolder = new ViewHolder(convertView);

            // assign view tag
            convertView.setTag(viewHolder);
        } else {
            // get view tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Items must be VipServiceItem and the position within range, or the cast or the code read
        // below fails.
        VipServiceItem item = (VipServiceItem) getItem(position);

        viewHolder.checkBox.setText(item.code);

        viewHolder.checkBox.setTag(position);

        // Check state is written only in modeSingle; in modeNone a recycled row keeps
        // its earlier checked state.
        if (mode == modeSingle) {
            // With selectedIndex 0 in modeSingle, row 0 is checked and each other bound row is
            // cleared.
            if (selectedIndex == position) {
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
        }

        return convertView;
    }
}
