/*
 * Shows the first step of an application flow as two tabbed lists of projects, built from a JSON
 * string passed in the fragment arguments. onCreate parses that string once into the projects and
 * projects5G lists and stores the type, subscription id and image path. onViewCreated then binds
 * the views, starts the header image download and picks which tab and list to show first. Tapping
 * a tab swaps the shown list through showProjectList, and tapping a row hands the current list and
 * the chosen index to MiStepOneFragment2. Back and close actions pop or clear the fragment back
 * stack through FragmentUtils.
 */
package com.ixvinix.pt.customerservice.Fragment.MI;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.ImageOptionsProvider;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Serves as the click listener for the two tab buttons only; list rows get their own anonymous
 * listeners.
 */
public class MiStepOneFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Set in onAttach, which runs before onCreate, so onCreate and every later callback can use it
     * for strings and the fragment manager.
     */
    protected AppCompatActivity hostActivity;
    //mi_stepOne view
    private LinearLayout mi3gLayout;
    private ImageView topImage;
    private LinearLayout topImageProgress;
    private LinearLayout listLayout;
    private TextView submitText;
    private Button tab4GButton,tab5GButton;
    /**
     * Holds one row layout per entry of the list currently shown; showProjectList replaces the
     * array each time it builds rows.
     */
    private LinearLayout[] itemLayouts;
    /**
     * parseJsonData fills these from hlrg_type, subscrid and hlrg_desc_url. They stay null when
     * the JSON is absent, "no" or empty, or lacks a ret_code of "0".
     */
    private String jsonData,subscriptionId,descUrl,hlrgType;
    /**
     * Raw lists of HashMaps keyed by the nine field names parseJsonData copies, each value a
     * String, with no two entries sharing a project_cde; projects backs the 4G tab and projects5G
     * the 5G tab.
     */
    private ArrayList projects=new ArrayList();
    private ArrayList projects5G=new ArrayList();
    protected CustomerParam tracker;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity=(AppCompatActivity)context;
    }

    @Override
    public void onBackPressed()
    {
        // The click is tracked before any navigation, on every back press.
        tracker.trackClick(activity, "url", "http://csapp.telecom.example/UIUXMIApplyPageBack");
        // Only under the A/B test for non-prepaid users is the stack depth checked; every other
        // user goes straight through FragmentUtils.popBackStack.
        if(CustomerParam.isAbTestEnabled(activity)&&!tracker.isPrepaidUser(activity))
        {
            FragmentManager fm=activity.getSupportFragmentManager();

            int backEntryCount=fm.getBackStackEntryCount();
            // With more than one entry, popping one leaves an earlier entry showing, so the custom
            // action bar with the buy-transmission title is set again; with one or none, the
            // shared helper handles leaving.
            if(backEntryCount > 1)
            {
                fm.popBackStack();
                ((MainActivity)hostActivity).setCustomActionBar(hostActivity, R.layout.actionbar_title_right_white, hostActivity.getString(R.string.new_toolbar_title_buy_transmission), 16,0,0,0);
            }else
            {
                FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(),true);
            }
        }else
        {
            FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(),true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker=new CustomerParam();
        hideFragment = this;
        // Requires non-null arguments carrying a "json" string. Parsing runs here, before any view
        // exists, so onViewCreated can read both lists.
        jsonData = getArguments().getString("json");
        parseJsonData();
        // The same A/B and prepaid test as onBackPressed chooses between the new and the old
        // toolbar title call.
        if(CustomerParam.isAbTestEnabled(activity)&&!tracker.isPrepaidUser(activity))
        {
            setNewToolBarTitle(hostActivity.getString(R.string.mi_1_title_4g), false,false,true);
        }else
        {
            setToolBarTitle(hostActivity.getString(R.string.mi_1_title_4g));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.mi_step1, null);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Close clears the whole back stack rather than popping one entry, then asks
            // MainActivity to refresh its toolbar and bottom bar; other items fall through to the
            // superclass.
            case R.id.action_close:
            {
                tracker.trackClick(activity, "url", "http://csapp.telecom.example/UIUXMIApplyPageHome");
                FragmentUtils.clearBackStack(hostActivity.getSupportFragmentManager());
                ((MainActivity) activity).updateToolBarAndBottomBarStatus();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout ownerView = view.findViewById(R.id.root);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(hostActivity);
        int actionBarHeight = DisplayUtils.getActionBarHeight(hostActivity);
        // Top padding equals status bar plus action bar height, so content starts below both; for
        // example, 24 px plus 56 px gives 80 px.
        ownerView.setPadding(0,
                statusBarHeight + actionBarHeight,
                0, 0);
        mi3gLayout = view.findViewById(R.id.mi_3g_Linear);
        topImage = view.findViewById(R.id.topImg);
        topImageProgress = view.findViewById(R.id.topImgpro);
        listLayout = view.findViewById(R.id.listLinear);
        submitText=(TextView)view.findViewById(R.id.submit);

        tab4GButton = view.findViewById(R.id.tab_4G);
        tab5GButton = view.findViewById(R.id.tab_5G);

        // The 3G section is hidden on every view creation; only the 4G and 5G tabs are used here.
        mi3gLayout.setVisibility(View.GONE);
        loadTopImage();

        tab4GButton.setOnClickListener(this);
        tab5GButton.setOnClickListener(this);

        // When both lists have items, both tabs show with 4G selected. When only 4G has items, the
        // 5G tab is hidden. Otherwise 5G is selected and the 4G tab hidden, which also covers both
        // lists being empty and leaves the list area empty.
        if (projects.size() > 0 & projects5G.size() > 0) {
            tab4GButton.setSelected(true);
            tab4GButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            showProjectList(projects);
        } else if(projects.size() > 0){
            tab4GButton.setSelected(true);
            tab4GButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tab5GButton.setVisibility(View.GONE);
            showProjectList(projects);
        }else {
            tab5GButton.setSelected(true);
            tab5GButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tab4GButton.setVisibility(View.GONE);
            showProjectList(projects5G);
        }
    }

    // get top image
    private void loadTopImage()
    {
        // The path from hlrg_desc_url is joined straight onto the host, with no separator added.
        String imageUrl = "https://" + CustomerParam.csHost + descUrl;
        // The loader is initialised with the default configuration on every call, before the image
        // is requested.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(hostActivity));
        ImageLoader.getInstance().displayImage(imageUrl, topImage, ImageOptionsProvider.createImageOptions(), new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                // The progress view is hidden only when a bitmap arrives; a failed load leaves it
                // showing, because only start and complete are overridden.
                if (loadedImage != null)
                {
                    topImage.setImageBitmap(loadedImage);
                    topImageProgress.setVisibility(View.GONE);
                    topImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view)
            {
                super.onLoadingStarted(imageUri, view);
                topImageProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    // parse jsonData into the 4G and 5G project lists, skipping duplicate project codes
    private void parseJsonData()
    {
        // A null, "no" or empty string leaves both lists empty and the three string fields null.
        if(jsonData!=null)
        {
            if(jsonData.equals("no") || jsonData.length() <= 0)
                return;
        }else
        {
            return;
        }
        try
        {
            JSONObject jsonArray = new JSONObject(jsonData);
            // ret_code must be present, and the object get returns must equal the String "0".
            if(jsonArray.has("ret_code") && jsonArray.get("ret_code").equals("0"))
            {
                // Each of these gets throws JSONException when its key is missing, which skips
                // both project lists.
                hlrgType = jsonArray.get("hlrg_type").toString();
                subscriptionId = jsonArray.get("subscrid").toString();
                descUrl = jsonArray.get("hlrg_desc_url").toString();

                // Each item's fields default to "" when absent, so the project_cde comparison
                // below never calls equals on null.
                JSONArray projectInfo = jsonArray.getJSONArray("project_info");
                for (int i = 0; i < projectInfo.length(); i++)
                {
                    Map info = new HashMap();
                    JSONObject item = projectInfo.getJSONObject(i);
                    info.put("project_cde", item.has("project_cde") ? item.getString("project_cde") : "");
                    info.put("m_project_cde", item.has("m_project_cde") ? item.getString("m_project_cde") : "");
                    info.put("project_name", item.has("project_name") ? item.getString("project_name") : "");
                    info.put("project_term", item.has("project_term") ? item.getString("project_term") : "");
                    info.put("package_code", item.has("package_code") ? item.getString("package_code") : "");
                    info.put("info_2", item.has("info_2") ? item.getString("info_2") : "");
                    info.put("info_4", item.has("info_4") ? item.getString("info_4") : "");
                    info.put("info_1", item.has("info_1") ? item.getString("info_1") : "");
                    info.put("info_3", item.has("info_3") ? item.getString("info_3") : "");
                    // Scans the stored entries and breaks on a matching project_cde; reaching the
                    // last index with no match appends. Example: with codes A and B stored, a new
                    // C fails at j=0 and j=1 and is added at j=1; the loop then runs once more at
                    // j=2, finds C itself and breaks.
                    if(projects.size() > 0)
                    {
                        for (int j = 0; j < projects.size(); j++)
                        {
                            if(((Map) projects.get(j)).get("project_cde").equals(info.get("project_cde")))
                                break;

                            if (j == projects.size()-1)
                                projects.add(info);
                        }
                    }else
                        projects.add(info);
                }

                // Same parsing for the 5G array; a missing project_info_5G key throws, leaving the
                // already filled 4G list and an empty projects5G.
                JSONArray projectInfo5G = jsonArray.getJSONArray("project_info_5G");
                for (int i = 0; i < projectInfo5G.length(); i++)
                {
                    Map info = new HashMap();
                    JSONObject item = projectInfo5G.getJSONObject(i);
                    info.put("project_cde", item.has("project_cde") ? item.getString("project_cde") : "");
                    info.put("m_project_cde", item.has("m_project_cde") ? item.getString("m_project_cde") : "");
                    info.put("project_name", item.has("project_name") ? item.getString("project_name") : "");
                    info.put("project_term", item.has("project_term") ? item.getString("project_term") : "");
                    info.put("package_code", item.has("package_code") ? item.getString("package_code") : "");
                    info.put("info_2", item.has("info_2") ? item.getString("info_2") : "");
                    info.put("info_4", item.has("info_4") ? item.getString("info_4") : "");
                    info.put("info_1", item.has("info_1") ? item.getString("info_1") : "");
                    info.put("info_3", item.has("info_3") ? item.getString("info_3") : "");
                    if(projects5G.size() > 0)
                    {
                        for (int j = 0; j < projects5G.size(); j++)
                        {
                            if(((Map) projects5G.get(j)).get("project_cde").equals(info.get("project_cde")))
                                break;

                            if (j == projects5G.size()-1)
                                projects5G.add(info);
                        }
                    }else
                        projects5G.add(info);
                }
            }
        } catch (JSONException e)
        {
            // On a parse error, the lists keep whatever entries were added before the failure, and
            // the screen still builds from them.
            e.printStackTrace();
        }
    }

    // show Project Listview
    public void showProjectList(final ArrayList projects)
    {
        // Existing rows are removed first, so switching tabs replaces the list rather than
        // appending to it.
        listLayout.removeAllViews();
        if(projects.size() > 0)
        {
            itemLayouts = new LinearLayout[projects.size()];
            for (int i = 0; i < projects.size(); i++)
            {
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.mi_1_list_item, null);
                final LinearLayout itemLayout = itemView.findViewById(R.id.item_list_layout);
                final ImageView checkImage = itemView.findViewById(R.id.checkImg);
                TextView titleText = itemView.findViewById(R.id.item_title);

                // The row title is project_name and project_term joined by a space; for example,
                // "Plan A" and "24" give "Plan A 24".
                titleText.setText((String) ((Map) projects.get(i)).get("project_name") + " " + (String) ((Map) projects.get(i)).get("project_term"));

                itemLayouts[i] = itemLayout;

                // position is copied into a final local so each click listener keeps its own row
                // index.
                final int position = i;
                itemLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tracker.trackClick(activity, "url", "http://csapp.telecom.example/UIUXMIApplyClickProject^" + (String) ((Map) projects.get(position)).get("project_cde"));

                        Bundle bundle = new Bundle();
                        // The whole list passed in, not just the chosen item, goes to the next
                        // fragment together with the index; ArrayList and HashMap are
                        // Serializable, so putSerializable accepts it. is_select4G records which
                        // tab was active at the tap.
                        bundle.putSerializable("json", projects);
                        bundle.putInt("select", position);
                        bundle.putString("header_title", getString(R.string.mi_1_title_4g));
                        bundle.putString("hlrg_type", hlrgType);
                        bundle.putBoolean("is_select4G",tab4GButton.isSelected());

                        // hideFragment, set to this in onCreate, is passed as the fragment to hide
                        // while MiStepOneFragment2 is placed in custom_Layout.
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MiStepOneFragment2(), R.id.custom_Layout, bundle, true, true, false);
                    }
                });
                listLayout.addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the 4G tab is treated as the 5G tab. Tapping an already selected tab
        // does nothing, so its list is not rebuilt.
        if (v == tab4GButton) {
            if (!v.isSelected()) {
                tab5GButton.setSelected(false);
                tab4GButton.setSelected(true);
                tab4GButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tab5GButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
                showProjectList(projects);
            }
        } else {
            if (!v.isSelected()) {
                tab4GButton.setSelected(false);
                tab5GButton.setSelected(true);
                tab4GButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
                tab5GButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                showProjectList(projects5G);
            }
        }
    }
}
