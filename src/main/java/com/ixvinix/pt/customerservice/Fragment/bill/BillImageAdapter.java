/*
 * Binds a list of CI0084Item image entries to rows that hold one image each, loading each image
 * URL with Picasso. Every image view carries its item as its tag, and a tap is passed to one
 * shared ViewClickCallback that setItemClickListener must supply before the first click.
 */
package com.ixvinix.pt.customerservice.Fragment.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.BillingCrmItemBinding;
import com.ixvinix.pt.customerservice.models.CI0084Item;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

public final class BillImageAdapter extends RecyclerView.Adapter<BillImageAdapter.BillImageViewHolder> {

    private ViewClickCallback clickListener;

    private FragmentActivity activity;
    /**
     * Raw list whose elements are cast to CI0084Item in bindItem. Any other element type fails
     * there with a ClassCastException.
     */
    private LinkedList dataList;
    private final String tag;

    public BillImageAdapter(FragmentActivity activity, LinkedList dataList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.activity = activity;
        this.dataList = dataList;
        tag = BillImageAdapter.class.getSimpleName();
    }

    /**
     * Static so it can be called with the adapter as an argument. If no listener has been set,
     * Intrinsics throws UninitializedPropertyAccessException before onClick is reached.
     */
    private static final void onImageClicked(BillImageAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        ViewClickCallback viewClickCallback = adapter.clickListener;
        if (viewClickCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            viewClickCallback = null;
        }
        Intrinsics.checkNotNull(it);
        viewClickCallback.onClick(it);
    }

    public void bindItem(BillImageViewHolder billImageViewHolder, int position) {
        Intrinsics.checkNotNullParameter(billImageViewHolder, "holder");
        final CI0084Item data = (CI0084Item) this.dataList.get(position);
        AppLog.logDebug(this.tag, data.getImageUrl());
        // Picasso loads the image asynchronously. Binding again on a recycled holder starts a new
        // request for the same ImageView.
        Picasso.get().load(data.getImageUrl()).into(billImageViewHolder.getImageView());
        // The item is stored as the view's tag, so the callback can get the tapped item from the
        // clicked view alone.
        billImageViewHolder.getImageView().setTag(data);
        // The listener is set on every bind, so a recycled view always reports its current item.
        billImageViewHolder.getImageView().setOnClickListener(view -> onImageClicked(this, view));
    }

    public BillImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToParent leaves attaching the row to RecyclerView.
        BillingCrmItemBinding inflate = BillingCrmItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BillImageViewHolder(inflate);
    }

    public final void setItemClickListener(ViewClickCallback itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.clickListener = itemClickListener;
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(BillImageAdapter.BillImageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Keeps the inflated binding's image view so binds do not have to look it up again.
     */
    public static final class BillImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BillImageViewHolder(BillingCrmItemBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            ImageView imageView = itemBinding.image;
            Intrinsics.checkNotNullExpressionValue(imageView, "image");
            this.imageView = imageView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }
}
