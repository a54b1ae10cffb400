/*
 * Lists the types of one guide section and opens ItemListFragment for the chosen type. onCreate
 * sets the toolbar title, splitting long titles in the new style, and stores the fragment as
 * hideFragment. onViewCreated pads the root and calls callAPI, which fetches type_list into maps
 * of type_desc, type_seq and type_code. setUI binds those maps and passes the tapped type's
 * description and type_seq to the next screen.
 */
package com.ixvinix.pt.customerservice.Fragment.CellGuide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class TypeListFragment extends BaseFragment {

    private ListView listView;
    /**
     * Set in onAttach and used by callAPI and setUI to reach the host.
     */
    protected AppCompatActivity activity;
    protected CustomerParam config;
    protected MultiTypeListAdapter adapter;
    /**
     * One Map per type_list entry, cleared before every request.
     */
    private List items = new ArrayList();


    private void callAPI() {
        items.clear();

        ((CustomActivity) activity).showProgressAlert(false, null);

        // Request type 0003 carries no type_seq, so the URL depends only on the app version and
        // token.
        String sendUrl = CustomerParam.cellGuideUrl + "?type=0003&os=android&ver=" + CustomerParam
                .appVersion + "&token=" + CustomerParam.token;
        ApiClient.getJson(activity, sendUrl, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // Only a String "0" in ret_code counts as success; anything else shows the
                    // error alert.
                    if (response.has("ret_code") && response.get("ret_code").equals("0")) {

                        JSONArray array = response.optJSONArray("type_list");

                        // Every entry needs type_desc, type_seq and type_code. A missing key
                        // throws JSONException, which ends the loop and shows the error alert
                        // without binding the rows read so far.
                        for (int i = 0; i < array.length(); i++) {
                            Map map = new HashMap();
                            JSONObject jsonObject = array.getJSONObject(i);
                            map.put("type_desc", jsonObject.get("type_desc").toString());
                            map.put("type_seq", jsonObject.get("type_seq").toString());
                            map.put("type_code", jsonObject.get("type_code").toString());
                            items.add(map);
                        }

                        // Bound inside the try, so the finally dismisses the dialog after the list
                        // is on screen.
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
        // The third adapter argument is 17 here, while TeachingListFragment and ItemListFragment
        // pass 16 and 18.
        adapter = new MultiTypeListAdapter(activity, items, 17);

        adapter.setAdapterView(listView);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // type_desc becomes the item screen's title, and type_seq is the key
                // ItemListFragment reads in onViewCreated and sends with its request.
                bundle.putString("title", (String) ((Map) items.get(position)).get("type_desc"));
                bundle.putString("type_seq", (String) ((Map) items.get(position)).get("type_seq"));
                // hideFragment is this fragment, set in onCreate, and it is handed over as the one
                // to hide while ItemListFragment goes into custom_Layout.
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        hideFragment,
                        new ItemListFragment(),
                        R.id.custom_Layout,
                        bundle, true, false, false);

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();
        String title = getArguments().getString("title");

        // uses the activity field inherited from BaseFragment
        if (CustomerParam.isAbTestEnabled(super.activity) && !config.isPrepaidUser(super.activity)) {
            // Titles of 15 characters or more get a line break after the seventh character, e.g. a
            // 16-character title becomes 7 characters, a newline and the remaining 9. Shorter
            // titles are used unchanged.
            if (title.length() >= 15) {
                title = title.substring(0, 7) + "\n" + title.substring(7);
                setNewToolBarTitle(title, false, false, true);
            } else {
                setNewToolBarTitle(title, false, false, true);
            }
        } else {
            // Outside the A/B test, or for prepaid users, the title is set as received, without
            // the split.
            setToolBarTitle(title);
        }

        // Needed by setUI's click listener, which passes hideFragment to FragmentUtils.
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teaching_problem, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        // Pads the root below the status bar and action bar through the shared inset helper.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        listView = view.findViewById(R.id.listV);
        listView.setDividerHeight(0);
        // Called on every view creation, so a rebuilt view fetches the type list again.
        callAPI();
    }
}
