/*
 * Detail page for a rate plan, filled entirely from string arguments: each text view gets the
 * argument whose key matches its layout id, a few with extra formatting. Description rows whose
 * argument is null or empty are set GONE. Then each price heading (p_item_5, 7, 10, 12) is hidden,
 * for the first three together with its divider line, when isShown() is false for every row in its
 * group. The groups are desc_4–6, desc_7–9, desc_10–11 and desc_12–14, while desc_2, desc_3 and
 * desc_15 stand alone. The toolbar title comes from the "title" argument, with a string-resource
 * fallback.
 */
package com.ixvinix.pt.customerservice.Fragment.MoreRates;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class MoreRatesDetailFragment extends BaseFragment {

    protected CustomerParam settings;
    /**
     * Host activity captured in onAttach; used for the fallback title and for measuring bar
     * heights.
     */
    protected AppCompatActivity activity;



    /**
     * Views bound in onViewCreated; each name pairs with a layout id and an argument key, for
     * example contentItem4Text with c_item_4 and description15Text with desc_15.
     */
    private TextView description2Text;
    private TextView description3Text;
    private TextView pricingItem5Text;
    private TextView contentItem4Text;
    private TextView contentItem5Text;
    private TextView contentItem6Text;
    private TextView description4Text;
    private TextView description5Text;
    private TextView description6Text;
    private TextView pricingItem7Text;
    private TextView contentItem7Text;
    private TextView description7Text;
    private TextView contentItem8Text;
    private TextView description8Text;
    private TextView contentItem9Text;
    private TextView description9Text;
    private TextView pricingItem10Text;
    private TextView contentItem10Text;
    private TextView description10Text;
    private TextView contentItem11Text;
    private TextView description11Text;
    private TextView pricingItem12Text;
    private TextView contentItem12Text;
    private TextView description12Text;
    private TextView contentItem13Text;
    private TextView description13Text;
    private TextView contentItem14Text;
    private TextView description14Text;
    private TextView description15Text;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the host is an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new CustomerParam();

        // TextUtils.isEmpty covers both a missing and an empty "title", so either one falls back
        // to the project_content string; getArguments() itself must not be null.
        if (TextUtils.isEmpty(getArguments().getString("title")))
            setToolBarTitle(activity.getString(R.string.project_content));
        else
            setToolBarTitle(getArguments().getString("title"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container so it gets layout parameters, but not attached; the
        // fragment manager adds it.
        return inflater.inflate(R.layout.morerates4g_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout pageRoot = view.findViewById(R.id.root);
        // Pushes content down by the status bar plus action bar height so the first rows are not
        // under the toolbar.
        pageRoot.setPadding( 0 , DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity) , 0 , 0 );

        // The lookups assume every id exists in morerates4g_detail; an absent id gives null, and
        // the setText calls below would then fail.
        description2Text = view.findViewById(R.id.desc_2);
        description3Text = view.findViewById(R.id.desc_3);
        pricingItem5Text = view.findViewById(R.id.p_item_5);
        contentItem4Text = view.findViewById(R.id.c_item_4);
        contentItem5Text = view.findViewById(R.id.c_item_5);
        contentItem6Text = view.findViewById(R.id.c_item_6);
        description4Text = view.findViewById(R.id.desc_4);
        description5Text = view.findViewById(R.id.desc_5);
        description6Text = view.findViewById(R.id.desc_6);
        // Row containers and divider lines stay local because they are only needed for the
        // visibility rules at the end of this method.
        LinearLayout desc_4_Linear = view.findViewById(R.id.desc_4_Linear);
        LinearLayout desc_5_Linear = view.findViewById(R.id.desc_5_Linear);
        LinearLayout desc_6_Linear = view.findViewById(R.id.desc_6_Linear);
        LinearLayout p_item_5_Linear = view.findViewById(R.id.p_item_5_Linear);
        View line_p_item_5 = view.findViewById(R.id.line_p_item_5);
        LinearLayout p_item_7_Linear = view.findViewById(R.id.p_item_7_Linear);
        View line_p_item_7 = view.findViewById(R.id.line_p_item_7);
        LinearLayout p_item_10_Linear = view.findViewById(R.id.p_item_10_Linear);
        View line_p_item_10 =  view.findViewById(R.id.line_p_item_10);
        LinearLayout p_item_12_Linear = view.findViewById(R.id.p_item_12_Linear);

        pricingItem7Text = view.findViewById(R.id.p_item_7);
        contentItem7Text = view.findViewById(R.id.c_item_7);
        description7Text = view.findViewById(R.id.desc_7);
        LinearLayout desc_7_Linear = view.findViewById(R.id.desc_7_Linear);


        contentItem8Text = view.findViewById(R.id.c_item_8);
        description8Text = view.findViewById(R.id.desc_8);
        LinearLayout desc_8_Linear = view.findViewById(R.id.desc_8_Linear);


        contentItem9Text = view.findViewById(R.id.c_item_9);
        description9Text = view.findViewById(R.id.desc_9);
        LinearLayout desc_9_Linear = view.findViewById(R.id.desc_9_Linear);


        pricingItem10Text = view.findViewById(R.id.p_item_10);
        contentItem10Text = view.findViewById(R.id.c_item_10);
        description10Text = view.findViewById(R.id.desc_10);
        LinearLayout desc_10_Linear = view.findViewById(R.id.desc_10_Linear);


        contentItem11Text = view.findViewById(R.id.c_item_11);
        description11Text = view.findViewById(R.id.desc_11);
        LinearLayout desc_11_Linear = view.findViewById(R.id.desc_11_Linear);


        pricingItem12Text = view.findViewById(R.id.p_item_12);
        contentItem12Text = view.findViewById(R.id.c_item_12);
        description12Text = view.findViewById(R.id.desc_12);
        LinearLayout desc_12_Linear = view.findViewById(R.id.desc_12_Linear);


        contentItem13Text = view.findViewById(R.id.c_item_13);
        description13Text = view.findViewById(R.id.desc_13);
        LinearLayout desc_13_Linear = view.findViewById(R.id.desc_13_Linear);


        contentItem14Text = view.findViewById(R.id.c_item_14);
        description14Text = view.findViewById(R.id.desc_14);
        LinearLayout desc_14_Linear = view.findViewById(R.id.desc_14_Linear);

        description15Text = view.findViewById(R.id.desc_15);
        LinearLayout desc_15_Linear = view.findViewById(R.id.desc_15_Linear);


        // Argument values go straight into the views; a missing key yields null, which TextView
        // displays as empty text.
        description2Text.setText(getArguments().getString("desc_2"));
        // The desc_3 resource label is placed before the argument value; string concatenation
        // renders a missing value as the text null.
        description3Text.setText(getString(R.string.desc_3) + getArguments().getString("desc_3"));
        pricingItem5Text.setText(getArguments().getString("p_item_5"));
        contentItem4Text.setText(getArguments().getString("c_item_4"));
        description4Text.setText(getArguments().getString("desc_4"));
        contentItem5Text.setText(getArguments().getString("c_item_5"));
        description5Text.setText(getArguments().getString("desc_5"));
        contentItem6Text.setText(getArguments().getString("c_item_6"));
        description6Text.setText(getArguments().getString("desc_6"));
        pricingItem7Text.setText(getArguments().getString("p_item_7"));
        contentItem7Text.setText(getArguments().getString("c_item_7"));
        description7Text.setText(getArguments().getString("desc_7"));
        contentItem8Text.setText(getArguments().getString("c_item_8"));
        description8Text.setText(getArguments().getString("desc_8"));
        contentItem9Text.setText(getArguments().getString("c_item_9"));
        description9Text.setText(getArguments().getString("desc_9"));
        // Newlines are removed so the price reads on one line, e.g. "100\n/month" becomes
        // "100/month"; replace needs the argument to be present.
        pricingItem10Text.setText(getArguments().getString("p_item_10").replace("\n", ""));
        contentItem10Text.setText(getArguments().getString("c_item_10"));
        description10Text.setText(getArguments().getString("desc_10"));
        contentItem11Text.setText(getArguments().getString("c_item_11"));
        description11Text.setText(getArguments().getString("desc_11"));
        // Same newline removal as p_item_10, with the same need for a non-null argument.
        pricingItem12Text.setText(getArguments().getString("p_item_12").replace("\n",""));
        contentItem12Text.setText(getArguments().getString("c_item_12"));
        description12Text.setText(getArguments().getString("desc_12"));
        contentItem13Text.setText(getArguments().getString("c_item_13"));
        description13Text.setText(getArguments().getString("desc_13"));
        contentItem14Text.setText(getArguments().getString("c_item_14"));
        description14Text.setText(getArguments().getString("desc_14"));
        // Each newline is doubled to leave a blank line between paragraphs: "a\nb" becomes
        // "a\n\nb".
        description15Text.setText((getArguments().getString("desc_15").replace("\n", "\n\n")));


        // A description row is hidden when its argument is missing or zero-length; a string of
        // only spaces still counts as content and stays visible.
        if (getArguments().getString("desc_4") == null || getArguments().getString("desc_4").length() == 0) {
            desc_4_Linear.setVisibility(View.GONE);

        }

        if (getArguments().getString("desc_5") == null || getArguments().getString("desc_5").length() == 0) {
            desc_5_Linear.setVisibility(View.GONE);

        }

        if (getArguments().getString("desc_6") == null || getArguments().getString("desc_6").length() == 0) {
            desc_6_Linear.setVisibility(View.GONE);

        }

        // The desc_7 to desc_9 rows follow the same rule and feed the p_item_7 heading check.
        if (getArguments().getString("desc_7") == null || getArguments().getString("desc_7").length() == 0) {
            desc_7_Linear.setVisibility(View.GONE);

        }

        if (getArguments().getString("desc_8") == null || getArguments().getString("desc_8").length() == 0) {
            desc_8_Linear.setVisibility(View.GONE);

        }

        if (getArguments().getString("desc_9") == null || getArguments().getString("desc_9").length() == 0) {
            desc_9_Linear.setVisibility(View.GONE);

        }

        // desc_10 and desc_11 form the only two-row group, tested together below for the p_item_10
        // heading.
        if (getArguments().getString("desc_10") == null || getArguments().getString("desc_10").length() == 0) {
            desc_10_Linear.setVisibility(View.GONE);
        }

        if (getArguments().getString("desc_11") == null || getArguments().getString("desc_11").length() == 0) {
            desc_11_Linear.setVisibility(View.GONE);
        }

        // The desc_12 to desc_14 rows feed the p_item_12 heading check.
        if (getArguments().getString("desc_12") == null || getArguments().getString("desc_12").length() == 0) {
            desc_12_Linear.setVisibility(View.GONE);
        }

        if (getArguments().getString("desc_13") == null || getArguments().getString("desc_13").length() == 0) {
            desc_13_Linear.setVisibility(View.GONE);
        }

        if (getArguments().getString("desc_14") == null || getArguments().getString("desc_14").length() == 0) {
            desc_14_Linear.setVisibility(View.GONE);
        }

        // desc_15 has no heading; only its own row is hidden.
        if (getArguments().getString("desc_15") == null || getArguments().getString("desc_15").length() == 0) {
            desc_15_Linear.setVisibility(View.GONE);
        }


        // isShown() needs the row and every ancestor up to the window to be visible, so its result
        // depends on more than the GONE calls above. When it is false for desc_4, desc_5 and
        // desc_6, the p_item_5 heading and its divider are hidden.
        if (!desc_4_Linear.isShown() && !desc_5_Linear.isShown() && !desc_6_Linear.isShown()) {
            p_item_5_Linear.setVisibility(View.GONE);
            line_p_item_5.setVisibility(View.GONE);
        }

        // Same rule for the desc_7–9 group and the p_item_7 heading with its divider.
        if (!desc_7_Linear.isShown() && !desc_8_Linear.isShown() && !desc_9_Linear.isShown()) {
            p_item_7_Linear.setVisibility(View.GONE);
            line_p_item_7.setVisibility(View.GONE);
        }

        // Two-row group: desc_10 and desc_11 control the p_item_10 heading and its divider.
        if (!desc_10_Linear.isShown() && !desc_11_Linear.isShown()) {
            p_item_10_Linear.setVisibility(View.GONE);
            line_p_item_10.setVisibility(View.GONE);
        }

        // The p_item_12 group hides only its heading; no divider view is looked up for it.
        if (!desc_12_Linear.isShown() && !desc_13_Linear.isShown() && !desc_14_Linear.isShown()) {
            p_item_12_Linear.setVisibility(View.GONE);
        }
    }
}
