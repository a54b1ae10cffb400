/*
 * Shows a fixed result page for the every-month call detail change, built with view binding, and
 * sets the toolbar title with its line breaks removed. The binding created in onCreateView is
 * reused in onViewCreated to apply inset padding to the same root view.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.CancelPageCallDetailsMonthlyResultBinding;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

public final class EveryMonthCallDetailFragment extends ToolbarFragment {
    private CancelPageCallDetailsMonthlyResultBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam appSession = new CustomerParam();
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid.
        // Both branches use the same title text.
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)){
            String title = getString(R.string.change_every_month_call_detail);
            setNewToolBarTitle(title.replace("\n", ""), false, false, false);
        }
        else {
            String title = getString(R.string.change_every_month_call_detail);
            setToolBarTitle(title.replace("\n", ""));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CancelPageCallDetailsMonthlyResultBinding newBinding = CancelPageCallDetailsMonthlyResultBinding.inflate(inflater, container, false);
        // Kept in a field because onViewCreated needs the same root, and it runs after this method
        // returns.
        binding = newBinding;
        ScrollView root = newBinding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScrollView root = binding.getRoot();
        // Pads the root for the status bar and action bar, so the content is not hidden under
        // them.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
    }
}
