/*
 * Confirmation screen shown after a cancellation. Both back press and the menu item whose id
 * equals R.string.menu_complete leave it by popping the fragment back stack. onAttach keeps the
 * host as an AppCompatActivity, which onCreate reads for the toolbar title and onViewCreated reads
 * for the bar heights, so the fragment only works when attached to such an activity.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class CancelSuccessFragment extends ToolbarFragment {


    private AppCompatActivity activity;
    private CustomerParam config;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }



    @Override
    public void onBackPressed() {
        // Pops the top back stack entry instead of letting the activity handle back, which returns
        // to the fragment below.
        activity.getSupportFragmentManager().popBackStack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        config = new CustomerParam();

        setToolBarTitle(activity.getString(R.string.param_change_title));



    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.param_cancel_success ,null );
        return v;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Returns true after popping so the superclass does not also handle the item; any
            // other item falls through to the superclass.
            case R.string.menu_complete:

                activity.getSupportFragmentManager().popBackStack();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.root); // Parent

        // Top padding is the status bar height plus the action bar height, so the content begins
        // below both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);

    }

}
