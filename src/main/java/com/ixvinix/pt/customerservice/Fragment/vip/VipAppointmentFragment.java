/*
 * Shows an intro image scaled to the window width, with two tappable rows. Tapping a row hides
 * this fragment and puts ChooseServiceFragment or QueryAppointmentFragment in the custom_Layout
 * container, with a sub_id argument. onAttach reads the window width, onViewCreated uses that
 * width to size the decoded bitmap, and onDestroy recycles the bitmap.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.BitmapUtil;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class VipAppointmentFragment extends BaseFragment {

    /**
     * Window width read in onAttach. It must be set before onViewCreated uses it to size the intro
     * bitmap.
     */
    private int width;
    private CustomerParam webHelper;
    private Bitmap bitmap;
    private String subId;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_appointment_service, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        webHelper = new CustomerParam();
        width = webHelper.getWindowWidth(activity);
    }

    @Override
    public void onBackPressed() {
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomerParam customerParam = new CustomerParam();

        // Chooses between the new-style toolbar (A/B test on and user not prepaid) and the older
        // title call. In the older call, newlines are removed from the title text so it shows on
        // one line.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.content_title_store_favor),
                    false, false, true);
        } else {
            setToolBarTitle(getString(R.string.content_title_store_favor).replace("\n", ""));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory, so the bitmap must not be drawn after this.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((RelativeLayout) v.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        ImageView intro_image = (ImageView) v.findViewById(R.id.intro_image);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only reads the image's dimensions and returns no bitmap. The height is then
        // scaled to keep the aspect ratio at the target width. For example, a 1080×540 resource
        // with width 720 gives a ratio of about 0.667 and a height of 360.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.vip_appointment_intro, options);
        float ratio = width / (float) options.outWidth;
        int height = (int) (options.outHeight * ratio);


        // A null result leaves the ImageView with whatever its layout gives it, and the scale type
        // is left unchanged.
        bitmap = BitmapUtil.decodeSampledBitmap(activity, R.drawable.vip_appointment_intro, width, height);
        if (bitmap != null) {
            intro_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            intro_image.setImageBitmap(bitmap);
        }

        RelativeLayout main_sale_center_layout = (RelativeLayout) v.findViewById(R.id.main_sale_center_layout);
        RelativeLayout main_query_appointment_layout = (RelativeLayout) v.findViewById(R.id.main_query_appointment_layout);

        main_sale_center_layout.setOnClickListener(clickListener);
        main_query_appointment_layout.setOnClickListener(clickListener);

    }

    /**
     * One listener serves both rows and picks the target fragment by view id. It builds a new
     * argument Bundle on each tap, and ids other than the two rows do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            Bundle b = new Bundle();
            b.putString("sub_id", subId);

            switch (id) {

                case R.id.main_sale_center_layout:
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                            new ChooseServiceFragment(), R.id.custom_Layout, b, true, true, false);

                    break;
                case R.id.main_query_appointment_layout:
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                            new QueryAppointmentFragment(), R.id.custom_Layout, b, true, true, false);
                    break;
                default:
                    break;
            }
        }

    };

}
