/*
 * Shows a list of banner items in a RecyclerView, one image row per item. onCreateViewHolder
 * inflates a full-width row and wraps it in BannerViewHolder, and onBindViewHolder hands that
 * holder's bind the item at each position along with the adapter's click callback. bind builds an
 * https URL from the host in CustomerParam and the item's image path, then loads it with Picasso
 * through a transformation that scales the bitmap to the image view's current width. It also
 * stores the item as the row's tag so the click callback can read it from the clicked view. The
 * callback is read at bind time, so rows bound before setItemClickListener keep the earlier value.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.MyMoneyItemBinding;
import com.ixvinix.pt.customerservice.models.JointNameCardBannerItem;

import java.util.ArrayList;

public final class BannerAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private ViewClickCallback itemClickListener;
    /**
     * Raw list whose elements are cast to JointNameCardBannerItem when bound, so an element of
     * another type throws ClassCastException.
     */
    private ArrayList dataList;

    public BannerAdapter(FragmentActivity activity, ArrayList dataList) {
        super();
        this.activity = activity;
        this.dataList = dataList;
    }

    public final void setItemClickListener(ViewClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns BannerViewHolder, so this check passes for every row.
        if (holder instanceof BannerViewHolder) {
            Object itemData = this.dataList.get(position);
            JointNameCardBannerItem item = (JointNameCardBannerItem) itemData;
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            viewHolder.bind(item, this.itemClickListener);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyMoneyItemBinding binding = MyMoneyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row spans the list and
        // its height follows the scaled image.
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new BannerViewHolder(this.activity, binding);
    }

    /**
     * the view holder
     *
     * @property binding is the view binding of one banner row
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        private final FragmentActivity activity;
        private final MyMoneyItemBinding binding;
        /**
         * Log tag used when bind logs the image URL.
         */
        private final String tag;
        private final float cornerRadius;


        public BannerViewHolder(FragmentActivity activity, MyMoneyItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.activity = activity;
            binding = itemBinding;
            tag = BannerAdapter.class.getSimpleName();
            cornerRadius = 10.0F;
        }

        /**
         * Loads the banner image, stores the item as the row's tag and sets the click callback.
         *
         * @properties item is the item data bound to the ViewHolder
         */
        public void bind(JointNameCardBannerItem item,  ViewClickCallback listener) {
            // The image path is appended right after the host, so any separator between them must
            // come from the path itself.
            String imgUrl = "https://" + CustomerParam.csHost + item.getImageUrl();
            Picasso.get()
                    .load(imgUrl)
                    .transform(createTransformation(binding.image))
                    .into(binding.image);

            AppLog.logDebug(tag, imgUrl);
            // The click callback gets only the view, so it can look up the bound item with getTag.
            binding.getRoot().setTag(item);
            binding.getRoot().setOnClickListener((v)->  {
                onItemClick(listener, v);
            });


        }
        private static void onItemClick(ViewClickCallback listener, View view){
            listener.onClick(view);
        }

        private com.squareup.picasso.Transformation createTransformation(final ImageView imageView) {
            return new DesiredWidthTransformation(imageView);
        }

        /**
         * Scales the bitmap to the image view's width, keeping its aspect ratio.
         */
        private static final class DesiredWidthTransformation implements com.squareup.picasso.Transformation {
            final ImageView imageView;

            DesiredWidthTransformation(final ImageView imageView) {
                this.imageView = imageView;
            }

            @Override
            public Bitmap transform(Bitmap source) {
                // Width of the view at transform time. Before layout this is 0, which makes
                // desiredHeight 0, so the source comes back unscaled.
                final int desiredWidth = imageView.getWidth();
                // Guards the division below against a zero-width bitmap.
                if (source.getWidth() == 0) {
                    return source;
                }
                // Example: a view width of 1080 and a 540x270 bitmap give a ratio of 2.0, so the
                // height becomes 540 and the result is 1080x540. The int cast truncates any
                // fractional height.
                double aspectRatio = ( (double) desiredWidth / (double) source.getWidth() );
                final int desiredHeight = (int) ( source.getHeight() * aspectRatio );
                if (desiredHeight == 0) {
                    return source;
                }

                final Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                if (result != source) {
                    // Recycle the source only when a new bitmap was created
                    source.recycle();
                }

                return result;
            }

            @Override
            public String key() {
                // The key includes the image view's width, so each width is cached separately.
                return "transformation desiredWidth" + imageView.getWidth();
            }
        }

    }
}
