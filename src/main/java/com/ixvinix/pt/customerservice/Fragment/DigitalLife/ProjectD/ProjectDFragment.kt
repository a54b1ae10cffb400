/*
 * Shows the plan changes available for an applied service and, once the user picks one, asks the
 * view model to load a service item before moving to the next screen. onCreate reads the title,
 * the applied-service detail and the change list from the arguments and builds the view model.
 * onViewCreated fills the list and observes itemResult. A row click stores the chosen target item
 * and project name in fields, and navigate() later writes them into the argument bundle before
 * replacing this fragment. When the fragment is shown again while a pop-back or refresh flag is
 * set, it pops itself off the stack.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.ProjectDChangeAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectDChangeFragmentBinding
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ProjectList
import com.ixvinix.pt.customerservice.models.ProjectDChange
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ProjectDFragment : BaseFragment() {

    /**
     * Passed to loadServiceItem as the request tag.
     */
    private val TAG = ProjectDFragment::class.java.name
    private lateinit var binding: ProjectDChangeFragmentBinding
    private var title: String? = ""
    private lateinit var viewModel: ServiceViewModel
    private var serviceId: String = ""
    private var projectId: String = ""
    /**
     * Stays empty until a row is picked; navigate() copies it and changeProjectName into the
     * bundle under keys of the same names.
     */
    private var addServiceItem: String = ""
    private var changeProjectName: String = ""
    private lateinit var itemClickListener: ProjectDChangeAdapter.ProjectDChangeListener
    private lateinit var appliedServiceModel: AppliedServiceDetail
    private lateinit var changeData: ProjectList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = requireArguments().getString("title")
        // The unchecked cast throws if the key is missing or holds another type, so whoever opens
        // this fragment must put both objects into its arguments.
        appliedServiceModel = requireArguments().getSerializable(
            DigitalLifeServiceFragment.itemKey)
                as AppliedServiceDetail
        changeData = requireArguments().getSerializable(
            DigitalLifeServiceFragment.changeItemKey)
                as ProjectList
        // The request uses the applied service's item, not the picked target; projectId is
        // assigned here and not read anywhere else in this class.
        serviceId = appliedServiceModel.serviceItem
        projectId = appliedServiceModel.serviceType
        val serviceRepository = ServiceRepository(activity)
        val factory = ProjectDViewModelFactory(serviceRepository)
        // Because the view model is scoped to this fragment, it outlives view recreation, and the
        // factory supplies the repository built from the activity.
        viewModel = ViewModelProvider(this, factory)[ServiceViewModel::class.java]
        setNewToolBarTitle(title, false, false, true)
    }

    private fun fetchData() {
        // 顯示等待提示綸
        (activity as CustomActivity).showProgressAlert(false, null)
        // The request always sends serviceId, whichever row was picked; the picked row only
        // changes what navigate() later writes into the bundle.
        viewModel.loadServiceItem(activity, serviceId, TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProjectDChangeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When this fragment becomes visible again and either shared flag on
        // DigitalLifeServiceFragment is set, it pops back instead of showing the list again.
        if (!hidden && (DigitalLifeServiceFragment.pendingPopBack
                    || DigitalLifeServiceFragment.needsRefresh)) {

            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding.root
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        itemClickListener = object : ProjectDChangeAdapter.ProjectDChangeListener {
            override fun onChangeSelected(projectDChange: ProjectDChange) {
                addServiceItem = projectDChange.targetServiceItem
                changeProjectName = projectDChange.projectName
                fetchData()
            }
        }

        // 觀察 itemResult
        viewModel.itemResult.observe(viewLifecycleOwner) { state ->
            (activity as CustomActivity).dismissProgressAlert()
            when (state) {
                is ServiceViewModel.ItemResult.SuccessState -> {
                    // An empty copywriting goes straight to the next screen; otherwise it is shown
                    // as a notice first, and its button then calls navigate().
                    if (state.data.copywriting.isEmpty()) {
                        navigate()
                    } else {
                        showDialog(state.data.copywriting)
                    }
                }
                is ServiceViewModel.ItemResult.ErrorState -> {
                    // An error with a blank message falls back to the generic error alert.
                    if (state.error.message.isNotEmpty()) {
                        (activity as CustomActivity).msgAlert(state.error.message, true)
                    } else {
                        (activity as CustomActivity).errorAlert(true)
                    }
                }
                is ServiceViewModel.ItemResult.FailState -> {
                    (activity as CustomActivity).msgAlert(state.message, true)
                }
            }
        }
        // Both the intro text and the rows come from the change list passed in the arguments.
        binding.textIntro.text = changeData.layoutIntro
        binding.recyclerView.adapter =
            ProjectDChangeAdapter(changeData.projects, itemClickListener)
    }

    //去下一頁
    private fun navigate() {
        // Only the exact value "Y" routes to ID verification; every other value goes straight to
        // the apply screen.
        if (appliedServiceModel.needIdAuth == "Y") {
            // requireArguments() returns this fragment's own bundle, so the next fragment receives
            // the original title, detail and change list plus the two keys added here.
            val bundle = requireArguments()
            bundle.putString("addServiceItem", addServiceItem)
            bundle.putString("changeProjectName", changeProjectName)
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                ProjectDIdVerifyFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        } else {
            val bundle = requireArguments()
            bundle.putString("addServiceItem", addServiceItem)
            bundle.putString("changeProjectName", changeProjectName)
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                DigitalServiceApplyFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        }
    }

    private fun showDialog(message: String) {
        AlertBottomSheet(activity).apply {
            setDialogTitle(resources.getString(R.string.remind_you))
            setContent(message)
            // The copywriting is rendered as HTML, so markup in the server text is applied rather
            // than shown as raw text.
            setContentAsHtml(true)
            // The sheet has a single button; the listener ignores the button index and always
            // navigates.
            setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(t: View?, i: Int) {
                    navigate()
                }
            })
            show()
        }
    }
}
