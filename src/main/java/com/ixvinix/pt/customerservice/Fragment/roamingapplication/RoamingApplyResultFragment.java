/*
 * Shows the result screen of a roaming application. Once the view exists it reads "svc_item_dscr"
 * and "isOnlyRenew" from the arguments, plus "action" or "renew_status" depending on that flag.
 * setUI then decides which of the service and program sections are shown and which texts they
 * carry. The title is set in onCreate from a string resource, and both the back key and the
 * complete menu item pop the back stack through FragmentUtils.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class RoamingApplyResultFragment extends ToolbarFragment {
    private static final String TAG = RoamingRecordTabsFragment.class.getSimpleName();
    public AppCompatActivity attachedActivity;
    protected CustomerParam appConfig;
    public String svcItemDescription;

    private LinearLayout serviceLayout, programLayout;
    private TextView applyTitle, successTitle, programText, effectiveText;
    private ImageView logo;
    private boolean isOnlyRenew;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appConfig = new CustomerParam();
        // onCreate reads the title string through this field, so it must be set here before
        // onCreate runs; the cast throws if the host is not an AppCompatActivity.
        attachedActivity = (AppCompatActivity) context;
    }

    @Override
    public void onBackPressed() {
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource text may contain line breaks, and removing them keeps the toolbar title on
        // one line.
        setToolBarTitle(attachedActivity.getString(R.string.content_title_roaming_apply2).replace("\n", ""));
        AppLogger.logInfo(TAG, "onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roaming_application_recordcancel, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(attachedActivity),
                actionBarHeight = DisplayUtils.getActionBarHeight(attachedActivity);
        // Top padding is the status bar height plus the action bar height, for example 24 + 56 =
        // 80 px, so the content starts below both bars.
        root.setPadding(0, statusBarHeight + actionBarHeight, 0, 0);
        logo = view.findViewById(R.id.logo);
        successTitle = view.findViewById(R.id.success_title);
        effectiveText = view.findViewById(R.id.effective);
        applyTitle = view.findViewById(R.id.cancel_content);
        programText = view.findViewById(R.id.program);
        programLayout = view.findViewById(R.id.program_Linear);
        serviceLayout = view.findViewById(R.id.service_Linear);

        // The arguments must be present here because getArguments() is dereferenced directly, and
        // setUI reads more keys from the same bundle.
        svcItemDescription = getArguments().getString("svc_item_dscr");
        isOnlyRenew = getArguments().getBoolean("isOnlyRenew");
        setUI();
    }

    private void setUI(){
        logo.setVisibility(View.VISIBLE);
        successTitle.setVisibility(View.VISIBLE);
        effectiveText.setVisibility(View.VISIBLE);

        // Renew-only results always show the service section. The success, effective and apply
        // texts are replaced only when "action" is "A"; otherwise the layout's own texts stay.
        // "action" must be in the bundle in this branch, since equals is called on it.
        if(isOnlyRenew){
            serviceLayout.setVisibility(View.VISIBLE);
            if(getArguments().getString("action").equals("A")){
                successTitle.setText(activity.getResources().getString(R.string.application_success));
                effectiveText.setText(activity.getResources().getString(R.string.application_effective));
                applyTitle.setText(activity.getResources().getString(R.string.apply_title));
            }
        }else{
            // Otherwise the program section shows the service description, and the service section
            // appears only when "renew_status" is "Y"; this key must be present too.
            String renewStatus = getArguments().getString("renew_status");
            programLayout.setVisibility(View.VISIBLE);
            programText.setText(svcItemDescription);
            if(renewStatus.equals("Y")){
                serviceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.menu_complete:
                FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
