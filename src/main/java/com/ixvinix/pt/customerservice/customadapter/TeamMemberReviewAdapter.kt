/*
 * Lists review results for group member applications, one row per item showing the date, group
 * number, progress and a two-line description. The description block is shown only for rows whose
 * progress text equals the localized failure string.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.TeamMembeRreview_Item
import java.util.LinkedList

/**
 * 團員審核Adapter
 */
class TeamMemberReviewAdapter(
    private val activity: AppCompatActivity,
    private val dataList: LinkedList<TeamMembeRreview_Item>
)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.team_member_review_recyclerview, parent, false)
        return ReviewViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewViewHolder) {

            holder.dateView.text = dataList[position].applicationDate

            holder.groupNumberView.text = dataList[position].groupNumber

            holder.progressView.text = dataList[position].applicationProgress

            // Joins the summary and the detail with a newline so both appear in one text view.
            holder.descriptionView.text = dataList[position].description +"\n" + dataList[position].descriptionDetail

            // The match is against the localized resource text, so the block shows only if the
            // progress value uses the same wording in the current locale.
            if (dataList[position].applicationProgress == activity.resources.getString(R.string.fail)) {
                holder.descriptionLayout.visibility = View.VISIBLE
            } else {
                // Hiding it here is needed because a recycled holder may still be visible from an
                // earlier failed row.
                holder.descriptionLayout.visibility = View.GONE
            }
        }
    }

    private inner class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val dateView = itemView.findViewById<View>(R.id.application_Date) as TextView

        val groupNumberView = itemView.findViewById<View>(R.id.group_Number) as TextView

        val progressView = itemView.findViewById<View>(R.id.application_Progress) as TextView

        val descriptionView = itemView.findViewById<View>(R.id.description) as TextView

        val descriptionLayout = itemView.findViewById<View>(R.id.descriptionLayout) as LinearLayout
    }

}
