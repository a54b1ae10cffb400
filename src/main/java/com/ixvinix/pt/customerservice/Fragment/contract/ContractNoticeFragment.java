/*
 * Shows the user's contract offers in a list. onAttach keeps the activity and sets the toolbar
 * title. onCreate takes the offers from the arguments under offerItemKey. onCreateView inflates
 * the view binding. onViewCreated logs an analytics event and a click, then attaches a
 * ContractOfferAdapter over the offers and a vertical LinearLayoutManager to the RecyclerView.
 */
package com.ixvinix.pt.customerservice.Fragment.contract;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.adapter.ContractOfferAdapter;
import com.ixvinix.pt.customerservice.databinding.NewContractOfferBinding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ContractNoticeFragment extends BaseFragment {
    private final String tag = ContractNoticeFragment.class.getName();
    private AppCompatActivity activity;
    private CustomerParam sessionHelper;
    /**
     * Empty by default, so without arguments the adapter is given an empty array.
     */
    private SparseArray offers = new SparseArray(1);
    private final String offerItemKey = "offerItemLabel";
    private NewContractOfferBinding binding;

    /**
     * Code that builds this fragment's arguments should use this key, so that onCreate finds the
     * offers.
     */
    public final String getOfferItemKey() {
        return offerItemKey;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        sessionHelper = new CustomerParam();
        // The context must be an AppCompatActivity, or the cast throws. The title is set here,
        // before onCreate runs.
        activity = (AppCompatActivity) context;
        setNewToolBarTitle(activity.getString(R.string.content_title_my_contract_my_rate), false, false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SparseArray sparseParcelableArray;
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the empty default offers are kept.
        if (arguments == null) {
            return;
        }
        // The offers are read under the same key getOfferItemKey returns. If the bundle has
        // arguments but no entry for the key, the value passed to Intrinsics.checkNotNull is null.
        sparseParcelableArray = arguments.getSparseParcelableArray(offerItemKey);
        // If the key is missing, checkNotNull throws a NullPointerException, so offers is never
        // set to null.
        Intrinsics.checkNotNull(sparseParcelableArray);
        offers = sparseParcelableArray;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is kept in a field for onViewCreated; the fragment's view is the binding
        // root.
        NewContractOfferBinding inflate = NewContractOfferBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        return inflate.getRoot();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        CustomerParam customerParam =  new CustomerParam();
        // The event and the click are logged each time the view is created, not only once per
        // fragment.
        AnalyticsLogger.logFirebaseEvent(activity, "合約", "合約與資費", "UIUX_合約_我的合約_優惠到期");
        customerParam.trackClick(activity, "url", "http://service.example/UIUXMyContract_Prom");
        // The adapter gets the same offers instance that onCreate stored.
        ContractOfferAdapter contractOfferAdapter = new ContractOfferAdapter(offers, activity);
        NewContractOfferBinding newContractOfferBinding = binding;
        RecyclerView recyclerView = null;
        // binding is set in onCreateView. If it is null, the throw call raises an exception, so
        // the null assignment after it is never reached.
        if(newContractOfferBinding == null){
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            newContractOfferBinding = null;
        }
        newContractOfferBinding.contractOfferList.setAdapter(contractOfferAdapter);
        NewContractOfferBinding newContractOfferBinding2 = binding;

        if (newContractOfferBinding2==null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }else{
            recyclerView = newContractOfferBinding2.contractOfferList;
        }
        // The false keeps the list in normal top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }
}
