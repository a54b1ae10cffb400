/*
 * Shows a list of CI0084Item images, each loaded by Picasso without memory or HTTP caching and
 * scaled to the image view's width while keeping its aspect ratio. Clicks are forwarded to the
 * ViewClickCallback set through setItemClickListener, with the item stored in the view's tag. The
 * width used for scaling lives in one field shared by all holders and is updated from posted view
 * measurements, so every item scales to the most recently measured width.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.FeedbackQueryItemBinding;
import com.ixvinix.pt.customerservice.models.CI0084Item;

import java.util.LinkedList;

import com.squareup.picasso.Transformation;

public final class CardImageAdapter extends RecyclerView.Adapter<CardImageAdapter.ImageViewHolder>  {
    private final String logTag;
    private ViewClickCallback listener;

    private FragmentActivity activity;
    /**
     * Raw list; bindItem casts each element to CI0084Item.
     */
    private LinkedList dataList ;
    /**
     * Stays 0 until a posted width read has run after layout.
     */
    private int desiredWidth; // 指定圖片寬度

    public static final class ImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public ImageViewHolder(FeedbackQueryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            imageView = itemBinding.image;
        }

        public final ImageView getImageView() {
            return imageView;
        }
    }


    public CardImageAdapter(FragmentActivity activity, LinkedList dataList) {
        this.activity = activity;
        this.dataList = dataList;
        logTag = CardImageAdapter.class.getSimpleName();
    }

    /**
     * The key is a fixed string that does not include the width, so it does not tell results of
     * different widths apart.
     */
    private Transformation createTransformation(ImageView imageView){
        return new Transformation() {
            @Override
            public String key() {
                return "transformation desiredWidth";
            }

            @Override
            public Bitmap transform(Bitmap source) {
                // While the width is still unknown, this schedules a read of the view's width on
                // its thread and returns the source unscaled for this load; later loads use the
                // measured width.
                if (desiredWidth<=0){
                    // 測量 View 寬度
                    imageView.post(()->{
                        desiredWidth = imageView.getWidth();

                    });
                }

                if(desiredWidth<=0) {
                    return source;
                }

                // Example: a 1000×500 source with desiredWidth 720 gives ratio 0.5 and a target
                // height of 360.
                double aspectRatio = (double) source.getHeight()/ (double)source.getWidth();
                int targetHeight = (int) (desiredWidth * aspectRatio);

                // Very flat images round to zero height (1000×1 at width 720 gives 0.72, truncated
                // to 0) and are returned unscaled.
                if(targetHeight ==0 || desiredWidth==0) return source;

                Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false);
                // Picasso requires a transformation to either return the source or recycle it, so
                // the source is recycled only when a new bitmap was made.
                if(result != source){
                    source.recycle();
                }
                return result;
            }
        };
    }

    /**
     * Each new holder posts a width read to run after layout, which overwrites the shared
     * desiredWidth.
     */
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflate the layout for each item
        FeedbackQueryItemBinding itemBinding = FeedbackQueryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);



        // 計算每個格子的寬度
        itemBinding.image.post(() -> desiredWidth = itemBinding.image.getWidth());

        // Return a new holder instance
        return new ImageViewHolder(itemBinding);


    }



    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        bindItem(holder,position);
    }

    public void bindItem(@NonNull ImageViewHolder holder, int position) {
        // The cast fails with ClassCastException if the list holds anything other than CI0084Item.
        CI0084Item item = (CI0084Item) dataList.get(position);
        AppLog.logDebug(logTag,item.getImageUrl());
        // Memory and network policies skip both caches, so every bind fetches the image again.
        Picasso.get()
                .load(item.getImageUrl())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .transform(createTransformation(holder.getImageView()))
                .into(holder.getImageView());

        // The tag carries the item so the click callback can read it back from the clicked view.
        holder.getImageView().setTag(item);
        // The listener field is read at click time, so it must be set before the first tap, not
        // before binding.
        holder.getImageView().setOnClickListener((v)->{
			listener.onClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();

    }



    public final void setItemClickListener(ViewClickCallback itemClickListener ){
        listener = itemClickListener;
    }

}
