/*
 * Bottom navigation bar that stays empty until setBottomBarType inflates one of two layouts, binds
 * whichever of six buttons that layout contains, and checks one according to the hosting
 * activity's class. A click on any bound button is passed to a single listener together with the
 * button's id, which callers compare against the ITEM_ constants. hideButton and showButton toggle
 * buttons by the same ids, and the checked state is recomputed each time the bar becomes visible.
 */
package com.ixvinix.pt.customerservice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvinix.pt.CheckableImageButton;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

public class BottomBar extends FrameLayout implements View.OnClickListener {


	/**
	 * Each ITEM_ constant is a button's view id, usable with hideButton and showButton or for
	 * comparing with the id given to the listener.
	 */
	public static final int ITEM_HOME = R.id.btn_home;
	public static final int ITEM_RETAIL = R.id.btn_retail_hotspot;
	public static final int ITEM_CONTACT_CUSTOMER_SERVICE = R.id.btn_contact_customer_service;
	public static final int ITEM_RECOMMEND = R.id.btn_recommend;
	public static final int ITEM_SITE_MAP = R.id.btn_site_map;
	public static final int ITEM_BUY_QUANTITY = R.id.btn_buy_quantity;
	private OnBottomBarClickListener mListener;
	private CheckableImageButton mHomeButton, mRetailSpotButton, mContactServiceButton, mRecommendButton, mAppSiteButton, mBuyQuantityButton;

	public interface OnBottomBarClickListener {
		void onClick(View view, int id);
	}

	public enum BottomBarType {
		TYPE_GENERAL(R.layout.new_bottom_bar),
		TYPE_PREPAID(R.layout.new_bottom_bar_prepaid);

		int mResId;

		BottomBarType(int resId) {
			mResId = resId;
		}

		int getResId() {
			return mResId;
		}
	}

	public BottomBar(Context context) {
		super(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnBottomBarClickListener(OnBottomBarClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * Each call adds a newly inflated layout and rebinds the button fields to it; a button absent
	 * from that layout leaves its field null, which every later use checks for.
	 */
	private void init(BottomBarType type) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(type.getResId(), null);
		addView(root);
		mHomeButton = (CheckableImageButton) root.findViewById(R.id.btn_home);
		if (mHomeButton != null) {
			mHomeButton.setOnClickListener(this);
		}
		mRetailSpotButton = (CheckableImageButton) root.findViewById(R.id.btn_retail_hotspot);
		if (mRetailSpotButton != null) {
			mRetailSpotButton.setOnClickListener(this);
		}
		mContactServiceButton = (CheckableImageButton) root.findViewById(R.id.btn_contact_customer_service);
		if (mContactServiceButton != null) {
			mContactServiceButton.setOnClickListener(this);
		}
		mRecommendButton = (CheckableImageButton) root.findViewById(R.id.btn_recommend);
		if (mRecommendButton != null) {
			mRecommendButton.setOnClickListener(this);
		}
		mAppSiteButton = (CheckableImageButton) root.findViewById(R.id.btn_site_map);
		if (mAppSiteButton != null) {
			mAppSiteButton.setOnClickListener(this);
		}
		mBuyQuantityButton = (CheckableImageButton) root.findViewById(R.id.btn_buy_quantity);
		if (mBuyQuantityButton != null) {
			mBuyQuantityButton.setOnClickListener(this);
		}
		initStatus();
	}

	

	/**
	 * Must be called before the bar shows any buttons, since none of the constructors inflate a
	 * layout.
	 */
	public void setBottomBarType(BottomBarType type) {
		init(type);
	}

	/**
	 * findViewById searches the whole inflated tree and returns the first match; an id that is not
	 * present is ignored.
	 */
	public void hideButton(int buttonType) {
		View v = findViewById(buttonType);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	public void showButton(int buttonType) {
		View v = findViewById(buttonType);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks the button whose id matches and unchecks the rest, so at most one is checked; an id
	 * matching no button unchecks every bound button.
	 */
	private void setChecked(int id) {
		if (mHomeButton != null) {
			mHomeButton.setChecked(id == R.id.btn_home);
		}
		if (mRetailSpotButton != null) {
			mRetailSpotButton.setChecked(id == R.id.btn_retail_hotspot);
		}
		if (mContactServiceButton != null) {
			mContactServiceButton.setChecked(id == R.id.btn_contact_customer_service);
		}
		if (mRecommendButton != null) {
			mRecommendButton.setChecked(id == R.id.btn_recommend);
		}
		if (mAppSiteButton != null) {
			mAppSiteButton.setChecked(id == R.id.btn_site_map);
		}
		if (mBuyQuantityButton != null) {
			mBuyQuantityButton.setChecked(id == R.id.btn_buy_quantity);
		}
	}

	/**
	 * Forwards only when a listener is set; clicks before setOnBottomBarClickListener are dropped.
	 */
	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClick(v, v.getId());
		}
	}

	/**
	 * The checks run in order and the first matching class wins; a context matching none leaves
	 * the checked states unchanged, and btn_site_map and btn_buy_quantity are never chosen here.
	 */
	private void initStatus() {
		if (getContext() instanceof NewIndexActivity) {
			setChecked(R.id.btn_home);
		} else if (getContext() instanceof userContact02) {
			setChecked(R.id.btn_retail_hotspot);
		} else if (getContext() instanceof userContact) {
			setChecked(R.id.btn_contact_customer_service);
		} else if (getContext() instanceof addValue07) {
			setChecked(R.id.btn_recommend);
		}
	}

	/**
	 * Re-syncs the checked button whenever this view or an ancestor becomes visible.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			initStatus();
		}
	}
}
