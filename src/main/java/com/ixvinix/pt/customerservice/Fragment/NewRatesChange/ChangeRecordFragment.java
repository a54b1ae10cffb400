/*
 * Shows the rate-change history screen. When the view is created, it reads a pending change from
 * the fragment arguments and may turn it into one local record. It then requests the server
 * history and appends each returned entry to that same list before building the list view. The
 * argument fields are all filled in onViewCreated before addRecord copies them into a map, so
 * addRecord must run after they are set. The histories list is handed by reference to the
 * HistoryAdapter that setUI creates, and every activity access assumes onAttach stored a host that
 * is also a CustomActivity.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.RateChangeRecordBinding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChangeRecordFragment extends BaseFragment {
    /**
     * Host set in onAttach; each later read throws an UninitializedPropertyAccessException if it
     * was never set.
     */
    private AppCompatActivity activity;

    private String preprimaryTime = "";

    private String preprimaryEffectiveTime = "";

    private String preprimaryChargeDescription = "";

    private String pkeyId = "";

    private String preprimaryChargeCode = "";

    private String preprimaryCodeAlt = "";

    private String zoneId = "";

    private String oldZoneId = "";

    /**
     * Built from the description or prefix plus a zone part, then stored as pre_fee1 in the local
     * record.
     */
    private String preFee = "";

    private String zoneLabel = "";

    private String primaryDesc = "";

    /**
     * Holds each zone name mapped to its one-letter code and each code mapped back to its name, so
     * a lookup works whichever form zoneId or oldZoneId holds.
     */
    private final HashMap zoneNames = new HashMap();

    /**
     * Row maps for the list: the local pending record first, if any, then the server rows; the
     * adapter reads this same list object.
     */
    private final List histories = (List)(new ArrayList());

    private String oldPrimaryDesc = "";
    private RateChangeRecordBinding binding;

    /**
     * The context is cast twice, so the host must be both an AppCompatActivity and a MainActivity
     * or a ClassCastException follows; the toolbar title and line visibility are set before any
     * view exists.
     */
    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
        setNewToolBarTitle(activity.getString(R.string.change_record_title), false, false, true);
        ((MainActivity) activity).setlinevisibility(View.GONE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the binding is kept so setUI can reach the list and
        // the empty-state view later.
        binding = RateChangeRecordBinding.inflate(inflater, container, false);
        return binding.container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout root = binding.container;
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        // The list field outlives the view, so without clearing, a recreated view would show
        // earlier records twice.
        histories.clear();
            // Arguments are read once into bundle; with no arguments only the server request runs.
            Bundle bundle = getArguments();
            if (getArguments() != null) {
                preprimaryChargeDescription = bundle.getString("preprimary_charge_description");
                pkeyId = bundle.getString("preprimary_pkey_id");
                preprimaryChargeCode = bundle.getString("preprimary_charge_code");

                String value = bundle.getString("preprimary_time");
                // preprimary_time and oldstrPrimaryDesc must be present: a missing key throws a
                // NullPointerException here, while the other keys are stored even when absent.
                Intrinsics.checkNotNull(value);
                preprimaryTime = value;

                preprimaryEffectiveTime = bundle.getString("preprimary_effective_time");
                zoneId = bundle.getString("zone_id");
                primaryDesc = bundle.getString("strPrimaryDesc");

                value = bundle.getString("oldstrPrimaryDesc");
                Intrinsics.checkNotNull(value);
                oldPrimaryDesc = value;

                oldZoneId = bundle.getString("old_zone_id");
                AppLog.logDebug("599", "old_zone_id" + oldZoneId);

                // Both directions share one map; since names and codes differ, either kind of key
                // finds its counterpart.
                zoneNames.put("北台灣", "N");
                zoneNames.put("桃竹苗", "M");
                zoneNames.put("中台灣", "C");
                zoneNames.put("南台灣", "S");
                zoneNames.put("東台灣", "E");

                zoneNames.put("N", "北台灣");
                zoneNames.put("M", "桃竹苗");
                zoneNames.put("C", "中台灣");
                zoneNames.put("S", "南台灣");
                zoneNames.put("E", "東台灣");


                // If any of the five pending-charge fields is empty, the change is treated as
                // incomplete and yields a record only when a zone id and effective time exist;
                // otherwise the else branch always adds one record.
                if (
                        Intrinsics.areEqual(preprimaryTime, "") ||
                                Intrinsics.areEqual(preprimaryChargeDescription, "") ||
                                Intrinsics.areEqual(pkeyId, "") ||
                                Intrinsics.areEqual(preprimaryChargeCode, "") ||
                                Intrinsics.areEqual(preprimaryEffectiveTime, "")
                ) {
                    if (!Intrinsics.areEqual(zoneId, "") && !Intrinsics.areEqual(preprimaryEffectiveTime, "")) {

                        String oldTmpStr = primaryDesc;
                        Intrinsics.checkNotNull(oldTmpStr);
                        String newTmpStr = primaryDesc;
                        Intrinsics.checkNotNull(newTmpStr);
                        // Keeps primaryDesc up to and including the first full-width colon; with
                        // no colon indexOf gives -1, the end index becomes 0 and the prefix is
                        // empty. Example: "A：B" gives "A：".
                        value = oldTmpStr.substring(0, StringsKt.indexOf(newTmpStr, "：", 0, false) + 1);
                        Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                        String descPrefix = value;

                        // Looks up zoneId as given: a code returns its name, a name returns its
                        // code.
                        Object zoneName = zoneNames.get(zoneId);
                        preFee = descPrefix + zoneName;

                        addRecord();
                    }
                } else {
                    // A non-empty zone id takes precedence over the description; otherwise only
                    // charge codes 3V, 3U and 3T take a zone from the text after the colon.
                    if (!Intrinsics.areEqual("", zoneId)) {
                        zoneLabel = " 區域：" + zoneNames.get(zoneId);
                    } else if (!Intrinsics.areEqual(primaryDesc, "")) {
                        if (Intrinsics.areEqual(preprimaryChargeCode, "3V") || Intrinsics.areEqual(preprimaryChargeCode, "3U") || Intrinsics.areEqual(preprimaryChargeCode, "3T")) {

                            String desc = primaryDesc;
                            Intrinsics.checkNotNull(desc);
                            String descForIndex = primaryDesc;
                            Intrinsics.checkNotNull(descForIndex);
                            // Takes the text after the first full-width colon; with no colon the
                            // start index becomes 0 and the whole description is kept.
                            value = desc.substring(StringsKt.indexOf(descForIndex, "：", 0, false) + 1);
                            Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                            String zoneText = value;
                            // trim whitespace and control characters from both ends
                            int startChar = zoneText.length() - 1;
                            boolean startFound = false;
                            int startIndex = 0;

                            // The leading pass moves startIndex to the first char above code 32,
                            // then the trailing pass moves startChar back to the last such char.
                            // Example: " X " gives startIndex 1 and startChar 1, so subSequence(1,
                            // 2) is "X"; an all-blank text ends with startIndex past startChar and
                            // an empty zone part.
                            while (startIndex <= startChar) {
                                boolean it = Intrinsics.compare(zoneText.charAt(!startFound ? startIndex : startChar), 32) <= 0;
                                if (!startFound) {
                                    if (!it) {
                                        startFound = true;
                                    } else {
                                        ++startIndex;
                                    }
                                } else {
                                    if (!it) {
                                        break;
                                    }

                                    --startChar;
                                }
                            }

                            zoneLabel = " 區域：" + zoneText.subSequence(startIndex, startChar + 1).toString();
                        }
                    }

                    // zoneLabel may still be empty here, in which case preFee is just the
                    // description.
                    preFee = preprimaryChargeDescription + zoneLabel;

                    addRecord();
                }
            }

        // Runs whether or not arguments existed, so server history is listed even without a
        // pending change.
        callAPI();
    }

    /**
     * Copies the current fields into one map and appends it to histories. "data" is the charge
     * description when non-empty, otherwise a zone line built by looking up zoneId. old_zone_id is
     * added only when oldZoneId is a key in zoneNames, and it then holds the looked-up counterpart
     * rather than the raw id.
     */
    private final void addRecord() {
        Map map = (Map)(new HashMap());
        map.put("preprimary_charge_description", preprimaryChargeDescription);
        map.put("pkey_id", pkeyId);
        map.put("preprimary_charge_code", preprimaryChargeCode);
        map.put("preprimary_time", preprimaryTime);
        map.put("preprimary_effective_time", preprimaryEffectiveTime);
        map.put("pre_fee1", preFee);
        map.put("oldstrPrimaryDesc", oldPrimaryDesc);
        map.put("zone_id", zoneId);
        map.put("strPrimaryDesc", primaryDesc);
        String data = "";
        if (!Intrinsics.areEqual("", preprimaryChargeDescription)) {
            data = preprimaryChargeDescription;
        } else {
            data = "區域：" + zoneNames.get(zoneId);
        }

        map.put("data", data);
        if (zoneNames.containsKey(oldZoneId)) {
            map.put("old_zone_id", zoneNames.get(oldZoneId));
        }


        histories.add(map);
    }

    /**
     * Shows the progress alert, then requests the history JSON with token, platform and app
     * version as query parameters; each callback path dismisses that alert.
     */
    private final void callAPI() {
        AppCompatActivity currentActivity = activity;
        if (currentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            currentActivity =  null;
        }

        ((CustomActivity)currentActivity).showProgressAlert(false, null);
        String url = CustomerParam.rateChangeHistoryUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(activity, url, new ApiCallback() {
            // onError and onFail end the same way: the progress alert is dismissed and a generic
            // error alert is shown, with histories left unchanged and setUI not called.
            public void onError(@NotNull VolleyError error, @NotNull String errorCode, @NotNull String errorMsg, @NotNull String errMSgDesc) {
                Intrinsics.checkNotNullParameter(error, "error");
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                Intrinsics.checkNotNullParameter(errMSgDesc, "errMSgDesc");
                AppCompatActivity currentActivity = activity;
                if (currentActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    currentActivity =  null;
                }

                ((CustomActivity)currentActivity).dismissProgressAlert();
                currentActivity = activity;
                if (currentActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    currentActivity =  null;
                }

                ((CustomActivity)currentActivity).errorAlert();
            }

            public void onFail(@NotNull CsVolleyError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                AppCompatActivity currentActivity = activity;
                if (currentActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    currentActivity =  null;
                }

                ((CustomActivity)currentActivity).dismissProgressAlert();
                currentActivity = activity;
                if (currentActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    currentActivity =  null;
                }

                ((CustomActivity)currentActivity).errorAlert();
            }

            public void onComplete(@NotNull JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                AppCompatActivity currentActivity;

                try {
                    // getJSONArray throws when "histories" is missing or not an array, and the
                    // catch turns that into the error alert.
                    JSONArray historyArray = response.getJSONArray("histories");
                    if (historyArray.length() > 0) {
                        int index = 0;
                        int length = historyArray.length();

                        for(int count = length; index < count; ++index) {
                            Map record = (Map)(new HashMap());
                            JSONObject jobj = historyArray.getJSONObject(index);
                            // Missing keys become empty strings, so each server row carries all
                            // three keys the adapter requires.
                            record.put("eff_date", jobj.has("eff_date") ? jobj.getString("eff_date") : "");
                            record.put("package_nme_old", jobj.has("package_nme_old") ? jobj.getString("package_nme_old") : "");
                            record.put("package_nme", jobj.has("package_nme") ? jobj.getString("package_nme") : "");

                            histories.add(record);
                        }
                    }
                    // The list is built only after all rows are appended; with no rows and no
                    // local record, setUI shows the empty state.
                    refresh(ChangeRecordFragment.this);
                } catch (Exception e) {
                    // A parse error after some rows were appended leaves those rows in histories
                    // but skips setUI.
                    currentActivity = activity;
                    if (currentActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        currentActivity =  null;
                    }

                    ((CustomActivity)currentActivity).errorAlert();
                } finally {
                    // The progress alert is dismissed here after both a successful parse and a
                    // failed one.
                    currentActivity = activity;
                    if (currentActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        currentActivity =  null;
                    }

                    ((CustomActivity)currentActivity).dismissProgressAlert();
                }

            }
        },  this.getClass().getSimpleName());
    }

    /**
     * An empty list shows the placeholder and hides the list; otherwise a new adapter wraps the
     * shared list under a vertical linear layout.
     */
    private final void setUI() {
        if (histories.size() == 0) {
            binding.noData.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            HistoryAdapter adapter = new HistoryAdapter(histories);
            RecyclerView recyclerview = binding.recyclerView;
            AppCompatActivity layoutActivity = activity;
            if (layoutActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                layoutActivity =  null;
            }

            recyclerview.setLayoutManager(new LinearLayoutManager(layoutActivity));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Static entry point the response callback uses to rebuild the list for the given fragment.
     */
    public static final void refresh(ChangeRecordFragment changeRecordFragment) {
        changeRecordFragment.setUI();
    }

   }
