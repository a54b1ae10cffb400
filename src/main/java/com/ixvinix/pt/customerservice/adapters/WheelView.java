package com.ixvinix.pt.customerservice.adapters;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel over a WheelViewAdapter. The rows are the texts of the adapter's item
 * views; the platform NumberPicker does the scrolling and flinging. Changing and scrolling
 * listeners are told about every change of the current item and every scroll gesture.
 */
public class WheelView extends NumberPicker {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
	private WheelViewAdapter viewAdapter;
	private boolean cyclic = false;
	private int visibleItems = 5;

	public WheelView(Context context) {
		super(context);
		initListeners();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	private void initListeners() {
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener((picker, oldVal, newVal) -> notifyChangingListeners(oldVal, newVal));
		setOnScrollListener((view, scrollState) -> {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
		});
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Takes the row texts from the adapter's item views; a row that is not a TextView shows "".
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		String[] texts = new String[Math.max(count, 1)];
		texts[0] = "";
		for (int i = 0; i < count; i++) {
			View item = viewAdapter.getItem(i, null, this);
			texts[i] = item instanceof TextView ? String.valueOf(((TextView) item).getText()) : "";
			if (i == 0 && item instanceof TextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				setTextSize(((TextView) item).getTextSize());
			}
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(texts.length - 1);
		setDisplayedValues(texts);
		setWrapSelectorWheel(cyclic);
	}

	public int getCurrentItem() {
		return getValue();
	}

	/**
	 * Moves to the given row; an index outside the rows is ignored. Changing listeners are told
	 * when the row changes.
	 */
	public void setCurrentItem(int index) {
		if (index < getMinValue() || index > getMaxValue()) {
			return;
		}
		int old = getValue();
		setValue(index);
		if (old != index) {
			notifyChangingListeners(old, index);
		}
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		setWrapSelectorWheel(isCyclic);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * Kept for callers; the platform wheel always shows three rows.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
