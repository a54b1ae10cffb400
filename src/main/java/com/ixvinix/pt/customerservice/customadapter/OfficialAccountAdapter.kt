package com.ixvinix.pt.customerservice.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R

/**
 * 官方帳號Adapter
 */
class OfficialAccountAdapter(
    private val activity: AppCompatActivity,
    imageArray: IntArray
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val imageIds = imageArray

    /**
     * setClickListener must be called before the first bind, or reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: View.OnClickListener

    /**
     * Binds the item at the given position to the given View Holder.
     *
     * @param holder the view holder to bind.
     * @param position the item position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemViewHolder) {
            val customerParam = CustomerParam()

            // Each item is a 60 dp square converted to pixels. For example, at density 3.0 it is
            // 180 px, and toInt() drops any fraction.
            val dimen = (60 * customerParam.getDisplayMetrics(activity).density).toInt() // dp to px

            val layoutParams = LinearLayout.LayoutParams(dimen, dimen)
            holder.itemLayout.layoutParams = layoutParams

            // The tag holds the adapter position, so the one shared listener can tell which icon
            // was tapped.
            holder.itemLayout.tag = position
            holder.itemLayout.setOnClickListener(clickListener)

            holder.iconView.setImageResource(imageIds[position])
        }

    }

    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        // There is one item per image resource id, so an empty array shows nothing.
        return imageIds.size
    }

    /**
     * Called when a View Holder must be created.
     *
     * @param parent the parent view group.
     * @param viewType the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.offcial_account_adapter_item, parent, false)
        return ItemViewHolder(itemView)
    }

    private inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView.findViewById<View>(R.id.item_Linear) as LinearLayout
        val iconView = itemView.findViewById<View>(R.id.img_Icon) as ImageView
    }


}
