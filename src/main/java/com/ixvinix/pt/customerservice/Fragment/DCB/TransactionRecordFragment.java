/*
 * Loads DCB transaction records for a date range and point type, then lists them or shows a
 * no-data message. onAttach keeps the host activity, registers this fragment as hideFragment and
 * sets the toolbar title. onViewCreated reads the "date_start_value", "date_end_value" and "point"
 * arguments and calls callAPI. callAPI shows a progress alert and requests JSON through ApiClient.
 * On success it turns each list entry into a map, appends it to transactions, and then calls setUI
 * to build the TransactionAdapter. Tapping a row opens DetailFragment with that row's "tid" and
 * "point".
 */
package com.ixvinix.pt.customerservice.Fragment.DCB;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.FragmentDcbDetailSearchListBinding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TransactionRecordFragment extends BaseFragment {

    /**
     * Filled by the API callback and read by position in setUI, TransactionAdapter and
     * OpenDetailListener; this class only appends to it.
     */
    private final List transactions = (List)(new ArrayList());
    private AppCompatActivity mActivity;
    private String startDate;
    private String endDate;
    private String pointType;
    private FragmentDcbDetailSearchListBinding binding;


    private void callAPI(){

        ((CustomActivity) mActivity).showProgressAlert(false, null) ;

        // Maps the point type argument to the API's action value
        String action = "";
        // Example: "1" gives APPLE. Any other value, including null, leaves action empty, so the
        // URL carries "action=" with nothing after it.
        if("0".equals(pointType)){
            action = "GOOGLE";
        }else if("1".equals(pointType)){
            action = "APPLE";
        }else if("2".equals(pointType)){
            action = "MP";
        }

        // The parts are concatenated without URL encoding, and a null startDate or endDate appears
        // as the text "null".
        String url = CustomerParam.TRANSACTION_API_URL+
                "?token="+CustomerParam.token +
                "&os=android&ver=" + CustomerParam.appVersion +
                "&type=RECORD&action="+action+
                "&begindate="+startDate+
                "&enddate="+endDate;

        // Every cast to CustomActivity requires the host activity to be one; any other host throws
        // ClassCastException.
        ApiClient.getJson(this.mActivity, url, new ApiCallback() {
            @Override
            public void onComplete(@NotNull JSONObject resultJsonObject) {
                try {
                    // If "transactionlist" is missing or is not an array, optJSONArray returns
                    // null and length() throws; the catch below turns that into errorAlert.
                    JSONArray transactionLists =  resultJsonObject.optJSONArray("transactionlist");

                    int listSize = transactionLists.length();

                    for (int i = 0 ; i < listSize ; i++){

                        Map map = new HashMap();

                        // optJSONObject returns null for an entry that is not an object, and the
                        // next optString call then throws. This ends the loop, and the entries
                        // added earlier stay in the list.
                        JSONObject listObject = transactionLists.optJSONObject(i);

                        String orderNo = listObject.optString("orderno");
                        map.put("orderno", orderNo);

                        String transactiondate = listObject.optString("transactiondate");
                        map.put("transactiondate", transactiondate);

                        String totalprice = listObject.optString("totalprice");
                        map.put("totalprice", totalprice);

                        String tid = listObject.optString("tid");
                        map.put("tid", tid);

                        // requireNonNull throws when the "point" argument was absent; the catch
                        // reports this through errorAlert.
                        map.put("point", Objects.requireNonNull(pointType));

                        transactions.add(map);

                    }

                    // Because setUI runs inside the try, its failures also show errorAlert, and
                    // finally dismisses the progress alert on every path.
                    setUI();

                } catch (Exception var) {
                    ((CustomActivity) mActivity).errorAlert();
                } finally {
                    ((CustomActivity) mActivity).dismissProgressAlert();
                }

            }

            // Both failure callbacks dismiss the progress alert before showing the error, matching
            // the success path's cleanup.
            @Override
            public void onError(@NotNull VolleyError error, @NotNull String errorCode, @NotNull String errorMsg, @NotNull String errMSgDesc) {
                ((CustomActivity) mActivity).dismissProgressAlert();
                ((CustomActivity) mActivity).errorAlert();
            }

            @Override
            public void onFail(@NotNull CsVolleyError error) {
                ((CustomActivity) mActivity).dismissProgressAlert();
                ((CustomActivity) mActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    private void setUI(){

        binding.dateStart.setText(startDate);
        binding.dateEnd.setText( endDate);

        // With no rows the list layout is hidden and no adapter is attached.
        if (transactions.size()==0){
            binding.messageNoData.setVisibility(View.VISIBLE);
            binding.recyclerViewLayout.setVisibility(View.GONE);

        }else {

            final TransactionAdapter adapter = new TransactionAdapter(transactions, mActivity);

            adapter.setItemClickListener(new OpenDetailListener());

            // The layout manager uses the base class's activity field, while the adapter receives
            // mActivity.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            binding.recyclerView.setAdapter(adapter);

        }
    }

    private final class OpenDetailListener extends Lambda implements Function1 {

        public final void openDetail (int position){

            Bundle args = new Bundle();

            // position indexes transactions directly, because the adapter was built on this same
            // list.
            args.putString("tid",(String)((Map)transactions.get(position)).get("tid"));
            args.putString("point",(String)((Map)transactions.get(position)).get("point"));

            // hideFragment is this fragment, as set in onAttach, so this list is hidden while
            // DetailFragment takes R.id.custom_Layout.
            FragmentUtils.hideAndReplaceFragment(mActivity.getSupportFragmentManager(),
                    hideFragment,
                    new DetailFragment(),
                    R.id.custom_Layout,
                    args,
                    true,
                    true,
                    false);

        }

        OpenDetailListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The position arrives boxed from TransactionAdapter and is unboxed here before the
            // lookup.
            openDetail(((Number) o).intValue());

            return Unit.INSTANCE;
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so the API callbacks and the detail navigation can reach the host activity.
        mActivity = (AppCompatActivity) context;

        hideFragment = this;
        setNewToolBarTitle(this.getString(R.string.google_play_title7), false, false, true);
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDcbDetailSearchListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout topBar = binding.getRoot();
        ViewUtilsKt.applyInsetsPadding(topBar, StatusBarMode.StatusBarAndActionBar);

        // requireArguments throws IllegalStateException when the fragment has no argument bundle,
        // so the API is never called in that case.
        startDate = requireArguments().getString("date_start_value");
        endDate = requireArguments().getString("date_end_value");
        pointType = requireArguments().getString("point");

        callAPI();
    }

}
