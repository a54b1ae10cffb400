/*
 * Binds message center items into a RecyclerView list and appends one footer row after them. Each
 * item row shows a title, a reformatted timestamp and an icon picked from the sender code. Its
 * checkbox, bold or faded styling and click handling come from lists and a listener that the owner
 * injects through setters. The setters for checkbox status, read flags and edit mode each trigger
 * a full rebind, while setDataList does not.
 */
package com.ixvinix.pt.customerservice.Fragment.Message_Center

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.FCM.MessageIdChecker
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.Message_Center_Item
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList

/**
 * The read list, the checkbox status list and the click listener are lateinit, so they must all be
 * set before the first item row binds. The two Boolean lists are indexed by the same positions as
 * dataList and need at least as many entries.
 */
class MessageAdapter(private var dataList: LinkedList<Message_Center_Item>,
    private var activity: AppCompatActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemType = 1
    private val footerType = 2
    /**
     * Starts at 2, which equals invisibleState, so the footer spinner takes up space but is hidden
     * until setFooterState changes it.
     */
    private var footerState = 2
    private lateinit var checkBoxClickListener: View.OnClickListener
    private lateinit var checkBoxStatusList: LinkedList<Boolean>
    private lateinit var isReadList: LinkedList<Boolean>
    private var editMode = false

    // footer状态
    val loadingState = 1
    val invisibleState = 2
    val goneState = 3

    /**
     * The extra slot is the footer, so 3 messages give a count of 4.
     */
    override fun getItemCount(): Int {
        return dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer; with 3 messages, position 3 is the footer and
        // positions 0 to 2 are items.
        return if(position + 1 == itemCount){
            footerType
        }else{
            itemType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if(viewType == itemType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.message_adapter_recyclerview, parent, false)
            viewHolder = ItemViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.message_adapter_footer, parent, false)
            viewHolder = FooterViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Every visual property is set in both branches of each condition, because recycled holders
     * keep the values left by the previous row.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int): Unit {
        if(viewHolder is ItemViewHolder){
            viewHolder.mainText.text = dataList[position].title
            // The stored value is read with the pattern yyyyMMddHHmmss and shown again as
            // yyyy/MM/dd HH:mm:ss. Both formatters use the default locale and time zone.
            val oldDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
            try {
                // Expects a 14-digit timestamp; on ParseException the time text is cleared.
                val date = oldDateFormat.parse(dataList[position].createdAt)
                val myCalendar = Calendar.getInstance()
                myCalendar.time = date
                val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                viewHolder.timeText.text = dateFormat.format(myCalendar.time)
            } catch (e: ParseException) {
                viewHolder.timeText.text = ""
                e.printStackTrace()
            }

            // Sender codes "1" to "7" each map to their own icon. Any other value, including null,
            // falls back to the generaluse3 icon.
            if(dataList[position].sender == "1"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_campaign)
            }else if(dataList[position].sender == "2"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_discount)
            }else if(dataList[position].sender == "3"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_event)
            }else if(dataList[position].sender == "4"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_generaluse)
            }else if(dataList[position].sender == "5"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_redeem)
            }else if(dataList[position].sender == "6"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_bill)
            }else if(dataList[position].sender == "7"){
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_generaluse2)
            }else{
                viewHolder.icon.setImageResource(R.mipmap.ic_mailbox_generaluse3)
            }

            // The arrow appears only when content is non-empty and
            // MessageIdChecker.isKnownMessageId accepts it; otherwise it is removed from the
            // layout.
            if (!TextUtils.isEmpty(dataList[position].content) && MessageIdChecker.isKnownMessageId(dataList[position].content)) {
                viewHolder.arrow.visibility = View.VISIBLE
            }else{
                viewHolder.arrow.visibility = View.GONE
            }

            // tag the row with its position for the click listener
            viewHolder.itemLayout.tag = position
            // The shared listener tells rows apart only by this position tag, so the tag must be
            // set on every bind, before the row can be clicked.
            viewHolder.itemLayout.setOnClickListener(checkBoxClickListener)

            // check if edit mode is enable then show check box
            if(editMode) {
                // In edit mode the checkbox takes the icon's place, and its selected state is read
                // from checkBoxStatusList at the same position.
                viewHolder.icon.visibility = View.GONE
                viewHolder.checkBox.visibility = View.VISIBLE
                viewHolder.checkBox.isSelected = checkBoxStatusList[position]
            }else{
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.checkBox.visibility = View.GONE
            }

            // change item's attribute if it be read
            if(isReadList[position]){
                // Read rows use a normal weight and 0.4 alpha on the title, time and icon. Unread
                // rows use bold and full opacity, so it is easy to tell which messages are new.
                viewHolder.mainText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                viewHolder.mainText.alpha = 0.4f
                viewHolder.timeText.alpha = 0.4f
                viewHolder.icon.alpha = 0.4f
            }else{
                viewHolder.mainText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                viewHolder.mainText.alpha = 1f
                viewHolder.timeText.alpha = 1f
                viewHolder.icon.alpha = 1f
            }
        }else if(viewHolder is FooterViewHolder){
            // The when has no else branch, so a footerState outside 1 to 3 leaves the footer views
            // as they were last bound. In all three handled states endLayout stays gone.
            when {
                footerState == loadingState -> {
                    viewHolder.progressBar.visibility = View.VISIBLE
                    viewHolder.endLayout.visibility = View.GONE
                }
                footerState == invisibleState -> {
                    viewHolder.progressBar.visibility = View.INVISIBLE
                    viewHolder.endLayout.visibility = View.GONE
                }
                footerState == goneState -> {
                    viewHolder.progressBar.visibility = View.GONE
                    viewHolder.endLayout.visibility = View.GONE
                }
            }
        }
    }

    private inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val itemLayout: LinearLayout = itemView.findViewById(R.id.message_Item_Layout)
        val checkBox: ImageView = itemView.findViewById(R.id.message_Checkbox)
        val icon: ImageView = itemView.findViewById(R.id.messgae_Icon)
        val arrow: ImageView = itemView.findViewById(R.id.messgae_Arrow)
        val mainText: TextView = itemView.findViewById(R.id.main_Text)
        val timeText: TextView = itemView.findViewById(R.id.time_Text)
    }

    private inner class FooterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val progressBar: ProgressBar = itemView.findViewById(R.id.pb_loading)
        val endLayout: LinearLayout = itemView.findViewById(R.id.ll_end)
    }

    /**
     * The list is replaced without any notify call, so the caller must notify the adapter
     * afterwards. Until then, RecyclerView may bind positions against the old count.
     */
    fun setDataList(dataList: LinkedList<Message_Center_Item>){
        this.dataList = dataList
    }

    /**
     * Pass loadingState, invisibleState or goneState. This triggers a full rebind, not just a
     * refresh of the footer.
     */
    fun setFooterState(footerState: Int){
        this.footerState = footerState
        notifyDataSetChanged()
    }

    /**
     * No rebind happens here, so rows that are already bound keep their old listener until they
     * are bound again.
     */
    fun setCheckBoxClickListener(checkBoxClickListener: View.OnClickListener){
        this.checkBoxClickListener = checkBoxClickListener
    }

    /**
     * The list object is stored without copying, so later changes the caller makes to it show up
     * only on the next bind.
     */
    fun setCheckBoxStatusList(checkBoxStatusList: LinkedList<Boolean>){
        this.checkBoxStatusList = checkBoxStatusList
        notifyDataSetChanged()
    }

    fun setReadList(isReadList: LinkedList<Boolean>){
        this.isReadList = isReadList
        notifyDataSetChanged()
    }

    /**
     * Switching modes rebinds every row, which swaps icon and checkbox visibility across the whole
     * list.
     */
    fun setEditMode(editMode: Boolean){
        this.editMode = editMode
        notifyDataSetChanged()
    }
}
