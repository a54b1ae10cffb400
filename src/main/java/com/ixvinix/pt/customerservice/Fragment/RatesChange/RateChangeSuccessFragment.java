/*
 * Shows the confirmation screen after a rate change: onCreate sets the toolbar title, and
 * onViewCreated pads the root below the status and action bars and puts the "data" argument into
 * the message text. The fragment must be created with an arguments bundle, because it is read
 * without a null check.
 */
package com.ixvinix.pt.customerservice.Fragment.RatesChange;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class RateChangeSuccessFragment extends ToolbarFragment {
    protected AppCompatActivity hostActivity;
    protected CustomerParam rateHelper;
    private TextView successText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used only for the bar heights that set the top padding of the root.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rateHelper = new CustomerParam();

        setToolBarTitle(getString(R.string.change_success_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rateschange_record_success, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        // The padding equals the status bar plus action bar height, so the message starts below
        // the bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);

        successText = (TextView) view.findViewById(R.id.cancel_program);
        successText.setText(getArguments().getString("data"));
    }

}
