/*
 * Shows plan-change cards, each with a name, price, description and reminder, plus an optional
 * remarks section that expands and collapses. Expansion is remembered per position in
 * expandedStates and toggled by tapping the show-remarks label, which re-binds the whole list. The
 * action button passes its card's ProjectDChange to the ProjectDChangeListener.
 */
package com.ixvinix.pt.customerservice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.ProjectdChangeItemBinding
import com.ixvinix.pt.customerservice.models.ProjectDChange

class ProjectDChangeAdapter(
    private val projectDChangeList: List<ProjectDChange>, private val listener : ProjectDChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps each position to its expanded flag, and a position with no entry counts as collapsed.
     * Keys are positions rather than items, so a flag stays with its slot whatever card is bound
     * there.
     */
    private val expandedStates = HashMap<Int, Boolean>()

    interface ProjectDChangeListener {
        /**
         * Triggered when a plan card is selected.
         *
         * @param item The selected plan card data.
         */
        fun onChangeSelected(item: ProjectDChange)
    }

    inner class ProjectDChangeViewHolder(val binding: ProjectdChangeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectDChangeViewHolder {
        val binding = ProjectdChangeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProjectDChangeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return projectDChangeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ProjectDChangeViewHolder,position)
    }

    fun bindViewHolder(holder: ProjectDChangeViewHolder, position: Int) {
        val binding = holder.binding
        binding.textProjectName.text = projectDChangeList[position].projectName
        binding.textPrice.text = projectDChangeList[position].price
        binding.textProjectDesc.text = projectDChangeList[position].projectDesc
        binding.textReminder.text = projectDChangeList[position].reminder
        // Cards without remarks hide both the label and the text, and they get no toggle listener.
        if (projectDChangeList[position].remarks.isEmpty()) {
            binding.textShowRemarks.visibility = View.GONE
            binding.textRemarks.visibility = View.GONE
        }else {
            binding.textShowRemarks.visibility = View.VISIBLE
            binding.textRemarks.text = projectDChangeList[position].remarks
            // The position in the tag lets onExpandToggle find which card to flip.
            binding.textShowRemarks.tag = position
            if (expandedStates[position] == true) {
                binding.textRemarks.visibility = View.VISIBLE
                binding.textShowRemarks.text = binding.root.context.resources.getString(R.string.close_other_descriptions)
                binding.textShowRemarks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_close_descriptions, 0)
            } else {
                binding.textRemarks.visibility = View.GONE
                binding.textShowRemarks.text = binding.root.context.resources.getString(R.string.expand_other_descriptions)
                binding.textShowRemarks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_expand_descriptions, 0)
            }
            binding.textShowRemarks.setOnClickListener(::onExpandToggle)
        }

        // The tag carries the card's data so onItemClick can hand it to the listener.
        binding.btAction.tag = projectDChangeList[position]
        binding.btAction.setOnClickListener(::onItemClick)

    }
    private fun onExpandToggle(view: View) {
        val position = view.tag as Int
        // Flips the state, treating a missing entry as false: absent or false becomes true, and
        // true becomes false.
        expandedStates[position] = expandedStates[position] != true
        // Every card is redrawn, so the flipped card rebinds with its new visibility, label and
        // icon.
        notifyDataSetChanged()
    }

    private fun onItemClick(view: View) {
        listener.onChangeSelected(view.tag as ProjectDChange)
    }
}
