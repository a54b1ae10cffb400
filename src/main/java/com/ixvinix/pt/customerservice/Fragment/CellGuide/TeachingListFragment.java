/*
 * Shows the top-level guide list and opens the next screen for a tapped entry. onCreate picks one
 * of two toolbar title styles, and onViewCreated pads the root for the system bars and calls
 * callAPI. callAPI fetches phone_list, keeps only the entries flagged as images and hands them to
 * setUI. setUI binds the maps to the list; for an image entry a tap opens CellGuideFragment with
 * that entry's description and mp_seq, and the other branch opens TypeListFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.CellGuide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachingListFragment extends BaseFragment {

    private ListView listView;
    protected AppCompatActivity activity;
    protected CustomerParam config;
    private MultiTypeListAdapter adapter;
    /**
     * One Map per kept phone_list entry, holding mp_desc, mp_seq, mp_uri and is_img. It is cleared
     * at the start of each callAPI.
     */
    private List items = new ArrayList();


    private void callAPI() {
        items.clear();

        ((CustomActivity) activity).showProgressAlert(false, null);

        // Request type 0001 sends only the version and token. Unlike the deeper screens, it has no
        // type_seq.
        String sendUrl = CustomerParam.cellGuideUrl + "?type=0001&os=android&ver=" + CustomerParam
                .appVersion + "&token=" + CustomerParam.token;
        ApiClient.getJson(activity, sendUrl, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // Any ret_code other than the String "0" skips building the list and shows the
                    // error alert.
                    if (response.has("ret_code") && response.get("ret_code").equals("0")) {

                        JSONArray array = response.optJSONArray("phone_list");

                        for (int i = 0; i < array.length(); i++) {
                            Map map = new HashMap();
                            JSONObject jsonObject = array.getJSONObject(i);
                            // Only entries whose is_img is exactly "Y" are kept, so five entries
                            // with two "Y" flags give two rows. is_img is read first, so an entry
                            // without it throws JSONException even if it would have been skipped.
                            if (jsonObject.get("is_img").toString().equals("Y")) {
                                map.put("mp_desc", jsonObject.get("mp_desc").toString());
                                map.put("mp_seq", jsonObject.get("mp_seq").toString());
                                map.put("mp_uri", jsonObject.get("mp_uri").toString());
                                map.put("is_img", jsonObject.get("is_img").toString());
                                items.add(map);
                            }
                        }

                        // Called even when no entry passed the filter, in which case an empty list
                        // is bound.
                        setUI();
                    } else {
                        ((CustomActivity) activity).errorAlert();
                    }


                } catch (JSONException exception) {
                    exception.printStackTrace();
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String message, String bodyString, String httpStatusCode) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName());

    }

    private void setUI() {
        // The third adapter argument is 16 here, while ItemListFragment and TypeListFragment pass
        // 18 and 17.
        adapter = new MultiTypeListAdapter(activity, items, 16);

        adapter.setAdapterView(listView);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the tapped row's is_img again. For "Y", the bundle carries mp_desc as the next
            // screen's title and mp_seq as its key.
            if (((Map) items.get(position)).get("is_img").equals("Y")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", (String) ((Map) items.get(position)).get("mp_desc"));
                bundle.putString("mp_seq", (String) ((Map) items.get(position)).get("mp_seq"));

                // This fragment, stored in hideFragment during onCreate, is passed as the one to
                // hide while the new fragment goes into custom_Layout.
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        hideFragment,
                        new CellGuideFragment(),
                        R.id.custom_Layout,
                        bundle, true, false, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", (String) ((Map) items.get(position)).get("mp_desc"));
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        hideFragment,
                        new TypeListFragment(),
                        R.id.custom_Layout,
                        bundle, true, false, false);
            }
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Must run before onCreate, which passes this activity to isAbTestEnabled and
        // isPrepaidUser. The fragment lifecycle calls onAttach first.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();

        // Line breaks in the incoming title are removed, e.g. "Phone\nGuide" becomes "PhoneGuide".
        String title = getArguments().getString("title").replace("\n", "");
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid.
        // Every other case uses setToolBarTitle.
        if (CustomerParam.isAbTestEnabled(activity) && !config.isPrepaidUser(activity)) {
            setNewToolBarTitle(title, false, false, true);
        } else {
            setToolBarTitle(title);
        }

        // setUI's click listener needs this to pass the list to FragmentUtils as the fragment to
        // hide.
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teaching_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        // Pads for the status bar and action bar through the shared inset helper, instead of
        // adding the heights by hand as ItemListFragment does.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        listView = view.findViewById(R.id.listV);
        listView.setDividerHeight(0);
        // Called on every view creation, so the list is fetched again whenever the view is
        // rebuilt.
        callAPI();
    }
}
