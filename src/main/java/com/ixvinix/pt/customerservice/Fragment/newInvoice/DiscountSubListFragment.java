/*
 * Shows the details of one discount item fetched from the server. On attach it sets the action bar
 * title, and when its view is destroyed it switches the title to the past bill title. Each view
 * creation calls the CI0038 query with the "item_no" argument while showing a progress dialog.
 * Every entry of the "discdata" array is parsed into a Map of string fields in discountList, and
 * setUI fills the layout from the first entry only. Parse errors, network errors and failures all
 * show the activity's error alert, and each path dismisses the progress dialog.
 */
package com.ixvinix.pt.customerservice.Fragment.newInvoice;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.text.Regex;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.databinding.NewDiscountDetailBinding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DiscountSubListFragment extends BaseFragment {

    /**
     * Cleared at the start of every callAPI and filled by the response handler. Each entry maps
     * the discdata field names to strings, which are "" when a field is absent.
     */
    private final List discountList = new ArrayList();
    private AppCompatActivity hostActivity;
    private NewDiscountDetailBinding binding;

    /**
     * Called when a fragment is first attached to its activity.
     */
    @Override
    public void onAttach(Context activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        this.hostActivity = (AppCompatActivity) activity;
        this.setByToolbarUtil(true, false);
        ActionBar actionbar = hostActivity.getSupportActionBar();
        if (actionbar != null) {
            ToolbarHelper.INSTANCE.setActionBarTitle(actionbar, this.getString(R.string.discountSubListTitle));
        }
    }

    /**
     * 建立fragment UI畫面時呼叫
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        NewDiscountDetailBinding inflate = NewDiscountDetailBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        // The top padding equals the action bar height plus the status bar height, so the content
        // starts below both bars.
        inflate.getRoot().setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
        NewDiscountDetailBinding newDiscountDetailBinding = binding;
        if (newDiscountDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            newDiscountDetailBinding = null;
        }
        ConstraintLayout constraintLayout = newDiscountDetailBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        return constraintLayout;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The query runs on every view creation; discountList is cleared first, so repeated calls
        // do not pile up entries.
        callAPI();
    }

    /**
     * fragment退出,還原狀態
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the title that the past-bill screen expects once this detail view goes away.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            ToolbarHelper.INSTANCE.setActionBarTitle(actionBar, this.getString(R.string.past_bill));
        }
    }

    private final void callAPI() {
        // Clearing first keeps entry 0 tied to the current response, which matters because setUI
        // reads only that entry.
        discountList.clear();
        AppCompatActivity mActivity = hostActivity;

        if (mActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            mActivity = null;
        }
        ((CustomActivity) mActivity).showProgressAlert(false, null);

        Uri.Builder builder = Uri.parse(CustomerParam.queryApiUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("type", "CI0038");
        Bundle bundle = this.getArguments();
        // With no arguments the item number is null and is passed on to appendQueryParameter as
        // is.
        String itemNo = bundle != null ? bundle.getString("item_no") : null;
        builder.appendQueryParameter("item_no", itemNo);
        builder.appendQueryParameter("status_flag", "Y");
        Uri uri = builder.build();
        String apiURL = uri.toString();
        Intrinsics.checkNotNullExpressionValue(apiURL, "toString(...)");

        AppCompatActivity activity = hostActivity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            activity = null;
        }
        ApiClient.getJson(activity, apiURL, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                AppLog.logDebug("csapp", response.toString());
                AppCompatActivity activity;
                try {
                    // A missing or empty "discdata" array skips setUI and shows no error. The
                    // finally block still dismisses the progress dialog.
                    JSONArray jsonArray = response.optJSONArray("discdata");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int i = 0;
                        for (int length = jsonArray.length(); i < length; ++i) {
                            Map map = new HashMap();
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String value;
                            // Each field uses the same pattern: the string value when the key
                            // exists, otherwise "". This keeps every map value non-null for setUI.
                            value = jsonObject.has("original_gui_no") ? jsonObject.optString("original_gui_no") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("original_gui_no", value);
                            value = jsonObject.has("buyer_type") ? jsonObject.optString("buyer_type") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("buyer_type", value);
                            value = jsonObject.has("gui_date") ? jsonObject.optString("gui_date") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("gui_date", value);
                            value = jsonObject.has("disc_date") ? jsonObject.optString("disc_date") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("disc_date", value);
                            value = jsonObject.has("item_status") ? jsonObject.optString("item_status") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("item_status", value);
                            value = jsonObject.has("tax_flag") ? jsonObject.optString("tax_flag") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("tax_flag", value);
                            value = jsonObject.has("disc_tax") ? jsonObject.optString("disc_tax") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("disc_tax", value);
                            value = jsonObject.has("item_no") ? jsonObject.optString("item_no") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("item_no", value);
                            value = jsonObject.has("item_name") ? jsonObject.optString("item_name") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("item_name", value);
                            value = jsonObject.has("undisc_amt") ? jsonObject.optString("undisc_amt") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("undisc_amt", value);
                            value = jsonObject.has("sub_disc_amt") ? jsonObject.optString("sub_disc_amt") : "";
                            Intrinsics.checkNotNull(value);
                            map.put("sub_disc_amt", value);
                            discountList.add(map);
                        }
                        // Runs inside the try block, so an exception thrown in setUI also leads to
                        // the error alert.
                        setUI();
                    }
                } catch (Exception e) {
                    AppCompatActivity errorActivity = DiscountSubListFragment.this.hostActivity;
                    if (errorActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        errorActivity = null;
                    }

                    ((CustomActivity) errorActivity).errorAlert();
                } finally {
                    // Runs on success and after the catch block alike, so the progress dialog
                    // never stays open after a response.
                    activity = DiscountSubListFragment.this.hostActivity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        activity = null;
                    }

                    ((CustomActivity) activity).dismissProgressAlert();
                }

            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errMSgDesc) {
                Intrinsics.checkNotNullParameter(error, "error");
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                Intrinsics.checkNotNullParameter(errMSgDesc, "errMSgDesc");
                AppCompatActivity activity = DiscountSubListFragment.this.hostActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    activity = null;
                }

                ((CustomActivity) activity).dismissProgressAlert();
                activity = DiscountSubListFragment.this.hostActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    activity = null;
                }

                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                AppCompatActivity activity = DiscountSubListFragment.this.hostActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    activity = null;
                }

                ((CustomActivity) activity).dismissProgressAlert();
                activity = DiscountSubListFragment.this.hostActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    activity = null;
                }

                ((CustomActivity) activity).errorAlert();
            }
        }, DiscountSubListFragment.class.getSimpleName());

    }

    /**
     * Reads only the first entry of discountList. The caller runs it only when that list has at
     * least one entry.
     */
    private final void setUI() {
        String firstGuiDate = ((String) ((Map) discountList.get(0)).get("gui_date"));
        if (firstGuiDate == null) {
            throw new IllegalStateException("");
        } else {
            // A date holding a newline shows only the text before the first one. For example,
            // "day\ntime" shows "day".
            if (firstGuiDate.contains("\n")) {
                TextView DisplayDate = binding.date;
                String guiDate = ((String) ((Map) discountList.get(0)).get("gui_date"));
                if (guiDate == null) {
                    throw new IllegalStateException("");
                }

                String[] dateTimeArray = (String[]) ((Collection) (new Regex("\n")).split(guiDate, 0)).toArray(new String[0]);
                DisplayDate.setText(dateTimeArray[0]);
            } else {
                binding.date.setText((CharSequence) ((Map) discountList.get(0)).get("gui_date"));
            }
            
            binding.originalGuiNo.setText((CharSequence) ((Map) discountList.get(0)).get("original_gui_no"));

            // "T", "N" and "F" select one of three tax labels. Any other value leaves itemMoney1
            // with whatever text it already had.
            if (Intrinsics.areEqual(((Map) discountList.get(0)).get("tax_flag"), "T")) {
                binding.itemMoney1.setText(hostActivity.getResources().getString(R.string.tax_flag));
            } else if (Intrinsics.areEqual(((Map) discountList.get(0)).get("tax_flag"), "N")) {
                binding.itemMoney1.setText(hostActivity.getResources().getString(R.string.tax_flag2));
            } else if (Intrinsics.areEqual(((Map) discountList.get(0)).get("tax_flag"), "F")) {
                binding.itemMoney1.setText(hostActivity.getResources().getString(R.string.tax_flag3));
            }

            // Amounts are shown exactly as the strings received, with no formatting.
            binding.itemMoney2.setText((CharSequence) ((Map) discountList.get(0)).get("undisc_amt"));
            binding.itemMoney3.setText((CharSequence) ((Map) discountList.get(0)).get("disc_tax"));
            binding.total.setText((CharSequence) ((Map) discountList.get(0)).get("sub_disc_amt"));
            binding.originalGuiName.setText((CharSequence) ((Map) discountList.get(0)).get("item_name"));
        }
    }
}
