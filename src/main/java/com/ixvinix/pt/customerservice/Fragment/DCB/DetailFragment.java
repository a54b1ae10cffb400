/*
 * Shows one transaction's details, identified by the "tid" argument: header fields plus a list of
 * product rows. The lifecycle drives the flow. onAttach stores the host activity and sets the
 * toolbar title. onCreateView inflates the binding. onViewCreated reads the arguments, sets the
 * top texts from the "point" value, then calls callAPI. On success, the callback copies header
 * strings into this fragment's fields and refills the shared items list, then setUI attaches a
 * DetailAdapter over that list and writes the header texts. Request failures and parse exceptions
 * both end in the host's error alert, and the progress alert opened before the request is
 * dismissed on success and on failure.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.FragmentDcbSearchDetailBinding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailFragment extends BaseFragment {
    /**
     * The host activity, captured in onAttach; every use casts it to CustomActivity, so the host
     * must be one.
     */
    private AppCompatActivity mActivity;
    /**
     * Set in onCreateView; onViewCreated and setUI read it, so they depend on onCreateView having
     * run first.
     */
    private FragmentDcbSearchDetailBinding binding;
    /**
     * This and the header fields below are filled from the detail response in onComplete and read
     * by setUI; a missing JSON key gives "" rather than null.
     */
    private String orderNo;
    private String tid;
    private String transactionDate;
    private String totalPrice;
    private String transactionResult;
    private String paymentReceived;
    /**
     * One list instance for the fragment's life: onComplete clears and refills it, and setUI hands
     * this same object to DetailAdapter.
     */
    private final List<Map<String, String>> items = new ArrayList();
    /**
     * Holds the "point" argument, which picks the top texts in onViewCreated.
     */
    private String point;

    /**
     * Needs onAttach to have run: with no activity it throws before any request is made. The URL
     * carries the token, the app version and this.tid as query values, so a tid of "A1" ends the
     * URL with "&type=DETAIL&tid=A1". A null tid is appended as the text "null".
     */
    private final void callAPI() {
        AppCompatActivity appCompatActivity = this.mActivity;
        if (appCompatActivity != null) {
            ((CustomActivity) appCompatActivity).showProgressAlert(false, null);
            // The progress alert shown just above stays open until one of the three callbacks
            // below dismisses it.
            ApiClient.getJson(this.mActivity, CustomerParam.detailApiUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=DETAIL&tid=" + this.tid, new ApiCallback() {
                public void onComplete(@NotNull JSONObject response) {
                    AppCompatActivity appCompatActivity;
                    AppCompatActivity appCompatActivity2;
                    Intrinsics.checkNotNullParameter(response, "response");
                    try {
                        // optString returns "" for absent keys, so these fields are non-null once
                        // a response gets this far.
                        DetailFragment.this.orderNo = response.optString("orderno");
                        DetailFragment.this.transactionDate = response.optString("transactiondate");
                        DetailFragment.this.totalPrice = response.optString("totalprice");
                        DetailFragment.this.transactionResult = response.optString("transactionresult");
                        DetailFragment.this.paymentReceived = response.optString("paymentreceived");

                        // If productionlist is absent, optJSONArray returns null and length()
                        // throws; the catch below then shows the error alert, with the header
                        // fields already overwritten.
                        JSONArray productArr = response.optJSONArray("productionlist");
                        int arrLen = productArr.length();
                        // Clearing before refilling makes a repeated response replace the rows
                        // rather than append to them.
                        DetailFragment.this.items.clear();
                        for(int i = 0; i < arrLen; ++i) {
                            // Response keys are lower case, while the map uses the camel-case keys
                            // DetailAdapter reads. Every key is put even when the JSON lacks it,
                            // stored as "". A non-object entry makes optJSONObject return null,
                            // which throws inside the try.
                            Map<String, String> item = new HashMap<>();
                            JSONObject prodItem = productArr.optJSONObject(i);
                            String optString = prodItem.optString("prodname");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            item.put("prodName", optString);
                            optString = prodItem.optString("itemno");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            item.put("itemNo", optString);
                            optString = prodItem.optString("proddesc");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            item.put("prodDesc", optString);
                            optString = prodItem.optString("unitprice");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            item.put("unitPrice", optString);
                            optString = prodItem.optString("amount");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            item.put("amount", optString);
                            optString = prodItem.optString("subtotal");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            item.put("subTotal", optString);
                            DetailFragment.this.items.add(item);
                        }
                        // setUI runs only after items is fully rebuilt, so the adapter it creates
                        // sees every row.
                        DetailFragment.this.setUI();
                    } catch (Exception e) {
                        // Any exception from parsing or from setUI lands here and is reported only
                        // as a generic error alert.
                        appCompatActivity2 = DetailFragment.this.mActivity;
                        if (appCompatActivity2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                            appCompatActivity2 = null;
                        }
                        ((CustomActivity) appCompatActivity2).errorAlert();
                    } finally {
                        // In the finally block, the progress alert closes whether parsing and
                        // setUI succeeded or threw.
                        appCompatActivity = DetailFragment.this.mActivity;
                        if (appCompatActivity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                            ((CustomActivity)appCompatActivity).dismissProgressAlert();
                        } else {
                            ((CustomActivity)appCompatActivity).dismissProgressAlert();
                        }
                    }

                }

                // A request-level failure: errorCode, errorMsg and errMSgDesc are not shown. The
                // progress alert is dismissed first, then the same generic error alert as a parse
                // failure appears.
                public void onError(@NotNull VolleyError error, @NotNull String errorCode, @NotNull String errorMsg, @NotNull String errMSgDesc) {
                    AppCompatActivity appCompatActivity;
                    AppCompatActivity appCompatActivity2;
                    Intrinsics.checkNotNullParameter(error, "error");
                    Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                    Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                    Intrinsics.checkNotNullParameter(errMSgDesc, "errMSgDesc");
                    appCompatActivity = DetailFragment.this.mActivity;
                    if (appCompatActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity = null;
                    }
                    ((CustomActivity)appCompatActivity).dismissProgressAlert();
                    appCompatActivity2 = DetailFragment.this.mActivity;
                    if (appCompatActivity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity2 = null;
                    }
                    ((CustomActivity)appCompatActivity2).errorAlert();
                }

                // Handles a CsVolleyError the same way as onError: the progress alert is
                // dismissed, then the error alert is shown.
                public void onFail(@NotNull CsVolleyError error) {
                    AppCompatActivity appCompatActivity;
                    AppCompatActivity appCompatActivity2;
                    Intrinsics.checkNotNullParameter(error, "error");
                    appCompatActivity = DetailFragment.this.mActivity;
                    if (appCompatActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity = null;
                    }
                    ((CustomActivity)appCompatActivity).dismissProgressAlert();
                    appCompatActivity2 = DetailFragment.this.mActivity;
                    if (appCompatActivity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity2 = null;
                    }
                    ((CustomActivity)appCompatActivity2).errorAlert();
                }
            }, DetailFragment.class.getSimpleName());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        }
    }

    /**
     * Needs the binding from onCreateView. It gives the list a vertical linear layout with divider
     * lines and attaches a new DetailAdapter over items. It then writes the header values into
     * their labels.
     */
    private final void setUI() {
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding = this.binding;
        if (fragmentDcbSearchDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding = null;
        }
        RecyclerView recyclerView = fragmentDcbSearchDetailBinding.resultList;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding2 = this.binding;
        if (fragmentDcbSearchDetailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding2 = null;
        }
        RecyclerView recyclerView2 = fragmentDcbSearchDetailBinding2.resultList;
        // VERTICAL matches the LinearLayoutManager's default vertical orientation.
        recyclerView2.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // The adapter receives the items object itself, not a copy.
        DetailAdapter detailAdapter = new DetailAdapter(this.items);
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding3 = this.binding;
        if (fragmentDcbSearchDetailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding3 = null;
        }
        fragmentDcbSearchDetailBinding3.resultList.setAdapter(detailAdapter);

        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding4 = this.binding;
        if (fragmentDcbSearchDetailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding4 = null;
        }
        // Header texts come straight from the response strings, so an absent key shows as blank
        // text.
        fragmentDcbSearchDetailBinding4.label1.setText(this.orderNo);
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding5 = this.binding;
        if (fragmentDcbSearchDetailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding5 = null;
        }
        fragmentDcbSearchDetailBinding5.value3.setText(this.transactionDate);
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding6 = this.binding;
        if (fragmentDcbSearchDetailBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding6 = null;
        }
        // Only the total gets a currency prefix: totalprice "300" shows as "$ 300", and an absent
        // one shows "$ " alone.
        TextView textView = fragmentDcbSearchDetailBinding6.value5;
        StringBuilder sb = new StringBuilder();
        sb.append("$ ");
        sb.append(this.totalPrice);
        textView.setText(sb.toString());
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding7 = this.binding;
        if (fragmentDcbSearchDetailBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding7 = null;
        }
        fragmentDcbSearchDetailBinding7.value7.setText(this.transactionResult);
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding8 = this.binding;
        if (fragmentDcbSearchDetailBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            // paymentReceived goes into label3, the last header value written.
            fragmentDcbSearchDetailBinding8.label3.setText(this.paymentReceived);
        }
    }

    /**
     * Runs before onCreateView, so mActivity is set before any view code or network callback reads
     * it. The context is cast to AppCompatActivity here and to CustomActivity at each use.
     */
    @Override
    public void onAttach(@NotNull Context activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        this.mActivity = (AppCompatActivity)activity;
        this.hideFragment = this;
        // The toolbar title is set at attach time, before the view or the response exists.
        setNewToolBarTitle("交易明細",false, false, true);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.binding = FragmentDcbSearchDetailBinding.inflate(inflater, container, false);
        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding = this.binding;
        if (fragmentDcbSearchDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding = null;
        }
        // The scroll container is returned as the fragment's root view, and onViewCreated pads
        // that same view.
        return fragmentDcbSearchDetailBinding.scrollContainer;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding = this.binding;
        if (fragmentDcbSearchDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentDcbSearchDetailBinding = null;
        }
        StatusBarMode statusBarMode = StatusBarMode.StatusBarAndActionBar;
        ScrollView scrollView = fragmentDcbSearchDetailBinding.scrollContainer;
        Intrinsics.checkNotNullExpressionValue(scrollView, "root");
        // The root scroll view gets inset padding in StatusBarAndActionBar mode before any content
        // is filled.
        ViewUtilsKt.applyInsetsPadding(scrollView, statusBarMode);

        // requireArguments throws if the fragment was created without arguments; a missing "tid"
        // key leaves tid null, and callAPI then puts that null in the URL.
        this.tid = requireArguments().getString("tid");
        this.point = requireArguments().getString("point");
        String str = this.point;
        // The point value picks the top wording. "0" and "1" set both firstText and value1 from
        // string resources. "2" sets firstText and hides value1 and value2. Null or any other
        // value leaves the layout's own texts.
        if (str != null) {
            switch (str) {
                case "0": {
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding2 = this.binding;
                    if (fragmentDcbSearchDetailBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding2 = null;
                    }
                    TextView textView = fragmentDcbSearchDetailBinding2.firstText;
                    AppCompatActivity appCompatActivity2 = this.mActivity;
                    if (appCompatActivity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity2 = null;
                    }
                    Resources resources = appCompatActivity2.getResources();
                    String string = resources.getString(R.string.product_message7);
                    textView.setText(string);
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding3 = this.binding;
                    if (fragmentDcbSearchDetailBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding3 = null;
                    }
                    TextView textView2 = fragmentDcbSearchDetailBinding3.value1;
                    AppCompatActivity appCompatActivity3 = this.mActivity;
                    if (appCompatActivity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity3 = null;
                    }
                    Resources resources2 = appCompatActivity3.getResources();
                    textView2.setText(resources2.getString(R.string.product_message8));
                    break;
                }
                case "1": {
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding4 = this.binding;
                    if (fragmentDcbSearchDetailBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding4 = null;
                    }
                    TextView textView3 = fragmentDcbSearchDetailBinding4.firstText;
                    AppCompatActivity appCompatActivity4 = this.mActivity;
                    if (appCompatActivity4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity4 = null;
                    }
                    Resources resources3 = appCompatActivity4.getResources();
                    String string = resources3.getString(R.string.product_message9);
                    textView3.setText(string);
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding5 = this.binding;
                    if (fragmentDcbSearchDetailBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding5 = null;
                    }
                    TextView textView4 = fragmentDcbSearchDetailBinding5.value1;
                    AppCompatActivity appCompatActivity5 = this.mActivity;
                    if (appCompatActivity5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity5 = null;
                    }
                    Resources resources4 = appCompatActivity5.getResources();
                    textView4.setText(resources4.getString(R.string.product_message10));
                    break;
                }
                case "2": {
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding6 = this.binding;
                    if (fragmentDcbSearchDetailBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding6 = null;
                    }
                    TextView textView5 = fragmentDcbSearchDetailBinding6.firstText;
                    AppCompatActivity appCompatActivity6 = this.mActivity;
                    if (appCompatActivity6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        appCompatActivity6 = null;
                    }
                    Resources resources5 = appCompatActivity6.getResources();
                    String string = resources5.getString(R.string.product_message11);
                    textView5.setText(string);
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding7 = this.binding;
                    if (fragmentDcbSearchDetailBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding7 = null;
                    }
                    // INVISIBLE, unlike GONE, keeps the space of value2 and value1, so the
                    // surrounding views keep their positions.
                    fragmentDcbSearchDetailBinding7.value2.setVisibility(View.INVISIBLE);
                    FragmentDcbSearchDetailBinding fragmentDcbSearchDetailBinding8 = this.binding;
                    if (fragmentDcbSearchDetailBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentDcbSearchDetailBinding8 = null;
                    }
                    fragmentDcbSearchDetailBinding8.value1.setVisibility(View.INVISIBLE);
                    break;
                }
            }
        }

        // The request is sent last, after tid has been read, so the URL carries the argument's
        // value.
        callAPI();
    }
}
