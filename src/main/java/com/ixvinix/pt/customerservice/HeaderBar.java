/*
 * A FrameLayout that inflates one header layout and exposes its title text, left and right image
 * buttons, setting button and title panel through setters. The XML constructor applies the Header
 * styleable attributes only after init has found the child views, since every setter uses those
 * fields.
 */
package com.ixvinix.pt.customerservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * HeaderBar裝了標題、左右按鈕及設定按鈕
 */
public class HeaderBar extends FrameLayout {
	private View mTitlePanel;

	private TextView mTitleText;
	private ImageButton mLeftButton;
	private ImageButton mRightButton;
	private View mSettingButton;

	/**
	 * Code-only constructor: it builds the views but applies no attributes, so each part keeps the
	 * layout's own defaults.
	 */
	public HeaderBar(Context context) {
		super(context);
		init();

	}

	public HeaderBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

		// Skipped in the layout editor preview, where only init's defaults show.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.Header, defStyle, 0);

			// Indexes follow the Header styleable: 0 title, 1 title panel, 2 setting button, 3
			// right button, 4 left image, 5 right image; each visibility flag defaults to true
			// when absent.
			boolean titleBarVisible = a.getBoolean(1, true);
			setTitleBarVisible(titleBarVisible);

			// 0 is the fallback for an unset attribute, which setTitle and the button setters
			// ignore through their resId > 0 checks.
			int resId = a.getResourceId(0, 0);
			setTitle(resId);

			boolean rightButtonVisible = a.getBoolean(3, true);
			setRightButtonVisible(rightButtonVisible);
		
			boolean settingButtonVisible = a.getBoolean(2, true);
			setSettingButtonVisible(settingButtonVisible);

			resId = a.getResourceId(4, 0);
			setLeftButton(resId);

			resId = a.getResourceId(5, 0);
			setRightButton(resId);

			// Returns the TypedArray to the framework; it must not be read after this.
			a.recycle();
		}
	}

	private void init() {
		// Inflated with a null root, so the header root's layout_ attributes are not applied and
		// addView gives it FrameLayout's default parameters.
		View localView = LayoutInflater.from(getContext()).inflate(
				R.layout.new_header, null);

		mTitlePanel = localView.findViewById(R.id.title_panel);
		mTitleText = (TextView) localView.findViewById(R.id.titleDesc);
		mSettingButton = ( localView.findViewById(R.id.btn_setting));
		mLeftButton = (ImageButton) localView.findViewById(R.id.backButton);
		mRightButton = (ImageButton) localView.findViewById(R.id.homeButton);

		addView(localView);
	}

	public void setTitle(String title) {
		mTitleText.setText(title);
	}

	public void setTitle(int resId) {
		// Zero means no resource, so any text set earlier stays.
		if (resId > 0)
			mTitleText.setText(resId);
	}

	public void setLeftButton(int resId) {
		if (resId > 0)
			mLeftButton.setImageResource(resId);
	}

	public void setRightButton(int resId) {
		if (resId > 0)
			mRightButton.setImageResource(resId);
	}

	public void setRightButtonVisible(boolean visible) {
		// The button's frame, which also holds its word.
		((View) mRightButton.getParent()).setVisibility(visible ? VISIBLE : GONE);
	}
	
	public void setLeftButtonOnClickListener(OnClickListener l) {
		mLeftButton.setOnClickListener(l);
	}

	public void setRightButtonOnClickListener(OnClickListener l) {
		mRightButton.setOnClickListener(l);
	}

	public void setTitleBarVisible(boolean visible) {
		mTitlePanel.setVisibility(visible ? VISIBLE : GONE);
	}
	
	public void setSettingButtonVisible(boolean visible){
		mSettingButton.setVisibility(visible ? VISIBLE : GONE);
	}
	
	public void setSettingButtonOnClickListener(OnClickListener l) {
		mSettingButton.setOnClickListener(l);
	}
}
