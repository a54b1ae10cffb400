/*
 * Shows one clickable tile per key in preferenceOrder, and that list alone sets the order and
 * count of tiles. Each key's icon and caption come from the two maps. The key is stored as the row
 * layout's tag during binding and is passed to the listener on click.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R

class CommonServiceAdapter(

    private val listener: OnItemClickListener,
    private val imageHashmap: HashMap<String, Int>,
    private val descHashmap: HashMap<String, String>,
    private val preferenceOrder: ArrayList<String>
) :
    RecyclerView.Adapter<CommonServiceAdapter.ServiceViewHolder>() {
        inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val itemLayout: LinearLayout = view.findViewById(R.id.item_Linear)
        val iconView: ImageView = view.findViewById(R.id.img_Icon)

        val textView: TextView = view.findViewById(R.id.img_Txt)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Ignores clicks on a holder that no longer has an adapter position, such as one being
            // removed.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // Reads the key that onBindViewHolder put on the layout, so the callback gets a
                // key, not a position.
                val tag = itemLayout.tag as String
                listener.onItemClick(tag)
            }
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(tag: String)
    }

    //必須覆寫的方法一：這裡會回傳ViewHolder，也就是RecyclerView.ViewHolder中要顯示的View(UI)，
    //我們用inflate()將view會傳Holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.common_service_adapter_item, parent, false)
        return ServiceViewHolder(view)
    }

    //必須覆寫的方法二：這裡拿到Holder，以及它的position，可以自行定義哪個位置顯示怎麼樣的資料
    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val iconkey = preferenceOrder[position]

        val testImageId = iconkey.let { key -> imageHashmap[key] }
        // A key with no image entry leaves the background untouched, so a reused holder keeps its
        // earlier icon.
        if (testImageId != null) {
            holder.iconView.setBackgroundResource(testImageId)
        }

        // A key with no description sets null, which shows as empty text.
        holder.textView.text = iconkey.let { key -> descHashmap[key] }

        holder.itemLayout.tag = iconkey

    }

    override fun getItemCount(): Int {
        return preferenceOrder.size
    }
}
