/*
 * Stand-in for the drag-drop-swipe RecyclerView library (com.ernestoyaquello.dragdropswiperecyclerview),
 * which no registry here serves: only the members the app calls, with plain behaviour. Rows are
 * inflated from the item_layout attribute of the DragDropSwipeRecyclerView and can be reordered by
 * dragging the view the adapter names; swiping is not offered.
 */
package com.ernestoyaquello.dragdropswiperecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for DragDropSwipeRecyclerView: a RecyclerView whose rows come from its item_layout
 * attribute and can be dragged up and down.
 */
public class DragDropSwipeRecyclerView extends RecyclerView {

    private int itemLayoutId;

    private final ItemTouchHelper touchHelper = new ItemTouchHelper(
            new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        RecyclerView.ViewHolder target) {
                    DragDropSwipeAdapter<?, ?> adapter = getAdapter();
                    if (adapter == null) {
                        return false;
                    }
                    adapter.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }
            });

    public DragDropSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public DragDropSwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragDropSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int attrId = context.getResources().getIdentifier("item_layout", "attr", context.getPackageName());
        if (attrs != null && attrId != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[] {attrId});
            itemLayoutId = values.getResourceId(0, 0);
            values.recycle();
        }
        touchHelper.attachToRecyclerView(this);
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public DragDropSwipeAdapter<?, ?> getAdapter() {
        return (DragDropSwipeAdapter<?, ?>) super.getAdapter();
    }

    public void setAdapter(DragDropSwipeAdapter<?, ?> adapter) {
        super.setAdapter(adapter);
    }

    void startDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }
}
