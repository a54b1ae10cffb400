/*
 * Shows the prepaid application success screen: a title line, a numbered list of reminders taken
 * from the "Reminder" argument, and a refresh of the CI0063 service-control values kept in
 * preferences. Leaving the screen by back press or by the completion menu item replaces it with
 * PrepaidManagementFeatures5Fragment, with "from" set to "no".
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidSuccessFragment extends ToolbarFragment {
    private final String TAG = PrepaidSuccessFragment.class.getSimpleName();
    /**
     * Host activity cached in onAttach; used for preferences, resources, the layout inflater and
     * the fragment manager.
     */
    private AppCompatActivity hostActivity;
    private CustomerParam helper;
    /**
     * JSON array text passed in the arguments under "Reminder"; it may be null or empty.
     */
    private String reminderJson;
    private TextView featuresText;
    private LinearLayout subReminderContainer;
    private LinearLayout reminderContainer;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CustomerParam();
        setToolBarTitle(getString(R.string.content_title_monthly_pre_mag).replace("\n", ""));
        // Requires an arguments bundle; a null getArguments() would throw here.
        reminderJson = getArguments().getString("Reminder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepaid_management_noservice_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar);

        reminderContainer = view.findViewById(R.id.reminder_linear);
        subReminderContainer = view.findViewById(R.id.sub_reminder_linear);
        featuresText = (TextView) view.findViewById(R.id.features);
        String text = hostActivity.getResources().getString(R.string.content_title_monthly_pre_mag)
                .replace("\n", "");
        featuresText.setText(text);

        loadServiceControl();
        showReminders();
    }

    private void loadServiceControl() {
        // Both keys are blanked before the request, so readers such as PrepaidNoServiceFragment
        // see empty values rather than old ones while it is pending.
        PreferenceHelper.getInstance(hostActivity).putString("CI0063", "");
        PreferenceHelper.getInstance(hostActivity).putString("CI0063_url", "");
        // Query string built by plain concatenation with type CI0063; this request goes through
        // ApiClient.getJson rather than the logged variant.
        String API = CustomerParam.serviceUrl + "?token="+CustomerParam.token+"&os=android&ver="+CustomerParam.appVersion+"&type=CI0063";
        ApiClient.getJson(activity, API, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // optString stores an empty string for any missing field instead of failing.
                String service_control = response.optString("service_control");
                String url = response.optString("img");
                PreferenceHelper.getInstance(hostActivity).putString("CI0063", service_control);
                PreferenceHelper.getInstance(hostActivity).putString("CI0063_url", url);
            }

            @Override
            public void onError(VolleyError ex, String errorCode, String title, String errorMessage) {
                // On error or failure the service control value falls back to "Y" and the image
                // path stays empty.
                PreferenceHelper.getInstance(hostActivity).putString("CI0063", "Y");
                PreferenceHelper.getInstance(hostActivity).putString("CI0063_url", "");
            }

            @Override
            public void onFail(CsVolleyError ex) {
                PreferenceHelper.getInstance(hostActivity).putString("CI0063", "Y");
                PreferenceHelper.getInstance(hostActivity).putString("CI0063_url", "");
            }
        }, getClass().getSimpleName());
    }

    private void showReminders() {
        //若JSON為空則全部隱藏不顯示
        if (TextUtils.isEmpty(reminderJson)) {
            reminderContainer.setVisibility(View.GONE);
        } else {
            try {
                // Each array element becomes one row numbered from 1; ["a","b"] gives rows "1." a
                // and "2." b. An empty array hides the block, just like a missing string.
                JSONArray reminders = new JSONArray(reminderJson);
                int length = reminders.length();
                if (length == 0) {
                    reminderContainer.setVisibility(View.GONE);
                } else {
                    reminderContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < length; i++) {
                        View view = hostActivity.getLayoutInflater().inflate(R.layout.update_4g_reminder_item,
                                null, false);
                        TextView index = (TextView) view.findViewById(R.id.order);
                        TextView text = (TextView) view.findViewById(R.id.purchase_reminder);
                        index.setText((i + 1) + ".");
                        text.setText(reminders.getString(i));
                        subReminderContainer.addView(view);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed; the reminder block then keeps the visibility
                // set in its layout.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back moves on to the features screen instead of popping, passing "from" = "no".
        Bundle data = new Bundle();
        data.putString("from", "no");
        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), this,
                new PrepaidManagementFeatures5Fragment(), R.id.custom_Layout, data, true, false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The completion item does the same navigation as back and consumes the event; any other
        // item goes to the parent handler.
        if (itemId == R.string.menu_complete) {
            Bundle data = new Bundle();
            data.putString("from", "no");
            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), this,
                    new PrepaidManagementFeatures5Fragment(), R.id.custom_Layout, data, true, false, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
