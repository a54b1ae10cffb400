/*
 * Lists bill plan groups. Each row shows a plan description and its total above a nested list of
 * BillSummaryAdapter items built from callTypeList, which opens and closes when the row header is
 * tapped. Row 0 shows its title view and uses orange text, while other rows hide the title and use
 * black. The open or closed state is kept as a Boolean in planLayout's tag, reset to closed on
 * every bind, and onToggleClick flips it together with the arrow icon and detail visibility.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.LowestPriceItemBinding
import com.ixvinix.pt.customerservice.models.LowestPriceProject
import com.ixvinix.pt.customerservice.util.PhoneFormatter

/*
 * 帳單章節
 */
class BillGroupAdapter(private val dataList: List<LowestPriceProject>) :
    RecyclerView.Adapter<BillGroupAdapter.BillGroupViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView always calls before binding
     * a holder, and used for colour lookups.
     */
    private lateinit var context: Context

    inner class BillGroupViewHolder(val binding: LowestPriceItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillGroupViewHolder {
        context = parent.context
        val binding = LowestPriceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BillGroupViewHolder(binding)
    }

    /**
     * Both branches set visibility and both colours, so a recycled holder does not keep row 0's
     * orange styling.
     */
    override fun onBindViewHolder(holder: BillGroupViewHolder, position: Int) {
        // 第一個 item 的特別樣式
        if (position == 0) {
            holder.binding.title.visibility = View.VISIBLE
            holder.binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.home_text_orange))
            holder.binding.textValue.setTextColor(ContextCompat.getColor(context, R.color.home_text_orange))
        } else {
            holder.binding.title.visibility = View.GONE
            holder.binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.binding.textValue.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        val priceProject = dataList[position]
        holder.binding.textTitle.text = priceProject.replanDscr
        // The total is formatted by PhoneFormatter.formatNumberString and prefixed with "$ ".
        holder.binding.textValue.text =
            "$ " + PhoneFormatter.formatNumberString(priceProject.total)
        // 應為首次加載故將指示箭頭朝下
        holder.binding.textValue.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.icon_arrowdown_01,
            0
        )
        // A tag of false means closed. Every bind resets it, so a row the user opened shows as
        // closed again after it is recycled and rebound.
        holder.binding.planLayout.tag = false
        holder.binding.detailLayout.visibility = View.GONE
        // The lambda captures this holder, so the toggle changes the row that was tapped.
        holder.binding.planLayout.setOnClickListener { view: View -> onToggleClick(holder, view) }
        // 裡面的 BillSummaryAdapter 用戶帳單摘要
        val lineItems = BillSummaryAdapter(priceProject.callTypeList)
        // A new summary adapter is made on every bind from this group's callTypeList.
        holder.binding.recyclerView.adapter = lineItems
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    companion object {
        // 點選箭頭 toggle
        private fun onToggleClick(holder: BillGroupViewHolder, view: View) {
            // The tag was set to a Boolean in onBindViewHolder, so the cast holds for any view
            // given this listener.
            val currentState = view.tag as Boolean
            if (currentState) {
                holder.binding.textValue.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.mipmap.icon_arrowdown_01, 0
                )
                holder.binding.detailLayout.visibility = View.GONE
            } else {
                holder.binding.textValue.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.mipmap.icon_arrowup_01, 0
                )
                holder.binding.detailLayout.visibility = View.VISIBLE
            }
            // Stores the new state so the next tap reverses it; for example, false becomes true
            // with an up arrow and a visible detail area.
            view.tag = !currentState
        }
    }
}
