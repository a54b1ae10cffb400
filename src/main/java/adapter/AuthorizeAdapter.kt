/*
 * Shows a list of strings, one padded TextView row each, built in code. As a ListAdapter it gets
 * its data through submitList, and DIFF compares the old and new lists so only changed rows are
 * redrawn.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The consent screen's list of requested scopes, one text row each.
 */
class AuthorizeAdapter : ListAdapter<String, AuthorizeAdapter.ItemViewHolder>(DIFF) {

    class ItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        /**
         * Converts 8 dp to pixels and truncates: at density 1.5 this gives 12 px.
         */
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return ItemViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.textView.text = getItem(position)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            // A string is its own identity, so equal text counts as the same item and as unchanged
            // content.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
