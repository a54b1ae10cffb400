/*
 * Shows an array of strings as checkable rows and checks the one whose position equals
 * selectedIndex. Callers set the selection and mode, and getView reads them on each bind. Each
 * row's position is stored as its tag so the shared click listener can report which row was
 * tapped.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixvinix.pt.customerservice.R;

public class SingleChoiceAdapter extends BaseAdapter {

    private class ViewHolder {

        private CheckedTextView checkBox;

        public ViewHolder(View view) {
            checkBox = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            checkBox.setOnClickListener(clickListener);
        }
    }

    /**
     * Mode values compared against mode in getView; they are mutable statics, so changing one
     * changes the comparison for every instance.
     */
    public static int modeNone = 0;
    public static int modeSingle = 1;
    private View.OnClickListener clickListener;
    private CharSequence[] items = null;
    private Context context;
    private int mode = modeSingle;
    /**
     * -1 matches no position, so no row is checked until an index is set.
     */
    private int selectedIndex = -1;

    public SingleChoiceAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(CharSequence[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Does not call notifyDataSetChanged; the new index shows only after the caller or a later
     * setItems redraws the list, and setMode behaves the same way.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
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

        // Items must be Strings for this cast to succeed.
        String optionName = (String) getItem(position);

        viewHolder.checkBox.setText(optionName);

        viewHolder.checkBox.setTag(position);

        // Check state is written in both modes, so a recycled view never keeps the checked
        // state of an earlier row.
        if (mode == modeNone || mode == modeSingle) {
            // With selectedIndex 2, row 2 is checked and all others are cleared; a mode value
            // other than modeNone or modeSingle skips this block entirely.
            if (selectedIndex == position) {
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
        }

        return convertView;
    }
}
