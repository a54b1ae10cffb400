/*
 * Lists the description entries of a DoublePlayInfo as rows, one per element of
 * data.doublePlayInfo. Every row shares one click listener supplied through
 * setCheckBoxClickListener. Each row's layout carries its position in its tag so that listener can
 * tell which row was tapped.
 */
package com.ixvinix.pt.customerservice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.DoublePlayInfo

class OnlineMaintenanceAreaAdapter ( private val data: DoublePlayInfo,
                                private val activiry: AppCompatActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This must be set before the first bind, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var checkBoxClickListener: View.OnClickListener

    fun setCheckBoxClickListener(listener: View.OnClickListener) {
        this.checkBoxClickListener = listener
    }
    override fun getItemCount(): Int {
        return data.doublePlayInfo.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AreaViewHolder) {
            // The value under DoublePlayInfo.descKey is cast to CharSequence?, so it must be text
            // or null.
            holder.titleView.text = data.doublePlayInfo[position][DoublePlayInfo.descKey] as CharSequence?
            holder.layout.tag=position
            holder.layout.setOnClickListener(checkBoxClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.online_maintenance_area_adapter_recyclerview, parent, false)
        return AreaViewHolder(view)
    }

    private inner class AreaViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout
        val titleView: TextView

        init {
            layout = itemView.findViewById(R.id.online_MaintenanceArea_Item__Layout)
            titleView = itemView.findViewById(R.id.online_MaintenanceArea_Item_Title)
        }
    }

}
