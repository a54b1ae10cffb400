/*
 * Shows a result screen after a service request, filling its title, description, button text and
 * service name from fragment arguments according to an integer applyStatus. onCreate reads the
 * arguments and loads the serialized models that status needs, then builds a ServiceViewModel from
 * a ServiceRepository through ProjectDViewModelFactory. onViewCreated observes the view model's
 * summary, error and fail results, then fills the binding. The complete button either closes the
 * screen or, for status 0 or 1 with checkCbpStatus "Y", shows a progress alert and requests a
 * summary, whose result opens a browser URL or shows a message.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectDSuccessFragmentBinding
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetailModel
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ProjectDFragment2 : BaseFragment(), View.OnClickListener {

    /**
     * Which of these models are set depends on applyStatus. dA0001Model is set for every status
     * except 3 and 4, recommendServiceModel only for 0 and 1, and appliedServiceModel for every
     * status except 0 and 1. Reading one that was not set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dA0001Model : ServiceDetailModel
    private lateinit var recommendServiceModel : ServiceDetail
    private lateinit var appliedServiceModel : AppliedServiceDetail
    private lateinit var viewModel: ServiceViewModel
    private var itemPosition: Int = 0
    /**
     * Chooses the branch in onCreate, onViewCreated and onClick. The values 0, 1, 3 and 4 have
     * their own cases; any other value, such as 2, takes the default branches.
     */
    private var applyStatus = 0
    private val className = ProjectDFragment2::class.java.name
    /**
     * The key passed to fetchSummary. Status 0 or 1 stores the projEndDate of the selected
     * project, the default branch stores appliedServiceModel.serviceItem, and statuses 3 and 4
     * keep the empty string.
     */
    private var serviceName = ""
    private var title: String? = ""

    private lateinit var binding: ProjectDSuccessFragmentBinding

    private fun cancelApplication() {
        (activity as CustomActivity).showProgressAlert(false,null)
        viewModel.fetchSummary(serviceName,className)
    }

    private fun closeFragment() {
        // The shared flag is set before the pop, so it is already true when the previous back
        // stack entry is shown again.
        DigitalLifeServiceFragment.needsRefresh = true
        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    override fun onBackPressed() {
        AppLog.logDebug(className,"onBackPressed")
        closeFragment()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.completeButton -> {
                when (applyStatus) {
                    0,1 ->{
                        // This branch runs only for status 0 or 1, where onCreate has set
                        // dA0001Model. Any value other than "Y" just closes the screen.
                        if(dA0001Model.checkCbpStatus == "Y") {
                            cancelApplication()
                        }else{
                            closeFragment()
                        }
                    }
                    else -> {
                        closeFragment()

                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments. getInt returns 0 for a missing
        // key, so a missing applyStatus is handled as status 0.
        applyStatus = requireArguments().getInt("applyStatus")
        title = requireArguments().getString("title")
        when (applyStatus) {
            0, 1 -> {
                dA0001Model = requireArguments().getSerializable("DA0001Model") as ServiceDetailModel
                recommendServiceModel = requireArguments().getSerializable(DigitalLifeServiceFragment.serviceModelKey()) as ServiceDetail
                itemPosition = requireArguments().getInt("itemPosition")
                // itemPosition also defaults to 0 when absent. An index outside projInfoList
                // throws IndexOutOfBoundsException.
                serviceName = recommendServiceModel.projInfoList[itemPosition].projEndDate
                setNewToolBarTitle(title,false,true,false)
            }
            4 -> {
                appliedServiceModel = requireArguments().getSerializable(DigitalLifeServiceFragment.serviceModelKey()) as AppliedServiceDetail
                setNewToolBarTitle(title,false,false,false)

            }
            3 -> {
                appliedServiceModel = requireArguments().getSerializable(DigitalLifeServiceFragment.serviceModelKey()) as AppliedServiceDetail
                setNewToolBarTitle(title,false,false,false)
            }
            else -> {
                // Reached for any status other than 0, 1, 3 and 4. This is the only branch that
                // needs both the DA0001Model and the applied service model.
                dA0001Model = requireArguments().getSerializable("DA0001Model") as ServiceDetailModel
                appliedServiceModel = requireArguments().getSerializable(DigitalLifeServiceFragment.serviceModelKey()) as AppliedServiceDetail
                serviceName = appliedServiceModel.serviceItem
                setNewToolBarTitle(title,false,false,false)
            }
        }

        val repository = ServiceRepository(activity)
        val viewModelFactory = ProjectDViewModelFactory(repository)
        // Scoping the provider to this fragment keeps the same ServiceViewModel across
        // configuration changes. The factory is needed because the view model is built with a
        // repository.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ServiceViewModel::class.java)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        AppLog.logDebug(className,"onCreateOptionsMenu")
        // Clearing first drops items that other menus added, so the toolbar shows only the close
        // action.
        menu.clear()
        inflater.inflate(R.menu.toolbar_menu_close, menu)
        val closeItem = menu.findItem(R.id.action_close)
        val actionView = closeItem.actionView
        // A menu item with a custom action view does not pass its clicks to onOptionsItemSelected,
        // so this listener forwards them by hand.
        actionView?.setOnClickListener { onOptionsItemSelected(closeItem) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProjectDSuccessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                closeFragment()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)
        // Observers bound to viewLifecycleOwner stop when the view is destroyed. A summary whose
        // status is "PROVISIONED" opens its openUrl; any other status shows its copywriting text.
        viewModel.summaryResult.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            if (it.status == "PROVISIONED") {
                (activity as CustomActivity).openBrowserURL(it.openUrl)
            }
            else{
                (activity as CustomActivity).msgAlert(it.copywriting,false)
            }
        }

        viewModel.errorResult.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // generic error alert.
            if(!TextUtils.isEmpty(it.details)){
                (activity as CustomActivity).msgAlert(it.details,false)
            }else{
                (activity as CustomActivity).errorAlert(false)
            }
        }

        viewModel.failResult.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        }

        // Any exception thrown while filling the views is caught with no action, so the views
        // after the failing step keep their layout defaults.
        try {
            when (applyStatus) {
                // Status 4 uses fixed title strings. Its other texts come from arguments, and
                // getString gives null for a missing key.
                4 -> {
                    val changeDesc = requireArguments().getString("changeDesc")
                    val changeButtonText = requireArguments().getString("changeButtonText")
                    val cancelReserveServiceName = requireArguments().getString("cancelReserveServiceName")
                    binding.title.setText("取消成功")
                    binding.contentTitle.setText("取消內容")
                    binding.subTitle.setText(changeDesc)
                    binding.completeButton.setText(changeButtonText)
                    binding.serviceName.setText(cancelReserveServiceName)
                    binding.completeButton.setOnClickListener(this)
                }
                3 -> {
                    val changeDesc = requireArguments().getString("changeDesc")
                    val changeButtonText = requireArguments().getString("changeButtonText")
                    val changeProjectName = requireArguments().getString("changeProjectName")
                    binding.subTitle.setText(changeDesc)
                    binding.completeButton.setText(changeButtonText)
                    binding.completeButton.setOnClickListener(this)

                    // A layoutType of exactly "R" selects the appointment success string; any
                    // other value gives the apply success string.
                    if(appliedServiceModel.layoutType == "R") {
                        binding.title.setText(resources.getString(R.string.sale_center_appointment_result_success))
                    }else{
                        binding.title.setText(resources.getString(R.string.pay_apply_success))
                    }
                    binding.contentTitle.setText(resources.getString(R.string.apply_title))
                    binding.serviceName.setText(changeProjectName)
                }
                else -> {
                    binding.subTitle.setText(dA0001Model.desc)
                    binding.completeButton.setText(dA0001Model.buttonText)
                    binding.completeButton.setOnClickListener(this)

                    // Statuses 0 and 1 get the apply wording; every other status in this branch
                    // gets the cancel wording, the same as status 4.
                    if(applyStatus == 0 || applyStatus == 1)
                    {
                        binding.title.setText("申辦成功")
                        binding.contentTitle.setText("申請內容")
                    }else{
                        binding.title.setText("取消成功")
                        binding.contentTitle.setText("取消內容")
                    }

                    when(applyStatus)
                    {
                        0 -> {
                            binding.serviceName.setText(title)
                        }
                        1 -> {
                            binding.serviceName.setText(title)
                        }
                        else -> {
                            // appliedServiceModel was loaded for these statuses by the default
                            // branch of onCreate.
                            binding.serviceName.setText(appliedServiceModel.colValue)
                        }
                    }
                }
            }

        }catch (e : Exception)
        {

        }
    }

}
