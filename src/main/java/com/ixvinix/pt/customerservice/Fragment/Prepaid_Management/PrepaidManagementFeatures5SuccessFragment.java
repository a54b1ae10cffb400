/*
 * Shows the result page after an add or delete. The headline is chosen by the "type" argument, and
 * below it is a numbered list of reminder strings parsed from the "Reminder" JSON argument. Both
 * arguments are read in onCreate and applied in onViewCreated once the views exist. Back and the
 * toolbar's complete item both pop the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Expects an arguments bundle with a "type" string, since onCreate reads it and onViewCreated
 * calls equals on the value.
 */
public class PrepaidManagementFeatures5SuccessFragment extends ToolbarFragment {
    private AppCompatActivity hostActivity;
    private  CustomerParam session;
    /**
     * "add" selects the subtitle1 headline, and any other value selects subtitle3.
     */
    private String actionType;
    private LinearLayout subReminderLayout,reminderLayout;
    private TextView featuresView;
    /**
     * JSON array text. If it is absent or empty, the reminder section is hidden.
     */
    private String reminderJson;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onBackPressed() {
        FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new CustomerParam();
        setToolBarTitle(getString(R.string.prepaid_management_features5));
        // Read here, before the views exist, and applied in onViewCreated.
        actionType = getArguments().getString("type");
        reminderJson = getArguments().getString("Reminder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepaid_management_features5_success, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Matches the menu item whose id is the menu_complete string resource id, then returns
            // to the previous page.
            case R.string.menu_complete:
                FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Parses the stored text into rows numbered from 1, so ["a","b"] gives "1." a and "2." b. If
     * the text is not a valid array, the exception is printed and nothing is added, and the
     * reminder layout keeps the visibility it had. A bad entry partway through stops the loop,
     * keeping the rows already added.
     */
    private void renderReminders() {
        if (TextUtils.isEmpty(reminderJson)) {
            reminderLayout.setVisibility(View.GONE);
        } else {
            try {
                JSONArray jsonArray = new JSONArray(reminderJson);
                if (jsonArray.length() == 0) {
                    reminderLayout.setVisibility(View.GONE);
                    return;
                }
                reminderLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    View reminderItemView = hostActivity.getLayoutInflater().inflate(R.layout.update_4g_reminder_item, null, false);
                    TextView order = (TextView) reminderItemView.findViewById(R.id.order);
                    TextView reminder = (TextView) reminderItemView.findViewById(R.id.purchase_reminder);
                    order.setText(String.valueOf(i + 1) + ".");
                    reminder.setText(jsonArray.getString(i));
                    subReminderLayout.addView(reminderItemView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout page = (LinearLayout)view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(page, StatusBarMode.StatusBarAndActionBar);
        featuresView = (TextView) view.findViewById(R.id.features);
        reminderLayout = view.findViewById(R.id.reminder_linear);
        subReminderLayout = view.findViewById(R.id.sub_reminder_linear);
        // Exactly "add" gives the add headline, and every other type gets the delete one.
        if(actionType.equals("add"))
        {
            featuresView.setText(hostActivity.getResources().getString(R.string.prepaid_management_features5_subtitle1));
        }
        else
        {
            featuresView.setText(hostActivity.getResources().getString(R.string.prepaid_management_features5_subtitle3));
        }
        renderReminders();
    }
}
