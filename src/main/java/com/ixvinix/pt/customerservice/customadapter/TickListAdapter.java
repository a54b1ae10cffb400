/*
 * Shows an array of strings and puts a tick icon on the right of the row whose text equals
 * checkedValue, which starts as the map_all_store string resource. Each row's tag is its text
 * rather than its position, so the shared click listener receives the chosen value directly.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.ixvinix.pt.customerservice.R;

public class TickListAdapter extends BaseAdapter {

    private class ViewHolder {

        private CheckedTextView checkBox;

        public ViewHolder(View view) {
            checkBox = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            checkBox.setOnClickListener(clickListener);
        }
    }

    private View.OnClickListener clickListener;
    private CharSequence[] items = null;
    private Context context;
    /**
     * Compared by equals against each row's text; more than one row is ticked if several items
     * share this text.
     */
    private String checkedValue = "";

    public TickListAdapter(Context context) {
        this.context = context;
        checkedValue = context.getString(R.string.map_all_store);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(CharSequence[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so call notifyDataSetChanged or setItems afterwards; a null value makes
     * getView throw, since equals is called on it.
     */
    public void setCheckedValue(String aValue) {
        this.checkedValue = aValue;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;

        return items.length;
    }

    @Override
    public Object getItem(int i) {
        if (items == null || items.length <= i)
            return null;

        return items[i];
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
            convertView = LayoutInflater.from(this.context).inflate(R.layout.tick_customer_data_list_item, parent, false);

            // assign view holder
            viewHolder = new ViewHolder(convertView);

            // assign view tag
            convertView.setTag(viewHolder);
        } else {
            // get view tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String text = (String) getItem(position);
        // A row past the end yields a null text, which equals treats as a mismatch.
        if (checkedValue.equals(text)) {
            Drawable icon = ContextCompat.getDrawable(this.context, R.mipmap.ic_check);
            viewHolder.checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            // Clearing all compound drawables removes a tick left by a recycled view.
            viewHolder.checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        viewHolder.checkBox.setText(text);

        viewHolder.checkBox.setTag(text);

        return convertView;
    }
}
