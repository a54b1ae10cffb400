/*
 * Confirmation screen shown after a timezone change: it sets the toolbar title, pads the content
 * below the status and action bars, and displays the description passed under "timezone_dscr",
 * which TimeZoneListFragment supplies from the selected row.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class TimeChangeSuccessFragment extends ToolbarFragment {

    private AppCompatActivity activity;
    private CustomerParam config;
    private TextView statusText;
    private String timezoneDescription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read by onCreate for the toolbar title and by onViewCreated for the bar heights, so the
        // host must be an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

// toolbar setting
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();

        setToolBarTitle(activity.getString(R.string.param_change_title));
    }

    // For layout content
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
        View v = inflater.inflate(R.layout.param_time_success, null);
        return v;
    } 
     
    @Override
        public void onViewCreated(View view, Bundle savedInstanceState) { 
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        // Offsets the content by the status bar plus action bar height so it starts below both
        // bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0); 
         
        statusText = (TextView) view.findViewById(R.id.status_value);
        // getArguments() must be non-null; getString returns null when the key is absent.
        timezoneDescription = getArguments().getString("timezone_dscr");
        statusText.setText(timezoneDescription);

    }

}
