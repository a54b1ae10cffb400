/*
 * Shows the confirmation screen after a single-month call details request: it reads the requested
 * date from the fragment arguments, titles the action bar and displays that date. Done and back
 * leave the screen in different ways. Done empties the whole fragment back stack and has
 * MainActivity refresh its toolbar and bottom bar. Back restores the past-bill title, hides the
 * activity line and pops one entry. Both paths cast the host activity to MainActivity, so this
 * fragment must be hosted there.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.ToolbarHelper;

public class CallDetailsResultFragment extends BaseFragment {
    private final String logTag = CallDetailsResultFragment.class.getName();
    private String callDetailsDate = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_apply_month_call_details_result, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read in onCreate so the value is ready before onViewCreated puts it into the date
            // TextView; without arguments the field keeps its empty default.
            callDetailsDate = bundle.getString("call_details_date");
        }
        setByToolbarUtil(true, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            ToolbarHelper.INSTANCE.setActionBarTitle(actionBar, getString(R.string.apply_single_month_call_detail));
        }

        ConstraintLayout root = view.findViewById(R.id.root);
        // Pads the root by the status bar and action bar insets so the content is not drawn under
        // them.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);

        TextView tvCallDetailsDate = view.findViewById(R.id.call_details_date);
        tvCallDetailsDate.setText(callDetailsDate);

        Button btnDone = view.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this::onDoneClick);
    }

    private void onDoneClick(View view) {
        // Clears every back stack entry rather than one, returning to the screen below the whole
        // application flow, then asks MainActivity to sync its bars with that screen.
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
        ((MainActivity) activity).updateToolBarAndBottomBarStatus();

    }

    @Override
    public void onBackPressed() {
        AppLog.logDebug(logTag, "onBackPressed");

        // Back resets the title to the past-bill screen it returns to and hides the activity line
        // before popping a single entry.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            ToolbarHelper.INSTANCE.setActionBarTitle(actionBar, getString(R.string.past_bill));
        }
        ((MainActivity) activity).setlinevisibility(View.GONE);
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
    }
}
