/*
 * Supplies wheel rows from a fixed array, building or reusing a TextView per row with centred text
 * at the current size. Registered observers are told on every setTextSize so the wheel rebuilds
 * its rows. Indexes outside the array give null from both getItemText and getItem.
 */
package com.ixvinix.pt.customerservice.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel rows made from an array: each row is a centred TextView showing the item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	/**
	 * In sp, as applied by getItem.
	 */
	public static final int DEFAULT_TEXT_SIZE = 24;

	private final Context context;
	private final T[] items;
	private int textSize = DEFAULT_TEXT_SIZE;
	/**
	 * Every registered observer is notified in order; one registered twice is notified twice.
	 */
	private final List<DataSetObserver> observers = new ArrayList<>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getTextSize() {
		return textSize;
	}

	/**
	 * Text size of the rows in sp.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		for (DataSetObserver observer : observers) {
			observer.onChanged();
		}
	}

	public CharSequence getItemText(int index) {
		// An index in range holding null gives "" rather than null.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item == null ? "" : item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		// A cached view that is not a TextView is dropped and a new one made.
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		// No empty row view is supplied; callers get null.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
