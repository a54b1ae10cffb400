/*
 * Shows a result page that pairs change and action messages. Both string lists come from the
 * fragment arguments, and onViewCreated inflates one row per change entry, taking the action text
 * at the same index. The toolbar style depends on the A/B test flag and prepaid status.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

import java.util.ArrayList;

public class ETransactionCallDetailFragment extends ToolbarFragment {
    private final String logTag = ETransactionCallDetailFragment.class.getName();
    private ArrayList<String> changeItems = new ArrayList<>(1);
    private ArrayList<String> actionItems = new ArrayList<>(1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the initial empty lists remain and no rows are added.
        if (bundle != null) {
            // Both lists are copied, so clearing them in onDestroy leaves the argument bundle's
            // lists unchanged. A missing key leaves the field null.
            ArrayList<String> changes = bundle.getStringArrayList("change_item");
            ArrayList<String> actions = bundle.getStringArrayList("action_item");
            changeItems = changes != null ? new ArrayList<>(changes) : null;
            actionItems = actions != null ? new ArrayList<>(actions) : null;
        }
        CustomerParam appSession = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)){
            // Line breaks in the title string are removed so the toolbar shows it on one line.
            setNewToolBarTitle(getString(R.string.toolbar_title_e_call_details_transaction).replace("\n", ""), false, false, false);
        }
        else{
            setToolBarTitle(getString(R.string.toolbar_title_e_call_details_transaction).replace("\n", ""));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_call_details_monthly_result, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeItems != null) {
            changeItems.clear();
        }
        if (actionItems != null) {
            actionItems.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ScrollView viewById = view.findViewById(R.id.root);

        ViewUtilsKt.applyInsetsPadding(viewById, StatusBarMode.StatusBarAndActionBar);
        LinearLayout listView = (LinearLayout) view.findViewById(R.id.content_list);
        // Rows pair entries by index, so actionItems needs at least as many entries as
        // changeItems.
        for (int i = 0; i < changeItems.size(); i++) {
            final View inflater;
            inflater = activity.getLayoutInflater().inflate(
                    R.layout.change_call_details_monthly_list_item, null, false);

            ((TextView) inflater.findViewById(R.id.change_content)).setText(changeItems.get(i));
            ((TextView) inflater.findViewById(R.id.change_content_modify)).setText(actionItems.get(i));

            listView.addView(inflater);

        }
    }
}
