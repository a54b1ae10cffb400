/*
 * Stand-in for the drag-drop-swipe RecyclerView library (com.ernestoyaquello.dragdropswiperecyclerview),
 * which no registry here serves: only the members the app calls, with plain behaviour. Rows are
 * inflated from the item_layout attribute of the DragDropSwipeRecyclerView and can be reordered by
 * dragging the view the adapter names; swiping is not offered.
 */
package com.ernestoyaquello.dragdropswiperecyclerview;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for DragDropSwipeAdapter: binds the rows and keeps the (reorderable) data set. */
public abstract class DragDropSwipeAdapter<T, U extends DragDropSwipeAdapter.ViewHolder> extends RecyclerView.Adapter<U> {

    /** Stand-in for DragDropSwipeAdapter.ViewHolder. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View layout) {
            super(layout);
        }
    }

    private final List<T> dataSet;
    private DragDropSwipeRecyclerView recyclerView;

    public DragDropSwipeAdapter(List<T> dataSet) {
        this.dataSet = new ArrayList<>(dataSet);
    }

    public DragDropSwipeAdapter() {
        this(Collections.<T>emptyList());
    }

    /** The items in their current order, after any drags. */
    public List<T> getDataSet() {
        return Collections.unmodifiableList(dataSet);
    }

    public void setDataSet(List<T> items) {
        dataSet.clear();
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    protected abstract U getViewHolder(View itemView);

    protected abstract void onBindViewHolder(T item, U viewHolder, int position);

    /** The view that starts a drag when touched, or null to drag by the whole row. */
    protected abstract View getViewToTouchToStartDraggingItem(T item, U viewHolder, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof DragDropSwipeRecyclerView) {
            this.recyclerView = (DragDropSwipeRecyclerView) recyclerView;
        }
    }

    @Override
    public U onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = recyclerView != null ? recyclerView.getItemLayoutId() : 0;
        if (layoutId == 0) {
            throw new IllegalStateException("DragDropSwipeRecyclerView needs an item_layout");
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return getViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final U holder, int position) {
        T item = dataSet.get(position);
        onBindViewHolder(item, holder, position);
        View handle = getViewToTouchToStartDraggingItem(item, holder, position);
        if (handle != null && recyclerView != null) {
            handle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    recyclerView.startDrag(holder);
                }
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /** Moves one item, as a drag does. */
    void moveItem(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= dataSet.size() || to >= dataSet.size()) {
            return;
        }
        T item = dataSet.remove(from);
        dataSet.add(to, item);
        notifyItemMoved(from, to);
    }
}
