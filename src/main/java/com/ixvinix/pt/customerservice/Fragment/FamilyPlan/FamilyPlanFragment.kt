/*
 * Lets the user choose one relative from a list handed in through the fragment arguments, then
 * passes that choice to FamilyPlanPhotoFragment. onCreate picks the toolbar style. onViewCreated
 * reads the list and binds it to a RelativesAdapter. The row listener toggles the adapter's
 * selection and shows the next button only while a row is selected. onClick adds the chosen item
 * to the arguments bundle and swaps in the photo step. The list must be loaded before the adapter
 * is built, because the adapter and onClick both index into the same relatives list.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.customadapter.RelativesAdapter
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.RelativesItem
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.util.LinkedList

/**
 * Third step of joining a group. It lists the relatives passed in the arguments, lets the user
 * pick one, and hands the pick on to FamilyPlanPhotoFragment.
 */
class FamilyPlanFragment : BaseFragment(), View.OnClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var nextButton: Button
    private lateinit var adapter: RelativesAdapter
    private var relatives: LinkedList<RelativesItem> = LinkedList<RelativesItem>()

    companion object {
        // Bundle key under which the chosen relative is handed to FamilyPlanPhotoFragment.
        private var ITEM_KEY = "item"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serviceHelper = CustomerParam()
        // The newer toolbar is used only when the A/B test flag is on and the user is not prepaid;
        // any other combination falls back to the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !serviceHelper.isPrepaidUser(activity)) {
            val toolBarTitle = activity.resources.getString(R.string.content_title_familyPlan)
            setNewToolBarTitle(toolBarTitle, false, false, true)
        } else {
            // 設定toolbar上標題文字
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.joingroupstep3_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root so the list starts below both the status bar and the action bar.
        view.findViewById<RelativeLayout>(R.id.root).applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        nextButton = view.findViewById<Button>(R.id.nextButton)

        // Unchecked cast: the arguments must hold a LinkedList under "relativesList", otherwise
        // this throws when the view is created.
        relatives = requireArguments().getSerializable("relativesList") as LinkedList<RelativesItem>

        adapter = RelativesAdapter(relatives)
        // The listener is set before the adapter is attached, so the first tap on any row already
        // reaches itemClickListener.
        adapter.checkBoxClickListener = itemClickListener

        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        nextButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.nextButton -> {
                AnalyticsLogger.logFirebaseEvent(activity,"服務","好速專區","UIUX_加入群組_3選擇親等")
                CustomerParam().trackClick(activity,"url","http://csapp.example/UIUXFPApplyGrpChFam")
                // requireArguments returns this fragment's own arguments bundle, so the next step
                // receives the relatives list plus the chosen item.
                val bundle = requireArguments()
                // The selected item must implement Parcelable for this cast to succeed.
                bundle.putParcelable(ITEM_KEY, relatives.get(adapter.selectedPosition) as Parcelable)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment,
                        FamilyPlanPhotoFragment(),
                        R.id.custom_Layout,
                        bundle, true, true, false)
            }
        }
    }

    // 點擊事件處理方法
    private val itemClickListener = View.OnClickListener { view: View? ->
        val position = view?.getTag() as Int
        adapter.toggleSelection(position)
        // A selectedPosition of -1 means toggleSelection left no row chosen, so the button is
        // hidden again; any other value shows it.
        if(adapter.selectedPosition != -1) {
            nextButton.setVisibility(View.VISIBLE)
        }
        else {
            nextButton.setVisibility(View.GONE)
        }
    }

}
