/*
 * Feeds a RecyclerView with images held as Base64 strings, and each row shows the decoded bitmap
 * with a delete button. The adapter keeps two callbacks, one for a tap on a row and one for the
 * delete button. It passes both to the view holder, with the row position, on every bind. Each
 * clickable view carries its position as an Integer tag, so a callback can read the tag to tell
 * which image was hit. updateBanners swaps the whole list and rebinds every row.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.QuotaApplicationImageItemBinding;

import java.util.ArrayList;

public final class QuotaBannerAdapter extends RecyclerView.Adapter<QuotaBannerAdapter.QuotaBannerViewHolder> {
    /**
     * The callbacks are read at bind time, so a callback set later reaches only the rows bound
     * after that.
     */
    public ViewClickCallback listener;
    public ViewClickCallback deleteListener;
    /**
     * This is a raw list; every element must be a String, or bindBanner throws ClassCastException.
     */
    private ArrayList banners;
    public final void setListener(ViewClickCallback viewClickCallback) {
        this.listener = viewClickCallback;
    }

    public final ViewClickCallback getListener() {
        return this.listener;
    }

    public final void setDeleteListener(ViewClickCallback viewClickCallback) {
        this.deleteListener = viewClickCallback;
    }

    public final ViewClickCallback getDeleteListener() {
        return this.deleteListener;
    }

    public QuotaBannerAdapter(ArrayList banner) {
        this.banners = banner;
    }

    @Override
    public QuotaBannerAdapter.QuotaBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuotaApplicationImageItemBinding itemBinding = QuotaApplicationImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new QuotaBannerAdapter.QuotaBannerViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(QuotaBannerAdapter.QuotaBannerViewHolder holder, int position) {
        this.bindBanner(holder, position);
    }

    public void bindBanner(QuotaBannerViewHolder holder, int position) {
        Object banner = this.banners.get(position);
        holder.bind((String)banner, this.getListener(),this.getDeleteListener(), position);
    }

    @Override
    public int getItemCount() {
        // A list passed in as null makes this throw NullPointerException.
        return this.banners.size();
    }

    public final void updateBanners(ArrayList banners) {
        this.banners = banners;
        // notifyDataSetChanged rebinds every row without item animations, which also refreshes
        // each row's position tag.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(ViewClickCallback itemClickListener) {
        this.setListener(itemClickListener);
    }

    public final void setOnDeleteListener(ViewClickCallback itemClickListener) {
        this.setDeleteListener(itemClickListener);
    }

    public static final class QuotaBannerViewHolder extends RecyclerView.ViewHolder {
        private final QuotaApplicationImageItemBinding itemBinding;

        public QuotaBannerViewHolder(QuotaApplicationImageItemBinding itemBinding) {
            super((View)itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        /**
         * The listener must be set before the first tap; a null callback throws
         * NullPointerException here.
         */
        private static final void onItemClick(ViewClickCallback listener, View it) {
            listener.onClick(it);
        }

        /**
         * The same rule applies to the delete callback, which must be set before the delete button
         * is tapped.
         */
        private static final void onDeleteClick(ViewClickCallback deleteListener, View it) {
            deleteListener.onClick(it);
        }

        public final void bind(String item, ViewClickCallback listener, ViewClickCallback deLetelistener, int position) {
            // The item is a Base64-encoded image
            byte[] bytes = Base64.decode(item, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, and the
            // ImageView then shows nothing.
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            this.itemBinding.uploadImage.setImageBitmap(bmp);
            // The tags hold the position at bind time, so they stay right only while every change
            // to the list goes through a rebind, as updateBanners does.
            this.itemBinding.deleteImage.setTag(Integer.valueOf(position));
            this.itemBinding.getRoot().setTag(Integer.valueOf(position));
            // The listeners are set again on every bind, so a recycled holder never keeps a
            // callback from an earlier row.
            this.itemBinding.deleteImage.setOnClickListener((l) -> {
                onDeleteClick(deLetelistener, l);
            });
            this.itemBinding.getRoot().setOnClickListener((l) -> {
                onItemClick(listener, l);
            });
        }
    }
}
