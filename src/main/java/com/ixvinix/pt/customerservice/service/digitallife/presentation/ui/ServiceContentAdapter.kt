/*
 * Shows a mixed list of ActiveServiceContent rows in a RecyclerView as header, info or button
 * rows, chosen by each item's type value. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK. getItemViewType passes the type to onCreateViewHolder, which inflates the
 * matching binding, and onBindViewHolder casts both the holder and the item to that same variant.
 * Button rows take their text and border colors from the item and hand the item's fields to the
 * OnActionListener when tapped.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.common.dpToPixels
import com.ixvinix.pt.customerservice.databinding.ActiveServiceButtonBinding
import com.ixvinix.pt.customerservice.databinding.ActiveServiceHeaderBinding
import com.ixvinix.pt.customerservice.databinding.ActiveServiceInfoBinding
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.ActiveServiceContent

class ServiceContentAdapter(private val onClickListener: OnActionListener) :
    ListAdapter<ActiveServiceContent, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Both the create and bind switches use this value, so an item's type must match its subclass,
     * for example 3 only on a Button, or the casts in onBindViewHolder throw ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].type
    }

    /**
     * Unknown types got a bare EmptyViewHolder from onCreateViewHolder; hiding it here keeps such
     * rows from taking space.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (holder.itemViewType) {
            TYPE_HEADER -> (holder as HeaderViewHolder).bind(data as ActiveServiceContent.Header)
            TYPE_INFO -> (holder as InfoViewHolder).bind(data as ActiveServiceContent.Info)
            TYPE_BUTTON -> (holder as ButtonViewHolder).bind(data as ActiveServiceContent.Button)
            else -> (holder as EmptyViewHolder).itemView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 1, 2 or 3 falls to a plain View wrapped in EmptyViewHolder, because
        // there is no layout for it.
        val holder = when (viewType) {
            TYPE_HEADER -> {
                val binding = ActiveServiceHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }

            TYPE_INFO -> {
                val binding = ActiveServiceInfoBinding.inflate(inflater, parent, false)
                InfoViewHolder(binding)
            }

            TYPE_BUTTON -> {
                val binding = ActiveServiceButtonBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding)
            }

            else -> EmptyViewHolder(view = View(parent.context))
        }
        return holder
    }

    private inner class HeaderViewHolder(private val binding: ActiveServiceHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ActiveServiceContent.Header) {
            binding.titleText.text = data.title
            binding.statusText.text = data.status
        }
    }

    private inner class InfoViewHolder(private val binding: ActiveServiceInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ActiveServiceContent.Info) {
            binding.item.text = data.item
            binding.value.text = data.value
        }
    }

    private inner class ButtonViewHolder(private val binding: ActiveServiceButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ActiveServiceContent.Button) {
            binding.button.text = data.text
            val colorString = data.color
            val borderColorString = data.borderColor
            // mutate gives this button its own drawable state, so the stroke set below does not
            // spread to other views that share the background resource; the cast requires the
            // background to be a GradientDrawable.
            val drawable = binding.button.background.mutate() as GradientDrawable
            val borderPixels = dpToPixels(1, binding.root.context)
            // An empty string falls back to the fixed color literal. A non-empty string must be in
            // a form Color.parseColor accepts, such as "#RRGGBB", or binding throws
            // IllegalArgumentException.
            if (colorString.isNotEmpty()) {
                binding.button.setTextColor(Color.parseColor(colorString))
            } else {
                binding.button.setTextColor(Color.parseColor("#6E6E6E"))
            }

            if (borderColorString.isNotEmpty()) {
                drawable.setStroke(borderPixels, Color.parseColor(borderColorString))
            } else {
                drawable.setStroke(borderPixels, Color.parseColor("#CFCFCF"))
            }
            // The listener is set again on every bind and replaces the one from the holder's
            // previous item, so a recycled row reports the data of the item it now shows.
            binding.button.setOnClickListener {
                onClickListener.onAction(
                    data.text,
                    data.action,
                    data.serviceItem,
                    data.serviceID,
                    data.channel,
                    data.serviceSeq
                )
            }
        }
    }

    private inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        // View types reported by ActiveServiceContent.type
        private const val TYPE_HEADER = 1
        private const val TYPE_INFO = 2
        private const val TYPE_BUTTON = 3

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ActiveServiceContent> =
            object : DiffUtil.ItemCallback<ActiveServiceContent>() {

                override fun areItemsTheSame(
                    oldItem: ActiveServiceContent,
                    newItem: ActiveServiceContent
                ): Boolean {
                    // Identity is the type plus one key per variant: text for buttons, item for
                    // info rows, title for headers. For example, an Info row "PIN" whose value
                    // changes counts as the same item with changed contents, so it is updated in
                    // place. Unknown types never match and are treated as a removal plus an
                    // insertion.
                    return oldItem.type == newItem.type && when (oldItem.type) {
                        TYPE_BUTTON -> (oldItem as ActiveServiceContent.Button).text == (newItem as ActiveServiceContent.Button).text
                        TYPE_INFO -> (oldItem as ActiveServiceContent.Info).item == (newItem as ActiveServiceContent.Info).item
                        TYPE_HEADER -> (oldItem as ActiveServiceContent.Header).title == (newItem as ActiveServiceContent.Header).title
                        else -> false
                    }
                }

                // Relies on the equals of ActiveServiceContent, so what counts as a content change
                // depends on how those types define equality.
                override fun areContentsTheSame(
                    oldItem: ActiveServiceContent,
                    newItem: ActiveServiceContent
                ): Boolean = oldItem == newItem
            }
    }
}
