/*
 * Feeds a list widget with rows of appointment times, each row being a CheckedTextView inflated
 * from one layout. The caller supplies the data with setAppointmentTimes, a shared click listener
 * with setClickListener, and the chosen row with setSelectedPosition. getView then formats each
 * time string and, in MODE_SINGLE, checks only the row whose position equals selectedPosition.
 * Each row's text view carries its position as a tag, so the one shared listener can tell which
 * row was clicked.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.VipAppointmentTime;

import java.util.ArrayList;

public class AppointmentTimeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list of VipAppointmentTime items; getView casts each item back to that type, so any
     * other element type fails at that cast. setAppointmentTimes replaces the whole list.
     */
    public ArrayList appointmentTimes = new ArrayList<VipAppointmentTime>(1);
    private View.OnClickListener clickListener;

    public static int MODE_SINGLE = 1;
    public static int MODE_NONE = 0;
    private int choiceMode = MODE_SINGLE;
    /**
     * -1 checks no row, since no list position can equal it.
     */
    private int selectedPosition = -1;

    public AppointmentTimeAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Call this before rows are first inflated: each ViewHolder copies the listener when it is
     * built, so rows created earlier keep the old listener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAppointmentTimes(ArrayList appointmentTimes) {
        this.appointmentTimes = appointmentTimes;
        notifyDataSetChanged();
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Does not notify the adapter, so the checked marks change only when rows are next drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return appointmentTimes == null ? 0 : appointmentTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return appointmentTimes != null && appointmentTimes.size() > position ? appointmentTimes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already holds its ViewHolder in its tag; only a fresh row is inflated and
        // given a new holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_data_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VipAppointmentTime appointmentTime = (VipAppointmentTime) getItem(position);
        viewHolder.checkedTextView.setText(formatTime(appointmentTime.time));
        // The position tag lets the shared click listener find this row's index.
        viewHolder.checkedTextView.setTag(position);
        // Checked state is set only in MODE_SINGLE; in any other mode it is left as it was.
        if (choiceMode == MODE_SINGLE){
            if (selectedPosition==position){
                viewHolder.checkedTextView.setChecked(true);
            } else {
                viewHolder.checkedTextView.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Splits the string into the first two characters, the next five and the rest, joined by
     * colons, so "0930-1030" becomes "09:30-10:30". Null or empty input gives "". Non-empty input
     * needs at least seven characters for substring(2, 7).
     */
    private String formatTime(String time) {

        if(!TextUtils.isEmpty(time)) {
            time = time.substring(0, 2) + ":" + time.substring(2, 7) + ":" + time.substring(7, time.length());
        } else {
            return "";
        }

        return time;
    }

    private class ViewHolder {
        CheckedTextView checkedTextView;

        public ViewHolder(View view) {
            checkedTextView = (CheckedTextView) view.findViewById(R.id.checkBox_data);
            checkedTextView.setOnClickListener(clickListener);
        }
    }
}
