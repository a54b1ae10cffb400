/*
 * Shows the outcome of a single-month call detail request. It takes the "change_item" message list
 * from its arguments, as ApplyMonthCallDetailFragment supplies it, and adds one row per message.
 * Each row pairs a fixed title string with that message.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

import java.util.ArrayList;

public class MonthCallDetailResultFragment extends ToolbarFragment {
    private final String logTag = MonthCallDetailResultFragment.class.getName();
    private ArrayList<String> changeItems = new ArrayList<>(1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is used as returned, not copied, and stays at the initial empty list when
            // there are no arguments.
            changeItems = bundle.getStringArrayList("change_item");
        }
        // Unlike the sibling fragments, this always uses the plain toolbar title.
        setToolBarTitle(activity.getString(R.string.change_single_month_call_detail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_month_call_details_result, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeItems != null) {
            // Only drops the reference. The list itself is not cleared, so its contents stay
            // unchanged.
            changeItems = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScrollView viewById = view.findViewById(R.id.root);

        ViewUtilsKt.applyInsetsPadding(viewById, StatusBarMode.StatusBarAndActionBar);

        LinearLayout listView = (LinearLayout) view.findViewById(R.id.content_list);
        // One row per message. For example, two messages give two rows with the same title and
        // different message text.
        for (int i = 0; i < changeItems.size(); i++) {
            final View inflater;
            inflater = activity.getLayoutInflater().inflate(
                    R.layout.change_call_details_monthly_list_item, null, false);

            ((TextView) inflater.findViewById(R.id.change_content)).setText(activity.getString(R.string.apply_month_call_details_item_title));
            ((TextView) inflater.findViewById(R.id.change_content_modify)).setText(changeItems.get(i));

            listView.addView(inflater);
        }
    }
}
