package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Binds SettingItem rows and, the first time each item is bound, writes its selected flag from its
 * status; later binds show the selected flag.
 */
public class CheckStatusAdapter extends BaseAdapter {

    private class ViewHolder {

        private CheckedTextView checkBox;

        public ViewHolder(View view) {
            checkBox = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            checkBox.setOnClickListener(clickListener);
        }
    }

    private final String tag = CheckStatusAdapter.class.getSimpleName();
    private View.OnClickListener clickListener;
    /**
     * Elements must be SettingFragment.SettingItem for the cast in getView.
     */
    private ArrayList items = new ArrayList(1);
    private Context context;
    /**
     * Items whose selected flag was already written from their status.
     */
    private final Set<Object> statusBound = new HashSet<>();

    public CheckStatusAdapter(Context c) {
        context = c;
    }

    /**
     * Any non-empty status, P and E included, checks the row and sets selected; a null or empty
     * status clears both. Once an item has been bound, its row shows its selected flag instead, so
     * a user's toggle survives the row being recycled.
     */
    private void bindStatus(ViewHolder h, SettingFragment.SettingItem i) {
        AppLog.logDebug(tag, "checkStatus = " + i.toString());

        if (statusBound.add(i)) {
            if (Objects.equals(i.getStatus(), "P")) {
                h.checkBox.setChecked(true);
                i.setSelected(true);
            } else if (Objects.equals(i.getStatus(), "E")) {
                h.checkBox.setChecked(true);
                i.setSelected(true);
            } else if (TextUtils.isEmpty(i.getStatus())) {
                h.checkBox.setChecked(false);
                i.setSelected(false);
            } else {
                h.checkBox.setChecked(true);
                i.setSelected(true);
            }
        } else {
            h.checkBox.setChecked(i.selected);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(ArrayList aItems) {
        this.items = aItems;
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

        SettingFragment.SettingItem record = (SettingFragment.SettingItem) getItem(position);

        viewHolder.checkBox.setText(record.getDescription());

        viewHolder.checkBox.setTag(position);

        bindStatus(viewHolder, record);

        return convertView;
    }
}
