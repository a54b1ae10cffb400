/*
 * Shows the items of one guide category as a tappable list and opens a detail screen for the
 * chosen item. onAttach keeps the host activity, onCreate sets the toolbar title and records the
 * fragment as hideFragment, and onViewCreated reads type_seq from the arguments before calling
 * callAPI. callAPI fetches item_list and turns each entry into a map of item_code and item_desc.
 * setUI binds those maps to the list and sends taps to ProblemDetailFragment.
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
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListFragment extends BaseFragment {

    private ListView listView;
    protected AppCompatActivity activity;
    protected CustomerParam config;
    protected MultiTypeListAdapter adapter;
    /**
     * Rows for the adapter, one Map per item_list entry holding item_code and item_desc. callAPI
     * empties the list before every request, so a reload does not add to the previous rows.
     */
    private List items = new ArrayList();
    /**
     * Category key read from the arguments in onViewCreated. It must be set before callAPI runs,
     * because it is sent as type_seq and is also passed on to the detail screen.
     */
    private String typeSeq;


    private void callAPI() {
        items.clear();

        ((CustomActivity) activity).showProgressAlert(false, null);

        // Request type 0004 adds type_seq to the version and token, e.g. a type_seq of 3 ends the
        // URL with "&type_seq=3".
        String sendUrl = CustomerParam.cellGuideUrl + "?type=0004&os=android&ver=" + CustomerParam
                .appVersion + "&token=" + CustomerParam.token + "&type_seq=" + typeSeq;
        ApiClient.getJson(activity, sendUrl, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // Success needs ret_code to be the String "0", because equals compares the
                    // Object returned by get against a String. A missing key or any other value
                    // shows the error alert instead.
                    if (response.has("ret_code") && response.get("ret_code").equals("0")) {

                        JSONArray array = response.optJSONArray("item_list");

                        // A missing item_code or item_desc, or an entry that is not an object,
                        // throws JSONException. The catch then shows the error alert and setUI is
                        // not called, and any maps already added stay in items until the next
                        // callAPI.
                        for (int i = 0; i < array.length(); i++) {
                            Map map = new HashMap();
                            JSONObject jsonObject = array.getJSONObject(i);
                            map.put("item_code", jsonObject.get("item_code").toString());
                            map.put("item_desc", jsonObject.get("item_desc").toString());
                            items.add(map);
                        }

                        // setUI runs inside the try, so the finally below dismisses the progress
                        // dialog only after the list is bound.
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

            // The failure callbacks are outside onComplete's try/finally, so each one dismisses
            // the dialog itself.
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
        // Builds a new adapter over items on each successful load. The third argument is 18 here,
        // while the other list screens pass 16 and 17.
        adapter = new MultiTypeListAdapter(activity, items, 18);

        adapter.setAdapterView(listView);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Carries the title this screen received, the tapped row's item_code and this
                // screen's type_seq. ProblemDetailFragment reads the last two to build its
                // request.
                Bundle bundle = new Bundle();
                bundle.putString("title", getArguments().getString("title"));
                bundle.putString("item_code", (String) ((Map) items.get(position)).get("item_code"));
                bundle.putString("type_seq", typeSeq);
                // hideFragment was set to this fragment in onCreate, so this list is handed over
                // as the fragment to hide when the detail screen goes into custom_Layout.
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        hideFragment,
                        new ProblemDetailFragment(),
                        R.id.custom_Layout,
                        bundle, true, false, false);

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an AppCompatActivity host, and callAPI casts the same object again to
        // CustomActivity for its dialogs.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();
        setToolBarTitle(getArguments().getString("title"));
        // Set here because setUI's click listener passes hideFragment to FragmentUtils.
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
        // The top padding is the status bar height plus the action bar height, so the list starts
        // below both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);
        typeSeq = getArguments().getString("type_seq");
        listView = view.findViewById(R.id.listV);
        listView.setDividerHeight(0);
        // Called on every view creation, so a rebuilt view fetches the list again.
        callAPI();
    }
}
