/*
 * Shows the description and result text for one item chosen in ItemListFragment. onViewCreated
 * reads type_seq and item_code from the arguments, looks up the divider, both layouts and both
 * text views, and then calls callAPI. callAPI requests type 0005 and stores item_desc and
 * result_desc. setUI then shows the three views and fills the texts, but only when both strings
 * are non-empty.
 */
package com.ixvinix.pt.customerservice.Fragment.CellGuide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailFragment extends BaseFragment {

    private LinearLayout resultLayout, itemLayout;
    private View divider;
    private String typeSeq, itemCode;
    private TextView resultDescView, itemDescView;
    /**
     * Both start empty, so setUI changes nothing unless a successful response has filled both.
     */
    private String itemDescText = "", resultDescText = "";
    protected AppCompatActivity activity;
    protected CustomerParam config;


    private void callAPI() {

        ((CustomActivity) activity).showProgressAlert(false, null);

        // type_seq and item_code are the arguments ItemListFragment puts in the bundle.
        // onViewCreated reads them before this call.
        String sendUrl = CustomerParam.cellGuideUrl + "?type=0005&os=android&ver=" + CustomerParam
                .appVersion + "&token=" + CustomerParam.token + "&type_seq=" + typeSeq + "&item_code=" + itemCode;
        ApiClient.getJson(activity, sendUrl, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response) {
                try {
                    // Only a String "0" in ret_code passes. A missing item_desc or result_desc
                    // throws JSONException, which shows the error alert and skips setUI.
                    if (response.has("ret_code") && response.get("ret_code").equals("0")) {
                        itemDescText = response.get("item_desc").toString();
                        resultDescText = response.get("result_desc").toString();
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
        // Both texts are required. If either is empty, nothing is shown or changed, and the views
        // keep the visibility the layout gives them.
        if (itemDescText.length() > 0 && resultDescText.length() > 0) {
            resultLayout.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // Each exact "<br/>" becomes a line break, e.g. "Open Settings<br/>Choose Network"
            // shows as two lines. Other spellings such as "<br>" stay as they are.
            itemDescView.setText(itemDescText.replace("<br/>", "\n"));
            resultDescView.setText(resultDescText.replace("<br/>", "\n"));
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an AppCompatActivity host, and callAPI casts it again to
        // CustomActivity for the progress and error dialogs.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();
        // Only the title is set here. Unlike the list screens, this screen does not store itself
        // as hideFragment, since it has no click navigation.
        setToolBarTitle(getArguments().getString("title"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teaching_problem_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        // The top padding is the status bar height plus the action bar height, the same as in
        // ItemListFragment.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);
        typeSeq = getArguments().getString("type_seq");
        itemCode = getArguments().getString("item_code");
        divider = view.findViewById(R.id.line);
        resultLayout = view.findViewById(R.id.result_desc_layout);
        itemLayout = view.findViewById(R.id.item_desc_layout);
        resultDescView = view.findViewById(R.id.result_desc);
        itemDescView = view.findViewById(R.id.item_desc);
        // Must come after the view lookups, because setUI writes to those views when the response
        // arrives.
        callAPI();
    }
}
