/*
 * Base adapter for string rows with a left icon taken from the subclass's getIcon, plus optional
 * divider lines and dimming. Items come in through setItems, getView binds each row, and the row's
 * position is stored as its tag for the shared click listener.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixvinix.pt.customerservice.R;

public abstract class DrawableListAdapter extends BaseAdapter {

    private class ViewHolder {

        private CheckedTextView checkBox;
        private View line;

        public ViewHolder(View view) {
            checkBox = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            line = view.findViewById(R.id.line);
            // The listener is read only when a row is inflated, so it must be set before the list
            // first draws.
            checkBox.setOnClickListener(clickListener);
        }
    }
    /**
     * setShowLines does not redraw, so a change shows on the next bind; setDimmed does redraw.
     */
    public boolean showLines;
    public boolean dimmed;
    private View.OnClickListener clickListener;
    private CharSequence[] items = null;
    private Context context;

    public DrawableListAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(CharSequence[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setShowLines(boolean showLines) {
        this.showLines = showLines;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(this.context).inflate(R.layout.customer_data_list_item, parent, false);

            // assign view holder
            viewHolder = new ViewHolder(convertView);

            // assign view tag
            convertView.setTag(viewHolder);
        } else {
            // get view tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Items are held as CharSequence but must be Strings here, or the cast throws.
        String optionName = (String) getItem(position);

        Drawable icon = getIcon(position);

        // The icon goes in the left slot; a null icon removes any icon left by a recycled row.
        viewHolder.checkBox.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        viewHolder.checkBox.setText(optionName);

        viewHolder.checkBox.setTag(position);

        // When showLines is false, neither the line visibility nor the alpha is written, so a row
        // keeps whatever its layout or an earlier binding set.
        if (showLines) {
            viewHolder.line.setVisibility(View.VISIBLE);

            if (dimmed) {
                // With dimmed on, rows 1 and 2 are drawn at 40% opacity and every other row fully
                // opaque; for example row 0 gets alpha 1 and row 2 gets 0.4.
                if (position == 1 || position == 2) {
                    viewHolder.checkBox.setAlpha(0.4f);
                } else {
                    viewHolder.checkBox.setAlpha(1);
                }
            } else {
                viewHolder.checkBox.setAlpha(1);
            }
        }

        return convertView;
    }

    protected abstract Drawable getIcon(int i);
}
