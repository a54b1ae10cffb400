package com.ixvinix.pt.customerservice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.SelectQuotaItemBinding
import com.ixvinix.pt.customerservice.models.DcbQuotaItem

/**
 * The carrier-billing quota choices, one row per amount with a mark on the selected one. A tap
 * reports the row's position; the caller sets selectedPosition and refreshes the rows.
 */
class QuotaSelectAdapter(private val items: List<DcbQuotaItem>) :
    RecyclerView.Adapter<QuotaSelectAdapter.QuotaViewHolder>() {

    /**
     * -1 while nothing is selected.
     */
    var selectedPosition = -1
    private var onItemClick: ((Int) -> Unit)? = null

    class QuotaViewHolder(val binding: SelectQuotaItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuotaViewHolder {
        return QuotaViewHolder(SelectQuotaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: QuotaViewHolder, position: Int) {
        holder.binding.textMoney.text = items[position].quotaMoney
        holder.binding.imgStatus.setImageResource(
            if (position == selectedPosition) R.mipmap.select_on else R.mipmap.select_off)
        holder.binding.root.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
