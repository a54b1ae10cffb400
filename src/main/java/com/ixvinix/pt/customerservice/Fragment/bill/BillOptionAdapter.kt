/*
 * Shows bill period options as buttons labelled with the start and end dates, marking the one at
 * selectedIndex as selected. Each button carries its position in its tag. A tap reports that index
 * to the optional listener, stores it as the selection and rebinds every row, so only one button
 * stays selected.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.databinding.LowestPriceTabItemBinding
import com.ixvinix.pt.customerservice.models.LowestPricePeriod

/*
 * 帳單日期選項
 */
class BillOptionAdapter(
    private val dataList: List<LowestPricePeriod>, private val listener: OptionSelectListener?,
) : RecyclerView.Adapter<BillOptionAdapter.BillOptionViewHolder?>() {

    private lateinit var context: Context
    /**
     * Starts at 0, so the first period appears selected before any tap.
     */
    private var selectedIndex = 0

    interface OptionSelectListener {
        fun onOptionSelected(index: Int)
    }

    inner class BillOptionViewHolder(val binding: LowestPriceTabItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillOptionViewHolder {
        context = parent.context
        val binding = LowestPriceTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BillOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BillOptionViewHolder, position: Int) {
        val option = dataList[position]
        // The label joins the two dates with a hyphen; for example, "X" and "Y" become "X-Y".
        holder.binding.tabButton.text = option.chrgEffDate + "-" + option.chrgEndDate
        holder.binding.tabButton.isSelected = position == selectedIndex
        // The position is kept in the tag so the shared click handler can tell which option was
        // tapped.
        holder.binding.tabButton.tag = position
        holder.binding.tabButton.setOnClickListener { view: View -> onOptionClick(this, view) }
    }

    /**
     * Lets a listener turn the reported index back into its period.
     */
    fun getItem(position: Int): LowestPricePeriod {
        return dataList[position]
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    companion object {
        private fun onOptionClick(adapter: BillOptionAdapter, view: View) {
            val index = view.tag as Int
            // The listener is told before selectedIndex changes; with a null listener the
            // selection still updates.
            adapter.listener?.onOptionSelected(index)
            adapter.selectedIndex = index
            // Rebinds every row so the previously selected button loses its selected state.
            adapter.notifyDataSetChanged()
        }
    }
}
