/*
 * Shows financial services as rows in a drag-and-drop list, each row displaying its service name
 * and starting a drag only from its handle icon; row order is kept in the adapter's data set.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData

/**
 * The nullable list is cast to a non-null element list before being handed to the base adapter.
 */
class FinancialServiceAdapter (data: MutableList<FinancialServiceData?>?) : DragDropSwipeAdapter<FinancialServiceData, FinancialServiceAdapter.ServiceViewHolder>(data as List<FinancialServiceData>) {
    override fun getViewHolder(itemLayout: View): ServiceViewHolder {
        return ServiceViewHolder(itemLayout)
    }

    /**
     * Dragging starts only when the handle icon is touched, not the whole row.
     */
    override fun getViewToTouchToStartDraggingItem(item: FinancialServiceData, viewHolder: ServiceViewHolder, position: Int): View {
        return viewHolder.dragIconView
    }

    override fun onBindViewHolder(item: FinancialServiceData, viewHolder: ServiceViewHolder, position: Int) {
        viewHolder.titleView.text = item.serviceName

    }

    /**
     * Looks up the name text and handle icon once per inflated row layout.
     */
    class ServiceViewHolder(itemView: View) : DragDropSwipeAdapter.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.name)
        val dragIconView: ImageView = itemView.findViewById<ImageView>(R.id.drag_icon)
    }
}
