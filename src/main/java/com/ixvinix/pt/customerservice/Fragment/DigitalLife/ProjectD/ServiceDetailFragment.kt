/*
 * Shows the detail page of one service, either as a recommended service or as one already applied
 * for, chosen by an integer source in the fragment arguments. onCreate reads that source and
 * deserializes the matching model, then setUI fills one of two layouts in the shared binding and
 * loads its banner and description images with Picasso. The buttons drive the rest: apply moves on
 * to IdVerifyFragment, the link button opens a browser, and cancel starts a chain through
 * ServiceViewModel2. In that chain the status result may show a bottom sheet, then a
 * service-detail request routes to identity verification or a survey. A static pendingRefresh flag
 * lets later screens make this one pop the back stack when it is shown again.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.AppliedServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.IdVerifyFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.RecommendServiceFragment
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.DigitalLifeSurveyFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDSecondViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel2
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectHomeFragmentBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AppliedServiceDescInfoItem
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceAction
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Registers itself as the click listener for three buttons in onViewCreated, so onClick tells them
 * apart by comparing the clicked view.
 */
class ServiceDetailFragment : BaseFragment(), View.OnClickListener {
    private lateinit var viewModel: ServiceViewModel2
    private lateinit var binding: ProjectHomeFragmentBinding

    companion object {
        /**
         * Several constants share values: STATUS_NONE and SOURCE_RECOMMEND are both 0, and
         * ACTION_FIRST and SOURCE_APPLIED are both 1, so a stored int alone does not show which
         * constant was meant.
         */
        val STATUS_NONE = 0
        val SOURCE_RECOMMEND = 0
        val SOURCE_APPLIED = 1
        val ACTION_FIRST = 1
        val ACTION_SECOND = 2
        val KEY_APPLY_STATUS = "applyStatus"
        val KEY_SOURCE = "dataFrom"
        val KEY_ITEM = "Item"
        private const val KEY_TITLE = "title"
        /**
         * Lives in the companion, so one flag is shared by every instance; onCreate clears it,
         * later screens set it through setNeedRefresh, and onHiddenChanged reads and clears it.
         */
        var pendingRefresh = false

        // The same keys and values under the names the later screens of this flow read them by.
        val itemKey = KEY_ITEM
        val modelKey = KEY_ITEM
        val recommendServiceKey = KEY_ITEM
        fun appliedServiceKey() = KEY_ITEM
        fun getRecommendKey() = KEY_ITEM
        fun serviceTypeKey() = KEY_SOURCE
        val positionKey = KEY_SOURCE
        val positionValue = SOURCE_APPLIED
        fun recommendType() = SOURCE_RECOMMEND
        // Source of a new application; no screen of this version sets it.
        fun applyType() = SOURCE_APPLIED + 1
        fun setNeedRefresh(refresh: Boolean) {
            pendingRefresh = refresh
        }
    }

    /**
     * Holds RecommendServiceFragment's class name, not this class's, and is passed as the last
     * argument of both view-model requests.
     */
    private val tag = RecommendServiceFragment::class.java.name
    private var serviceItem = ""
    private lateinit var cpm: CustomerParam

    /**
     * Only one of this and appliedServiceModel is assigned in onCreate, according to dataFrom; the
     * other stays uninitialized, and reading a lateinit property before assignment throws.
     */
    private lateinit var recommendServiceModel: ServiceDetail

    private lateinit var appliedServiceModel: AppliedServiceDetail

    /**
     * Read from the "item_position" argument, which is 0 when absent because Bundle.getInt
     * defaults to 0; it is forwarded in the click-tracking string and the apply bundle.
     */
    private var itemPosition = 0
    private var dataFrom = 0

    // Scales the bitmap to the view's width, keeping its aspect ratio
    private fun transformFor(view: ImageView): Transformation {
        // Picasso runs transform after decoding and reads view.width at that time, so the view
        // must already be laid out for the width to be non-zero.
        return object : Transformation {
            override fun transform(source: Bitmap): Bitmap {
                val desiredWidth = view.width
                if (source.width == 0)
                    return source

                // Example: a 540×300 bitmap into a 1080-wide view gives scale 2.0 and a target
                // height of 600.
                val scale = desiredWidth.toDouble() / source.width
                val targetHeight = (source.height * scale).toInt()
                // A view width of 0, for instance before layout, makes the scale and the height 0,
                // so the source is returned unscaled instead of asking for a zero-sized bitmap.
                if (targetHeight == 0)
                    return source

                val result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false)
                // Picasso requires a transformation to recycle its input whenever it returns a
                // different bitmap.
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle()
                }
                return result
            }
            override fun key(): String {
                // Picasso puts this key into its cache key. The key includes the view width.
                return "transformation desiredWidth ${view.width}"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
        // Clears any request left in the shared flag by an earlier visit, so only screens opened
        // from this instance can trigger a pop.
        pendingRefresh=false
        val bundle = requireArguments()
        dataFrom = bundle!!.getInt(KEY_SOURCE)
        // Source 0 selects the recommended model; any other value, including 2 from applyType,
        // casts the same key to AppliedServiceDetail, and a model of the other type fails the
        // cast.
        if (dataFrom == SOURCE_RECOMMEND){
            recommendServiceModel = bundle.getSerializable(KEY_ITEM) as ServiceDetail
            serviceItem = recommendServiceModel.serviceItem
        }else{
            appliedServiceModel = bundle.getSerializable(KEY_ITEM) as AppliedServiceDetail
            serviceItem = appliedServiceModel.serviceItem
        }
        itemPosition = bundle.getInt("item_position")
        val customerServiceRepository = CustomerServiceRepository3(activity)
        val factory = ProjectDSecondViewModelFactory(customerServiceRepository)
        // Scoped to this fragment, so the LiveData observed in onViewCreated belongs to this
        // screen's own view model built by the factory.
        viewModel = ViewModelProvider(this,factory)[ServiceViewModel2::class.java]
        setNewToolBarTitle(resources.getString(R.string.service_title),false,false,true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProjectHomeFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Screens opened with hideAndReplaceFragment hide this fragment rather than remove it, so
     * returning to it arrives here instead of recreating the view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            if(pendingRefresh){
                pendingRefresh=false
                // When a later screen has called setNeedRefresh(true), this screen leaves through
                // FragmentUtils.popBackStack as soon as it reappears.
                FragmentUtils.popBackStack(activity.supportFragmentManager,false)
            }
            setNewToolBarTitle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var rootLayout = binding.root
        applyInsetsPadding(
            rootLayout,
            StatusBarMode.StatusBarAndActionBar
        )
        // The status result is the second step of cancelling: requestCancel fills it, and
        // showCopywriting then goes on to requestServiceDetail.
        viewModel.status.observe(viewLifecycleOwner, Observer { status ->showCopywriting(status) })
        // Final step of the cancel chain; every branch first dismisses the progress alert that
        // requestServiceDetail showed.
        viewModel.detail.observe(viewLifecycleOwner, Observer { detail ->
            (activity as CustomActivity).dismissProgressAlert()
            // An empty question array skips the survey and goes straight to IdVerifyFragment;
            // otherwise the questions are serialized with toString and passed with their version
            // and ACTION_SECOND.
            if (detail.questionArray.length() == 0) {
                val bundle = Bundle()
                bundle.putString(AppliedServiceFragment.fromKey, "4")
                bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    IdVerifyFragment(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
                )
            } else {
                val bundle = Bundle()
                bundle.putString(AppliedServiceFragment.questionKey, detail.questionArray.toString())
                bundle.putString(AppliedServiceFragment.questionVerKey, detail.questionVersion)
                bundle.putString(AppliedServiceFragment.fromKey, "4")
                bundle.putInt(KEY_APPLY_STATUS, ACTION_SECOND)
                bundle.putSerializable(KEY_ITEM, appliedServiceModel)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    DigitalLifeSurveyFragment(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    true,
                    false
                )
            }
        })
        viewModel.error.observe(viewLifecycleOwner, Observer { error -> onApiError(error) })
        viewModel.failure.observe(viewLifecycleOwner, Observer { error -> onFailure(error) })
        binding.applyServiceBtn.setOnClickListener(this)
        binding.cancelServiceBtn.setOnClickListener(this)
        binding.toServiceBtn.setOnClickListener(this)
        setUI()

    }

    /**
     * Every path dismisses the progress alert first; blank copywriting requests the detail at
     * once, otherwise the request waits for the sheet's button.
     */
    private fun showCopywriting(status:ServiceAction) {
        (activity as CustomActivity).dismissProgressAlert()
        if (!status.copywriting.isNullOrBlank()){
            val bottomSheet = AlertBottomSheet(activity)
            bottomSheet.setDialogTitle(resources.getString(R.string.remind_you))
            bottomSheet.setContent(status.copywriting)
            bottomSheet.setButtonTexts(arrayOf(activity.getString(R.string.sure)))
            bottomSheet.setButtonClickListener(object :
                AlertBottomSheet.ButtonActionListener {
                override fun action(view: View, action: Int) {
                    // The sheet is given a single button text, so action 0 is that button, and
                    // only it continues to requestServiceDetail.
                    if (action == 0){
                        requestServiceDetail()
                    }
                }
            })
            bottomSheet.show()
        }else{
            requestServiceDetail()
        }
    }

    private fun onApiError(error: APIError){
        (activity as CustomActivity).dismissProgressAlert()
        // TextUtils.isEmpty treats null and "" alike; non-empty details show the fixed
        // cancel-failure message rather than the details text, and empty details show the generic
        // error alert.
        if (!TextUtils.isEmpty(error.details))
            (activity as CustomActivity).msgAlert(resources.getString(R.string.confirm_cancel_service_fail),false)
        else
            (activity as CustomActivity).errorAlert(true)
    }

    /**
     * The failure text is not shown; the generic error alert is used instead.
     */
    private fun onFailure(error: String){
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(true)
    }

    private fun loadRecommendImage(){
        // The image path is appended directly after the host with no separator, so bannerImg must
        // begin with its own slash; the same holds for the other three image URLs.
        var url = "https://${CustomerParam.csHost}${recommendServiceModel.bannerImg}"
        Picasso.get()
            .load(url)
            .transform(transformFor(binding.serviceImage))
            .into(binding.serviceImage)
    }

    /**
     * No transformation is applied to description images, so they are sized by the ImageView's own
     * scaling.
     */
    private fun loadRecommendDescImage(){
        var url = "https://${CustomerParam.csHost}${recommendServiceModel.descImg}"
        Picasso.get()
            .load(url)
            .into(binding.serviceDesc)
    }

    private fun loadAppliedImage(){
        var url = "https://${CustomerParam.csHost}${appliedServiceModel.bannerImg}"
        Picasso.get()
            .load(url)
            .transform(transformFor(binding.applyServiceImage))
            .into(binding.applyServiceImage)
    }

    private fun loadAppliedDescImage(){
        var url = "https://${CustomerParam.csHost}${appliedServiceModel.descImg}"
        Picasso.get()
            .load(url)
            .into(binding.applyServiceDesc)
    }

    private fun setUI(){
        // Exceptions thrown while filling views, such as a failed cast of a description item, are
        // caught and dropped, so the screen keeps whatever was set before the throw.
        try {
            if (dataFrom == SOURCE_RECOMMEND){
                // post defers loading until after the view has been laid out, so transformFor sees
                // a real width instead of 0.
                binding.serviceImage.post {
                    loadRecommendImage()
                }
                binding.noApply.visibility = View.VISIBLE
                binding.serviceName.text = recommendServiceModel.serviceTitle
                binding.serviceStatus.text = recommendServiceModel.statusText
                if (!recommendServiceModel.note.isNullOrBlank()){
                    binding.tipText.text = recommendServiceModel.note
                    binding.tipText.visibility = View.VISIBLE
                }
                // Compares against one fixed status text; other statuses keep the layout's default
                // color.
                if (recommendServiceModel.statusText == "未申辦")
                    binding.serviceStatus.setTextColor(resources.getColor(R.color.text_5C5C5C_gray))
                binding.serviceDesc.post {
                    loadRecommendDescImage()
                }
                var count = recommendServiceModel.descInfoList.size
                // Titles and contents go into two separate containers in the same order, so row i
                // of one lines up with row i of the other.
                for(i in 0 until count){
                    val title = LayoutInflater.from(activity).inflate(R.layout.digital_service_textview, null) as TextView
                    val text = LayoutInflater.from(activity).inflate(R.layout.digital_service_textview, null) as TextView
                    val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins takes pixels, so every row after the first gets a 32-pixel top
                    // gap regardless of screen density.
                    if (i != 0) params.setMargins(0, 32, 0, 0)
                    val item = recommendServiceModel.descInfoList[i] as AppliedServiceDescInfoItem
                    title.text = item.time
                    binding.servicePlanTitle.addView(title,params)
                    // "\\n" in Kotlin is a backslash followed by n, so content holding those two
                    // characters, as in "Step 1\nStep 2", is split onto real lines.
                    text.text = item.content.replace("\\n","\n")
                    binding.servicePlan.addView(text,params)
                }
                // For this status the apply button takes the model's own text and a gray outlined
                // style, and the gray bar and extension remark become visible.
                if (recommendServiceModel.applyStatus == "TOBE_CANCELED"){
                    binding.applyServiceBtn.text = recommendServiceModel.buttonText
                    binding.applyServiceBtn.setTextColor(resources.getColor(R.color.text_5C5C5C_gray))
                    binding.applyServiceBtn.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
                    binding.phoneBillGraybar2.visibility = View.VISIBLE
                    binding.serviceExtend.visibility = View.VISIBLE
                    binding.serviceExtend.text = recommendServiceModel.serviceRemark
                }
            }else{
                binding.applyServiceImage.post {
                    loadAppliedImage()
                }
                // Hides the recommended-service section and shows the applied one within the same
                // binding.
                binding.noApply.visibility = View.GONE
                binding.graybar2.visibility = View.VISIBLE
                binding.applyServiceName.text = appliedServiceModel.innerServiceTitle
                binding.applyServiceStatus.text = appliedServiceModel.statusText
                binding.applyServiceDesc.post {
                    loadAppliedDescImage()
                }
                binding.applyServiceExtend.text = appliedServiceModel.serviceRemark
                binding.toServiceBtn.text = appliedServiceModel.serviceButtonText
                if (!appliedServiceModel.note.isNullOrBlank()) {
                    binding.applyTipText.text = appliedServiceModel.note
                    binding.applyTipText.visibility = View.VISIBLE
                }
                var count = appliedServiceModel.descItems.size
                for(i in 0 until count){
                    val title = LayoutInflater.from(activity).inflate(R.layout.digital_service_textview, null) as TextView
                    val text = LayoutInflater.from(activity).inflate(R.layout.digital_service_textview, null) as TextView
                    val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    if (i != 0) params.setMargins(0, 32, 0, 0)
                    val item = appliedServiceModel.descItems[i] as AppliedServiceDescInfoItem
                    title.text = item.time
                    binding.applyServicePlanTitle.addView(title,params)
                    text.text = item.content.replace("\\n","\n")
                    binding.applyServicePlan.addView(text,params)
                }
                // Without button text there is nothing to open, so the whole button row is hidden.
                if (appliedServiceModel.serviceButtonText.isNullOrBlank())
                    binding.toServiceBtnLayout.visibility = View.GONE
            }
        }catch (e: Exception){}
    }

    /**
     * Shows the progress alert that the detail, error or failure observer later dismisses.
     */
    private fun requestServiceDetail(){
        (activity as CustomActivity).showProgressAlert(false,null)
        viewModel.loadServiceDetail(appliedServiceModel.serviceItem,tag)
    }

    private fun requestCancel(serviceSeq:String){
        (activity as CustomActivity).showProgressAlert(false,null)
        // Passes the applied model's item, name and channel with the fixed "D" argument and the
        // given sequence; the result arrives through the status LiveData.
        viewModel.loadServiceStatus(appliedServiceModel.serviceItem,appliedServiceModel.serviceName,"D",appliedServiceModel.channel,serviceSeq,tag)
    }

    override fun onClick(v: View?) {
        if (v == binding.applyServiceBtn){
            // Spaces are removed from the title before it is joined with '^' separators, so "Cloud
            // Backup" is sent as "CloudBackup".
            val url = recommendServiceModel.serviceTitle.replace(" ","")
            cpm.trackClick(activity,"url","http://tracking.example/UIUXDigiServiceApply^${url}^${recommendServiceModel.serviceItem}^$itemPosition")

            val bundle = Bundle()
            // The bundle carries STATUS_NONE and "5", where the detail observer uses ACTION_SECOND
            // and "4".
            bundle.putInt(KEY_APPLY_STATUS, STATUS_NONE)
            bundle.putString(AppliedServiceFragment.fromKey,"5")
            bundle.putSerializable(KEY_ITEM, recommendServiceModel)
            bundle.putInt("item_position",itemPosition)

            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                IdVerifyFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        }
        if (v == binding.cancelServiceBtn)
            requestCancel(appliedServiceModel.serviceSeq)
        // The three checks are independent ifs, but a click comes from one view, so at most one
        // branch runs.
        if (v == binding.toServiceBtn)
            (activity as CustomActivity).openBrowserURL(appliedServiceModel.buttonUrl)

    }


}
