/*
 * Shows the result screen after a roaming end-date change: the new end date and an optional server
 * image, both passed in as fragment arguments. onAttach captures the host activity and a
 * CustomerParam before onCreate sets the toolbar title, and onViewCreated then binds the
 * arguments, so hostActivity and the views are ready when loadImage runs. Both the menu's complete
 * item and the back button write the same preference flag, clear the whole back stack and ask
 * MainActivity to refresh its toolbar and bottom bar.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.ImageOptionsProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RoamingChangeDateSuccessFragment extends ToolbarFragment {

    private static final String TAG;
    private ImageView imageView;
    private String imageUrl;
    private boolean flagInitialized = false;
    private TextView endDateText;

    static {
        TAG = "c";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roaming_application_changedate_success, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        // Pads the top by status bar height plus action bar height, keeping the content out from
        // under both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);

        endDateText=(TextView)view.findViewById(R.id.program);
        imageView= (ImageView) view.findViewById(R.id.imageV);

        // Arguments are required here and a missing bundle throws; both keys are written by
        // RoamingChangeRecordDateFragment after a successful submit, and an empty or absent
        // img_url skips the image.
        imageUrl =getArguments().getString("img_url");
        String text = getArguments().getString("new_endDat");
        endDateText.setText(text);

        //	初始載入圖片
        if(!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl,imageView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(getString(R.string.change_date_title));
        AppLogger.logInfo(TAG, "onCreate");
    }

    private void loadImage(String imageUrl, final ImageView imageView) {

        // imageUrl is a host-relative path appended to the configured cs host over https.
        String loadUrl = "https://" + CustomerParam.csHost + imageUrl;
        ImageLoader imageLoader= ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(hostActivity));
        // Both caches are cleared before each display, so a previously cached copy of the image is
        // not reused and the file is downloaded again.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();

        imageLoader.displayImage(loadUrl, imageView, ImageOptionsProvider.createImageOptions(), new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The isAdded check stops layout work if the fragment was detached while the
                // download ran.
                if (bitmap != null&&isAdded()) {
                    // 根據螢幕寬度調整圖片的尺寸
                    int width = appConfig.getWindowWidth(activity);

                    // 获取图片的实际尺寸
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();

                    // 计算调整后的图片高度以保持比例
                    float ratio = (float) width / imageWidth;
                    // Scales the height by the factor that fits the bitmap width to the window
                    // width, e.g. a 1080 px window and a 540x300 bitmap give ratio 2.0 and a
                    // height of 600 px.
                    int newHeight = (int) (imageHeight * ratio);

                    // 设置ImageView的布局参数
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            newHeight
                    );

                    // 设置ImageView的上边距30dp
                    float density=appConfig.getDisplayMetrics(activity).density;
                    int topMarginInDp = 30;  // 设置上边距为30dp

                    // 将dp转换为px
                    int topMarginInPx = (int) (topMarginInDp * density);
                    layoutParams.topMargin = topMarginInPx;

                    imageView.setLayoutParams(layoutParams);

                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    protected AppCompatActivity hostActivity;
    protected CustomerParam appConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
        appConfig = new CustomerParam();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.menu_complete:
                // Writes the flag before clearing the back stack and refreshing the bars;
                // onBackPressed repeats the same three steps in the same order.
                PreferenceHelper.getInstance(hostActivity).putBoolean("isback_ Roaming_Record", true);
                FragmentUtils.clearBackStack(hostActivity.getSupportFragmentManager());
                ((MainActivity)activity).updateToolBarAndBottomBarStatus();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        PreferenceHelper.getInstance(hostActivity).putBoolean("isback_ Roaming_Record", true);

        FragmentUtils.clearBackStack(hostActivity.getSupportFragmentManager());

        ((MainActivity)activity).updateToolBarAndBottomBarStatus();
    }
}
