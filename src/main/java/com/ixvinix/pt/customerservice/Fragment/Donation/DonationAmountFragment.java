/*
 * Lets the user pick one of six fixed donation amounts and passes the chosen label and value on to
 * the confirmation screen. onAttach stores the host activity, onCreate sets the toolbar title and
 * registers this fragment as the one to hide, and onViewCreated finds the views and calls setUI to
 * build one checkable row per amount. Row clicks keep at most one row checked and show or hide the
 * change button. Pressing that button writes the selection into this fragment's own argument
 * bundle and swaps in DonationConfirmFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class DonationAmountFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout listLayout;
    private TextView changeButton;
    /**
     * Display labels for the rows. Index i pairs with amountValues[i], so both arrays must keep
     * the same length and order.
     */
    private String[] amountLabels = {"100元", "500元", "1,000元", "1,500元", "2,000元", "3,000元"};
    /**
     * Plain numeric amounts sent on as "checkValue", while the label at the same index goes as
     * "checkAmt".
     */
    private String[] amountValues = {"100", "500", "1000", "1500", "2000", "3000"};
    /**
     * Recomputed on every row click. It equals the row count only when the click left no row
     * checked.
     */
    private int selectedCount;
    /**
     * Index of the row clicked last, read from its tag. onClick uses it to pick the amount, and it
     * stays 0 until the first row click.
     */
    private int selectedIndex;
    private int pendingIndex;
    public AppCompatActivity hostActivity;
    private String charityId;
    private String groupName;
    public CustomerParam appSettings;
    private CheckedTextView[] checkViews;
    /**
     * Holds the wanted checked state per row. The click handler changes these flags first and then
     * copies all of them onto checkViews.
     */
    private boolean[] checkedFlags;

    /**
     * Inflates one list item per label into listLayout. It hides each item's info icon and
     * attaches a listener that enforces single selection across all rows.
     */
    private void setUI() {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);

        checkedFlags = new boolean[amountLabels.length];
        checkViews = new CheckedTextView[amountLabels.length];

        for (int i = 0; i < amountLabels.length; i++) {
            View item = inflater.inflate(R.layout.rateschangedata_list_item, null);
            checkViews[i] = (CheckedTextView) item.findViewById(R.id.checkBox_data);
            ImageView infoIcon = (ImageView) item.findViewById(R.id.info_img);
            checkViews[i].setText(amountLabels[i]);
            // The tag carries the row index so the listener can find its position in the parallel
            // arrays.
            checkViews[i].setTag(i);
            infoIcon.setVisibility(View.GONE);
            listLayout.addView(item);

            final CheckedTextView currentView = checkViews[i];
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckedTextView clickedView = (CheckedTextView) view;
                    selectedIndex = (int) clickedView.getTag();
                    // The state before this click decides the toggle: an unchecked row becomes
                    // checked and a checked row is cleared.
                    boolean isChecked = clickedView.isChecked();

                    if (!isChecked) {
                        pendingIndex = selectedIndex;
                    }

                    if (!isChecked) {
                        checkedFlags[selectedIndex] = true;
                    } else {
                        checkedFlags[selectedIndex] = false;
                    }

                    // Only one amount stays checked; the button is hidden when none is
                    selectedCount = 0;

                    // Clears every other row and counts the rows left unchecked. Example: clicking
                    // unchecked row 2 sets flag 2 to true, the loop counts the other five, and
                    // selectedCount=5 shows the button. Clicking row 2 again clears it, giving 6,
                    // which hides the button.
                    for (int j = 0; j < amountLabels.length; j++) {
                        if (j != selectedIndex) {
                            selectedCount++;
                            checkedFlags[j] = false;
                        } else if (!checkedFlags[j]) {
                            selectedCount++;
                        }
                    }

                    if (selectedCount == amountLabels.length) {
                        changeButton.setVisibility(View.GONE);
                    } else {
                        changeButton.setVisibility(View.VISIBLE);
                    }

                    // Applies the flags to the views so that only the clicked row can stay
                    // checked.
                    for (int j = 0; j < amountLabels.length; j++) {
                        checkViews[j].setChecked(checkedFlags[j]);
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appSettings = new CustomerParam();
        this.hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onClick(View clickedView) {
        Bundle args = getArguments();
        args.putString("checkAmt", amountLabels[selectedIndex]);
        args.putString("checkValue", amountValues[selectedIndex]);
        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment,
                new DonationConfirmFragment(), R.id.custom_Layout,
                args, true, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CustomerParam.isAbTestEnabled(this.hostActivity) && !appSettings.isPrepaidUser(this.hostActivity)) {
            setNewToolBarTitle(this.hostActivity.getString(R.string.donation_title3).replace("：", ""), false, false, true);
        } else {
            setToolBarTitle(this.hostActivity.getString(R.string.donation_title3).replace("：", ""));
        }
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.donation_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        listLayout = view.findViewById(R.id.local_list_Linear);
        changeButton = view.findViewById(R.id.change_Bt);
        // Reads both values from the arguments, which therefore must be set before this view is
        // created.
        charityId = getArguments().getString("charity_id");
        groupName = getArguments().getString("group_name");
        changeButton.setOnClickListener(this);
        setUI();
    }
}
