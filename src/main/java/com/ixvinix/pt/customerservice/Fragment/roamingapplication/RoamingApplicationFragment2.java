/*
 * Shows the second step of a roaming application. It loads the roaming offers for the country
 * given in its arguments, groups them under their class headings in cards, lets the user pick one
 * offer, and passes that offer to a notice or detail screen. callAPI flattens the response into
 * dataList, where each class heading becomes a map holding only class_name and each offer becomes
 * a map of its fields. buildSections then maps each heading to the indexes of the offers that
 * follow it, and setUI draws one card per heading. The checked array runs parallel to dataList and
 * is rebuilt on every load; onViewCreated must read the country arguments before onResume calls
 * callAPI.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.RoamingApplicationStep2Binding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the click listener for the next button, while row and checkbox clicks use
 * separate listeners that keep at most one offer selected.
 */
public class RoamingApplicationFragment2 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "k";
    /**
     * Set in onAttach. Every progress and error call casts it to CustomActivity, so any other host
     * type fails with a ClassCastException.
     */
    protected AppCompatActivity hostActivity;
    protected CustomerParam deviceHelper;
    /**
     * Both are read from the arguments in onViewCreated. The code is sent as a query parameter,
     * and the name is shown in the heading and forwarded to the next screen.
     */
    private String countryCode;
    private String countryName;

    /**
     * Pixels per dp, taken in onAttach and used to turn the dp margins in updateButtonLayout into
     * pixels.
     */
    private float density;
    private RoamingApplicationStep2Binding binding;
    /**
     * Raw list of maps in response order, with heading maps and offer maps interleaved; a position
     * in this list is also the index into checked.
     */
    private final List dataList = new ArrayList();
    /**
     * One flag per dataList entry, headings included. Headings never get a row view, so their
     * flags stay false. The array is null until the first load finishes.
     */
    private boolean[] checked;
    /**
     * After each click this holds the number of unselected entries, so it equals dataList.size()
     * only when nothing is selected.
     */
    private int checkedCount = 0;
    /**
     * Heading name mapped to dataList indexes of its offers; LinkedHashMap keeps the cards in
     * first-seen heading order.
     */
    private LinkedHashMap<String, List<Integer>> sections = new LinkedHashMap<>();

    /**
     * Builds the row for the offer at this dataList position. The container only supplies layout
     * params, because the view is not attached here; setUI adds it.
     */
    private View createItemView(final int position, ViewGroup container) {
        View itemView = LayoutInflater.from(hostActivity).inflate(R.layout.roaming_application2_list_item, container, false);
        LinearLayout linear_header = itemView.findViewById(R.id.Linear_header);
        RelativeLayout linear_content = itemView.findViewById(R.id.Linear_content);
        FlexboxLayout campaign_Layout = itemView.findViewById(R.id.campaign_Layout);
        TextView class_name = itemView.findViewById(R.id.class_name);
        CheckedTextView checkBox = itemView.findViewById(R.id.checkBox);
        TextView name = itemView.findViewById(R.id.main_title);
        TextView detail = itemView.findViewById(R.id.sub_title);
        TextView pk_short_dscr = itemView.findViewById(R.id.campaign);
        TextView labelLimitedOffer = itemView.findViewById(R.id.label_limited_offer);
        TextView labelAppOnly = itemView.findViewById(R.id.label_app_only);
        Map item = (Map) dataList.get(position);


        // Headings are drawn as card titles by setUI, so the row's own header part stays hidden.
        linear_header.setVisibility(View.GONE); // 隱藏type cell

        linear_content.setVisibility(View.VISIBLE); // 顯示content cell
        name.setText((String) item.get("name"));

        // INVISIBLE rather than GONE keeps the subtitle's space in the row when there is no
        // detail.
        if (TextUtils.isEmpty((String) item.get("detail"))) {
            detail.setVisibility(View.INVISIBLE);
        } else {
            detail.setVisibility(View.VISIBLE);
            detail.setText((String) item.get("detail"));
        }

        boolean labelLimitedTimeOnly = false;
        boolean labelAppLimited = false;

        // property_info is stored as JSON array text: "" when the class item had none and "[]"
        // when it was empty. Both cases skip parsing, and the two labels stay hidden.
        String propertyInfoStr = (String) item.get("property_info");
        if (propertyInfoStr != null && !propertyInfoStr.isEmpty() && !propertyInfoStr.equals("[]")) {
            // Any parse failure leaves both flags false, so a malformed value just hides the
            // labels.
            try {
                JSONArray propertyInfoArray = new JSONArray(propertyInfoStr);
                for (int i = 0; i < propertyInfoArray.length(); i++) {
                    JSONObject obj = propertyInfoArray.getJSONObject(i);
                    String dscr = obj.optString("dscr");
                    // Each array entry's dscr is compared with two fixed label texts. Separate
                    // entries can switch on both labels for the same row.
                    if ("限時優惠".equals(dscr)) {
                        labelLimitedTimeOnly = true;
                    }
                    if ("APP限定".equals(dscr)) {
                        labelAppLimited = true;
                    }
                }
            } catch (Exception e) {
                // 解析失敗時略過
            }
        }

// 控制顯示
        labelLimitedOffer.setVisibility(labelLimitedTimeOnly ? View.VISIBLE : View.GONE);
        labelAppOnly.setVisibility(labelAppLimited ? View.VISIBLE : View.GONE);


        // pk_short_dscr exists only when the class item had discount_info; otherwise get returns
        // null, which TextUtils.isEmpty treats as empty.
        if (TextUtils.isEmpty((String) item.get("pk_short_dscr"))) {
            pk_short_dscr.setVisibility(View.GONE);
        } else {
            pk_short_dscr.setVisibility(View.VISIBLE);
            pk_short_dscr.setText((String) item.get("pk_short_dscr"));
        }
        // The position tag lets checkBoxClickListener and refreshCheckBoxes map the box back to
        // its checked slot.
        checkBox.setChecked(checked[position]);
        checkBox.setTag(position);
        checkBox.setOnClickListener(checkBoxClickListener);
        // 點擊整列切換選取狀態
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles this row, then clears every other flag. Example with 5 entries: clicking
                // unselected position 2 sets checked[2] true and counts 4. Clicking it again sets
                // it false and counts 5, which hides the next button.
                checked[position] = !checked[position];
                checkedCount = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if (i != position) {
                        checkedCount++;
                        checked[i] = false;
                    } else if (!checked[i]) {
                        checkedCount++;
                    }
                }
                // All boxes are resynced because other rows' flags may have just been cleared.
                updateButtonLayout();
                refreshCheckBoxes();
            }
        });
        return itemView;
    }

    /**
     * Example: [heading A, offer, offer, heading B, offer] gives {A=[1,2], B=[4]}. Heading indexes
     * never enter a list.
     */
    private void buildSections() {
        sections.clear();
        String currentClassName = ""; // 正确初始化
        for (int i = 0; i < dataList.size(); i++) {
            Map item = (Map) dataList.get(i);
            String className = (String) item.get("class_name");

            // Only heading maps get a class_name key in callAPI, so the key's presence marks a
            // heading. A heading with no name in the response gets "".
            if (item.containsKey("class_name")) {
                currentClassName = className; // 更新当前 class_name
                // A repeated heading name reuses the first section, so its offers merge into one
                // card at the first heading's place.
                if (!sections.containsKey(className)) {
                    sections.put(className, new ArrayList<Integer>()); // 使用明确类型
                }
            } else {
                // 如果 class_name 为空，直接放到上一组
                if (!sections.containsKey(currentClassName)) {
                    // Offers that come before any heading go under the "" section.
                    sections.put(currentClassName, new ArrayList<Integer>());
                }
                sections.get(currentClassName).add(i);
            }
        }
    }
    /**
     * Same single-select rule as a row click, but the new state is the inverse of what the box
     * currently shows, not of the stored flag.
     */
    private View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView checkBox = (CheckedTextView) v;
            int position = (int) checkBox.getTag(); // 获取当前CheckBox的位置
            checked[position] = !checkBox.isChecked(); checkedCount = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (i != position) {
                    checkedCount++;
                    checked[i] = false;
                } else {
                    if (!checked[i]) {
                        checkedCount++;
                    }
                }
            }
            updateButtonLayout();
            refreshCheckBoxes();
        }
    };
    /**
     * Walks the drawn cards and sets each tagged box from checked, so the screen matches the array
     * after a click.
     */
    private void refreshCheckBoxes() {
        ViewGroup groupContainer = binding.groupContainer;
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            View cardView = groupContainer.getChildAt(i);
            // Only CardView children are scanned, and boxes without a position tag are skipped.
            if (cardView instanceof CardView) {
                LinearLayout itemsContainer = cardView.findViewById(R.id.items_container);
                for (int j = 0; j < itemsContainer.getChildCount(); j++) {
                    View itemView = itemsContainer.getChildAt(j);
                    CheckedTextView checkBox = itemView.findViewById(R.id.checkBox);
                    if (checkBox != null && checkBox.getTag() != null) {
                        int position = (int) checkBox.getTag();
                        checkBox.setChecked(checked[position]);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as AppCompatActivity for the fragment manager and inflation, and cast to
        // CustomActivity for dialogs.
        hostActivity = (AppCompatActivity) context;
        deviceHelper = new CustomerParam();
        density = deviceHelper.getDisplayMetrics(activity).density;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new-style toolbar is used only when the A/B flag is on and the user is not prepaid;
        // all other cases get the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !deviceHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.roaming_application_title), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.roaming_application_title));
        }
        // Recorded so that onClick hides this fragment when it pushes the next screen.
        hideFragment = this;
        AppLogger.logInfo(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RoamingApplicationStep2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding after destroy stops the fragment from keeping the view hierarchy.
        binding = null; // 防止記憶體洩漏
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.INSTANCE.applyInsets(binding.contentLayout, StatusBarHelper.StatusBarMode.StatusBarAndActionBar);

        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle; without one, getString is called
        // on null here.
        countryCode = bundle.getString("country_cde");
        countryName = bundle.getString("country_name");

        binding.nextText.setOnClickListener(this);
        // The fixed title text is grey and the country name orange, combined into one HTML string
        // for Html.fromHtml.
        String htmlText = "<font color=\"#333333\">" + getString(R.string.roaming_application2_title2) + "</font><font color=\"#E95504\"> " + countryName + "</font>";
        binding.toCountryText.setText(Html.fromHtml(htmlText));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when this fragment is on top of the manager's stack, so it does not load
        // while another screen covers it.
        if (FragmentUtils.getTopFragment(activity.getSupportFragmentManager()) == this) {
            callAPI();
        }
    }

    /**
     * Shows the next button only while an offer is selected.
     */
    private void updateButtonLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // True only when nothing is selected, because checkedCount counts unselected entries.
        if (checkedCount == dataList.size()) {
            layoutParams.topMargin = (int) (10 * density);
            layoutParams.bottomMargin = (int) (10 * density);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
            binding.nextText.setVisibility(View.GONE);
        } else {
            // The 66 dp bottom margin leaves room for the visible button; at density 3.0 it comes
            // to 198 px.
            layoutParams.bottomMargin = (int) (66 * density);
            layoutParams.topMargin = (int) (10 * density);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
            binding.nextText.setVisibility(View.VISIBLE);
            binding.nextText.setText(getString(R.string.next));

        }
    }

    private void callAPI() {
        // Clears old entries before the request. setUI later rebuilds checked to the new size.
        dataList.clear();
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // Request type RP0025 for the chosen country, with the app version, token and OS as extra
        // parameters.
        String apiName = Uri.parse(CustomerParam.apiUrl)
                .buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "RP0025")
                .appendQueryParameter("country_cde", countryCode)
                .build()
                .toString();

        // Uses a 50000 ms timeout, with the class's simple name passed as the last tag argument.
        ApiClient.getJsonWithTimeout(hostActivity, apiName, new ApiCallback() {
            @Override
            public void onComplete(JSONObject data) {
                try {
                    // A missing svcit_info throws JSONException, which ends in the error alert.
                    JSONArray svcit_info = data.getJSONArray("svcit_info");
                    AppLogger.logDebug("集團優惠api", "svcit_info:"+svcit_info.toString());
                    for (int i = 0; i < svcit_info.length(); i++) {
                        Map dataMap = new HashMap();
                        JSONObject svcitInfo = svcit_info.getJSONObject(i);
                        // Each class adds one heading map holding only class_name, which
                        // buildSections uses to start a section.
                        String svc_item = svcitInfo.has("class_name") ? svcitInfo.getString("class_name") : "";
                        dataMap.put("class_name", svc_item);
                        dataList.add(dataMap);
                        // class_item is required; if it is missing, the exception abandons the
                        // rest of the parse.
                        JSONArray classItemArray = svcit_info.getJSONObject(i).getJSONArray("class_item");

                        for (int j = 0; j < classItemArray.length(); j++) {
                            // The apply dates, sub_type and property_info come from the class item
                            // and are copied into each of its offer rows.
                            String svc_apply_s_day = classItemArray.optJSONObject(j).optString("svc_apply_s_day");
                            String svc_apply_e_day = classItemArray.optJSONObject(j).optString("svc_apply_e_day");
                            String sub_type = classItemArray.getJSONObject(j).has("sub_type") ? classItemArray.getJSONObject(j).getString("sub_type") : "";
                            JSONArray propertyInfoArray = classItemArray.getJSONObject(j).optJSONArray("property_info");
                            AppLogger.logDebug("propertyInfoArray", "propertyInfoArray="+propertyInfoArray);
                            String propertyInfoStr = propertyInfoArray != null ? propertyInfoArray.toString() : "";
                            JSONArray csDetailArray = classItemArray.getJSONObject(j).getJSONArray("cs_detail");
                            // Each cs_detail element becomes its own offer row.
                            for (int k = 0; k < csDetailArray.length(); k++) {
                                Map dataMap2 = new HashMap();
                                JSONObject classItemObj = classItemArray.getJSONObject(j);
                                JSONArray discountInfoArray = classItemObj.optJSONArray("discount_info");
                                // Only the first discount_info element is used. With none, both pk
                                // keys are left out of the map.
                                if (discountInfoArray != null && discountInfoArray.length() > 0) {
                                    JSONObject discountObj = discountInfoArray.getJSONObject(0);
                                    dataMap2.put("pk_short_dscr", discountObj.has("pk_short_dscr") ? discountObj.getString("pk_short_dscr") : "");
                                    dataMap2.put("pk_long_dscr", discountObj.has("pk_long_dscr") ? discountObj.getString("pk_long_dscr") : "");
                                }
                                JSONObject cs_detail = csDetailArray.getJSONObject(k);
                                String svc_item2 = cs_detail.has("svc_item") ? cs_detail.getString("svc_item") : "";
                                dataMap2.put("svc_item", svc_item2);
                                String img_1_link = cs_detail.has("img_1_link") ? cs_detail.getString("img_1_link") : "";
                                dataMap2.put("img_1_link", img_1_link);
                                String action_type = cs_detail.has("action_type") ? cs_detail.getString("action_type") : "";
                                dataMap2.put("action_type", action_type);
                                String is_renew = cs_detail.has("is_renew") ? cs_detail.getString("is_renew") : "";
                                dataMap2.put("is_renew", is_renew);
                                dataMap2.put("svc_apply_s_day", svc_apply_s_day);
                                dataMap2.put("svc_apply_e_day", svc_apply_e_day);
                                dataMap2.put("subType", sub_type.trim());
                                String name = cs_detail.has("name") ? cs_detail.getString("name") : "";
                                dataMap2.put("name", name);
                                String info_3 = cs_detail.has("info_3") ? cs_detail.getString("info_3") : "";
                                dataMap2.put("info_3", info_3);
                                String img_1 = cs_detail.has("img_1_url") ? cs_detail.getString("img_1_url") : "";
                                dataMap2.put("img_1_url", img_1);
                                String info_1 = cs_detail.has("info_1") ? cs_detail.getString("info_1") : "";
                                dataMap2.put("info_1", info_1);
                                String detail = cs_detail.has("detail") ? cs_detail.getString("detail") : "";
                                dataMap2.put("detail", detail);
                                String img_2 = cs_detail.has("img_2_url") ? cs_detail.getString("img_2_url") : "";
                                dataMap2.put("img_2_url", img_2);
                                String img_3 = cs_detail.has("img_3_url") ? cs_detail.getString("img_3_url") : "";
                                dataMap2.put("img_3_url", img_3);
                                String info_2 = cs_detail.has("info_2") ? cs_detail.getString("info_2") : "";
                                String action_type2 = cs_detail.has("action_type") ? cs_detail.getString("action_type") : "";
                                // For action type D, the whole cs_detail JSON text is kept so
                                // onClick can forward it.
                                if (action_type2.equals("D")) {
                                    dataMap2.put("cs_detail", cs_detail.toString());
                                }
                                dataMap2.put("info_2", info_2);
                                String main_msisdn = cs_detail.has("main_msisdn") ? cs_detail.getString("main_msisdn") : "";
                                dataMap2.put("main_msisdn", main_msisdn);
                                String share_num = cs_detail.has("share_num") ? cs_detail.getString("share_num") : "";
                                dataMap2.put("share_num", share_num);
                                dataMap2.put("property_info", propertyInfoStr);
                                AppLogger.logDebug("propertyInfoStr_in_j", "propertyInfoStr_in_j="+propertyInfoStr);
                                dataList.add(dataMap2);
                                AppLogger.logDebug("集團優惠api property_info", "property_info:"+propertyInfoStr);
                                AppLogger.logDebug("集團優惠api dataList", "dataList item:"+dataMap2);
                            }
                        }
                    }
                    // setUI runs only after the whole response parses. On a JSONException partway,
                    // the entries already added stay in dataList but the cards are not rebuilt.
                    // finally removes the progress dialog either way.
                    setUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }
            // Network errors and failures close the progress dialog and show the same error alert.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName(), 50000);
    }

    /**
     * Rebuilds every card from dataList and clears any selection.
     */
    private void setUI() {

        binding.nextText.setVisibility(View.GONE);
        // A fresh array sized to dataList, headings included, so each load starts with nothing
        // selected.
        checked = new boolean[dataList.size()];
        buildSections();
        ViewGroup groupContainer = binding.groupContainer;
        groupContainer.removeAllViews(); // 清空容器内容
        for (Map.Entry<String, List<Integer>> entry : sections.entrySet()) {
            String className = entry.getKey();
            List<Integer> itemIndexes = entry.getValue();
            // A heading with no offers gets no card.
            if (itemIndexes.isEmpty()) continue;
            View groupView = LayoutInflater.from(hostActivity).inflate(R.layout.cardview_roaming_group, groupContainer, false);
            TextView groupTitle = groupView.findViewById(R.id.group_title);
            groupTitle.setText(className);
            LinearLayout itemsContainer = groupView.findViewById(R.id.items_container);
            for (int i = 0; i < itemIndexes.size(); i++) {
                int index = itemIndexes.get(i);
                itemsContainer.addView(createItemView(index, itemsContainer));
            }
            groupContainer.addView(groupView);
        }
    }

    /**
     * Handles the next button and forwards the selected offer.
     */
    @Override
    public void onClick(View v) {
        // Ignores clicks before any data has loaded.
        if (checked == null || checked.length <= 0) return;
        int index = -1;
        // Keeps the last selected index; the single-select listeners leave at most one.
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                index = i;
            }
        }
        if (index == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("svc_item", (String) ((Map) dataList.get(index)).get("svc_item"));
        bundle.putString("name", (String) ((Map) dataList.get(index)).get("name"));
        bundle.putString("img_1_url", (String) ((Map) dataList.get(index)).get("img_1_url"));
        bundle.putString("img_2_url", (String) ((Map) dataList.get(index)).get("img_2_url"));
        bundle.putString("img_3_url", (String) ((Map) dataList.get(index)).get("img_3_url"));
        bundle.putString("img_1_link", (String) ((Map) dataList.get(index)).get("img_1_link"));
        bundle.putString("info_1", (String) ((Map) dataList.get(index)).get("info_1"));
        bundle.putString("info_2", (String) ((Map) dataList.get(index)).get("info_2"));
        bundle.putString("info_3", (String) ((Map) dataList.get(index)).get("info_3"));
        bundle.putString("action_type", (String) ((Map) dataList.get(index)).get("action_type"));
        bundle.putString("main_msisdn", (String) ((Map) dataList.get(index)).get("main_msisdn"));
        bundle.putString("share_num", (String) ((Map) dataList.get(index)).get("share_num"));
        bundle.putString("is_renew", (String) ((Map) dataList.get(index)).get("is_renew"));
        // action_type is always stored as a string, "" when absent, so this comparison and the one
        // below never see null.
        if (((String) ((Map) dataList.get(index)).get("action_type")).equals("D")) {
            bundle.putString("cs_detail", (String) ((Map) dataList.get(index)).get("cs_detail"));
        }
        bundle.putString("subType", (String) ((Map) dataList.get(index)).get("subType"));
        bundle.putString("country_cde", countryCode);
        bundle.putString("country_name", countryName);
        bundle.putString("svc_apply_s_day", (String) ((Map) dataList.get(index)).get("svc_apply_s_day"));
        bundle.putString("svc_apply_e_day", (String) ((Map) dataList.get(index)).get("svc_apply_e_day"));
        bundle.putString("pk_long_dscr", (String) ((Map) dataList.get(index)).get("pk_long_dscr"));
        // Action type A goes to the notice screen; every other type goes to the detail screen,
        // with this fragment hidden behind it.
        if (((String) ((Map) dataList.get(index)).get("action_type")).equals("A")) {
            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new RoamingApplicationNoticeFragment(), R.id.custom_Layout, bundle, true, false, false);
        } else {
            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new RoamingApplicationDetailFragment(),
                    R.id.custom_Layout, bundle, true, false, false);
        }
    }
}
