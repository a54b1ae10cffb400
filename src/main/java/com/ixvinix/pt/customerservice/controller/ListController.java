/*
 * Holds a ListView, its DrawableListAdapter, an optional empty view and a pending string array;
 * showWithAnimation pushes the array into the adapter and starts an animation, and clear empties
 * the adapter again.
 */
package com.ixvinix.pt.customerservice.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.ixvinix.pt.customerservice.customadapter.DrawableListAdapter;

public class ListController {

    private ListView listView;
    private DrawableListAdapter adapter;
    public View emptyView;
    private String[] items;

    /**
     * Either member may be unset; each null is skipped.
     */
    public void clear() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setItems(null);
        }
    }

    public boolean hasItems() {
        return adapter != null && adapter.getCount() > 0;
    }

    public void setAdapter(DrawableListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Requires setAdapter and setListView to have been called first; a null items array leaves the
     * adapter with zero rows.
     */
    public void showWithAnimation(Animation anim) {
        adapter.setItems(items);
        listView.setAdapter(adapter);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.startAnimation(anim);
    }
}
