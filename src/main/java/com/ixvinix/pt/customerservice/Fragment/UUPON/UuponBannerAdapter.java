/*
 * Lists UUPONBannerItem entries. Picasso loads each item's image from its URL and scales it to the
 * width of the image view through UuponBannerImageTransformation. The adapter holds a single click
 * callback and hands it to each holder on bind, where it is attached to the row's root view.
 * updateBanners swaps the list and rebinds every row.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.ixvinix.pt.customerservice.databinding.VhUuponBannerBinding;
import com.ixvinix.pt.customerservice.models.UUPONBannerItem;

import java.util.List;

import com.squareup.picasso.Transformation;

public final class UuponBannerAdapter extends RecyclerView.Adapter<UuponBannerAdapter.UuponBannerViewHolder> {
    public ViewClickCallback listener;
    /**
     * This is a raw list; every element must be a UUPONBannerItem, or bindBanner throws
     * ClassCastException.
     */
    private List banners;

    public final void setListener(ViewClickCallback viewClickCallback) {
        this.listener = viewClickCallback;
    }

    public final ViewClickCallback getListener() {
        return this.listener;
    }

    public UuponBannerAdapter(List banner) {
        this.banners = banner;
    }

    @Override
    public UuponBannerAdapter.UuponBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VhUuponBannerBinding itemBinding = VhUuponBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UuponBannerAdapter.UuponBannerViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(UuponBannerAdapter.UuponBannerViewHolder holder, int position) {
        this.bindBanner(holder, position);
    }

    public void bindBanner(UuponBannerViewHolder holder, int position) {
        holder.bind((UUPONBannerItem)this.banners.get(position), this.getListener());
    }

    @Override
    public int getItemCount() {
        return this.banners.size();
    }

    public final void updateBanners(List banners) {
        this.banners = banners;
        // Every row is rebound, so each image is requested again through Picasso.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(ViewClickCallback itemClickListener) {
        this.setListener(itemClickListener);
    }

    public static final class UuponBannerViewHolder extends RecyclerView.ViewHolder {
        private final VhUuponBannerBinding itemBinding;

        public UuponBannerViewHolder(VhUuponBannerBinding itemBinding) {
            super((View)itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        /**
         * A new transformation is made on each bind for this holder's view, and it reads the
         * view's width when Picasso runs it, not when it is created.
         */
        private final Transformation createTransformation(ImageView imageView) {
            return new UuponBannerImageTransformation(imageView);
        }

        /**
         * The listener must be set before a row is tapped; a null callback throws
         * NullPointerException here.
         */
        private static final void onItemClick(ViewClickCallback listener, View it) {
            listener.onClick(it);
        }

        public final void bind(UUPONBannerItem item, ViewClickCallback listener) {
            RequestCreator requestCreator = Picasso.get().load(item.getImageUrl());
            ImageView bannerImage = this.itemBinding.image;
            // into() loads the image asynchronously; if the view has not been laid out yet, its
            // width is 0 and the transformation returns the bitmap unchanged.
            requestCreator.transform(this.createTransformation(bannerImage)).into(this.itemBinding.image);
            this.itemBinding.getRoot().setOnClickListener((l) -> {
                onItemClick(listener, l);
            });
        }
    }
}
