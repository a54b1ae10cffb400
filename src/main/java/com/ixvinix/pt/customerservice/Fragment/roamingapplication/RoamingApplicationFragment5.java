/*
 * Shows a success screen with a program name, an "effective" notice and an image fetched from the
 * server. onCreate sets the toolbar title and creates the CustomerParam session object.
 * onViewCreated binds the views, reads "img_3_url" and "name" from the fragment arguments, then
 * starts the image load and fills the text. The image arrives asynchronously through Universal
 * Image Loader and is scaled to the window width before it is shown. The fragment must be created
 * with an arguments Bundle, because onViewCreated reads it without a null check.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class RoamingApplicationFragment5 extends ToolbarFragment {

    /**
     * Log tag, used only by the onCreate log call.
     */
    private static final String TAG = "x";

    /**
     * Created in onCreate and read later in the image callback to get the window width for
     * scaling.
     */
    protected CustomerParam appSession;
    private ImageView logoView;
    private TextView effectiveView;
    private TextView programView;
    private ImageView imageView;


    /**
     * Both values are filled from the arguments in onViewCreated; imageUrl is a path that
     * loadImage appends to the host.
     */
    private String programName;
    private String imageUrl;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(getString(R.string.roaming_application_title));
        appSession = new CustomerParam();
        AppLogger.logInfo(TAG, "onCreate");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // a container.
        View v = inflater.inflate(R.layout.roaming_application_success_1, null);

        return v;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = view.findViewById(R.id.root);
        // Top padding is the status bar height plus the action bar height, so the content starts
        // below both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);

        logoView = view.findViewById(R.id.logo);
        effectiveView = view.findViewById(R.id.effective);
        programView = view.findViewById(R.id.program);
        imageView = view.findViewById(R.id.imageV);

        // getArguments() must not be null here, or this line throws; a missing key yields null for
        // that field.
        imageUrl = this.getArguments().getString("img_3_url");
        programName = this.getArguments().getString("name");


        // loadImage only starts an asynchronous request, so setUI fills the text before the image
        // arrives.
        loadImage();
        setUI();
    }

    /**
     * Makes the logo and effective text visible and fills the program name and the effective
     * string.
     */
    public void setUI() {
        logoView.setVisibility(View.VISIBLE);
        effectiveView.setVisibility(View.VISIBLE);
        programView.setText(programName);
        effectiveView.setText(activity.getResources().getString(R.string.application_effective));
    }


    private void loadImage() {
        String imgUrl = "https://" + CustomerParam.csHost + imageUrl;


        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The shared loader must be initialized with a configuration before displayImage is
        // called.
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));
        imageLoader.displayImage(imgUrl, imageView, buildDisplayOptions(), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The callback can run after the fragment is detached; isAdded() prevents using
                // activity and imageView once it is gone.
                if (loadedImage != null) {
                    if (isAdded()) {
                        // scale the loaded image to the window width
                        float scale = (float) appSession.getWindowWidth(activity) / loadedImage.getWidth();
                        // Same factor on both axes keeps the aspect ratio, e.g. window width 1080
                        // and bitmap 540x300 give scale 2.0 and a 1080x600 result.
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        // The final true enables bilinear filtering while scaling, which smooths
                        // the enlarged or reduced pixels.
                        Bitmap resizedBitmap = Bitmap.createBitmap(
                                loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                        imageView.setImageBitmap(resizedBitmap);
                    }
                }
            }
        });

    }

    /**
     * Disk cache only, no memory cache; ImageScaleType.NONE decodes at full size because scaling
     * is done by hand in the callback; EXIF orientation is applied and pixels use ARGB_8888.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions buildDisplayOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }
}
