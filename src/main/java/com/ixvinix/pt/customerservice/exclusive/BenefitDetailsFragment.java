/*
 * Fragment that shows one Benefit's image in a zoomable ImageViewTouch. onViewCreated reads the
 * Benefit and an optional aspect ratio from the arguments, sizes the image view and wires up the
 * close button and the tap handler. It then starts an AsyncTask that loads the bitmap from
 * DiskCacheManager under Benefit.getKey and hides the progress bar once an image arrives. A single
 * tap opens the benefit's context_url in an external viewer when one is set. onDestroy cancels a
 * load that is still running.
 */
package com.ixvinix.pt.customerservice.exclusive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixvinix.pt.DiskCacheManager;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.widget.photoviewer.DefaultOnTouchListener;
import com.ixvinix.pt.widget.photoviewer.ImageViewTouch;

public class BenefitDetailsFragment extends Fragment {
	
	private Benefit mBenefit;
	private ImageViewTouch mImageView;
	private ProgressBar mProgress;
	private Bitmap mBitmap;
	
	private AsyncTask<Void, Void, Bitmap> mLoadTask;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_benefit_details_layout, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		
		Bundle args = getArguments();
		// An aspect ratio of -1 means none was given, and the height is then left to the layout.
		float aspectRatio = args.getFloat("aspect_ratio", -1);
		mBenefit = args.getParcelable("data");
		
		mProgress = (ProgressBar) view.findViewById (R.id.progress);
		mImageView = (ImageViewTouch) view.findViewById(R.id.webView);
		mImageView.setCustomizeOnTouchListener(new MyTouchEventHandler(mImageView, mBenefit));
		
		final int width = getResources().getDisplayMetrics().widthPixels;
		final int height = getResources().getDisplayMetrics().heightPixels;
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
		// The view is not laid out yet at this point, so it is measured by hand against the screen
		// size to read the image view's width.
		view.measure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = view.findViewById(R.id.webView).getMeasuredWidth();
		if (aspectRatio >= 0) {
			// For example, a measured width of 1080 and a ratio of 2.0 give a height of 540.
			int desireHeight = (int) (measureWidth / aspectRatio);
			mImageView.getLayoutParams().height = desireHeight;
		}
		
		View closeButton = view.findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// commitAllowingStateLoss lets the close button work even after the activity has
				// saved its state.
				getFragmentManager().beginTransaction().remove(BenefitDetailsFragment.this).commitAllowingStateLoss();
			}
		});
		
		
		setupImageViewTouch();
	
	}
	
	private void setupImageViewTouch() {
		
		mLoadTask = new AsyncTask<Void, Void, Bitmap>() {
			
			@Override
			protected Bitmap doInBackground(Void... params) {
				// The cache is read on a background thread. The result is null on a cache miss.
				Bitmap b = DiskCacheManager.getInstance().getFromCache(mBenefit.getKey());
				return b ;
			}
			
			@Override
			protected void onPostExecute(Bitmap result) {
				try {
					Log.d("Bitmap", "bitmap size " + (result != null ? result.getWidth() : null) + ", " + (result != null ? result.getHeight() : null));
					// On a null result, the progress bar stays visible because no image is ever
					// set.
					if (result != null) {
						if (!isCancelled()) {
							mImageView.setImageBitmapResetBase(result, true);
						} else {
							result.recycle();
						}
						mProgress.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				mProgress.setVisibility(View.VISIBLE);
			}
		};
		
		mLoadTask.execute();
		
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLoadTask != null) {
			// cancel(true) also interrupts the background read, so no result is applied to a view
			// that no longer exists.
			mLoadTask.cancel(true);
		}
		if (mBitmap != null) {
			mBitmap.recycle();
		}
	}
	
	class MyTouchEventHandler extends DefaultOnTouchListener {
		
		private Benefit mBenefit;
		
		public MyTouchEventHandler(ImageViewTouch imageView, Benefit benefit) {
			super(imageView);
			mBenefit = benefit;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			
			// Returns true only when a link was opened. If there is no link, it returns false and
			// the tap is not consumed.
			String outSideUrl = mBenefit.context_url;
			if (!TextUtils.isEmpty(outSideUrl)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(outSideUrl));
				startActivity(intent);
				return true;
			} 
			
			return false;
		}
		
	}
	
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }

	    /** Open the benefit's outside link */
	    public void changePage() {
	        // Uses the same link-opening rule as the tap handler and reads the enclosing
	        // fragment's mBenefit.
	        String outSideUrl = mBenefit.context_url;
			if (!TextUtils.isEmpty(outSideUrl)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(outSideUrl));
				startActivity(intent);
			} 
	    }
	}
	
}
