/*
 * Bottom sheet that shows a title, a description and a list of DataUsage rows, taken from a
 * DataUsageInfo parcelable stored under the "Data" argument key. newInstance creates the sheet
 * with that argument. onCreateView returns the root of a lazily inflated binding, and
 * onViewCreated reads the argument, wires the dismiss button and gives the list to a
 * DataUsageAdapter spaced by DataUsageItemDecoration. The binding and the argument each sit in a
 * lazy, so each is made once per fragment instance.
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
import com.ixvinix.pt.customerservice.databinding.BottomSheetDialogDataUsageBinding;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DataUsageInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataUsageSheet extends BottomSheetDialogFragment {

    @NotNull
    public static final Companion Companion = new Companion();
    public static final int DEFAULT_SPACING = 8;
    @NotNull
    private final DataUsageAdapter adapter = new DataUsageAdapter();
    @NotNull
    private final DataUsageItemDecoration decoration = new DataUsageItemDecoration();
    private final Lazy binding;
    private final Lazy arguments;

    public DataUsageSheet() {
        this.binding = LazyKt.lazy(new Function0() {

            @NotNull
            public BottomSheetDialogDataUsageBinding invoke() {
                return BottomSheetDialogDataUsageBinding.inflate(getLayoutInflater());
            }
        });
        this.arguments = LazyKt.lazy(new Function0() {

            @Nullable
            public DataUsageInfo invoke() {
                // requireArguments throws when no bundle was set; a bundle without the "Data" key
                // yields null here, and onViewCreated then shows nothing.
                Parcelable usageInfo = requireArguments().getParcelable("Data");
                return (DataUsageInfo) usageInfo;
            }
        });
    }

    @NotNull
    private final BottomSheetDialogDataUsageBinding getBinding() {
        return (BottomSheetDialogDataUsageBinding) binding.getValue();
    }

    private final DataUsageInfo getUsageInfo() {
        return (DataUsageInfo) arguments.getValue();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataUsageInfo usageInfo = getUsageInfo();
        // Without info, the layout stays as inflated and the list stays empty.
        if (usageInfo != null) {
            getBinding().title.setText(usageInfo.getTitle());
            getBinding().dismiss.setOnClickListener(listener -> dismiss());
            getBinding().description.setText(usageInfo.getDescription());
            getBinding().recyclerView.setAdapter(adapter);
            getBinding().recyclerView.addItemDecoration(decoration);
            Context rootContext = getBinding().getRoot().getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            getBinding().recyclerView.setLayoutManager(linearLayoutManager);
            // With nested scrolling off, the NestedScrollView root scrolls the whole sheet, list
            // included.
            getBinding().recyclerView.setNestedScrollingEnabled(false);
            adapter.submitList(usageInfo.getList());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the first read of the binding, so inflation happens here.
        NestedScrollView root = getBinding().getRoot();
        return (View) root;
    }

    public static final class Companion {

        @NotNull
        public static DataUsageSheet newInstance(@NotNull DataUsageInfo dataUsageInfo) {
            DataUsageSheet fragment = new DataUsageSheet();
            // The key must match the one read in the arguments lazy.
            Bundle args = BundleKt.bundleOf(
                TuplesKt.to("Data", dataUsageInfo)
            );
            fragment.setArguments(args);
            return fragment;
        }
        private Companion() {
        }
    }
}
