/*
 * Shows a service agreement in a WebView and, after the user ticks the consent box, sends an apply
 * or plan-change request through ServiceViewModel. onCreate reads the argument bundle: applyStatus
 * 0 or 1 means a recommended ServiceDetail, and 3 means an already applied AppliedServiceDetail
 * with a remark. onViewCreated registers observers on the view model's LiveData results and only
 * then calls loadInitial, so the first response has an observer waiting for it. Success results
 * either move to ProjectDFragment2 through the shared argument bundle or start the next request in
 * the chain; failures stop the progress alert and show a message.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectTermsFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetailModel
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Relies on BaseFragment for activity, hideFragment and setNewToolBarTitle, and casts activity to
 * CustomActivity for its progress and alert dialogs.
 */
class DigitalServiceApplyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Passed as the last argument of every view model request.
     */
    private val TAG = DigitalServiceApplyFragment::class.java.name

    companion object

    private lateinit var binding: ProjectTermsFragmentBinding
    /**
     * Set only when applyStatus is 0 or 1; reading it under any other status throws, because it is
     * lateinit.
     */
    private lateinit var recommendServiceModel: ServiceDetail
    /**
     * Set only when applyStatus is 3; reading it under any other status throws.
     */
    private lateinit var appliedServiceModel: AppliedServiceDetail
    private lateinit var viewModel: ServiceViewModel
    private lateinit var customerParam: CustomerParam
    /**
     * 0 and 1 take the recommend path, and 3 takes the change path; any other value leaves both
     * models unset and serviceItem empty.
     */
    private var applyStatus = 0
    private var itemPosition = 0
    private var title: String? = ""
    private var serviceType: String? = ""
    /**
     * The item code sent with every request and added to every tracking string.
     */
    private var serviceItem: String = ""
    /**
     * Filled only on the change path; a null value makes the remark-based requests do nothing.
     */
    private var remark: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        val mBundle = requireArguments()
        applyStatus = mBundle.getInt("applyStatus")
        title = mBundle.getString("title")
        itemPosition = mBundle.getInt("itemPosition")
        // Both payloads share the key DigitalLifeServiceFragment.itemKey, so applyStatus alone
        // decides which type the Serializable is cast to.
        if (applyStatus == 0 || applyStatus == 1) {
            recommendServiceModel =
                requireArguments().getSerializable(DigitalLifeServiceFragment.itemKey) as ServiceDetail
            serviceType = recommendServiceModel.serviceType
            // Takes projEndDate of the entry at itemPosition; an itemPosition outside projInfoList
            // throws here.
            serviceItem = recommendServiceModel.projInfoList[itemPosition].projEndDate
        } else if (applyStatus == 3) {
            appliedServiceModel =
                requireArguments().getSerializable(DigitalLifeServiceFragment.itemKey) as AppliedServiceDetail
            serviceType = appliedServiceModel.serviceType
            serviceItem = appliedServiceModel.serviceItem
            remark = mBundle.getString("addServiceItem")
        }
        val serviceRepository = ServiceRepository(activity)
        val modelFactory: ViewModelProvider.Factory = ProjectDViewModelFactory(serviceRepository)
        // Scoping the provider to this fragment gives it its own ServiceViewModel, built from a
        // repository that wraps the host activity.
        viewModel = ViewModelProvider(this, modelFactory)[ServiceViewModel::class.java]
        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProjectTermsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When this fragment is shown again and DigitalLifeServiceFragment has flagged a pending
        // pop or refresh, it leaves the screen instead of staying on stale data.
        if (!hidden && (DigitalLifeServiceFragment.pendingPopBack || DigitalLifeServiceFragment.needsRefresh)) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView: View = binding.root
        // Pads the root view to clear the status bar and action bar.
        rootView.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.informationCheckBoxLayout.setOnClickListener(this)
        binding.confirmBtn.setOnClickListener(this)
        // Zoom is turned off, so the agreement page stays at a fixed scale.
        binding.webView.settings.setSupportZoom(false)
        binding.webView.settings.builtInZoomControls = false

        // A successful apply goes on to the result screen with the response in the bundle.
        viewModel.basicResult.observe(
            viewLifecycleOwner
        ) { appliedServiceDetailModel: ServiceDetailModel ->
            (activity as CustomActivity).dismissProgressAlert()
            // Spaces are removed from the service type before tracking, so "Digital Plan" is sent
            // as "DigitalPlan".
            val servicePosition = serviceType?.replace(" ","")
            // Tracking strings join type, item and a 1-based position with '^'; itemPosition 0 is
            // sent as 1.
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDigiServiceApplySuccess^${servicePosition}^${serviceItem}^${itemPosition + 1}"
            )
            // requireArguments returns this fragment's own bundle, so the added model also stays
            // in these arguments when the bundle is handed to ProjectDFragment2.
            val mBundle = requireArguments()
            mBundle.putSerializable("DA0001Model", appliedServiceDetailModel)
            // Hides the current fragment and shows ProjectDFragment2 in R.id.custom_Layout.
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                ProjectDFragment2(),
                R.id.custom_Layout,
                mBundle,
                true,
                true,
                false
            )
        }
        // Shows the server's details text when it is not empty, and otherwise falls back to a
        // generic error alert.
        viewModel.errorResult.observe(
            viewLifecycleOwner
        ) { appliedxServiceError: APIError ->
            val servicePosition = serviceType?.replace(" ","")
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDigiServiceApplyFail^${servicePosition}^${serviceItem}^${itemPosition + 1}"
            )
            (activity as CustomActivity).dismissProgressAlert()
            if (!TextUtils.isEmpty(appliedxServiceError.details)) {
                (activity as CustomActivity).msgAlert(appliedxServiceError.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }
        // A failure with only a message string gets the generic error alert; the string itself is
        // not shown.
        viewModel.failResult.observe(
            viewLifecycleOwner
        ) { s: String ->
            val servicePosition = serviceType?.replace(" ","")
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDigiServiceApplyFail^${servicePosition}^${serviceItem}^${itemPosition + 1}"
            )
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(true)
        }
        // This is the only place the agreement page is loaded, using the URL from a successful
        // query.
        viewModel.queryResult.observe(
            viewLifecycleOwner,
            Observer { queryResult: ServiceViewModel.QueryResult ->
                (activity as CustomActivity).dismissProgressAlert()
                // The query observer and the apply observers pass true to the alert calls, while
                // the update, setup, seq and remove observers pass false.
                when (queryResult) {
                    is ServiceViewModel.QueryResult.SuccessState -> {
                        binding.webView.loadUrl(queryResult.data.agreementUrl)
                    }

                    is ServiceViewModel.QueryResult.ErrorState -> {
                        if (queryResult.error.details.isNotEmpty()) {
                            (activity as CustomActivity).msgAlert(
                                queryResult.error.details,
                                true
                            )
                        } else {
                            (activity as CustomActivity).errorAlert(true)
                        }
                    }

                    is ServiceViewModel.QueryResult.FailState -> {
                        (activity as CustomActivity).msgAlert(queryResult.message, true)
                    }

                    else -> {}
                }
            })
        // A successful update with empty copywriting starts replaceItem; non-empty copywriting is
        // shown instead, and the chain stops there.
        viewModel.updateResult.observe(
            viewLifecycleOwner,
            Observer { updateResult: ServiceViewModel.UpdateResult ->
                (activity as CustomActivity).dismissProgressAlert()
                when (updateResult) {
                    is ServiceViewModel.UpdateResult.SuccessState -> {
                        if (updateResult.data.copywriting.isEmpty()) replaceItem() else (activity as CustomActivity).msgAlert(
                            updateResult.data.copywriting,
                            false
                        )
                    }
                    is ServiceViewModel.UpdateResult.ErrorState -> {
                        if (updateResult.error.details.isNotEmpty()) {
                            (activity as CustomActivity).msgAlert(
                                updateResult.error.details,
                                false
                            )
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }
                    is ServiceViewModel.UpdateResult.FailState -> {
                        (activity as CustomActivity).msgAlert(updateResult.message, false)
                    }
                    else -> {}
                }
            })
        // A successful setup leads to the confirmation screen with the server's description and
        // button text.
        viewModel.setupResult.observe(
            viewLifecycleOwner,
            Observer { setupResult: ServiceViewModel.SetupResult ->
                (activity as CustomActivity).dismissProgressAlert()
                when (setupResult) {
                    is ServiceViewModel.SetupResult.SuccessState -> {
                        showChangeConfirm(setupResult.data.desc, setupResult.data.buttonText)
                    }

                    is ServiceViewModel.SetupResult.ErrorState -> {
                        if (setupResult.error.details.isNotEmpty()) {
                            (activity as CustomActivity).msgAlert(
                                setupResult.error.details,
                                false
                            )
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }

                    is ServiceViewModel.SetupResult.FailState -> {
                        (activity as CustomActivity).msgAlert(setupResult.message, false)
                    }

                    else -> {}
                }
            })
        // A successful seq result with empty copywriting starts the switch request in
        // loadMainAction; otherwise the copywriting is shown and nothing more is sent.
        viewModel.seqResult.observe(
            viewLifecycleOwner,
            Observer { seqResult: ServiceViewModel.SeqResult ->
                (activity as CustomActivity).dismissProgressAlert()
                when (seqResult) {
                    is ServiceViewModel.SeqResult.SuccessState -> {
                        if (seqResult.data.copywriting.isEmpty()) loadMainAction() else (activity as CustomActivity).msgAlert(
                            seqResult.data.copywriting,
                            false
                        )
                    }
                    is ServiceViewModel.SeqResult.ErrorState -> {
                        if (seqResult.error.details.isNotEmpty()) {
                            (activity as CustomActivity).msgAlert(
                                seqResult.error.details,
                                false
                            )
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }

                    is ServiceViewModel.SeqResult.FailState -> {
                        (activity as CustomActivity).msgAlert(seqResult.message, false)
                    }

                    else -> {}
                }
            })
        // Handled the same way as setupResult: on success, the server's desc and buttonText go to
        // the confirmation screen.
        viewModel.removeResult.observe(
            viewLifecycleOwner,
            Observer { removeResult: ServiceViewModel.RemoveResult ->
                (activity as CustomActivity).dismissProgressAlert()
                when (removeResult) {
                    is ServiceViewModel.RemoveResult.SuccessState -> {
                        showChangeConfirm(removeResult.data.desc, removeResult.data.buttonText)
                    }

                    is ServiceViewModel.RemoveResult.ErrorState -> {
                        if (removeResult.error.details.isNotEmpty()) {
                            (activity as CustomActivity).msgAlert(
                                removeResult.error.details,
                                false
                            )
                        } else {
                            (activity as CustomActivity).errorAlert(false)
                        }
                    }

                    is ServiceViewModel.RemoveResult.FailState -> {
                        (activity as CustomActivity).msgAlert(removeResult.message, false)
                    }

                    else -> {}
                }
            })
        // Runs after every observer above is registered.
        loadInitial()
    }


    /**
     * Only informationCheckBoxLayout and confirmBtn have this listener, so any view other than the
     * layout is the confirm button.
     */
    override fun onClick(v: View) {
        if (v == binding.informationCheckBoxLayout) {
            // The whole layout row toggles the checkbox, and the button style follows its new
            // state.
            binding.informationCheckBox.isChecked = !binding.informationCheckBox.isChecked
            if (binding.informationCheckBox.isChecked) {
                binding.confirmBtn.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
                binding.confirmBtn.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    )
                )
            } else {
                binding.confirmBtn.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
                binding.confirmBtn.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.button_bord
                    )
                )
            }
        } else if (binding.informationCheckBox.isChecked) {
            val servicePosition = serviceType?.replace(" ","")
            customerParam.trackClick(
                activity,
                "url",
                "http://tracking.example/UIUXDigiServiceAgreement^${servicePosition}^${serviceItem}^${itemPosition + 1}"
            )
            // The change path logs an analytics event and a second tracking string with only the
            // item code before it sends a request.
            if (applyStatus == 3) {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "數位服務",
                    "已申辦數位服務_更換方案_同意書勾選"
                )
                customerParam.trackClick(
                    activity,
                    "url",
                    "http://tracking.example/UIUXDigiServiceChangeAgreement^" + serviceItem
                )
                // Layout type "R" transfers with item type "RA"; every other layout swaps the item
                // directly.
                if (appliedServiceModel.layoutType == "R") loadSwapAction("RA") else swapItem()
            } else {
                submitRecommend(recommendServiceModel.serviceSeq)
            }
        }
    }

    private fun submitRecommend(serviceSeq: String?) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // Only status 1 with layout "R" sends action "CA"; status 0, or any other layout, sends
        // "A". A null serviceSeq is sent as an empty string.
        if (recommendServiceModel.layoutType == "R" && applyStatus == 1) {
            viewModel.fetchBasicInfo(
                serviceItem,
                recommendServiceModel.serviceId,
                "CA",
                recommendServiceModel.channel,
                serviceSeq ?: "",
                TAG
            )
        } else {
            viewModel.fetchBasicInfo(
                serviceItem,
                recommendServiceModel.serviceId,
                "A",
                recommendServiceModel.channel,
                serviceSeq ?: "",
                TAG
            )
        }
    }

    private fun replaceItem() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // Shows the progress alert even when remark is null, but sends the request only when
        // remark is present.
        remark?.let { viewModel.replaceServiceItem(activity, serviceItem, it, TAG) }
    }

    private fun swapItem() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // Follows the same null-remark rule as replaceItem.
        remark?.let { viewModel.swapServiceItem(activity, serviceItem, it, TAG) }
    }

    /**
     * Picks the action type for the first load: "RA" for an applied service with layout "R", "M"
     * for any other applied layout, and "A" for the recommend path.
     */
    private fun loadInitial() {
        (activity as CustomActivity).showProgressAlert(false, null)
        if (applyStatus == 3) {
            // Like the other change-path calls, this one sends nothing when remark is null.
            if (appliedServiceModel.layoutType == "R") {
                remark?.let { viewModel.loadItemAction(activity, serviceItem, it, "RA", TAG)
                }
            } else {
                remark?.let { viewModel.loadItemAction(activity, serviceItem, it, "M", TAG) }
            }
        } else {
            // the remark argument is left to its default value
            viewModel.loadItemAction(activity, serviceItem, "", "A", TAG)
        }
    }

    private fun loadSwapAction(itemType: String) {
        // Unlike the other request helpers, the progress alert is shown only when a request is
        // actually sent.
        remark?.let {
            (activity as CustomActivity).showProgressAlert(false, null)
            viewModel.sendTransfer(
                activity,
                itemType,
                it,
                appliedServiceModel.serviceSeq,
                serviceItem,
                TAG
            )
        }
    }

    /**
     * Sends the switch with fixed item type "RA" and the applied service's sequence; it is reached
     * only from a successful seqResult with empty copywriting.
     */
    private fun loadMainAction() {
        (activity as CustomActivity).showProgressAlert(false, null)
        remark?.let {
            viewModel.sendSwitch(activity, "RA", it, appliedServiceModel.serviceSeq, serviceItem, TAG)
        }
    }

    /**
     * Puts the server's wording into the shared argument bundle under changeDesc and
     * changeButtonText, then moves on to ProjectDFragment2 in the same way as a successful apply.
     */
    private fun showChangeConfirm(desc: String?, buttonText: String?) {
        val mBundle = requireArguments()
        mBundle.putString("changeDesc", desc)
        mBundle.putString("changeButtonText", buttonText)
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            ProjectDFragment2(),
            R.id.custom_Layout,
            mBundle,
            true,
            true,
            false
        )
    }
}
