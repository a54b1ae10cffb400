/*
 * Shows the small-payment submenu and opens a screen based on the tapped item. onCreate sets the
 * toolbar title, using the new style only when the A/B test is on and the user is not prepaid.
 * onViewCreated pads the root below the bars, stores the ListView, attaches the click listener and
 * calls setUI to fill the adapter. onMenuItemClick matches the item text against two resource
 * strings: bank account opens Payment_CheckID_Fragment with "isSmall" and "title_res_id", and
 * credit card opens SmallPaymentWebviewFragment directly with "title" and "link".
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class SmallPaymentListFragment
extends BaseFragment {
    private final String TAG = SmallPaymentListFragment.class.getSimpleName();
    private ListView listView;
    private MultiTypeListAdapter customAdapter;
    /**
     * A method reference created with the instance; onViewCreated attaches it to the list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = this::onMenuItemClick;
    private CustomerParam appConfig;

    /**
     * Needs listView to be assigned first, which is why onViewCreated calls it last. Entries come
     * from the sub_menu_res_small_payment string array.
     */
    private final void setUI() {
        String[] res = this.activity.getResources().getStringArray(R.array.sub_menu_res_small_payment);
        MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(this.activity, res, 11);
        this.customAdapter = multiTypeListAdapter;
        multiTypeListAdapter.setAdapterView(this.listView);
        this.listView.setAdapter(this.customAdapter);
    }

    private final void startFragment(Fragment targetFragment, Bundle bundle) {
        // Hides the fragment stored in BaseFragment's hideFragment and shows targetFragment in
        // custom_Layout.
        FragmentUtils.hideAndReplaceFragment(this.activity.getSupportFragmentManager(), this.hideFragment, targetFragment, R.id.custom_Layout, bundle, true, true, false);
    }

    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are matched by their text, not by position, so an entry equal to neither resource
        // string does nothing when tapped.
        String menuItemValue = (String)this.customAdapter.getItem(position);
        Bundle bundle = new Bundle();
        if (CustomerParam.isAbTestEnabled(this.activity)) {
            CustomerParam customerParam = this.appConfig;
            if (!customerParam.isPrepaidUser(this.activity)) {
                bundle.putBoolean("newTitle", true);
            }
        }
        String accountItem = this.activity.getString(R.string.check_box_bank_account_payment);
        if (accountItem.equals(menuItemValue)) {
            // "isSmall" true sends a successful ID check on to SmallPaymentWebviewFragment with
            // smallPaymentBankAccountLink. "title_res_id" supplies both that fragment's toolbar
            // title and the webview title.
            bundle.putBoolean("isSmall", true);
            bundle.putInt("title_res_id", R.string.check_box_bank_account_payment);
            this.startFragment(new Payment_CheckID_Fragment(), bundle);
        } else {
            accountItem = this.activity.getString(R.string.check_box_credit_card_payment);
            if (accountItem.equals(menuItemValue)) {
                // The credit card item skips the ID check, and its displayed text becomes the
                // webview title.
                bundle.putString("title", menuItemValue);
                bundle.putString("link", CustomerParam.smallPaymentCreditCardLink);
                this.startFragment(new SmallPaymentWebviewFragment(), bundle);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appConfig = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(this.activity)) {
            CustomerParam customerParam = this.appConfig;
            if (!customerParam.isPrepaidUser(this.activity)) {
                int titleRes = R.string.content_title_small_payment;
                String title = this.getString(titleRes).replace("\n", "");
                Boolean bool = Boolean.FALSE;
                this.setNewToolBarTitle(title, bool, bool, Boolean.TRUE);
            } else {
                String title = this.activity.getString(R.string.content_title_small_payment).replace("\n", "");
                this.setToolBarTitle(title);
            }
        } else {
            int titleRes = R.string.content_title_small_payment;
            String title = this.activity.getString(titleRes).replace("\n", "");
            this.setToolBarTitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.root);
        RelativeLayout relativeLayout = (RelativeLayout)rootView;
        // The top padding is the sum of the action bar and status bar heights; for example 56 and
        // 24 px give 80 px, so the list starts below both bars.
        relativeLayout.setPadding(0, DisplayUtils.getActionBarHeight(this.activity) + DisplayUtils.getStatusBarHeight(this.activity), 0, 0);
        rootView = view.findViewById(R.id.funcListView);
        ListView listView2 = (ListView)rootView;
        // A height of 0 hides the dividers between rows.
        listView2.setDividerHeight(0);
        this.listView = listView2;
        this.listView.setOnItemClickListener(this.mOnItemClickListener);
        this.setUI();
    }
}
