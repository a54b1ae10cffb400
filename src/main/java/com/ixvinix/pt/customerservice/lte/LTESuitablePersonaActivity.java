/*
 * Displays the 4G suitable-persona image in the same way as the service introduction: a progress
 * dialog covers a background decode, and the main thread then fits the bitmap to the screen width.
 * The background step reads only the image bounds to choose an integer reduction factor for the
 * real decode. onPostExecute either installs the scaled drawable or falls back to a logo, and
 * always closes the dialog. onDestroy cancels the task, closes the dialog and recycles any decoded
 * bitmap held in mBitmap.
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

public class LTESuitablePersonaActivity extends CommonActivity {

    protected static final String TAG = "LTESuitablePersonaActivity";

    private ProgressDialog mProgress;
    /**
     * Holds the bitmap only when decoding succeeded, so onDestroy recycles nothing after a failed
     * decode.
     */
    private Bitmap mBitmap;
    private AsyncTask<Void, Void, Bitmap> mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnClass(LTEMainActivity.class);
        setReturnExtras(getIntent().getExtras());
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.lte_suitable_persona_layout);

        mProgress = ProgressDialog.show(LTESuitablePersonaActivity.this, null, getString(R.string.loading2), true);
        mTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the dimensions are read here, and no pixel memory is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.map_4g_suitable_persona, options);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Width ratio, clamped to a minimum of 1 and truncated to int. For example, a 3240
                // px image on a 1080 px screen gives 3, 1400 px gives 1.3 and then 1, and a
                // narrower image is clamped to 1.
                float scale = (float) options.outWidth / screenWidth;
                if (scale <= 1f) {
                    scale = 1f;
                }
                Bitmap result = BitmapUtils.decodeResourcesAsBitmapWithRetry(LTESuitablePersonaActivity.this, R.drawable.map_4g_suitable_persona,
                        (int) scale, 4);
                return result;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                try {
                    ImageView image = (ImageView) findViewById(R.id.intro_image);
                    if (result != null) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        // Fits the width to the screen and keeps the aspect ratio. For example, a
                        // 720x2000 result on a 1080 px screen gives a scale of 1.5 and a
                        // fakeHeight of 3000.
                        float scale = (float) screenWidth / (float) result.getWidth();
                        int fakeHeight = (int) (result.getHeight() * scale);
                        // The same screenWidth by fakeHeight size goes to both the drawable and
                        // the ImageView's FrameLayout params, and FIT_XY stretches the bitmap into
                        // it.
                        FakeSizeBitmapDrawable drawable = new FakeSizeBitmapDrawable(getResources(), result, screenWidth, fakeHeight);
                        image.setImageDrawable(drawable);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, fakeHeight);
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        mBitmap = result;
                    } else {
                        // Fallback when decoding produced no bitmap; mBitmap is left null.
                        image.setImageResource(R.drawable.logo_1);
                    }
                } finally {
                    // Placed in finally so the dialog is dismissed whether or not the image setup
                    // throws.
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
            // After cancel, onPostExecute is not delivered, so a late decode cannot reach this
            // activity's views.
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
