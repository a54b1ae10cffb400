/*
 * Shows a success screen after a service is applied for, recommended or cancelled, filling its
 * texts from serialized models passed in the fragment arguments. onCreate reads the service type,
 * picks which detail model to deserialize and builds ServiceViewModel2 through a factory.
 * onViewCreated binds the texts and observes three LiveData results from that view model. The
 * complete button either starts loadServiceHistory, for apply or recommend types with
 * checkCbpStatus "Y", or returns home. The close, back and non-submit paths all end in
 * navigateBackToServices, and each of the three observers dismisses the progress alert that
 * submitApplication opens.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectP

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
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDSecondViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel2
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectSuccessBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetailModel
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.util.FragmentUtils

class DigitalLifeServiceDetailFragment : BaseFragment(), View.OnClickListener{
    private lateinit var recommendServiceModel:ServiceDetail
    private lateinit var appliedServiceModel:AppliedServiceDetail
    /**
     * Read for every service type, this model supplies the subtitle, button text and
     * checkCbpStatus. The cast in onCreate throws if the argument is absent or of another class,
     * so callers must always pass it.
     */
    private lateinit var dA0001Model:ServiceDetailModel
    private lateinit var binding:ProjectSuccessBinding
    private lateinit var viewModel: ServiceViewModel2
    private val TAG = DigitalLifeServiceDetailFragment::class.java.name
    /**
     * serviceId and title start empty and are overwritten in onCreate from whichever model the
     * service type selects.
     */
    private var serviceId = ""
    private var title = ""
    private var serviceType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        // getInt returns 0 when the key is absent, so a missing type falls into the else branch
        // and expects an AppliedServiceDetail, unless applyType or recommendType also returns 0.
        serviceType = bundle.getInt(ServiceDetailFragment.serviceTypeKey())
        dA0001Model = requireArguments().getSerializable("DA0001Model")  as ServiceDetailModel
        // Apply and recommend types both read a ServiceDetail under appliedServiceKey, and
        // any other type reads an AppliedServiceDetail under that key. Only one of the two lateinit
        // models is ever set, so code for one type must not touch the other model.
        if(serviceType == ServiceDetailFragment.applyType() || serviceType == ServiceDetailFragment.recommendType()) {
            recommendServiceModel = requireArguments().getSerializable(ServiceDetailFragment.appliedServiceKey()) as ServiceDetail
            serviceId = recommendServiceModel.serviceItem
            title = recommendServiceModel.serviceTitle
            setNewToolBarTitle(title, false, true, false)
        }else{
            appliedServiceModel = requireArguments().getSerializable(ServiceDetailFragment.appliedServiceKey()) as AppliedServiceDetail
            serviceId = appliedServiceModel.serviceItem
            title = appliedServiceModel.innerServiceTitle
            setNewToolBarTitle(title, false, false, false)
        }
        // The view model is scoped to this fragment through ViewModelProvider(this), so it
        // outlives a view recreation; the factory supplies it a repository built from the host
        // activity.
        val factory = ProjectDSecondViewModelFactory(CustomerServiceRepository3(activity))
        (ViewModelProvider(this,factory)[ServiceViewModel2::class.java]).let {
            viewModel = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProjectSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed,
        // and each new view registers a fresh set.
        viewModel.history.observe(viewLifecycleOwner) { result ->
            handleProvisionResult(result)
        }
        viewModel.error.observe(viewLifecycleOwner) { result ->
            handleApiError(result)
        }
        viewModel.failure.observe(viewLifecycleOwner) { result ->
            handleFailure(result)
        }

        // If descInfoList or descItems is empty, the [0] access throws; the catch swallows it and
        // leaves servicePlan unset while the earlier texts stay bound.
        try {
            binding.subTitle.text = dA0001Model.desc
            binding.completeButton.text = dA0001Model.buttonText
            binding.completeButton.setOnClickListener(this)
            if(serviceType == ServiceDetailFragment.applyType() || serviceType == ServiceDetailFragment.recommendType()) {
                binding.title.text = "申辦成功"
                binding.contentTitle.text = "申請內容"
            } else {
                binding.title.text = "取消成功"
                binding.contentTitle.text = "取消內容"
            }
            // The apply and recommend branches fill the same fields from recommendServiceModel;
            // only the else branch reads appliedServiceModel, matching the model chosen in
            // onCreate.
            if(serviceType == ServiceDetailFragment.applyType()) {
                binding.serviceName.text = recommendServiceModel.serviceTitle
                binding.servicePlan.text =
                    recommendServiceModel.descInfoList[0].content
            }
            else if(serviceType == ServiceDetailFragment.recommendType()) {
                binding.serviceName.text = recommendServiceModel.serviceTitle
                binding.servicePlan.text =
                    recommendServiceModel.descInfoList[0].content
            }
            else{
                binding.serviceName.text = appliedServiceModel.innerServiceTitle
                binding.servicePlan.text =
                    appliedServiceModel.descItems[0].content
            }
        } catch (_: Exception) {
        }

    }
    /**
     * 選單
     * @param menu tool_bar
     * @param inflater 選單
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        AppLog.logDebug(TAG, "onCreateOptionsMenu")
        // Clearing first stops items inflated by another fragment from staying next to the close
        // item.
        menu.clear()
        inflater.inflate(R.menu.toolbar_menu_close, menu)
        val menuItem = menu.findItem(R.id.action_close)
        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so the
        // listener forwards them there.
        menuItem.actionView?.setOnClickListener { view -> onOptionsItemSelected(menuItem) }
    }

    /**
     * 選單點擊
     * @param item 選單項目
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the close item as handled; other items go to the superclass.
            R.id.action_close -> {
                navigateBackToServices()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * 送出申請
     */
    private fun submitApplication() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // recommendServiceModel is set only for apply and recommend types, and onClick calls this
        // method only for those types. The progress alert stays up until the history, error or
        // failure observer dismisses it.
        viewModel.loadServiceHistory(recommendServiceModel.serviceItem, TAG)
    }

    private fun navigateBackToServices(){
        ServiceDetailFragment.setNeedRefresh(true)
        (activity as MainActivity).setHome(false)
        // Clearing the back stack before adding HomeTabFragment means back from home cannot return
        // to this screen or the detail screens before it.
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        FragmentUtils.addFragment(activity.supportFragmentManager, HomeTabFragment(), R.id.custom_Layout, null, false, true, false)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.completeButton -> {
                if(serviceType == ServiceDetailFragment.applyType() || serviceType == ServiceDetailFragment.recommendType()) {
                    // The match is exact and case-sensitive: "Y" sends the request, and any other
                    // value returns home without a network call.
                    if (dA0001Model.checkCbpStatus == "Y") {
                        submitApplication()
                    } else {
                        navigateBackToServices()
                    }
                }
                else{
                    navigateBackToServices()
                }
            }

        }
    }

    private fun handleProvisionResult(result: OpenUrlInfo2) {
        (activity as CustomActivity).dismissProgressAlert()
        val openUrl = result.openUrl
        val copywriting = result.copywriting
        // Only the exact status "PROVISIONED" opens openUrl in the browser; any other status shows
        // copywriting as a message instead.
        if (result.status == "PROVISIONED") {
            (activity as CustomActivity).openBrowserURL(openUrl)
        } else {
            (activity as CustomActivity).msgAlert(copywriting, false)
        }
    }

    private fun handleApiError(result: APIError) {
        (activity as CustomActivity).dismissProgressAlert()
        val resultDetails = result.details
        // TextUtils.isEmpty is true for both null and "", and either case falls back to the
        // generic error alert.
        if (!TextUtils.isEmpty(resultDetails)) {
            (activity as CustomActivity).msgAlert(resultDetails, false)
        } else {
            (activity as CustomActivity).errorAlert(false)
        }
    }

    /**
     * Failures get the same generic alert that handleApiError shows when details is empty.
     */
    private fun handleFailure(result: String) {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(false)
    }

    /**
     * Back is routed to the same home navigation as the close button rather than popping this
     * fragment.
     */
    override fun onBackPressed() {
        AppLog.logDebug(TAG,"onBackPressed")
        navigateBackToServices()
    }

}
