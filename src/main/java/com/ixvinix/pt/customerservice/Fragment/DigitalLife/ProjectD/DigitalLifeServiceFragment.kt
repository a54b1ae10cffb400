/*
 * Shows the details of one digital-life service, either a recommended one or one the customer has
 * already applied for, and routes the user's button taps to the next screen of the flow. onCreate
 * reads the arguments and builds the view model; onViewCreated subscribes to the view model's
 * result streams and then calls setUI to fill the layout. The click handlers either navigate
 * straight away or start a request, showing a progress alert that the matching observer dismisses
 * before it navigates or reports an error. The companion flags pendingPopBack and needsRefresh are
 * shared by every instance and reset each time one is created.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.RecommendServiceFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.AppliedServiceButtonAdapter
import com.ixvinix.pt.customerservice.adapter.RecommendServiceAdapter
import com.ixvinix.pt.customerservice.adapter.ToBeCancelAdapter
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectDHomeBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.ServiceAction
import com.ixvinix.pt.customerservice.models.AppliedServiceBt_Item
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Fragment for displaying project D service details, including recommended and applied services.
 */
class DigitalLifeServiceFragment : BaseFragment(), View.OnClickListener, RecommendServiceAdapter.RecommendClickListener, AppliedServiceButtonAdapter.AppliedServiceClickListener {
    /**
     * Filled from the item's serviceType in onCreate and sent in the tracking strings with its
     * spaces removed.
     */
    private var msisdn: String? = ""
    /**
     * Filled from the item's serviceItem in onCreate and added as the last or second-to-last part
     * of each tracking string.
     */
    private var customerId = ""
    /**
     * Set from a button's price just before the "RD" request. The sequence observer reads it later
     * as the next screen's title.
     */
    private var itemTitle = ""
    /**
     * Set from a button's date just before the "RD" request, so the sequence observer can pass it
     * on once the response arrives.
     */
    private var addServiceItem = ""
    private lateinit var binding: ProjectDHomeBinding
    /**
     * Read from the arguments. It is passed on to the next screens and, plus one, added to the
     * recover button's tracking string.
     */
    private var itemPosition: Int = 0

    /**
     * Used as the log tag and also passed to each view model request.
     */
    private val TAG = RecommendServiceFragment::class.java.name
    /**
     * TYPE_RECOMMEND or TYPE_APPLIED. It decides which of the two lateinit models below is set.
     */
    private var dataFrom = 0
    private lateinit var viewModel: ServiceViewModel
    /**
     * Set only when dataFrom is TYPE_RECOMMEND. Code that reads it must run only in that mode,
     * because the property stays uninitialised otherwise.
     */
    private lateinit var recommendServiceModel: ServiceDetail
    /**
     * Set only when dataFrom is not TYPE_RECOMMEND. The observers and the applied-button handler
     * read it, so they depend on the fragment having been opened with an applied item.
     */
    private lateinit var appliedServiceModel: AppliedServiceDetail
    private lateinit var cpm: CustomerParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
        cpm = CustomerParam()
        // These flags live in the companion object and are shared across instances. Resetting them
        // here keeps a value left by an earlier instance from acting on this one.
        pendingPopBack = false
        needsRefresh = false
        dataFrom = requireArguments().getInt(KEY_DATA_FROM)
        itemPosition = requireArguments().getInt("itemPosition")
        // The arguments must hold KEY_ITEM as the serialized type that matches dataFrom. Any
        // mismatch fails the cast. Any dataFrom other than TYPE_RECOMMEND is treated as applied.
        if (dataFrom == TYPE_RECOMMEND) {
            recommendServiceModel = requireArguments().getSerializable(KEY_ITEM) as ServiceDetail
            customerId = recommendServiceModel.serviceItem
            msisdn = recommendServiceModel.serviceType
        } else {
            appliedServiceModel = requireArguments().getSerializable(KEY_ITEM) as AppliedServiceDetail
            customerId = appliedServiceModel.serviceItem
            msisdn = appliedServiceModel.serviceType
        }

        val provider: ServiceRepository = ServiceRepository(activity)

        val factory: ProjectDViewModelFactory = ProjectDViewModelFactory(provider)
        // Scoping the view model to this fragment with the factory gives it the repository built
        // above.
        viewModel = ViewModelProvider(this, factory)[ServiceViewModel::class.java]


        val title: String = resources.getString(R.string.header_title_digital)
        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProjectDHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Runs when the fragment is shown again after a screen pushed on top of it has gone. A
        // pending pop is used up once and then cleared, so a second show does not pop again.
        if (!hidden) {
            if (pendingPopBack) {
                pendingPopBack = false
                FragmentUtils.popBackStack(activity.supportFragmentManager, false)
            }
            needsRefresh = false
            setNewToolBarTitle()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root for both the status bar and the action bar, so the content starts below
        // them.
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        // Result of the cancel lookup started by cancelApplication. With no copywriting it goes
        // straight to the cancel survey with applyStatus 2. Otherwise it shows the copywriting as
        // HTML, and only the confirm button moves on, while dismissing just closes the sheet.
        viewModel.getSecondaryResult().observe(this.viewLifecycleOwner
        ) { info: ServiceAction ->
            (activity as CustomActivity).dismissProgressAlert()

            if (info.copywriting.isEmpty()) {
                val bundle: Bundle = Bundle()
                bundle.putString("title", appliedServiceModel.innerServiceTitle)
                bundle.putInt("applyStatus", 2)
                bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                bundle.putInt("itemPosition", itemPosition)
                // This hides the current fragment and shows the survey in the shared container.
                // The bundle carries the applied item and position so the survey knows which
                // service is being cancelled.
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, DigitalLifeCancelSurveyFragment(), R.id.custom_Layout, bundle, true, true, false)
            } else {
                val alert: AlertBottomSheet = AlertBottomSheet(activity)
                alert.setDialogTitle(
                    resources.getString(R.string.remind_you)
                )
                alert.setContent(info.copywriting)
                alert.setButtonTexts(arrayOf("確認取消"))
                alert.setContentAsHtml(true)
                alert.useCustomDismiss()
                alert.setDismissClickListener { _, _ -> alert.dismiss() }

                alert.setButtonClickListener { _, _ ->
                    val bundle: Bundle = Bundle()
                    bundle.putString("title", appliedServiceModel.innerServiceTitle)
                    bundle.putInt("applyStatus", 2)
                    bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                    bundle.putInt("itemPosition", itemPosition)
                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, DigitalLifeCancelSurveyFragment(), R.id.custom_Layout, bundle, true, true, false)
                }
                alert.show()
            }
        }

        // Runs when the view model reports the alternate failure. It logs a tracking hit and tells
        // the user the cancellation failed.
        viewModel.getAlternateResult().observe(this.viewLifecycleOwner
        ) { _: APIError ->
            cpm.trackClick(activity, "url", "http://csapp.example/UIUXDigiServiceApply^" + msisdn?.replace(" ", "") + "^" + customerId)
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(activity.resources.getString(R.string.projectD_CancelFail), false)
        }

        viewModel.getErrorResult().observe(this.viewLifecycleOwner
        ) { error: APIError ->
            (activity as CustomActivity).dismissProgressAlert()

            // Uses the server's own message when it has one; otherwise it shows the generic error
            // alert with true.
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, false)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }

        // Transport-level failure. The string payload is ignored and only the generic error alert
        // is shown.
        viewModel.getFailResult().observe(this.viewLifecycleOwner
        ) { _: String ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(true)
        }

        // Result of requestServiceAction (codes DL0005 and DL0007). On success it opens
        // ProjectDFragment with applyStatus 3, the applied item and the returned data under
        // KEY_CHANGE_ITEM. On an error it shows the server details, or falls back to
        // errorAlert(false) when they are empty. On a fail it shows the message.
        viewModel.getTypeResult().observe(this.viewLifecycleOwner
        ) { result: Any? ->
            (activity as CustomActivity).dismissProgressAlert()
            if (result is ServiceViewModel.TypeResult.SuccessState) {
                val bundle = Bundle()
                bundle.putString("title", appliedServiceModel.innerServiceTitle)
                bundle.putInt("applyStatus", 3)
                bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                // This is the only place KEY_CHANGE_ITEM is written. It carries the data of the
                // successful type lookup to the next screen.
                bundle.putSerializable(KEY_CHANGE_ITEM, result.data)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, ProjectDFragment(), R.id.custom_Layout, bundle, true, true, false)
            } else if (result is ServiceViewModel.TypeResult.ErrorState) {
                if (result.error.details.length > 0) {
                    (activity as CustomActivity).msgAlert(result.error.details, false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            } else if (result is ServiceViewModel.TypeResult.FailState) {
                (activity as CustomActivity).msgAlert(result.message, false)
            }
        }

        // Result of unsubscribeService. On success it goes to ID verification with applyStatus 4,
        // carrying the itemTitle and addServiceItem that were stored when the "RD" button was
        // tapped. Any copywriting is first shown in a confirm sheet, the same way as in the cancel
        // flow.
        viewModel.getSeqResult().observe(this.viewLifecycleOwner
        ) { result ->
            (activity as CustomActivity).dismissProgressAlert()
            if (result is ServiceViewModel.SeqResult.SuccessState) {
                val response = result.data
                if (response.copywriting.isEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("title", itemTitle)
                    bundle.putInt("applyStatus", 4)
                    bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                    bundle.putInt("itemPosition", itemPosition)
                    bundle.putString("addServiceItem", addServiceItem)
                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, ProjectDIdVerifyFragment(), R.id.custom_Layout, bundle, true, true, false)
                } else {
                    val alert = AlertBottomSheet(activity)
                    alert.setDialogTitle(
                        resources.getString(R.string.remind_you)
                    )
                    alert.setContent(response.copywriting)
                    alert.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
                    alert.setContentAsHtml(true)
                    alert.useCustomDismiss()
                    alert.setDismissClickListener { _, _ -> alert.dismiss() }

                    alert.setButtonClickListener { _, _ ->
                        val bundle = Bundle()
                        bundle.putString("title", itemTitle)
                        bundle.putInt("applyStatus", 4)
                        bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                        bundle.putInt("itemPosition", itemPosition)
                        bundle.putString("addServiceItem", addServiceItem)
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
                    }
                    alert.show()
                }
            } else if (result is ServiceViewModel.SeqResult.ErrorState) {
                if (result.error.details.length > 0) {
                    (activity as CustomActivity).msgAlert(result.error.details, false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            } else if (result is ServiceViewModel.SeqResult.FailState) {
                (activity as CustomActivity).msgAlert(result.message, false)
            }
        }

        // This must come after the observers are registered and after onCreate has set the model,
        // because setUI reads the model that dataFrom chose.
        setUI()
    }
    override fun onClick(v: View?) {
        // Recover button, shown only for a recommended item in the TOBE_CANCELED state. Its
        // tracking string ends with the position plus one, so itemPosition 0 adds "^1". Items that
        // need ID auth ("Y") go through ID verification first, and all others go straight to the
        // apply screen. In both cases the bundle has applyStatus 1 and position 0.
        if (v == binding.recoverButton) {
            cpm.trackClick(activity, "url",
                "http://csapp.example/UIUXDigiServiceApply^" + msisdn?.replace(" ", "") + "^" + customerId + "^" + (itemPosition + 1)
            )
            val bundle = Bundle()
            bundle.putString("title", recommendServiceModel.serviceTitle)
            bundle.putInt("applyStatus", 1)
            bundle.putSerializable(KEY_ITEM, recommendServiceModel)
            bundle.putInt("itemPosition", 0)
            if (recommendServiceModel.needIdAuth == "Y") {
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, ProjectDIdVerifyFragment(), R.id.custom_Layout, bundle, true, true, false)
            } else {
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, DigitalServiceApplyFragment(), R.id.custom_Layout, bundle, true, true, false)
            }
        }

        // The service button opens the service's external page in a browser and logs a tracking
        // hit first.
        if (v == binding.serviceButton) {
            cpm.trackClick(activity, "url",
                "http://csapp.example/UIUXDigiSubscribedGoto^" + msisdn?.replace(" ", "") + "^" + customerId
            )
            // The tag carries the service URL set in setUI. An empty or unset URL opens nothing.
            val url = v.tag as? String
            if (!TextUtils.isEmpty(url)) {
                (activity as CustomActivity).openBrowserURL(url)
            }
        }
    }

    /**
     * Handles a tap on a row in the recommended project list. Code "A" logs a hit with position
     * plus one (position 2 adds "^3") and opens ID verification or the apply screen, the same way
     * as the recover button, but with applyStatus 0 and that row's projType as the title. Code
     * "AP" opens the web screen with the row's projEndDate. Any other code does nothing.
     */
    override fun onItemClick(position: Int) {
        val projCode =  recommendServiceModel.projInfoList[position].projCode

        if (projCode == "A") {
            cpm.trackClick(activity, "url",
                "http://csapp.example/UIUXDigiServiceApply^" + msisdn?.replace(" ", "") + "^" + customerId + "^" + (position + 1)
            )
            val bundle = Bundle()
            bundle.putInt("applyStatus", 0)
            bundle.putInt("itemPosition", position)
            bundle.putSerializable(KEY_ITEM, recommendServiceModel)
            bundle.putString("title", recommendServiceModel.projInfoList[position].projType)
            if (recommendServiceModel.needIdAuth == "Y") {
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, ProjectDIdVerifyFragment(), R.id.custom_Layout, bundle, true, true, false)
            } else {
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, DigitalServiceApplyFragment(), R.id.custom_Layout, bundle, true, true, false)
            }
        } else if (projCode == "AP") {
            val bundle = Bundle()
            bundle.putString("addServiceItem", recommendServiceModel.projInfoList[position].projEndDate)
            FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, ServiceWebFragment(), R.id.custom_Layout, bundle, true, true, false)
        }
    }
    /**
     * Dispatches on the button's remark. "D" starts a cancel lookup, "AP" opens the web screen
     * with the button's date, and "R" opens the button's type as a browser URL. "M" and "RA"
     * request service actions DL0005 and DL0007. "RD" stores the title and item for later and
     * starts the sequence request. Any other remark is ignored.
     */
    override fun onAppliedServiceClick(appliedServiceBtItem: AppliedServiceBt_Item) {
        val key = appliedServiceBtItem.remark
        if (key == "D") {
            cpm.trackClick(activity, "url",
                "http://csapp.example/UIUXDigiSubscribedCancel^" + msisdn?.replace(" ", "") + "^" + customerId
            )
            cancelApplication(key, appliedServiceModel.serviceSeq)
        } else if (key == "AP") {
            // Any exception thrown while logging the hit or navigating is swallowed, so the tap
            // then simply does nothing.
            try {
                cpm.trackClick(activity, "url",
                    "http://csapp.example/UIUXDigiSubscribedUpgrade^" + msisdn?.replace(" ", "") + "^" + customerId
                )
                val bundle = Bundle()
                bundle.putString("addServiceItem", appliedServiceBtItem.date)
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, ServiceWebFragment(), R.id.custom_Layout, bundle, true, true, false)
            } catch (e: Exception) {
            }
        } else if (key == "R") {
            if (!TextUtils.isEmpty(appliedServiceBtItem.type)) {
                (activity as CustomActivity).openBrowserURL(appliedServiceBtItem.type)
            }
        } else if (key == "M") {
            requestServiceAction("DL0005", appliedServiceModel.serviceItem)
        } else if (key == "RA") {
            requestServiceAction("DL0007", appliedServiceModel.serviceItem)
        } else if (key == "RD") {
            // These must be stored before the request, because the sequence observer reads them
            // when the response arrives.
            itemTitle = appliedServiceBtItem.price
            addServiceItem = appliedServiceBtItem.date
            unsubscribeService(key, appliedServiceBtItem.date)
        }
    }


    /**
     * Shows the progress alert before the request. The secondary, alternate, error or fail
     * observer dismisses it. The result comes back through getSecondaryResult.
     */
    private fun cancelApplication(action: String, serviceSeq: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchSecondaryInfo(
            appliedServiceModel.serviceItem,
            appliedServiceModel.serviceName,
            action,
            appliedServiceModel.channel,
            serviceSeq,
            TAG
        )
    }

    /**
     * Its result comes back through getTypeResult, whose observer also dismisses the progress
     * alert.
     */
    private fun requestServiceAction(action: String, serviceItem: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.loadTypedService(activity, action, serviceItem, TAG)
    }

    /**
     * Sends the remark and the button's date with the applied item's sequence and item. The reply
     * comes back through getSeqResult.
     */
    private fun unsubscribeService(remark: String, type: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.sendTransfer(activity, remark, type, appliedServiceModel.serviceSeq, appliedServiceModel.serviceItem, TAG)
    }

    // Scales the bitmap to the target view's width, keeping its aspect ratio
    private fun createPicassoTransform(targetImageView: ImageView): Transformation {
        // The target width is read when Picasso runs the transform, which is why the callers post
        // the load until after layout. For example, a 540×300 source and a 1080-pixel view give a
        // scale of 2.0 and a 1080×600 result. A view that still has width 0 gives height 0, and
        // then the source is returned unchanged.
        return object : Transformation {
            override fun transform(source: Bitmap): Bitmap {
                val targetWidth = targetImageView.width
                if (source.width == 0) return source

                val scale = targetWidth.toDouble() / source.width
                val targetHeight = (source.height * scale).toInt()
                if (targetHeight == 0) return source

                val result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false)
                // Picasso requires the input to be recycled when a new bitmap is returned. When
                // createScaledBitmap hands back the same object, recycling it would break the
                // result.
                if (result !== source) source.recycle()
                return result
            }

            /**
             * The view width is part of the cache key, so the same image scaled for different
             * widths is cached as separate entries.
             */
            override fun key(): String = "transformation desiredWidth" + targetImageView.width
        }
    }

    private fun loadRecommendNoApplyImage() {
        // Every image path from the model is relative. The host is put in front over https.
        val url = "https://" + CustomerParam.csHost + recommendServiceModel.bannerImg
        Picasso.get()
            .load(url)
            .transform(createPicassoTransform(binding.serviceImageNoApply))
            .into(binding.serviceImageNoApply)
    }

    private fun loadRecommendIcon() {
        val url = "https://" + CustomerParam.csHost + recommendServiceModel.descImg
        Picasso.get()
            .load(url)
            .into(binding.descImageNoApply)
    }

    private fun loadRecommendImage() {
        val url = "https://" + CustomerParam.csHost + recommendServiceModel.bannerImg
        Picasso.get()
            .load(url)
            .transform(createPicassoTransform(binding.serviceImage))
            .into(binding.serviceImage)
    }

    private fun loadRecommendThumb() {
        val url = "https://" + CustomerParam.csHost + recommendServiceModel.descImg
        Picasso.get()
            .load(url)
            .into(binding.descImage)
    }

    private fun loadAppliedNoApplyImage() {
        val url = "https://" + CustomerParam.csHost + appliedServiceModel.bannerImg
        Picasso.get()
            .load(url)
            .transform(createPicassoTransform(binding.serviceImageNoApply))
            .into(binding.serviceImageNoApply)

    }

    private fun loadAppliedIcon() {
        val url = "https://" + CustomerParam.csHost + appliedServiceModel.descImg
        Picasso.get()
            .load(url)
            .into(binding.descImageNoApply)
    }

    /**
     * Fills one of two panels. A recommended item in TOBE_CANCELED, and every applied item, use
     * the hasApply panel with the to-be-cancelled list, the remark and the service button. Other
     * recommended items use the noApply panel with the recommend list. Images load in posted
     * callbacks so their views have been measured first.
     */
    private fun setUI() {
        try {
            AppLogger.logDebug(TAG, "dataFrom = $dataFrom")
            if (dataFrom == TYPE_RECOMMEND) {
                if (recommendServiceModel.applyStatus == "TOBE_CANCELED") {
                    binding.serviceImageNoApply.post { loadRecommendNoApplyImage() }
                    binding.descImageNoApply.post { loadRecommendIcon() }
                    binding.noApply.visibility = View.GONE
                    binding.hasApply.visibility = View.VISIBLE

                    binding.serviceTitleNoApply.text = recommendServiceModel.serviceTitle
                    binding.serviceStatusNoApply.text = recommendServiceModel.statusText
                    // In recommend mode the adapter gets the project list and no description
                    // items.
                    binding.recyclerViewToBeCancel.adapter = ToBeCancelAdapter(
                        recommendServiceModel.projInfoList, null
                    )
                    // The server sends line breaks as the two characters backslash and n. Turning
                    // them into real newlines lets the remark wrap.
                    binding.serviceRemark.text = recommendServiceModel.serviceRemark.replace(
                        "\\n",
                        "\n"
                    )
                    // In this state the recover button takes the place of the applied-service
                    // buttons.
                    binding.buttonRecyclerView.visibility = View.GONE
                    binding.recoverButton.visibility = View.VISIBLE
                    binding.recoverButton.text = recommendServiceModel.buttonText
                    binding.serviceButton.text = recommendServiceModel.serviceButtonText
                    binding.serviceButton.tag = recommendServiceModel.serviceUrl
                } else {
                    binding.serviceImage.post { loadRecommendImage() }
                    binding.descImage.post { loadRecommendThumb() }
                    binding.noApply.visibility = View.VISIBLE
                    binding.hasApply.visibility = View.GONE

                    binding.serviceTitle.text = recommendServiceModel.serviceTitle
                    binding.serviceStatus.text = recommendServiceModel.statusText
                    binding.textIntro.text = recommendServiceModel.newLayoutIntro

                    val adapter = RecommendServiceAdapter(
                        recommendServiceModel.projInfoList,
                        this
                    )
                    binding.hasApplyRecyclerView.adapter = adapter
                }
            } else {
                binding.serviceImageNoApply.post { loadAppliedNoApplyImage() }
                binding.descImageNoApply.post { loadAppliedIcon() }
                binding.noApply.visibility = View.GONE
                binding.hasApply.visibility = View.VISIBLE
                binding.serviceTitleNoApply.text = appliedServiceModel.innerServiceTitle
                binding.serviceStatusNoApply.text = appliedServiceModel.statusText
                // In applied mode the adapter gets the description items instead, and the button
                // list drives onAppliedServiceClick.
                binding.recyclerViewToBeCancel.adapter = ToBeCancelAdapter(
                    null, appliedServiceModel.descItems
                )
                binding.serviceRemark.text = appliedServiceModel.serviceRemark.replace("\\n", "\n")
                binding.buttonRecyclerView.adapter = AppliedServiceButtonAdapter(
                    appliedServiceModel.buttons,
                    this
                )
                binding.serviceButton.text = appliedServiceModel.serviceButtonText
                binding.serviceButton.tag = appliedServiceModel.serviceUrl
            }
            // Listeners are set after the fields are filled. The recover button only reaches the
            // recommend branch of onClick.
            binding.recoverButton.setOnClickListener(this)
            binding.serviceButton.setOnClickListener(this)
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "setUI failed: ${e.message}")
            binding.recoverButton.setOnClickListener(this)
            binding.serviceButton.setOnClickListener(this)
        }
    }
    /**
     * Argument keys and mode values for this fragment, together with the two flags shared by every
     * instance.
     */
    companion object ArgumentKeys {
        val KEY_DATA_FROM = "dataFrom"
        val KEY_ITEM = "Item"
        val KEY_CHANGE_ITEM = "changeItem"
        val TYPE_RECOMMEND = 0
        val TYPE_APPLIED = 1
        /**
         * Checked and cleared in onHiddenChanged. When it is true, the next time the fragment is
         * shown it pops the back stack once.
         */
        var pendingPopBack = false
        /**
         * Reset in onCreate and whenever the fragment is shown, and never read by the code here.
         */
        var needsRefresh = false

        // The same keys and values under the names the other screens of this flow read them by.
        val dataFromKey = KEY_DATA_FROM
        val itemKey = KEY_ITEM
        val changeItemKey = KEY_CHANGE_ITEM
        val appliedServiceKey = KEY_ITEM
        val typeRecommend = TYPE_RECOMMEND
        val typeApplied = TYPE_APPLIED
        fun serviceModelKey() = KEY_ITEM
    }
}
