/*
 * Lists cancellation reasons, each read from the "answer" key of its map, with a check mark taken
 * from a parallel list of checked flags. Taps are not toggled here: the adapter only reports the
 * tapped position, and the caller decides whether to call toggleItem and refresh. resetSelection
 * fills the flags with false, one per reason, and must run before rows are bound, since binding
 * reads the flag at each position.
 */
package com.ixvinix.pt.customerservice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R

class CancelServiceReasonsAdapter(
    private val dataList: List<Map<String, String>>,
    private val listener: OnReasonClickListener,
    private val context: Context
) : RecyclerView.Adapter<CancelServiceReasonsAdapter.ReasonViewHolder>() {
    /**
     * One flag per entry of dataList; it stays empty until resetSelection fills it.
     */
    private val checkedStates: MutableList<Boolean> = ArrayList()

    interface OnReasonClickListener {
        fun onReasonSelected(position: Int)
    }

    override fun  onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder{
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.cancel_service_reasons_list_item, parent, false
        )
        return ReasonViewHolder(view)
    }

    /**
     * True as soon as one flag is set; false when every flag is clear or the list is empty.
     */
    fun hasAnyChecked(): Boolean {
        for (i in checkedStates.indices) {
            if (checkedStates[i]) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun resetSelection() {
        // Clearing first keeps the flag count equal to the dataList size, even when this is called
        // more than once.
        checkedStates.clear()
        for(index in dataList.indices) {
            checkedStates.add(index, false)
        }
    }

    fun isChecked(position: Int): Boolean {
        return checkedStates[position]
    }

    fun toggleItem(position: Int) {
        // Flips one flag without redrawing; the caller must notify the adapter before the row
        // changes colour.
        checkedStates[position] = !checkedStates[position]
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.reasonText.setText(dataList[position]["answer"])
        // Checked rows get orange text, an orange border and the selected checkbox image;
        // unchecked rows get black text, a light gray border and the normal image.
        if (checkedStates[position]) {
            holder.reasonText.setTextColor(ContextCompat.getColor(context, R.color.home_text_orange))
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_border_orange_button)
            holder.checkBox.setImageResource(R.mipmap.btn_checkbox_select)
        } else {
            holder.reasonText.setTextColor(ContextCompat.getColor(context, R.color.home_text_black))
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            holder.checkBox.setImageResource(R.mipmap.btn_checkbox_normal01)
        }
        // 点击时回调 listener
        holder.itemLayout.setTag(position)
        holder.itemLayout.setOnClickListener{view ->
            val position = view.tag as Int
            listener.onReasonSelected(position)
        }
    }

    inner class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemLayout: RelativeLayout = itemView.findViewById(R.id.item_layout)
        var checkBox: ImageView = itemView.findViewById(R.id.checkbox)
        var reasonText: TextView = itemView.findViewById(R.id.cancel_reason)
    }

}
