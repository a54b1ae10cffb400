/*
 * Shows a roaming alert service detail page. onCreate picks the toolbar title style, onCreateView
 * inflates the layout, and onViewCreated pads the root, colours the tail of two description texts
 * and wires a show/hide toggle. The three view fields are filled only in onViewCreated and read
 * only by toggleListener, so the toggle depends on the view existing before any click.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class RoamingAlertServiceDetailFragment extends BaseFragment {


    private LinearLayout applyHideImgLayout;
    private ImageView showImage;
    private ImageView hideImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomerParam customerParam = new CustomerParam();
        // The new-style title is used only when the A/B test is on and the user is not prepaid.
        // Either condition failing falls back to setToolBarTitle with the same string.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.roaming_alert_servicedesc_text1), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.roaming_alert_servicedesc_text1));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_internet_alert_service_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = view.findViewById(R.id.root);
        // Padding here comes from applyInsetsPadding in StatusBarAndActionBar mode, not from fixed
        // DisplayUtils heights as on the sibling pages.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);

        Spannable spannable1 = new SpannableString(getString(R.string.roaming_alert_servicedesc_text2));
        // The colour runs from character index 19 to the end, so the string must be at least 19
        // characters long or setSpan throws IndexOutOfBoundsException. With EXCLUSIVE_INCLUSIVE,
        // text inserted at the span's end would also be coloured, but text inserted at index 19
        // would not.
        spannable1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d1de4")), 19,
                getString(R.string.roaming_alert_servicedesc_text2).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView roaming_alert_servicedesc_textView_1 = view.findViewById(R.id.desc1);

        roaming_alert_servicedesc_textView_1.setText(spannable1);

        Spannable spannable2 = new SpannableString(getString(R.string.roaming_alert_servicedesc_text5));
        // This uses the same pattern starting at index 20. For example, a 30-character string gets
        // indices 20 to 29 coloured.
        spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#1d1de4")), 20,
                getString(R.string.roaming_alert_servicedesc_text5).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView roaming_alert_servicedesc_textView_2 = view.findViewById(R.id.desc2);

        roaming_alert_servicedesc_textView_2.setText(spannable2);

        LinearLayout linearLayout = view.findViewById(R.id.descbutton_apply_hide_img);
        // The listener is attached before the images are looked up. That is harmless because it
        // reads the fields only when a click arrives.
        linearLayout.setOnClickListener(toggleListener);
        showImage = view.findViewById(R.id.show);
        hideImage = view.findViewById(R.id.hid);
        applyHideImgLayout = view.findViewById(R.id.apply_hide_img);
    }

    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showImage's visibility is the only state kept. When it is VISIBLE, a click swaps to
            // hideImage and reveals applyHideImgLayout. GONE or INVISIBLE both take the else
            // branch and restore the first state.
            if (showImage.getVisibility() == View.VISIBLE) {
                showImage.setVisibility(View.GONE);
                hideImage.setVisibility(View.VISIBLE);
                applyHideImgLayout.setVisibility(View.VISIBLE);
            } else {
                showImage.setVisibility(View.VISIBLE);
                hideImage.setVisibility(View.GONE);
                applyHideImgLayout.setVisibility(View.GONE);
            }
        }
    };
}
