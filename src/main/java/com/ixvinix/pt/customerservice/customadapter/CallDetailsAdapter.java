/*
 * Lists CallDetailItem records as checkable rows, showing each record's displayDate and checking
 * only the row at selectedPosition. Callers supply the list with setItems and the selection with
 * setSelectedPosition, and both redraw the list. Each row view carries its position as a tag so
 * the shared click listener can tell which row was tapped.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.calldetails.ApplyMonthCallDetailFragment;

import java.util.ArrayList;

public class CallDetailsAdapter extends BaseAdapter {

    /**
     * The click listener is read when a row view is first inflated, so setOnClickListener must be
     * called before the list draws; recycled views keep the listener they were built with.
     */
    private class ViewHolder {

        private CheckedTextView checkBox;

        public ViewHolder(View view) {
            checkBox = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            checkBox.setOnClickListener(clickListener);
        }
    }

    private final String tag = CallDetailsAdapter.class.getSimpleName();
    private View.OnClickListener clickListener;
    private ArrayList items = new ArrayList(1);
    private Context context;
    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selectedPosition = -1;

    public CallDetailsAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(ArrayList aItems) {
        this.items = aItems;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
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

        ApplyMonthCallDetailFragment.CallDetailItem record = (ApplyMonthCallDetailFragment.CallDetailItem) getItem(position);

        viewHolder.checkBox.setText(record.displayDate);

        viewHolder.checkBox.setTag(position);

        // Both branches write the checked state, so a recycled view is reset; with
        // selectedPosition 3, only row 3 is checked.
        if (position == selectedPosition) {
            viewHolder.checkBox.setChecked(true);
        }else{
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }
}
