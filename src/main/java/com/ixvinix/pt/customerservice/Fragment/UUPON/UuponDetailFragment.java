/*
 * Shows the detail of one UUPON banner, which comes as a Parcelable in the arguments. onCreate
 * chooses the toolbar style and reads the banner from the arguments. onViewCreated fills in the
 * title, the validity period and the start-time text. It also loads the image through
 * UuponDetailImageTransformation, which scales the image to the width of the view. Each text field
 * handles a null banner.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.CouponBannerDetailBinding;
import com.ixvinix.pt.customerservice.models.UUPONBannerItem;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import com.squareup.picasso.Transformation;

public final class UuponDetailFragment extends BaseFragment {
    private CustomerParam cpmHelper;
    private CouponBannerDetailBinding binding;
    private UUPONBannerItem banner;

    /**
     * Each call makes a new transformation bound to the given view, and that transformation reads
     * the view's width only when Picasso runs it.
     */
    private final Transformation createTransformation(ImageView imageView) {
        return new UuponDetailImageTransformation(imageView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpmHelper = new CustomerParam();
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid;
        // both other paths use the plain title.
        if (CustomerParam.isAbTestEnabled(this.getContext()) ) {
            if (!cpmHelper.isPrepaidUser(this.getContext())) {
                setNewToolBarTitle(activity.getString(R.string.uupon_banner_title),false,true,true);
            }
            else {
                setToolBarTitle(activity.getString(R.string.uupon_banner_title));
            }
        } else {
            setToolBarTitle(activity.getString(R.string.uupon_banner_title));
        }

        // requireArguments throws if there is no bundle; a missing entry leaves banner null, and
        // onViewCreated then shows empty or "null" text.
        banner = (UUPONBannerItem)requireArguments().getParcelable(BannerListFragment.Companion.getBannerItemKey());
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CouponBannerDetailBinding binding = CouponBannerDetailBinding.inflate(inflater, container, false);
        this.binding = binding;
        ConstraintLayout root = this.binding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top padding is the action bar height plus the status bar height, so the content
        // starts below both bars.
        this.binding.getRoot().setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        TextView textView = this.binding.name;
        UUPONBannerItem item = this.banner;
        textView.setText(item != null ? item.getTitle() : null);
        textView = this.binding.startDate;
        StringBuilder period = new StringBuilder();
        item = this.banner;
        String validFrom = item != null ? item.getValidFrom() : null;
        // StringBuilder appends a null String as "null", so an item without dates shows "null ~
        // null".
        period = period.append(validFrom).append(" ~ ");
        item = this.banner;
        String text = item != null ? item.getValidTo() : null;
        textView.setText(period.append(text).toString());
        textView = this.binding.appContent;
        item = this.banner;
        if (item != null) {
            // The start time is what fills the content text view.
            text = item.getStartTime();
        } else {
            text = null;
        }
        textView.setText(text);
        RequestCreator requestCreator = Picasso.get().load(this.banner != null ? this.banner.getImageUrl() : null);
        ImageView image = this.binding.image;
        // The image is scaled to the view's width, which is read when the transformation runs,
        // after the view has been laid out.
        requestCreator.transform(this.createTransformation(image)).into(this.binding.image);
    }
}
