/*
 * Shows a full-screen popup containing a pager of five tutorial images. show creates a fresh
 * ViewPager, adapter and PopupWindow each time. The adapter decodes every image downsampled to the
 * measured size of the tutorial image view. It keeps the bitmaps in an LruCache sized from free
 * heap, which recycles a bitmap when it leaves the cache. The dismiss button appears on the last
 * page. Whichever way the popup closes, onDismiss notifies the caller's listener and then releases
 * the pages and bitmaps.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvinix.pt.PreventRecycleBitmapDrawable;
import com.ixvinix.pt.util.BitmapUtils;
import com.ixvinix.pt.util.Utils;

public class TutorialWindow implements ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener {
	
	private ViewPager mPager;
	private Activity mActivity;
	private PopupWindow mWindow;
	private ViewPagerAdapter mAdapter;	
	private OnWindowDismissListener mListener;
	
	public TutorialWindow(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * 顯示教學說明背景, 及顯示內容
	 * @param view 顯示在 view 的中央
	 * @param listener window dismiss 時觸發
	 */
	public void show(View view, OnWindowDismissListener listener) {
		mListener = listener;
		
		mPager = new ViewPager(mActivity);
		mAdapter = new ViewPagerAdapter(mActivity);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);
		
		// The popup fills the parent and is focusable, so it takes touch and key input until it is
		// dismissed.
		mWindow = new PopupWindow(mPager, 
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(android.R.color.white)));
		mWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		mWindow.setOnDismissListener(this);
	}

	/**
	 * Returns false before show has been called.
	 */
	public boolean isShowing() {
		if (mWindow != null) {
			return mWindow.isShowing();
		} else {
			return false;
		}
	}
	
	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
	
	/**
	 * 關閉此 popupwindow
	 */
	public void dismiss() {
		if (mWindow != null) {
			mWindow.dismiss();
		}
	}
	
	/**
	 * dismiss 時候的回呼
	 */
	public interface OnWindowDismissListener {
		void onWindowDismiss(TutorialWindow tutorialWindow);
	}

	/**
	 * The listener is notified before the cache is cleared. Evicting the cache recycles every
	 * cached bitmap, so the pages must not be shown again after this.
	 */
	public void onDismiss() {
		if (mListener != null) {
			mListener.onWindowDismiss(this);
		}
		if (mAdapter != null) {
			mAdapter.release();
		}
	}
	
	/**
	 * Pages are kept per position in mRecycler for reuse. Their bitmaps live in mBitmapCache,
	 * whose limit is counted in bytes.
	 */
	class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

		/**
		 * Bitmap 存放 LruCache
		 */
		private LruCache<Integer, Bitmap> mBitmapCache;
		
		/**
		 * Bitmap 快取大小上限 (byte)
		 */
		private int mCacheSize;
		
		/**
		 * Tutorial layout 實際寬、高度 (px)
		 */
		private int mTutorialContentWidth, mTutorialContentHeight;
		
		/**
		 * Activity ref.
		 */
		private Activity mActivity;
		
		/**
		 * One page per drawable. getCount and the first/last page checks depend on this length.
		 */
		private int[] mDatas = new int[] {
			R.drawable.introduce01, 
			R.drawable.introduce02, 
			R.drawable.introduce03, 
			R.drawable.introduce04, 
			R.drawable.introduce05
		};
		
		/**
		 * 依位置保存已建立的頁面
		 */
		private SparseArray<View> mRecycler = new SparseArray<View>(mDatas.length);

		/**
		 * Measures the tutorial layout within the screen size once. The image view's measured
		 * width and height become the target for downsampling and sizing every page.
		 */
		@SuppressWarnings("deprecation")
		ViewPagerAdapter(Activity activity) {
			mActivity = activity;
			
			View view = LayoutInflater.from(mActivity).inflate(R.layout.tutorial_layout, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mActivity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mActivity.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
			view.measure(widthMeasureSpec, heightMeasureSpec);
			
			ImageView iv = (ImageView) view.findViewById(R.id.tutorial_image);
			mTutorialContentWidth = iv.getMeasuredWidth();
			mTutorialContentHeight = iv.getMeasuredHeight();
			
			// The cache limit is 70% of the free heap read right after a gc request. For example,
			// 20,000,000 free bytes give a 14,000,000-byte limit. A result of zero or less is
			// raised to 1 so the LruCache can still be built.
			System.gc();
			long freeMemory = Utils.getFreeHeapMemory();
			mCacheSize = (int) (freeMemory * 0.7);
			if (mCacheSize <= 0) mCacheSize = 1; 
			mBitmapCache = new LruCache<Integer, Bitmap>(mCacheSize) {
				// Recycles a bitmap whenever it is evicted, replaced or removed. For that reason
				// instantiateItem also treats a recycled bitmap as a cache miss.
				protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
					super.entryRemoved(evicted, key, oldValue, newValue);
					if (oldValue != null) {
						oldValue.recycle();
					}
				};
				// Charges 4 bytes per pixel. For example, a 720x1000 bitmap counts as 2,880,000
				// bytes against the limit.
				protected int sizeOf(Integer key, Bitmap value) {
					return value != null ? value.getWidth() * value.getHeight() * 4 : 0;
				};
			};
		}

		@Override
		public int getCount() {
			return mDatas != null ? mDatas.length : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View recycledView = mRecycler.get(position);
			if (recycledView != null) {
				container.removeView(recycledView);
				
				ImageView iv = (ImageView)recycledView.findViewById(R.id.tutorial_image);
				iv.setImageBitmap(null);
			}
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Reuses the view kept for this position, or inflates one and stores it.
			View view = mRecycler.get(position);
			if (view == null) {
				view = LayoutInflater.from(mActivity).inflate(R.layout.tutorial_layout, null);
				mRecycler.append(position, view);
			}
			
			ImageView iv = (ImageView)view.findViewById(R.id.tutorial_image);
			Bitmap finalBitmap = mBitmapCache.get(position);
			if (finalBitmap == null || finalBitmap.isRecycled()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// This pass reads only the image size and decodes no pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(mActivity.getResources(), mDatas[position], opts);

				int initSample;
				// The sample is the image's short side divided by the view's short side, truncated
				// and at least 1. For example, a 1440x2000 image against a 720x1000 view gives
				// 1440/720 = 2.
				int screenContentFactor  = mTutorialContentWidth > mTutorialContentHeight ? mTutorialContentHeight : mTutorialContentWidth;
				int bitmapOriginalFactor = opts.outWidth         > opts.outHeight         ? opts.outHeight         : opts.outWidth;
				float factor = ((float)bitmapOriginalFactor / (float)screenContentFactor);
				if (factor <= 0) {
					factor = 1;
				}
				initSample = (int) factor;
				if (initSample <= 0) {
					initSample = 1; 
				}
				int predictSample = Utils.nextNumberPowerOfTwo(initSample);
				int width = opts.outWidth / initSample;
				int height = opts.outHeight / initSample;
				/**
				 * 預估 Bitmap 佔用記憶體空間 	bytePerPixel * width * height * 3
				 */
				int estimateBytes = 4 * width * height * 3;
				// The estimate is 4 bytes × width × height × 3. Sample 2 on 1440x2000 gives 4 ×
				// 720 × 1000 × 3 = 8,640,000. If that is over the cache limit, the sample becomes
				// Utils.nextNumberPowerOfTwo(initSample) + 1.
				if (estimateBytes > mCacheSize) {
					initSample = predictSample + 1;
				}
				
				// The decode can return null, and then the page shows logo_1 and nothing is
				// cached.
				finalBitmap = BitmapUtils.decodeResourcesAsBitmapWithRetry(mActivity, mDatas[position], initSample, 4);
				if (finalBitmap != null) {
					mBitmapCache.put(position, finalBitmap);
					// Scales the bitmap so its short side fills the view's short side and keeps
					// the aspect ratio. For example, a 360x500 bitmap with contentFactor 720 gets
					// scale 2 and becomes 720x1000.
					int contentFactor  = mTutorialContentWidth > mTutorialContentHeight ? mTutorialContentHeight : mTutorialContentWidth;
					int bitmapFactor   = finalBitmap.getWidth() > finalBitmap.getHeight() ? finalBitmap.getHeight() : finalBitmap.getWidth();
					float scaleFactor  = contentFactor / (float)bitmapFactor ;
					
					int imageViewWidth, imageViewHeight;
					if (finalBitmap.getWidth() > finalBitmap.getHeight()) {
						imageViewWidth = (int) (finalBitmap.getWidth() * scaleFactor);
						imageViewHeight = contentFactor;
					} else {
						imageViewWidth = contentFactor;
						imageViewHeight = (int) (finalBitmap.getHeight() * scaleFactor);
					}
					
					iv.setImageDrawable(new PreventRecycleBitmapDrawable(mActivity.getResources(), finalBitmap));
					
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv.getLayoutParams();
					p.width = imageViewWidth;
					p.height = imageViewHeight;
					p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					iv.setLayoutParams(p);
					
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					iv.setImageResource(R.drawable.logo_1);
				}
			} else {
				// A cache hit means this page's view was kept in mRecycler with its size rules
				// from the earlier decode, so only the drawable is set again.
				iv.setImageDrawable(new PreventRecycleBitmapDrawable(mActivity.getResources(), finalBitmap));
			}
			
			
			/**
			 * 第一張圖不用顯示左箭號
			 */
			View leftArrow = view.findViewById(R.id.left_arrow);
			if (leftArrow != null) {
				leftArrow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			}
			
			/**
			 * 最後一張圖不用顯示右箭號
			 */
			View rightArrow = view.findViewById(R.id.right_arrow);
			if (rightArrow != null) {
				rightArrow.setVisibility(position == mDatas.length - 1 ? View.INVISIBLE : View.VISIBLE);
			}
			
			View btnDismiss = view.findViewById(R.id.btn_dismiss);
			if (btnDismiss != null) {
				if (position == mDatas.length - 1) {
					btnDismiss.setVisibility(View.VISIBLE);
				} else {
					btnDismiss.setVisibility(View.GONE);
				}
				// On the last page the button closes the popup through onClick.
				btnDismiss.setOnClickListener(this);
			}
			
			container.addView(view);
						
			return view;
		}

		@Override
		public void onClick(View view) {
			// Dismissing the popup triggers onDismiss, which notifies the listener and releases
			// the cache.
			mWindow.dismiss();
		}
		
		/**
		 * 將所有快取的物件釋放掉
		 */
		public void release() {
			// Drops the kept page views and evicts every bitmap, which recycles each one through
			// entryRemoved.
			mRecycler.clear();
			mBitmapCache.evictAll();
		}
	};
	
}
