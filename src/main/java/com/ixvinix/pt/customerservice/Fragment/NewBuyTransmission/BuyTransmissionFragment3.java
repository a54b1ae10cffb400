/*
 * Shows a purchase history list, or an empty state, from a list handed in through the fragment
 * arguments. onAttach keeps the host as an AppCompatActivity, and onCreate reads the arguments
 * into fields. onCreateView inflates the layout binding that every later step reads. onViewCreated
 * then either hides the RecyclerView and shows both no-data layouts, or fills the RecyclerView
 * with a PurchaseHistoryAdapter over the same list in a LinearLayoutManager. The adapter needs the
 * activity saved in onAttach, so the lifecycle order of attach, create, create view and view
 * created is what makes the list appear.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvinix.pt.customerservice.databinding.LtePackagePurchaseHistoryBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BuyTransmissionFragment3 extends Fragment {
    public static final Companion COMPANION = new Companion(null);
    public static final int STABILITY = 8;
    /**
     * Set in onCreateView; each later access throws UninitializedPropertyAccessException if it is
     * still null.
     */
    private LtePackagePurchaseHistoryBinding binding;
    private AppCompatActivity activity;
    private String leftQuantity;
    private String startDate;
    private String endDate;
    private final String tag = BuyTransmissionFragment3.class.getName();
    /**
     * Starts as an empty list, so a fragment built without arguments shows the empty state;
     * onCreate replaces it when arguments exist.
     */
    private ArrayList itemList = new ArrayList(1);

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context is an AppCompatActivity; the
        // saved activity later feeds the adapter and the layout manager.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.leftQuantity = arguments.getString("left_quantity");
            this.startDate = arguments.getString("start_date");
            this.endDate = arguments.getString("end_date");
            // getParcelableArrayList returns null when the key is missing, which replaces the
            // default list with null; onViewCreated treats null the same as an empty list.
            this.itemList = arguments.getParcelableArrayList("item_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        LtePackagePurchaseHistoryBinding inflate = LtePackagePurchaseHistoryBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        return inflate.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding = null;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ArrayList arrayList = this.itemList;
        // A null list and a list of size zero both take the empty-state branch; one or more items
        // go on to build the adapter.
        if (!(arrayList != null && arrayList.size() > 0)) {
            // No purchase history: show the empty state
            LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding2 = this.binding;
            if (ltePackagePurchaseHistoryBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                ltePackagePurchaseHistoryBinding = ltePackagePurchaseHistoryBinding2;
            }
            ltePackagePurchaseHistoryBinding.recyclerView.setVisibility(View.GONE);
            ltePackagePurchaseHistoryBinding.noDataLayout1.setVisibility(View.VISIBLE);
            ltePackagePurchaseHistoryBinding.noDataLayout2.setVisibility(View.VISIBLE);
            return;
        }
        LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding3 = this.binding;
        if (ltePackagePurchaseHistoryBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ltePackagePurchaseHistoryBinding3 = null;
        }
        ltePackagePurchaseHistoryBinding3.recyclerView.setVisibility(View.VISIBLE);
        LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding4 = this.binding;
        if (ltePackagePurchaseHistoryBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ltePackagePurchaseHistoryBinding4 = null;
        }
        ltePackagePurchaseHistoryBinding4.noDataLayout1.setVisibility(View.GONE);
        LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding5 = this.binding;
        if (ltePackagePurchaseHistoryBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ltePackagePurchaseHistoryBinding5 = null;
        }
        ltePackagePurchaseHistoryBinding5.noDataLayout2.setVisibility(View.VISIBLE);
        // If the fragment is not attached, activity is null, no adapter or layout manager is set,
        // and the RecyclerView stays visible but empty.
        PurchaseHistoryAdapter purchaseHistoryAdapter = this.activity != null ? new PurchaseHistoryAdapter(this.activity, this.itemList) : null;
        if (purchaseHistoryAdapter != null) {
            // The default LinearLayoutManager lays the rows out vertically, one per history entry.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding6 = this.binding;
            if (ltePackagePurchaseHistoryBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                ltePackagePurchaseHistoryBinding6 = null;
            }
            ltePackagePurchaseHistoryBinding6.recyclerView.setLayoutManager(layoutManager);
            LtePackagePurchaseHistoryBinding ltePackagePurchaseHistoryBinding7 = this.binding;
            if (ltePackagePurchaseHistoryBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                ltePackagePurchaseHistoryBinding = ltePackagePurchaseHistoryBinding7;
            }
            ltePackagePurchaseHistoryBinding.recyclerView.setAdapter(purchaseHistoryAdapter);
        }
    }

    /**
     * Holds no state or members; it exists only as the static COMPANION instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; COMPANION is
         * created through it with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
