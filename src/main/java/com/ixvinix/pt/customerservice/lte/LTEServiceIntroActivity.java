/*
 * Shows one large 4G service-introduction image, decoded off the main thread and stretched to the
 * screen width. onCreate opens a progress dialog and starts an AsyncTask. Its background step
 * measures the drawable and picks a reduction factor, and onPostExecute sizes the ImageView to the
 * result's aspect ratio or shows a fallback logo, then dismisses the dialog. The task, dialog and
 * bitmap are kept in fields so onDestroy can cancel, dismiss and recycle them.
 */
package com.ixvinix.pt.customerservice.lte;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.FakeSizeBitmapDrawable;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.util.BitmapUtils;

public class LTEServiceIntroActivity extends CommonActivity {

    protected static final String TAG = "LTEServiceIntroActivity";

    private ProgressDialog mProgress;
    /**
     * Set only after a successful decode, and recycled in onDestroy.
     */
    private Bitmap mBitmap;
    private AsyncTask<Void, Void, Bitmap> mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnClass(LTEMainActivity.class);
        setReturnExtras(getIntent().getExtras());
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.lte_service_intro_layout);

        mProgress = ProgressDialog.show(LTEServiceIntroActivity.this, null, getString(R.string.loading2), true);
        mTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the real decode can be reduced first.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.map_4g_service_intro, options);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Ratio of image width to screen width, clamped to at least 1 and truncated when
                // cast to int. For example, 2160 px on a 1080 px screen gives 2, 1620 px gives 1.5
                // and then 1, and 720 px gives 0.67, which is clamped to 1.
                float scale = (float) options.outWidth / screenWidth;
                if (scale <= 1f) {
                    scale = 1f;
                }
                Bitmap result = BitmapUtils.decodeResourcesAsBitmapWithRetry(LTEServiceIntroActivity.this, R.drawable.map_4g_service_intro,
                        (int) scale, 4);
                return result;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                try {
                    ImageView image = (ImageView) findViewById(R.id.intro_image);
                    if (result != null) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        // Scales the result to exactly the screen width while keeping its aspect
                        // ratio. For example, a 540x1500 result on a 1080 px screen gives a scale
                        // of 2.0 and a fakeHeight of 3000.
                        float scale = (float) screenWidth / (float) result.getWidth();
                        int fakeHeight = (int) (result.getHeight() * scale);
                        // The drawable and the layout params both carry screenWidth by fakeHeight,
                        // and FIT_XY draws the bitmap to fill that box.
                        FakeSizeBitmapDrawable drawable = new FakeSizeBitmapDrawable(getResources(), result, screenWidth, fakeHeight);
                        image.setImageDrawable(drawable);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, fakeHeight);
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        mBitmap = result;
                    } else {
                        // Decoding returned null, so a logo resource is shown and mBitmap stays
                        // null.
                        image.setImageResource(R.drawable.logo_1);
                    }
                } finally {
                    // Placed in finally so the dialog closes even if laying out the image throws.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            }
        };
        mTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTask != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the views of a
            // destroyed activity are not touched.
            mTask.cancel(true);
        }
        if (mProgress != null) {
            mProgress.dismiss();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
