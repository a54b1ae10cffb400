/*
 * Displays one demo image in a fragment inside a closeable activity. The activity places
 * IntroduceFragment in the alertview container. The fragment starts BitmapLoader with id 1, which
 * decodes the drawable on a background thread at a sample size fitted to the screen width minus
 * two margins. When loading finishes, the fragment sizes its ImageView to that width at the
 * image's aspect ratio, shows the bitmap and hides the progress view. On destroy it stops and
 * destroys the loader and recycles the bitmap.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvinix.pt.util.BitmapUtils;

public class SMS_DemoAlert extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsdemoalert);
        // commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved, where commit would throw; the fragment's class name is its tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.alertview, new IntroduceFragment(), IntroduceFragment.class.getName()).commitAllowingStateLoss();
    }

    public void close(View v){
        finish();
    }

    public static class IntroduceFragment extends Fragment{

        /**
         * Drawable id to load, set in onCreate and read when the loader is created.
         */
        int mResourceToLoad;
        /**
         * Last delivered bitmap, kept so onDestroy can recycle it; null until a load delivers one.
         */
        Bitmap mBitmap;
        ImageView mImageView;
        Activity mActivity;
        View mProgress;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Kept as the loader's context and as the source of resources and display metrics in
            // onLoadFinished.
            mActivity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mResourceToLoad = R.drawable.sms_bill_demo;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.sms_bill_intro_layout, null);
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mImageView = (ImageView)view.findViewById(R.id.description);
            mProgress = view.findViewById(R.id.progressBar);

            // Id 1 must match the getLoader and destroyLoader calls in onDestroy; an existing
            // loader with that id is reused instead of calling onCreateLoader.
            getLoaderManager().initLoader(1, null,
                    new LoaderManager.LoaderCallbacks<Bitmap>() {
                        @Override
                        public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                            BitmapLoader loader = new BitmapLoader(mActivity, mResourceToLoad);
                            return loader;
                        }

                        @Override
                        public void onLoadFinished(Loader<Bitmap> loader, Bitmap bitmap) {
                            mBitmap = bitmap;
                            // A null bitmap skips the resizing and only hides the progress view.
                            if (bitmap != null) {
                                try {
                                    int bitmapWidth = bitmap.getWidth();
                                    int bitmapHeight = bitmap.getHeight();

                                    // Example: a 1080 px screen and a 20 px margin give a target
                                    // width of 1040, and an 800×1200 bitmap gets ratio 1.3 and a
                                    // height of 1560, filling the width at its aspect ratio.
                                    float screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
                                    int margin = mActivity.getResources().getDimensionPixelSize(R.dimen.app_map_margin);
                                    int targetWidth = (int) screenWidth - margin * 2;
                                    float ratio = (float) targetWidth / (float) bitmapWidth;

                                    int targetHeight = (int) (bitmapHeight * ratio);

                                    mImageView.getLayoutParams().width = targetWidth;
                                    mImageView.getLayoutParams().height = targetHeight;
                                    // FIT_XY stretches the bitmap to exactly the size set above.
                                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                    mImageView.setImageBitmap(bitmap);
                                } finally {
                                    mProgress.setVisibility(View.GONE);
                                }
                            }
                            mProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoaderReset(Loader<Bitmap> loader) {

                        }
                    });
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Id 1 is the loader started in onViewCreated.
            Loader<?> loader = getLoaderManager().getLoader(1);
            if (loader != null) {
                loader.stopLoading();
            }
            // Destroy the loader so the callback is not invoked after the fragment is destroyed.
            getLoaderManager().destroyLoader(1);
            // Frees the pixel memory of the delivered bitmap, if there is one.
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        }
    }

    //Loader for loading main bitmap
    public static class BitmapLoader extends AsyncTaskLoader<Bitmap> {
        private static final String TAG = "BitmapLoader";
        private int mResourceToLoad;

        public BitmapLoader(Context context, int resToLoad) {
            super(context);
            mResourceToLoad = resToLoad;
        }

        @Override protected void onStartLoading() {
            super.onStartLoading();
            // forceLoad starts a new background load every time loading starts, because no
            // delivered result is cached.
            forceLoad();
        }

        @Override protected void onStopLoading() {
            super.onStopLoading();
        }

        @Override public Bitmap loadInBackground() {
            //Calculate the sample size from the image width and the screen width minus the margins
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getContext().getResources(), mResourceToLoad, opts);

            int bitmapWidth = opts.outWidth;

            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.app_map_margin);
            int targetWidth = screenWidth - margin * 2;

            int sampleSize = 1;
            // The sample size is the floor of bitmap width over target width, and at least 1: a
            // 2400 px image for a 1040 px target gives a ratio of about 2.3 and a sample size of
            // 2, while a 1600 px image gives 1.
            if (targetWidth > bitmapWidth) {
                sampleSize = 1;
            } else {
                float ratio = (float) bitmapWidth / (float) targetWidth;
                sampleSize = (int) ratio;
            }

            //Now load the main image at the requested resolution
            final int maxNumOfAttempts = 4;
            // Hands the sample size and an attempt cap of four to BitmapUtils; the result may be
            // null, which onLoadFinished handles.
            Bitmap result = BitmapUtils.decodeResourcesAsBitmapWithRetry(getContext(), mResourceToLoad, sampleSize,
                    maxNumOfAttempts);
            if (result != null) {
                Log.v(TAG, "result bitmap " + result.getWidth() + " * " + result.getHeight());
            }

            return result;
        }
    }
}
