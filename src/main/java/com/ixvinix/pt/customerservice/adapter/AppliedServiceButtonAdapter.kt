/*
 * Renders a list of AppliedServiceBt_Item as buttons labelled with each item's price, coloring
 * text and border from the item's own color strings with gray fallbacks. Each button carries its
 * item in its tag, and a click passes that item to the AppliedServiceClickListener given at
 * construction.
 */
package com.ixvinix.pt.customerservice.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.util.UnitUtils
import com.ixvinix.pt.customerservice.models.AppliedServiceBt_Item

class AppliedServiceButtonAdapter(
    private val appliedServiceBtList: ArrayList<AppliedServiceBt_Item>,
    private val listener: AppliedServiceClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AppliedServiceClickListener {
        fun onAppliedServiceClick(item: AppliedServiceBt_Item)
    }


    inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: Button = view.findViewById(R.id.button)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.projectd_button_list_item, viewGroup, false)
        return ButtonViewHolder(view)
    }

    override fun getItemCount() = appliedServiceBtList.size

    fun bindViewHolder(holder: ButtonViewHolder, position: Int) {
        val item = appliedServiceBtList[position]
        holder.button.text = item.price
        // The tag lets onButtonClick find the item without tracking the position.
        holder.button.tag = item
        // item.time holds the text color and item.code the border color, both as strings
        // Color.parseColor accepts, such as "#FF8800". A malformed non-empty string makes
        // parseColor throw IllegalArgumentException.
        val bgColor = item.time
        val strokeColor = item.code
        // mutate gives this button its own drawable state, so one button's stroke does not recolor
        // others sharing the background resource. The background must be a GradientDrawable or the
        // cast fails.
        val backgroundDrawable = holder.button.background.mutate() as GradientDrawable
        val borderWidth = UnitUtils.dpToPx(1f) // 1dp邊框寬度

        if (bgColor.isNotEmpty()) {
            holder.button.setTextColor(Color.parseColor(bgColor))
        } else {
            holder.button.setTextColor(Color.parseColor("#6E6E6E"))
        }
        if (strokeColor.isNotEmpty()) {
            backgroundDrawable.setStroke(borderWidth, Color.parseColor(strokeColor))
        } else {
            backgroundDrawable.setStroke(borderWidth, Color.parseColor("#CFCFCF")) // 默認邊框顏色
        }
        holder.button.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View) {
        listener.onAppliedServiceClick(view.tag as AppliedServiceBt_Item)
    }

    /**
     * RecyclerView calls this generic override, and the cast holds because onCreateViewHolder only
     * creates ButtonViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ButtonViewHolder, position)
    }
}
