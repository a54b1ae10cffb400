/*
 * Shows relation names as a single-choice list. selectedPosition holds the one checked row or -1,
 * toggleSelection flips it and redraws every row, and binding checks only the row at
 * selectedPosition. Row clicks go to checkBoxClickListener with the row position in the layout's
 * tag, so that listener can read it and call toggleSelection.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.RelativesItem
import java.util.LinkedList

/**
 * 說明 : 線上申請 - 親屬申請
 */
class RelativesAdapter(private val dataList: LinkedList<RelativesItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class CheckableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: LinearLayout = itemView.findViewById<View>(R.id.Item_Layout) as LinearLayout
        val checkBox: CheckedTextView = itemView.findViewById<View>(R.id.cc_Checkbox) as CheckedTextView
    }

    // 控制 CheckBox 狀態
    var selectedPosition = -1
        /**
         * Writable only here, through toggleSelection.
         */
        private set



    /**
     * Has to be assigned before the first bind; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var checkBoxClickListener: View.OnClickListener

    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelection(position: Int) {

        // Tapping row 2 twice gives 2, then -1; tapping row 5 after row 2 moves the check straight
        // to 5.
        selectedPosition = if (selectedPosition == position) {
            -1 // 取消勾選
        } else {
            position // 勾選
        }
        notifyDataSetChanged() // 更新 RecyclerView
    }

    // 必須覆寫的方法三：這裡會用RecyclerView回傳code顯示itemView的數量
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is CheckableViewHolder) {
            // The listener reads this Int tag to know which row was tapped.
            holder.itemLayout.tag = position
            // 設置 itemView 的監聽器來控制選擇狀態
            holder.itemLayout.setOnClickListener(checkBoxClickListener)

            holder.checkBox.text = dataList[position].relation
            // 設置 CheckBox 的勾選狀態

            if (selectedPosition == -1) {
                holder.checkBox.isChecked = false
            } else {
                // 避免復用的情況 等於才勾選
                holder.checkBox.isChecked = position == selectedPosition
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.quota_applicationl_adapter_recyclerview, parent, false)
        return CheckableViewHolder(view)
    }
}
