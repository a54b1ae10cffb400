/*
 * Lists the join-application records held in a FamilyPlanModel under the arguments key data, next
 * to the line's msisdn, and lets the user reapply. onViewCreated binds the views, reads the model
 * and hands its applyRecords to showTeamMembers, which fills a vertical RecyclerView. The reapply
 * button restarts the flow at CreateGroupStep1Fragment2 with a new bundle holding only msisdn.
 * Back presses and the close menu action unwind the fragment back stack through FragmentUtils
 * helpers.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.customadapter.TeamMemberReviewAdapter
import com.ixvinix.pt.customerservice.models.FamilyPlanModel
import com.ixvinix.pt.customerservice.models.TeamMembeRreview_Item
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import java.util.LinkedList

class TeamMemberReviewFragment : BaseFragment(), View.OnClickListener {

    /**
     * Bound in onViewCreated or showTeamMembers; reading these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumberView: TextView
    private lateinit var teamMemberReviewAdapter: TeamMemberReviewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.teammemberreview_fragment, container, false)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var reapplyJoinGroupButton: Button
    private lateinit var cpmHelper: CustomerParam
    private lateinit var planData: FamilyPlanModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        applyInsetsPadding(view.findViewById<View>(R.id.root) as RelativeLayout, StatusBarMode.StatusBarAndActionBar)
        phoneNumberView = view.findViewById<View>(R.id.nowPhoneNumber) as TextView
        recyclerView    = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        reapplyJoinGroupButton = view.findViewById<View>(R.id.reapplyJoinGroupButton) as Button
        // The cast throws ClassCastException if data is not a FamilyPlanModel, and a missing key
        // also fails it. The same holds for applyRecords below when it is not a LinkedList.
        planData = requireArguments().getSerializable("data") as FamilyPlanModel

        val list: LinkedList<TeamMembeRreview_Item> = planData.applyRecords as LinkedList<TeamMembeRreview_Item>
        showTeamMembers(list)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        cpmHelper = CustomerParam()
        // cpmHelper is kept as a field, but here it only decides the toolbar style: the newer
        // style for non-prepaid users with the A/B test on, else the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !cpmHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan),false,false,true)
        } else {
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }
    }

    override fun onBackPressed() {

        // With more than one back-stack entry it calls popBackStackUntil with 1; with one or none
        // it calls popBackStack with true.
        if (FragmentUtils.getBackStackCount(activity.supportFragmentManager) > 1) {
            FragmentUtils.popBackStackUntil(activity.supportFragmentManager, 1)
        } else {
            FragmentUtils.popBackStack(activity.supportFragmentManager, true)
        }

    }

    private fun showTeamMembers(list: LinkedList<TeamMembeRreview_Item>) {
        // Skips all work when the fragment is not attached, since the adapter, layout manager and
        // divider all need the activity.
        if (isAdded) {
            val nowPhone = phoneNumberView.text
            // The layout's label text is kept as a prefix and the model's msisdn is appended to
            // it.
            phoneNumberView.text = nowPhone.toString() +  planData.msisdn
            teamMemberReviewAdapter = TeamMemberReviewAdapter(activity, list)
            val layoutManager = LinearLayoutManager(activity)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = teamMemberReviewAdapter
            recyclerView.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
            // Offer to reapply when the first record has failed
            if ( list.size >  0 &&   list.get(0).applicationProgress == activity.resources.getString(R.string.fail)) {
                // Matches only when the first record's applicationProgress equals the text of
                // R.string.fail exactly. With an empty list or any other status the button keeps
                // the visibility set by the layout.
                reapplyJoinGroupButton.visibility = View.VISIBLE
            }
            // The listener is attached whether or not the button was made visible above.
            reapplyJoinGroupButton.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reapplyJoinGroupButton -> {
                // The new bundle carries only msisdn. CreateGroupStep1Fragment2 forwards it to
                // JoinGroupStep2Fragment for that fragment's phone label.
                val bundle = Bundle()
                bundle.putString("msisdn", planData.msisdn)
                FragmentUtils.hideAndReplaceFragment(
                    activity.getSupportFragmentManager(),
                    hideFragment,
                    CreateGroupStep1Fragment2(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            (activity as MainActivity).updateToolBarAndBottomBarStatus()
            val fm: FragmentManager = activity.getSupportFragmentManager()
            FragmentUtils.popBackStackUntil(fm, 1)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
