package com.ixvinix.pt.customerservice.member.presentation.ui

import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.databinding.GenderItemBinding

/**
 * Single-choice grid adapter of view.GridBottomSheet (gender_item rows: a label, an orange and a
 * white picture). The class was missing from the tree; written from its one caller. The picture
 * of item i is icons[i]; the selected item shows the orange frame, the others the white one.
 * A click selects the item and tells [OnItemClickListener].
 */
class SingleChoiceAdapter(
    private val items: Array<String>?,
    private val icons: TypedArray?,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    var selectedPosition: Int = RecyclerView.NO_POSITION
        private set

    class ViewHolder(val binding: GenderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(GenderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b = holder.binding
        b.textGender.text = items?.getOrNull(position) ?: ""
        val icon = icons?.takeIf { position < it.length() }?.getResourceId(position, 0) ?: 0
        if (icon != 0) {
            b.imgGenderOrange.setImageResource(icon)
            b.imgGenderWhite.setImageResource(icon)
        }
        val selected = position == selectedPosition
        b.imgGenderOrange.visibility = if (selected) View.VISIBLE else View.GONE
        b.imgGenderWhite.visibility = if (selected) View.GONE else View.VISIBLE
        b.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selectedPosition
            selectedPosition = pos
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
            notifyItemChanged(pos)
            listener?.onItemClick(pos)
        }
    }
}
