/*
 * Draws a drawable-based divider between RecyclerView items in either orientation and can leave
 * out the divider after the last item. The drawable is loaded once from a resource id.
 * getItemOffsets reserves room for the divider and onDraw paints it beside each visible child.
 * Both methods compare the adapter position with itemCount - 1 in the same way, so reserved space
 * and drawing stay in step.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, private val orientation: Int, @DrawableRes drawableId: Int,
    private val showLastDivider: Boolean) : DividerItemDecoration(context, orientation) {
    /**
     * Null when the resource cannot be loaded, in which case onDraw draws nothing.
     */
    private val divider: Drawable?

    init {
        divider = ContextCompat.getDrawable(context, drawableId.toInt())
        if (divider != null) {
            this.setDrawable(divider)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!showLastDivider) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0
            // With showLastDivider false and an adapter of 5 items, the child at adapter position
            // 4 gets an empty rect, so no space is reserved after it.
            if (position == itemCount - 1) {
                outRect.setEmpty()
                return
            }
        }

        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return


        // In vertical lists the divider spans the width inside the RecyclerView's horizontal
        // padding.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0..<childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            if (!showLastDivider &&
                parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1) {
                continue
            }

            // Horizontal lists draw a vertical bar just right of each child's right margin, as
            // tall as the padded height. Vertical lists draw a bar just below each child's bottom
            // margin, intrinsicHeight tall.
            if (orientation == DividerItemDecoration.HORIZONTAL) {
                val dividerLeft = child.right + params.rightMargin
                divider.setBounds(dividerLeft, parent.paddingTop, dividerLeft + divider.intrinsicWidth,
                    parent.height - parent.paddingBottom)
            } else {
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
            }

            divider.draw(canvas)
        }
    }
}
