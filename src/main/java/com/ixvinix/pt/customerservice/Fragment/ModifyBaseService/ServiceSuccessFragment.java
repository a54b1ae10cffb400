/*
 * Confirmation screen shown after a service request. It reads the service name and status from the
 * fragment arguments, titles the toolbar with the name, and shows either an apply or a close
 * success heading above the name. The host activity is captured in onAttach and used to size the
 * top padding.
 */
package com.ixvinix.pt.customerservice.Fragment.ModifyBaseService;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class ServiceSuccessFragment extends ToolbarFragment {
    protected CustomerParam settings;
    protected AppCompatActivity activity;

    private TextView featuresView;
    private TextView successTitleView;
    private String serviceStatus;
    private String serviceName;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = new CustomerParam();
        setToolBarTitle(getArguments().getString("service_name"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.basic_service_success, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout pageRoot = view.findViewById(R.id.root);
        // Top padding equals status bar plus action bar height, so the content starts below both
        // bars.
        pageRoot.setPadding( 0 , DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity) , 0 , 0 );

        serviceName = getArguments().getString("service_name");
        serviceStatus = getArguments().getString("service_status");

        successTitleView = (TextView) view.findViewById(R.id.success_title);
        featuresView = (TextView) view.findViewById(R.id.features);

        // Status "0" shows apply success and any other value shows close success; the argument
        // must be present, since equals is called on it.
        if (serviceStatus.equals("0")) {
            successTitleView.setText(getString(R.string.apply_success));
        } else {
            successTitleView.setText(getString(R.string.close_success));
        }

        featuresView.setText(serviceName);

    }
}
