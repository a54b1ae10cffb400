/*
 * Lists family plan members as rows with two text fields, the item's msisdn and crDate, in the
 * order of the given LinkedList. The list is held by reference, so changes to it appear only after
 * the adapter is notified.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.FamilyPlanMember_Item
import java.util.LinkedList

//家庭方案
class FamilyPlanMemberAdapter(private val dataList: LinkedList<FamilyPlanMember_Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msisdnText: TextView = itemView.findViewById<View>(R.id.msisdn) as TextView
        val crDateText: TextView = itemView.findViewById<View>(R.id.cr_date) as TextView
    }

    // 必須覆寫的方法三：這裡會用RecyclerView回傳code顯示itemView的數量
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders always come from onCreateViewHolder as MemberViewHolder, so this check passes
        // for every row of this adapter.
        if (holder is MemberViewHolder) {
            holder.msisdnText.text = dataList[position].msisdn
            holder.crDateText.text = dataList[position].crDate
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.familyplanmember_recyclerview, parent, false)
        return MemberViewHolder(view)
    }
}
