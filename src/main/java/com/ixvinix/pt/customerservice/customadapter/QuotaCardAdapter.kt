/*
 * Shows a fixed list of checkable options chosen by cardType: three document choices when it is 1,
 * otherwise five card brand names. Texts come from string resources keyed by row position. One
 * shared click listener receives the row index through the row's tag. Only the row matching the
 * selected position is shown checked, so the list acts as single choice, and the caller decides
 * which row is selected.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R

/**
 * 卡別Adapter (限制卡別)
 */
class QuotaCardAdapter(private val cardType: Int)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var clickListener: View.OnClickListener
    /**
     * -1 matches no row, so every row starts unchecked.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        // These counts must match the position branches in onBindViewHolder, which set text only
        // for positions 0 to 2 or 0 to 4.
        if (cardType == 1) {
            return 3
        } else {
            return 5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.quota_applicationl_adapter_recyclerview, parent, false)
        return CardCheckBoxViewHolder(itemView)
    }

    /**
     * Must be called before rows bind, since binding reads this lateinit listener.
     */
    fun setCheckBoxClickListener(clickListener: View.OnClickListener){
        this.clickListener = clickListener
    }

    /**
     * Does not notify the adapter. For example, moving the selection from 0 to 2 shows only after
     * the caller refreshes those rows.
     */
    fun setSelectedPosition(selectedPosition:Int){
        this.selectedPosition = selectedPosition
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardCheckBoxViewHolder) {

            if (cardType ==1) {

                when (position) {
                    0 -> {
                        holder.checkBox.setText(R.string.quota_applicationl_perinfo_Credit_card_statement)
                    }
                    1 -> {
                        holder.checkBox.setText(R.string.quota_applicationl_perinfo_Fold)
                    }
                    2 -> {
                        holder.checkBox.setText(R.string.quota_applicationl_perinfo_Withhold_voucher)
                    }
                }

                // The position in the tag is how the shared listener identifies the clicked row.
                holder.itemLayout.tag = position
                holder.itemLayout.setOnClickListener(clickListener)
                holder.checkBox.isChecked = position == selectedPosition
            } else {

                when (position) {
                    0 -> {
                        holder.checkBox.setText(R.string.VISA)
                    }
                    1 -> {
                        holder.checkBox.setText(R.string.MasterCard)
                    }
                    2 -> {
                        holder.checkBox.setText(R.string.JCB)
                    }
                    3 -> {
                        holder.checkBox.setText(R.string.American_Express)
                    }
                    4 -> {
                        holder.checkBox.setText(R.string.Union_Pay)
                    }
                }

                holder.itemLayout.tag = position
                holder.itemLayout.setOnClickListener(clickListener)
                holder.checkBox.isChecked = position == selectedPosition
            }
        }
    }
    
    private inner class CardCheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView.findViewById<View>(R.id.Item_Layout) as LinearLayout

        val checkBox = itemView.findViewById<View>(R.id.cc_Checkbox) as CheckedTextView
    }



}
