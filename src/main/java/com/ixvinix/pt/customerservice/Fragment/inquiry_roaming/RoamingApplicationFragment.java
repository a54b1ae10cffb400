/*
 * Shows a single-choice list of the roaming entries passed in the "data" argument, and forwards
 * the chosen entry's country_name and country_id to RoamingCountryListFragment. The hand-off
 * happens either directly from a list item tap or through the next button, which uses the last
 * checked row. The row click listener clears every other flag in the checked array, so at most one
 * row is checked; it then pushes the array to the adapter and shows or hides the next button. When
 * nothing is checked, the button is gone and the list fills the space. On Android 15 and later,
 * bottom margins come from the navigation bar inset, read directly when available or else through
 * inset listeners, and requested again after the first layout.
 */
package com.ixvinix.pt.customerservice.Fragment.inquiry_roaming;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoamingApplicationFragment extends Fragment implements View.OnClickListener {

    private ListView listView;
    private TextView nextButton;
    /**
     * Row items, each read as a Map holding country_name and country_id strings. The list from the
     * arguments replaces it in onViewCreated, so this empty list only matters before that.
     */
    private List items = new ArrayList();
    public MultiTypeListAdapter adapter;
    /**
     * One flag per row, sized to items in onViewCreated and shared with the adapter. After any row
     * click, at most one flag is true.
     */
    private boolean[] checked;
    /**
     * Despite the name, this counts the rows left unchecked after the latest click. It equals
     * items.size() only when no row is checked.
     */
    private int checkedCount = 0;
    /**
     * Screen density read in onAttach, used to turn the 56dp button reserve into pixels.
     */
    private float density;
    /**
     * Index of the row most recently switched on. Unchecking leaves it unchanged, and it starts at
     * 0, so the next button targets row 0 until a row is picked.
     */
    private int lastClicked;
    protected CustomerParam commonUtil;
    protected AppCompatActivity activity;

    /**
     * Row tap handler given to the adapter. The CheckedTextView's tag holds its row index, and the
     * view's checked state before the tap decides whether this tap selects or deselects.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CheckedTextView lastClickTv = (CheckedTextView)v;
            int lastClickIndex = (Integer)lastClickTv.getTag();

            if (!lastClickTv.isChecked()) {
                lastClicked = lastClickIndex;
                checked[lastClickIndex] = true;
            } else {
                checked[lastClickIndex] = false;
            }

            // Every other row is cleared and counted, and the tapped row is counted only if it
            // ended up unchecked. Example with 3 rows, tapping unchecked row 1: the count is 2 + 0
            // = 2, so the button shows. Tapping row 1 again gives 2 + 1 = 3, which equals the
            // size, so the button hides.
            checkedCount = 0;
            for (int i = 0; i < items.size(); i++) {
                if (i != lastClickIndex) {
                    checkedCount = checkedCount + 1;
                    checked[i] = false;
                } else {
                    if (!checked[i])
                        checkedCount = checkedCount + 1;
                }
            }

            // No row is selected: the list takes full height with only the navigation bar margin,
            // and the button is removed from the layout.
            if (checkedCount == items.size()) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(params1);
                applyListViewInsets();
                nextButton.setVisibility(View.GONE);
            } else {
                 // A row is selected, so the list keeps room above the navigation bar for the
                 // visible button.
                 applyListMargin();
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(R.string.next));

            }

            // Hands the updated flags to the adapter and redraws, so each CheckedTextView shows
            // the single selection.
            adapter.setCheckedStates(checked);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onAttach(Context activity1) {
        super.onAttach(activity1);
        activity = (AppCompatActivity) activity1;
        commonUtil = new CustomerParam();
        DisplayMetrics displayMetrics = commonUtil.getDisplayMetrics(activity);
        density = displayMetrics.density;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roaming_application_step1, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarTitle();
        }
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        items = bundle.getParcelableArrayList("data");

        listView = (ListView) view.findViewById(R.id.listV);
        nextButton = (TextView) view.findViewById(R.id.next);
        listView.setDividerHeight(0);// 清除Listview分隔線

        adapter = new MultiTypeListAdapter(activity, items,
                9);
        adapter.setAdapterView(listView);
        adapter.setCheckedStates(new boolean[items.size()]);
        adapter.setItemClickListener(itemClickListener);
        checked = new boolean[items.size()];
        adapter.setCheckedStates(checked);
        listView.setAdapter(adapter);

        nextButton.setOnClickListener(this);

        // Insets (Android 15+)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On Android 15 and later, this sets bottom margins now or registers listeners that
            // set them when insets arrive.
            applyNextButtonInsets();
            applyListViewInsets();
        }

        listView.setAdapter(adapter);
        // A tap handled by the ListView itself goes straight to the country list with that row's
        // name and id, without touching the checked state.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index,
                                    long id) {
                Bundle bundle = new Bundle();
                bundle.putString("country_name",
                        (String) ((Map) items.get(index))
                                .get("country_name"));
                bundle.putString("country_id",
                        (String) ((Map) items.get(index))
                                .get("country_id"));
                FragmentUtils.hideAndReplaceFragment(
                        activity.getSupportFragmentManager(),
                        RoamingApplicationFragment.this,
                        new RoamingCountryListFragment(),
                        R.id.custom_Layout, bundle, true, false, false);
            }
        });

        // Request insets again after layout
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Posted so the inset request runs after the first layout pass, when the views are
            // attached and any registered inset listener can receive a dispatch.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    applyInsets();
                }
            });
        }
    }

    /**
     * Asks for insets to be dispatched again so that listeners registered by the apply methods
     * run. The button is included only while it is visible.
     */
    private void applyInsets() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        if (nextButton.getVisibility() == View.VISIBLE) {
            ViewCompat.requestApplyInsets(listView);
            ViewCompat.requestApplyInsets(nextButton);
        }else{
            ViewCompat.requestApplyInsets(listView);
        }
    }

    /**
     * Inset listener for the button: the bottom margin becomes the navigation bar height in
     * pixels. The insets are returned unconsumed, so other views still receive them.
     */
    private static WindowInsetsCompat onNextButtonInsets(View v, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if(lp != null) {
            lp.bottomMargin = navBars.bottom;
            v.setLayoutParams(lp);
        }
        return insets;
    }

    /**
     * Same rule for the list when no room for the button is needed.
     */
    private static WindowInsetsCompat onListViewInsets(View v, WindowInsetsCompat insets){
        androidx.core.graphics.Insets navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if(lp != null) {
            lp.bottomMargin = navBars.bottom;
            v.setLayoutParams(lp);
        }

        return insets;
    }

    /**
     * Inset listener used while the button shows. It replaces the list's layout params with
     * full-size ones whose bottom margin is the navigation bar height plus 56dp. Example at
     * density 2.75 with a 132px navigation bar: 56 × 2.75 = 154, so the margin is 286px.
     */
    private WindowInsetsCompat onListViewMargin(View v, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // reserve room for the next button above the insets
         final int buttonReserved = (int) (56 * density);
        int extraBottom = navBars.bottom + buttonReserved;
        lp.bottomMargin = extraBottom;
        v.setLayoutParams(lp);
        return insets;
    }

    /**
     * Sets the button's bottom margin from the root insets when the view already has them;
     * otherwise the listener does it on the next dispatch. Setting a listener replaces any earlier
     * one on that view.
     */
    private void applyNextButtonInsets() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        if (ViewCompat.getRootWindowInsets(nextButton) != null) {
            androidx.core.graphics.Insets navBars = ViewCompat.getRootWindowInsets(nextButton).getInsets(WindowInsetsCompat.Type.navigationBars());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
            if(lp != null) {
                lp.bottomMargin = navBars.bottom;
                nextButton.setLayoutParams(lp);
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(nextButton,(v, insets) -> onNextButtonInsets(v, insets));
        }
    }

    /**
     * Same two paths for the list. Because the listener replaces any earlier one, calling this
     * after applyListMargin switches later inset passes back to the plain navigation bar margin.
     */
    private void applyListViewInsets() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        if (ViewCompat.getRootWindowInsets(listView) != null) {
            androidx.core.graphics.Insets navBars = ViewCompat.getRootWindowInsets(listView).getInsets(WindowInsetsCompat.Type.navigationBars());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            if(lp != null) {
                lp.bottomMargin = navBars.bottom;
                listView.setLayoutParams(lp);
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(listView,(v, insets) -> onListViewInsets(v, insets));
        }
    }

    /**
     * Before Android 15, the list reserves only 56dp for the button, with no navigation bar inset
     * added. The new MATCH_PARENT params replace the existing ones, so rules set on the list by
     * the layout file are not carried over.
     */
    private void applyListMargin() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.bottomMargin = (int) (56 * density);
            listView.setLayoutParams(lp);
            return;
        }

        // When insets are available, the margin is the navigation bar height plus 56dp at once;
        // otherwise onListViewMargin computes the same value on dispatch.
        if (ViewCompat.getRootWindowInsets(listView) != null) {
            androidx.core.graphics.Insets navBars = ViewCompat.getRootWindowInsets(listView).getInsets(WindowInsetsCompat.Type.navigationBars());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            final int buttonReserved = (int) (56 * density);
            int extraBottom = navBars.bottom + buttonReserved;
            lp.bottomMargin = extraBottom;
            listView.setLayoutParams(lp);
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(listView,(v, insets) -> onListViewMargin(v, insets));
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(
                "country_name",
                (String) ((Map) items.get(lastClicked))
                        .get("country_name"));
        bundle.putString(
                "country_id",
                (String) ((Map) items.get(lastClicked))
                        .get("country_id"));
        FragmentUtils.hideAndReplaceFragment(
                activity.getSupportFragmentManager(), this,
                new RoamingCountryListFragment(), R.id.custom_Layout,
                bundle, true, false, false);
    }

    /**
     * Writes the roaming title into the host's toolbar, so the host must be a CustomActivity.
     */
    public void setToolbarTitle() {
        ((CustomActivity) activity).toolbarTitle
                .setText(activity.getString(R.string.roaming_cost_title));
    }
}
