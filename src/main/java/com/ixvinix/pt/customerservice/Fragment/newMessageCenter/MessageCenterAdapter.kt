/*
 * Shows a list of message items in a RecyclerView, with one footer row after them. Callers pass in
 * the items, two lists of Boolean flags (checkbox state and read state) that line up with the
 * items by position, and one click listener shared by every row. All setters except setMessageList
 * and setAllSelected rebind every row. readStatusList and checkBoxClickListener must be set before
 * the first item row binds, and checkBoxStatusList before any bind while checkboxes are shown;
 * otherwise the lateinit access throws.
 */
package com.ixvinix.pt.customerservice.Fragment.newMessageCenter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.Message_Center_Item
import java.text.ParseException
import java.util.Calendar
import java.util.LinkedList

/**
 * The activity is only used to load the corner drawables while binding.
 */
class MessageCenterAdapter (dataList : LinkedList<out Any?>, activity: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var messageList = dataList

    /**
     * Read only when showCheckBox is true. It needs an entry at every position bound, and each
     * entry is cast to Boolean.
     */
    private lateinit var checkBoxStatusList: LinkedList<out Any?>
    /**
     * Read for every item row on each bind. Each entry is cast to Boolean, so nulls or other types
     * throw.
     */
    private lateinit var readStatusList: LinkedList<out Any?>
    /**
     * One listener serves all rows. It can tell which row was clicked from the layout's tag, which
     * holds the row position.
     */
    private lateinit var checkBoxClickListener: View.OnClickListener

    private var showCheckBox : Boolean = false
    /**
     * Only stored and returned here; binding ignores it.
     */
    private var allSelected : Boolean = false

    private val activity = activity
    private val viewTypeItem = 1
    private val viewTypeFooter = 2

    /**
     * Starts as STATE_END, so before any setFooterState call the footer keeps an invisible
     * progress bar.
     */
    private var footerState = 2
    private val STATE_LOADING = 1
    private val STATE_END = 2
    private val STATE_HIDDEN = 3

    /**
     * These getters give callers the state values that setFooterState accepts.
     */
    fun getStateLoading(): Int {
        return STATE_LOADING
    }
    fun getStateEnd(): Int {
        return STATE_END
    }
    fun getStateHidden(): Int {
        return STATE_HIDDEN
    }

    fun isAllSelected(): Boolean {
        return allSelected
    }

    fun setAllSelected(allSelected: Boolean): Unit {
        this.allSelected = allSelected
    }

    /**
     * Does not refresh the list. New rows appear only after a later refresh, such as from
     * setFooterState or a notify call by the caller.
     */
    fun setMessageList(dataList: LinkedList<out Any?>) {
        messageList = dataList
    }

    /**
     * A value outside 1 to 3 matches no branch in onBindViewHolder, so the footer keeps its
     * earlier visibility.
     */
    fun setFooterState(state: Int) {
        footerState = state
        refreshList()
    }

    fun setCheckBoxClickListener(onClickListener: View.OnClickListener) {
        checkBoxClickListener = onClickListener
    }

    fun setCheckBoxStatusList(chekBoxStatusList: LinkedList<out Any?>) {
        this.checkBoxStatusList = chekBoxStatusList
        refreshList()
    }

    fun setReadStatusList(isReadList: LinkedList<out Any?>) {
        this.readStatusList = isReadList
        refreshList()
    }

    fun setShowCheckBox(show: Boolean) {
        showCheckBox = show
        refreshList()
    }

    // One extra row for the footer
    override fun getItemCount(): Int {
        return messageList.size + 1
    }

    /**
     * Only the last position is the footer. For example, 3 messages give an itemCount of 4, so
     * position 3 is the footer and positions 0 to 2 are items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position + 1 == itemCount) {
            viewTypeFooter
        } else {
            viewTypeItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts assume every entry of messageList is a Message_Center_Item; any other entry
        // throws ClassCastException.
        if (holder is ItemViewHolder) {
            holder.getMainText().text = (messageList[position] as Message_Center_Item).getTitle()
            holder.getTitleText().text = (messageList[position] as Message_Center_Item).getStatus()

            // createdAt is parsed as a 14-digit yyyyMMddHHmmss value and redisplayed as yyyy/MM/dd
            // HH:mm:ss. If parsing fails, the time text is cleared.
            val DateParser = java.text.SimpleDateFormat("yyyyMMddHHmmss")

            try {
                val Date = DateParser.parse((messageList[position] as Message_Center_Item).getCreatedAt())
                val mCalendar = Calendar.getInstance()
                mCalendar.time = Date
                val DateFormatter = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                holder.getTimeText().text = DateFormatter.format(mCalendar.time)
            } catch (e: ParseException) {
                e.printStackTrace()
                holder.getTimeText().text = ""
            }

            // The tag records the position at bind time and is not updated if rows move without a
            // rebind.
            holder.getItemLayout().tag = position
            holder.getItemLayout().setOnClickListener(checkBoxClickListener)

            if (showCheckBox == true) {
                holder.getArrowImage().visibility = View.INVISIBLE
                holder.getCheckBox().visibility = View.VISIBLE
                holder.getCheckBox().isSelected = checkBoxStatusList[position] as Boolean
            } else {
                holder.getArrowImage().visibility = View.VISIBLE
                holder.getCheckBox().visibility = View.INVISIBLE
            }

            // Read rows get normal weight and 0.4 alpha; unread rows get bold and full opacity.
            // Both branches set every value because holders are reused for other rows.
            if (readStatusList[position] as Boolean == true) {
                holder.getMainText().typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                holder.getMainText().alpha = 0.4f
                holder.getTimeText().alpha = 0.4f
                holder.getTitleText().alpha = 0.4f
            } else {
                holder.getMainText().typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                holder.getMainText().alpha = 1.0f
                holder.getTimeText().alpha = 1.0f
                holder.getTitleText().alpha = 1.0f
            }

            // The background is reset to the one captured when the holder was made, so a reused
            // holder loses any corner drawable from its last row. With only one message, position
            // 0 is also the last row, so the bottom-corner drawable wins.
            holder.getItemLayout().background = holder.defaultBackground
            if (position == 0) {
                holder.getItemLayout().background = activity.getResources().getDrawable(R.drawable.bg_top_corner_white)
            }

            // The last item hides its divider line.
            if (position == messageList.size - 1) {
                holder.getBottomLine().visibility = View.INVISIBLE
                holder.getItemLayout().background = activity.getResources().getDrawable(R.drawable.bg_bottom_corner_white)
            } else {
                holder.getBottomLine().visibility = View.VISIBLE
            }

        } else if (holder is FooterViewHolder) {
            // END keeps the progress bar's space (INVISIBLE), while HIDDEN removes it (GONE). The
            // end layout is GONE in every state.
            if (footerState == STATE_LOADING) {
                holder.getProgressBar().visibility = View.VISIBLE
                holder.getEndLayout().visibility = View.GONE
            } else if (footerState == STATE_END) {
                holder.getProgressBar().visibility = View.INVISIBLE
                holder.getEndLayout().visibility = View.GONE
            } else if (footerState == STATE_HIDDEN) {
                holder.getProgressBar().visibility = View.GONE
                holder.getEndLayout().visibility = View.GONE
            }
        }
    }

    /**
     * Any view type other than viewTypeItem gets a footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeItem) {
            val viewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_message_adapter_recyclerview, parent, false))
            viewHolder
        } else {
            val viewHolder = FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_adapter_footer, parent, false))
            viewHolder
        }
    }

    /**
     * Every caller of this rebinds all rows, not only the ones that changed.
     */
    private fun refreshList() = notifyDataSetChanged()

    private inner class ItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainText = itemView.findViewById(R.id.main_Text) as TextView
        private val checkBox = itemView.findViewById(R.id.message_Checkbox) as ImageView
        private val itemLayout = itemView.findViewById(R.id.message_Item_Layout) as ConstraintLayout
        private val arrowImage = itemView.findViewById(R.id.messgae_Arrow) as ImageView
        private val timeText = itemView.findViewById(R.id.time_Text) as TextView
        private val titleText = itemView.findViewById(R.id.title) as TextView

        private val bottomLine = itemView.findViewById(R.id.bottom_line) as View
        // Captured once, from the inflated layout, before binding ever replaces it; binding uses
        // it to restore the background.
        val defaultBackground = itemLayout.background

        fun getMainText(): TextView { return mainText }
        fun getCheckBox(): ImageView { return checkBox }
        fun getItemLayout(): ConstraintLayout { return itemLayout }
        fun getArrowImage(): ImageView { return arrowImage }
        fun getTimeText(): TextView { return timeText }
        fun getTitleText(): TextView { return titleText }
        fun getBottomLine(): View { return bottomLine}
    }

    private inner class FooterViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The two footer views whose visibility follows footerState.
         */
        private val progressBar = itemView.findViewById(R.id.pb_loading) as ProgressBar
        private val endLayout = itemView.findViewById(R.id.ll_end) as LinearLayout

        fun getEndLayout(): LinearLayout { return endLayout }
        fun getProgressBar(): ProgressBar { return progressBar }
    }}
