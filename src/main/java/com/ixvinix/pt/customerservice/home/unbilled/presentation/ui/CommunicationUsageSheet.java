/*
 * Bottom sheet that shows a title, a description and a list of per-device communication usage, all
 * taken from a CommunicationUsageInfo parcelable stored under the "Data" argument key. newInstance
 * builds the sheet and stores that argument. onCreateView returns the root of a binding that is
 * inflated lazily, and onViewCreated then reads the argument and fills the views. The binding and
 * the argument are each held in a lazy, so each is produced once per fragment instance and later
 * reads get the same object. The list is shown by a DeviceCommunicationUsageAdapter, which nests
 * further adapters for each device.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.BottomSheetCommunicationUsageBinding;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsageInfo;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.DividerDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommunicationUsageSheet extends BottomSheetDialogFragment {

    public static final Companion Companion;
    public static final int DEFAULT_SPACING = 8;
    /**
     * One adapter per sheet; onViewCreated gives it its list from the argument.
     */
    private final DeviceCommunicationUsageAdapter adapter;
    private final Lazy binding;
    private final Lazy arguments;

    public CommunicationUsageSheet() {
        this.adapter = new DeviceCommunicationUsageAdapter();
        // getLayoutInflater runs only when the binding is first read, which happens in
        // onCreateView after the fragment is attached.
        this.binding = LazyKt.lazy(new Function0() {
            public final BottomSheetCommunicationUsageBinding invoke() {
                return BottomSheetCommunicationUsageBinding.inflate(getLayoutInflater());
            }
        });
        this.arguments = LazyKt.lazy(new Function0() {

            public CommunicationUsageInfo invoke() {
                // requireArguments throws if no arguments were set, so the sheet must come from
                // newInstance or get a bundle with the same key; a bundle without the key gives
                // null here.
                Parcelable data = requireArguments().getParcelable("Data");
                return (CommunicationUsageInfo) data;
            }
        });
    }

    private final BottomSheetCommunicationUsageBinding getBinding() {
        return (BottomSheetCommunicationUsageBinding) this.binding.getValue();
    }

    private final CommunicationUsageInfo getUsageInfo() {
        return (CommunicationUsageInfo) this.arguments.getValue();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommunicationUsageInfo usageInfo = this.getUsageInfo();
        // A null info leaves the inflated layout unfilled and the list empty, rather than failing.
        if (usageInfo != null) {
            this.getBinding().title.setText(usageInfo.getTitle());
            this.getBinding().description.setText(usageInfo.getDescription());
            this.getBinding().dismiss.setOnClickListener(listener -> dismiss());
            this.getBinding().recyclerView.setAdapter(this.adapter);
            Context requireContext = this.requireContext();
            DividerDecoration divider = new DividerDecoration(requireContext, 1, R.drawable.usage_divider, false);
            this.getBinding().recyclerView.addItemDecoration(divider);
            Context rootContext = this.getBinding().getRoot().getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.getBinding().recyclerView.setLayoutManager(linearLayoutManager);
            // The root is a NestedScrollView, so nested scrolling is turned off here and the whole
            // sheet, list included, scrolls as one.
            this.getBinding().recyclerView.setNestedScrollingEnabled(false);
            this.adapter.submitList(usageInfo.getDeviceUsageList());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the first read of the binding, so the lazy inflation happens here.
        NestedScrollView root = this.getBinding().getRoot();
        return (View) root;
    }

    static {
        Companion = new CommunicationUsageSheet.Companion();
    }

    public static final class Companion {

        public static CommunicationUsageSheet newInstance(CommunicationUsageInfo usageInfo) {
            CommunicationUsageSheet fragment = new CommunicationUsageSheet();
            // The key must match the one read in the arguments lazy.
            Bundle args = BundleKt.bundleOf(
                TuplesKt.to("Data", usageInfo)
            );
            fragment.setArguments(args);
            return (fragment);
        }

        private Companion() {
        }
    }
}
