/*
 * Shows a list of category names as checkable rows and reports row clicks through one shared
 * listener, which gets the row index from the row's tag. It has two binding modes, picked by the
 * check-box-visible flag. In single-choice mode only the row at selectedPosition is checked. In
 * multi-state mode each row's checked state comes from a Boolean list the caller supplies. The
 * caller owns the selection logic and must refresh rows after changing state.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.Question_Category_Item
import java.util.LinkedList

/**
 * 額度申請Adapter
 */
class QuotaApplicationAdapter(private val dataList: LinkedList<Question_Category_Item>)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set before the first bind, since every bound row attaches it and reading an unset
     * lateinit value throws.
     */
    private lateinit var checkBoxClickListener: View.OnClickListener
    /**
     * -1 means nothing is selected. It matches no position, so every row binds unchecked in
     * single-choice mode. Setting it does not notify the adapter. The new selection only shows
     * after the caller refreshes the rows.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.quota_applicationl_adapter_recyclerview, parent, false)
        return QuotaCheckBoxViewHolder(itemView)
    }

    fun setCheckBoxClickListener(checkBoxClickListener: View.OnClickListener){
        this.checkBoxClickListener = checkBoxClickListener
    }

    /**
     * Read only in multi-state mode and indexed by row, so it needs at least as many entries as
     * dataList; setting it rebinds every row.
     */
    private lateinit var checkBoxStatusList: LinkedList<Boolean>
    fun setCheckBoxStatusList(chekBoxStatusList:LinkedList<Boolean>) {
        this.checkBoxStatusList = chekBoxStatusList
        notifyDataSetChanged()
    }

    private var checkBoxVisible = false
    /**
     * Does not notify the adapter, so a mode change shows only when the rows are rebound.
     */
    fun setCheckBoxVisible(visible:Boolean){
        this.checkBoxVisible = visible
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QuotaCheckBoxViewHolder) {

            if (checkBoxVisible) {

                // The tag carries the row index so the shared listener can tell which row was
                // clicked.
                holder.itemLayout.tag = position
                holder.itemLayout.setOnClickListener(checkBoxClickListener)

                holder.checkBox.text = dataList[position].categoryName

                holder.checkBox.isChecked = position == selectedPosition

            } else {

                holder.checkBox.text = dataList[position].categoryName
                holder.itemLayout.tag = position
                holder.itemLayout.setOnClickListener(checkBoxClickListener)
                holder.checkBox.isChecked = checkBoxStatusList[position]
            }
        }
    }
    
    private inner class QuotaCheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView.findViewById<View>(R.id.Item_Layout) as LinearLayout

        val checkBox = itemView.findViewById<View>(R.id.cc_Checkbox) as CheckedTextView
    }



}
