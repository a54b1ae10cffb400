/*
 * Shows banner images from a list of JointNameCardBannerItem, optionally followed by one footer
 * row holding a button. getItemViewType tells the footer from the banners by its position at the
 * end of the list, and onCreateViewHolder and onBindViewHolder pick the holder by that type.
 * Banner images are loaded by Picasso from an address built from CustomerParam.csHost and the
 * item's link path, scaled by WidthScaleTransformation. Listeners, footer text, landing URL and
 * the footer flag are read when rows bind, and the setters do not notify the adapter, so they need
 * to be set before the list is shown or followed by a refresh.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.CardRightsBottomBtBinding;
import com.ixvinix.pt.customerservice.databinding.SwipeDiscountItemBinding;
import com.ixvinix.pt.customerservice.models.JointNameCardBannerItem;

import java.util.ArrayList;

import com.squareup.picasso.Transformation;

public final class JointNameCardBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    /**
     * View-type ids, 1 for banners and 2 for the footer, set in the constructor.
     */
    private final int viewTypeBanner;
    private final int viewTypeFoot ;
    private ArrayList dataList;
    private FragmentActivity activity;
    private String buttonText;
    private String landingUrl;
    private ViewClickCallback itemClickListener;
    private ViewClickCallback footListener;

    /**
     * When true, one extra row is appended after the data for the footer button.
     */
    private boolean hasFooter;


    public static final class BannerViewHolder extends RecyclerView.ViewHolder{
        private final String tag;
        private final FragmentActivity activity;
        private final SwipeDiscountItemBinding binding;

        public BannerViewHolder(FragmentActivity activity, SwipeDiscountItemBinding itemBinding) {
            super(itemBinding.getRoot());
            tag = JointNameCardBannerAdapter.class.getSimpleName();
            this.activity = activity;
            binding = itemBinding;
        }

        private Transformation createTransformation(final ImageView imageView){


            return new WidthScaleTransformation(imageView);
        }
        public final void bindBanner(JointNameCardBannerItem item, ViewClickCallback listener,int position) {
            String imagePath = "https://"+ CustomerParam.csHost+item.getLinkUrl();
            RequestCreator request = Picasso.get()
                    .load(imagePath);
            // WidthScaleTransformation reads the view's current width, so an image bound before
            // layout comes back unscaled.
            request.transform(createTransformation(binding.image))
                    .into(binding.image);

            AppLog.logDebug(tag,imagePath);

            // The item rides in the root view's tag so the click callback can recover it.
            binding.getRoot().setTag(item);
            binding.getRoot().setOnClickListener((view)->{
                listener.onClick(view);
            });



        }
    }



    public static final class FootViewHolder extends RecyclerView.ViewHolder{
        private final String tag;
        private final FragmentActivity activity;
        private final CardRightsBottomBtBinding binding;

        public FootViewHolder(FragmentActivity activity, final CardRightsBottomBtBinding itemBinding) {
            super(itemBinding.getRoot());
            tag = JointNameCardBannerAdapter.class.getSimpleName();
            this.activity = activity;
            binding = itemBinding;
        }


        public final void bindFoot(ViewClickCallback footListener, String button_text,String landing_url) {
            ViewGroup.LayoutParams layoutParams = binding.openBt.getLayoutParams();
            // Button width is 80% of the screen width and height is 50 dp in pixels; e.g. 1080 px
            // width and density 3 give 864×150 px.
            layoutParams.width = (int) (new CustomerParam().getDisplayMetrics(activity).widthPixels * 0.8);
            layoutParams.height = (int) (50 * new CustomerParam().getDisplayMetrics(activity).density);
            binding.openBt.setText(button_text);
            // The landing URL is stored in the button's tag for the footer callback to read.
            binding.openBt.setTag(landing_url);
            binding.openBt.setOnClickListener((v) -> {
                footListener.onClick(v);
            });


        }

    }




    public JointNameCardBannerAdapter(FragmentActivity activity, ArrayList dataList) {
        this.activity = activity;
        this.dataList = dataList;
        this.hasFooter = false;
        // Empty footer text and URL by default, until setFootButton is called.
        this.buttonText  = "";
        this.landingUrl = "";
        viewTypeBanner = 1;
        viewTypeFoot = 2;
    }

    public void setFootListener( ViewClickCallback itemClickListener){

        this.footListener = itemClickListener;

    }

    public void setItemListener( ViewClickCallback itemClickListener){

        this.itemClickListener = itemClickListener;

    }
    public void setFootButton( String button_text,String landing_url){
        this.buttonText = button_text;
        this.landingUrl = landing_url;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    public int getItemCount() {
        // Example: 3 banners with the footer enabled give 4 rows.
        return (hasFooter)?dataList.size()+1:dataList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 banners plus the footer, position 3 is the footer and positions 0–2 are banners;
        // without the footer every position is a banner.
        return (hasFooter&&position+1==getItemCount())?viewTypeFoot:viewTypeBanner;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {


        // Only banner rows index dataList, and their positions are always below its size.
        if( holder instanceof  BannerViewHolder){

            // 使用多型引用
            JointNameCardBannerItem item = (JointNameCardBannerItem)dataList.get(position);
            ((BannerViewHolder) holder).bindBanner(item,this.itemClickListener,position);
        }else if (holder instanceof FootViewHolder) {
            FootViewHolder holder2 = (FootViewHolder) holder;

            holder2.bindFoot(this.footListener, this.buttonText, this.landingUrl);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder temp;
        // Any type other than the banner id creates a footer holder.
        if(viewType == viewTypeBanner) {
            // Inflate the layout for each item
            SwipeDiscountItemBinding itemBinding = SwipeDiscountItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Replaces the inflated params so each row fills the parent's width and wraps its
            // content's height.
            itemBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // Return a new holder instance
            temp= new BannerViewHolder(activity,itemBinding);

        }else{
            // Inflate the layout for each item
            CardRightsBottomBtBinding itemBinding = CardRightsBottomBtBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            itemBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            // Return a new holder instance
            temp= new FootViewHolder(activity,itemBinding);
        }
        return temp;
    }


}
