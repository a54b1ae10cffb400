/*
 * Shows one recommended digital service and lets the user start applying for it. The service comes
 * from the arguments, or, when an item id is given, from viewModel.applyService. That result
 * arrives through the apply observer registered in onViewCreated. setUI then loads the banner and
 * description images and builds title/value rows from descInfoList. The apply button records a
 * tracking click and hides this fragment behind IdVerifyFragment, passing on the service model and
 * item position.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel2
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ApplyDigitalServiceBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDSecondViewModelFactory
import com.ixvinix.pt.customerservice.util.FragmentUtils

class RecommendServiceFragment : BaseFragment() {
    private lateinit var binding: ApplyDigitalServiceBinding
    private lateinit var mActivity: AppCompatActivity
    private lateinit var recommendServiceModel: ServiceDetail
    private lateinit var viewModel: ServiceViewModel2
    /**
     * Set from the service item argument. It stays empty when the model is taken from the
     * arguments instead.
     */
    private var serviceId = ""
    /**
     * Position of the item that opened this screen. It is passed on in the apply bundle and
     * appended to the tracking string.
     */
    private var itemPosition = 0
    private val TAG = RecommendServiceFragment::class.java.name
    private lateinit var cpm: CustomerParam

    /**
     * Shows a progress alert, which the apply, error or failure observer dismisses later. The
     * result is delivered through viewModel.apply.
     */
    private fun requestData() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.applyService(
            serviceId,
            "A",
            "",
            RecommendServiceFragment::class.java.name
        )
    }

    /**
     * An error with non-empty details shows a fixed failure message. Any other error shows the
     * generic error alert.
     */
    private val onApiError = Observer<APIError> {
        (activity as CustomActivity).dismissProgressAlert()
        if (!TextUtils.isEmpty(it.getDetails())) {
            (activity as CustomActivity).msgAlert(
                resources.getString(R.string.confirm_cancel_service_fail),
                false
            )
        } else {
            (activity as CustomActivity).errorAlert(true)
        }
    }

    private val onErrorMessage = Observer<String> {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(true)
    }

    private val onApplyClick = View.OnClickListener {
        // Taps are ignored until the model exists, as happens while a fetched service has not yet
        // arrived.
        if (!::recommendServiceModel.isInitialized) return@OnClickListener
        // Spaces are stripped so the type fits inside the ^-separated tracking string. For
        // example, type "Music Plan", item 7 and position 2 end the string with "^MusicPlan^7^2".
        val serviceName: String =
            recommendServiceModel.serviceType.replace(" ", "")
        cpm.trackClick(
            mActivity, "url",
            "http://tracking.example/UIUXDigiServiceApply^" + serviceName + "^" + recommendServiceModel.serviceItem + "^" + itemPosition
        )
        val bundle = Bundle()
        bundle.putString(AppliedServiceFragment.fromKey, "5")
        // IdVerifyFragment receives the same recommend key and item_position key that this
        // fragment reads in onCreate.
        bundle.putSerializable(ServiceDetailFragment.getRecommendKey(), recommendServiceModel)
        bundle.putInt("item_position", itemPosition)
        // hideFragment, set to this fragment in onCreate, is hidden while IdVerifyFragment takes
        // custom_Layout.
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager,
            hideFragment,
            IdVerifyFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    private fun setTitleTwoLines(title: TextView) {
        title.setLines(2)
    }

    private fun setUI() {
        Picasso.get().load(
            "https://" + CustomerParam.csHost + recommendServiceModel.bannerImg
        ).into(binding.serviceImage)
        binding.serviceNameText.text = recommendServiceModel.serviceTitle
        Picasso.get().load(
            "https://" + CustomerParam.csHost + recommendServiceModel.descImg
        ).into(binding.serviceDescImage)
        binding.serviceStatusText.text = recommendServiceModel.statusText
        // When the note is null or blank, the tip keeps its layout's default visibility.
        if (!recommendServiceModel.note.isNullOrBlank()) {
            binding.applyTipText.text = recommendServiceModel.note
            binding.applyTipText.visibility = View.VISIBLE
        }
        // One title/value row per description item
        for (i in 0 until recommendServiceModel.descInfoList.size) {
            val title =
                LayoutInflater.from(mActivity).inflate(R.layout.digital_service_textview, null)
                        as TextView
            val value =
                LayoutInflater.from(mActivity).inflate(R.layout.digital_service_textview, null)
                        as TextView
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Every row after the first gets a 16-pixel top margin, so three items get 0, 16 and
            // 16. The margin is reset below for items whose title is not BLACK.
            if (i != 0) {
                params.setMargins(0, 16, 0, 0)
            }
            value.text = recommendServiceModel.descInfoList[i].content
            title.text = recommendServiceModel.descInfoList[i].time
            // Literal "\n" sequences in the value become real line breaks
            if (value.text.toString().contains("\\n")) {
                value.text = value.text.toString().replace("\\n", "\n")
                // Posted so the title switches to two lines only after the value, which now spans
                // several lines, has been queued for layout.
                value.post { setTitleTwoLines(title) }
            }
            // A title equal to this fixed label is not added, but its value row is still added
            // below.
            if (title.text != "優惠價格") {
                this.binding.servicePlanTitleLayout.addView(title, params)
            }
            // Items whose title is not BLACK lose the top margin and get orange text. params is
            // the same object already passed with the title above.
            if (recommendServiceModel.descInfoList[i].title != "BLACK") {
                params.setMargins(0, 0, 0, 0)
                value.setTextColor(resources.getColor(R.color.home_text_orange))
            }
            binding.servicePlanLayout.addView(value, params)
        }
    }

    /**
     * The view model is built here, before onCreate runs, because onCreate may already call
     * requestData.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        cpm = CustomerParam()
        val repo =
            CustomerServiceRepository3(mActivity)
        val factory = ProjectDSecondViewModelFactory(repo)
        viewModel =
            ViewModelProvider(this, factory).get(ServiceViewModel2::class.java)
    }

    override fun onBackPressed() {
        AppLog.logDebug(TAG, "onBackPressed")
        FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // With a service item id the model is fetched, otherwise it comes with the arguments
        if (requireArguments().getString(AppliedServiceFragment.serviceItemKey) != null && !requireArguments().getString(
                AppliedServiceFragment.serviceItemKey
            ).isNullOrBlank()
        ) {
            serviceId =
                requireArguments().getString(AppliedServiceFragment.serviceItemKey).toString()
            requestData()
        } else {
            recommendServiceModel =
                requireArguments().getSerializable(ServiceDetailFragment.getRecommendKey()) as ServiceDetail
        }

        // getInt returns 0 when item_position is absent.
        itemPosition = requireArguments().getInt("item_position")
        val title = resources.getString(R.string.header_title_digital)
        setNewToolBarTitle(title, false, false, true)
        hideFragment = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ApplyDigitalServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        viewModel.apply.observe(viewLifecycleOwner, Observer {
            (activity as CustomActivity).dismissProgressAlert()
            // Only the first redirect service is shown. An empty list throws
            // IndexOutOfBoundsException.
            recommendServiceModel = it.redirectServices[0]
            setUI()
        })
        viewModel.error.observe(viewLifecycleOwner, onApiError)
        viewModel.failure.observe(viewLifecycleOwner, onErrorMessage)

        // Without an item id, the model taken in onCreate is drawn at once. Otherwise setUI waits
        // for the apply observer above.
        if (requireArguments().getString(AppliedServiceFragment.serviceItemKey).isNullOrBlank()) {
            setUI()
        }

        binding.applyServiceButton.setOnClickListener {
            onApplyClick.onClick(it)
        }
    }
}
