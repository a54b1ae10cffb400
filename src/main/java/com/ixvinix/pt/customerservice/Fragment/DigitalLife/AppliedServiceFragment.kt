/*
 * Shows the details of a digital service the customer already has, built from an
 * AppliedServiceDetail passed in the arguments, and lets the customer act on it. The cancel
 * button's behaviour depends on buttonAction: "D" starts a cancellation, "R" opens buttonUrl in a
 * browser, and "A" moves to RecommendServiceFragment for an upgrade. A cancellation runs two
 * requests in order: a DA0002 call with action=D, then, on success, a DA0003 call whose question
 * list decides whether the user goes to IdVerifyFragment or DigitalLifeSurveyFragment. The model
 * is set in onAttach, cpm in onCreate, and binding and dialogMenu in onCreateView and
 * onViewCreated, so clicks and request callbacks depend on that lifecycle order.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.CancelDigitalServiceBinding
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.CustomerParam
import org.json.JSONObject

/**
 * Serves as the single click listener for both buttons and tells them apart by view id in onClick.
 */
class AppliedServiceFragment : BaseFragment(), View.OnClickListener {

    private val tag = AppliedServiceFragment::class.java.simpleName

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CancelDigitalServiceBinding
    private lateinit var mActivity: AppCompatActivity
    private lateinit var appliedServiceModel: AppliedServiceDetail
    /**
     * Created in onCreate and used only to send click-tracking events.
     */
    private lateinit var cpm : CustomerParam
    /**
     * Built in onViewCreated with one confirm button that only dismisses it; the request callbacks
     * show it when a step fails.
     */
    private lateinit var dialogMenu: AlertBottomSheet
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
        // Arguments must hold an AppliedServiceDetail under ServiceDetailFragment.modelKey, or this
        // cast throws. onAttach runs before onCreate, so the model is ready for every later
        // callback.
        val serviceBundle = requireArguments().getSerializable(ServiceDetailFragment.modelKey)
        appliedServiceModel = serviceBundle as AppliedServiceDetail
    }

    /**
     * Dispatches on the clicked view's id; a buttonAction other than D, R or A makes the cancel
     * button do nothing.
     */
    override fun onClick(v: View?) {
        if(v !=null) {
            if (v.id == binding.cancelServiceBtn.id) {
                if ((appliedServiceModel.buttonAction == "D")) {
                    // Logs the cancel tap with spaces removed from serviceType, then starts the
                    // two-step cancel flow.
                    cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancel^" + appliedServiceModel.serviceType.replace(" ","") + "^" + appliedServiceModel.serviceItem)

                    cancelService()
                } else if (appliedServiceModel.buttonAction == "R") {
                    (activity as CustomActivity).openBrowserURL(
                        appliedServiceModel.buttonUrl
                    )
                } else if ((appliedServiceModel.buttonAction == "A")) {
                    // Upgrade path: passes targetServiceItem to RecommendServiceFragment under
                    // KEY_SERVICE_ITEM and hands over hideFragment, which onCreate set to this
                    // fragment, as the one to hide.
                    cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedUpgrade^"+ appliedServiceModel.serviceType.replace(" ","")  + "^" + appliedServiceModel.serviceItem)

                    val bundle = Bundle()
                    bundle.putString(KEY_SERVICE_ITEM, appliedServiceModel.targetServiceItem)
                    FragmentUtils.hideAndReplaceFragment(
                        activity?.supportFragmentManager,
                        hideFragment,
                        RecommendServiceFragment(),
                        R.id.custom_Layout,
                        bundle, true, true,
                        false
                    )
                }
            }else if (v.id ==binding.toServiceBtn.id) {
                // The tap is logged before the branch, so it is recorded whether the app or the
                // web page opens.
                cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedGoto^"+ appliedServiceModel.serviceType.replace(" ","")  + "^" + appliedServiceModel.serviceItem)
                if (CustomerParam.isPackageInstalled(activity,
                        appliedServiceModel.androidPackageName)
                ) {
                    val launchIntent = mActivity.packageManager
                        .getLaunchIntentForPackage(appliedServiceModel.androidPackageName)
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity; in that case nothing opens and serviceUrl is not used.
                    if (launchIntent != null) {
                        startActivity(launchIntent) // 啟動應用
                    }
                } else {
                    (activity as CustomActivity).openBrowserURL(appliedServiceModel.serviceUrl)
                }

            }
        }
    }

    /**
     * First step of cancellation: sends a DA0002 request with action=D for the target service
     * while a progress alert is shown. Every callback dismisses the alert; only onComplete moves
     * on to requestQuestions, while onError shows a message alert and onFail shows dialogMenu.
     */
    private fun cancelService(){
        val baseUrl = CustomerParam.baseUrl
        val token = CustomerParam.token
        val appVer = CustomerParam.appVersion
        val serviceItem = appliedServiceModel.targetServiceItem
        val serviceId = appliedServiceModel.targetServiceId

        // Built by plain concatenation; for example, target item X, id 7 and channel C give a URL
        // ending in &service_item=X&service_id=7&action=D&channel=C.
        val url =
            baseUrl + "?token=" + token + "&os=android" + "&ver=" + appVer + "&type=DA0002&service_item=" + serviceItem + "&service_id=" + serviceId +
                    "&action=D&channel=" + appliedServiceModel.targetServiceChannel

        (activity as CustomActivity).showProgressAlert(false,
            null
        )
        ApiClient.getJson(
            activity,
            url,
            object : ApiCallback {
                // Success does not read the response body and goes straight to fetching the exit
                // questions.
                override fun onComplete(response: JSONObject?) {
                    (activity as CustomActivity).dismissProgressAlert()
                    requestQuestions()
                }

                override fun onError(
                    error: VolleyError?,
                    errorMsg: String?,
                    errorCode: String?,
                    apiPath: String?
                ) {
                    cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedCancelRestrict^"+ appliedServiceModel.serviceType  + "^" + appliedServiceModel.serviceItem)
                    (activity as CustomActivity).msgAlert(resources.getString(R.string.confirm_cancel_service_fail), false)
                    (activity as CustomActivity).dismissProgressAlert()
                }

                // The bottom sheet carries the same confirm_cancel_service_fail text that onError
                // shows through msgAlert.
                override fun onFail(error: CsVolleyError?) {
                    dialogMenu.show()
                    (activity as CustomActivity).dismissProgressAlert()

                }
            }, AppliedServiceFragment::class.java.simpleName
        )
    }

    /**
     * Second step: fetches the DA0003 question set for targetServiceItem and routes to the next
     * screen based on it. Both routes pass KEY_FROM "4" and the model under
     * ServiceDetailFragment.modelKey, so the next fragment gets the source and the service.
     */
    private fun requestQuestions(){
        val baseUrl = CustomerParam.baseUrl
        val token = CustomerParam.token
        val url =
            baseUrl + "?token=" + token + "&os=android" + "&ver=9.0.0&type=DA0003&service_item=" + appliedServiceModel.targetServiceItem


        (activity as CustomActivity).showProgressAlert(false,
            null
        )
        ApiClient.getJson(
            activity,
            url,
            object : ApiCallback {
                // getJSONArray and getString throw JSONException when the key is missing or has
                // the wrong type, and nothing in this method catches it.
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()

                    val questionArray = response.getJSONArray(KEY_QUESTION)
                    // An empty question list skips the survey and goes straight to identity
                    // verification.
                    if(questionArray.length()==0){
                        val bundle2 = Bundle()
                        bundle2.putString(KEY_FROM, "4")
                        bundle2.putSerializable(ServiceDetailFragment.modelKey, appliedServiceModel)
                        FragmentUtils.hideAndReplaceFragment(
                            mActivity.supportFragmentManager,
                            hideFragment,
                            IdVerifyFragment(),
                            R.id.custom_Layout,
                            bundle2, true, true, false
                        )
                    }else {
                        val bb = Bundle()
                        // The questions are passed on as JSON text, together with the question-set
                        // version from the same response.
                        bb.putString(KEY_QUESTION, questionArray.toString())
                        bb.putString(
                            KEY_QUESTION_VER,
                            response.getString(KEY_QUESTION_VER)
                        )
                        bb.putString(KEY_FROM, "4")
                        bb.putSerializable(ServiceDetailFragment.modelKey, appliedServiceModel)
                        FragmentUtils.hideAndReplaceFragment(
                            mActivity.supportFragmentManager,
                            hideFragment,
                            DigitalLifeSurveyFragment(),
                            R.id.custom_Layout,
                            bb, true, true, false
                        )
                    }
                }

                // Either failure in this step shows the same bottom sheet, which has no retry
                // option.
                override fun onError(
                    error: VolleyError?,
                    errorMsg: String?,
                    errorCode: String?,
                    apiPath: String?
                ) {
                    dialogMenu.show()
                    (activity as CustomActivity).dismissProgressAlert()
                }

                override fun onFail(error: CsVolleyError?) {
                    dialogMenu.show()
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }, AppliedServiceFragment::class.java.simpleName
        )
    }

    /**
     * hideFragment is set to this instance so that later hideAndReplaceFragment calls hide this
     * fragment when they add the next one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
        setNewToolBarTitle(resources.getString(R.string.service_title), false, false, true)
        hideFragment = this
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View {
        // Inflates without attaching to container, because the fragment manager attaches the
        // returned root.
        binding = CancelDigitalServiceBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * setUI and the listeners need the binding from onCreateView, and dialogMenu is built here
     * before any request can be started from a click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        setUI()
        binding.cancelServiceBtn.setOnClickListener(this)
        binding.toServiceBtn.setOnClickListener(this)
        dialogMenu = AlertBottomSheet(activity)
        dialogMenu.setDialogTitle(resources.getString(R.string.remind_you))

        val buttonTitles = arrayOf(
            resources.getString(R.string.sure),
        )

        dialogMenu.setButtonTexts(buttonTitles)
        dialogMenu.setContent(resources.getString(R.string.confirm_cancel_service_fail))
        dialogMenu.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
            override fun action(view: View?, position: Int) {
                dialogMenu.dismiss()
            }
        })
        // An empty buttonAction hides the cancel button, so onClick never receives that value from
        // it.
        if (appliedServiceModel.buttonAction == "") {
            binding.cancelServiceBtn.visibility = View.GONE
        }
        // For the upgrade action, this records an impression when the view is created and restyles
        // the button with an orange border and orange text.
        if ((appliedServiceModel.buttonAction == "A")) {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXDigiSubscribedUpgradeImp^"+ appliedServiceModel.serviceType + "^" + appliedServiceModel.serviceItem)

            binding.cancelServiceBtn.setBackgroundResource(R.drawable.bg_white_border_orange_button)
            binding.cancelServiceBtn.setTextColor(resources.getColor(R.color.home_text_orange))
        }
    }

    private fun setUI(){
        Picasso.get().load("https://"+ CustomerParam.csHost+appliedServiceModel.bannerImg).into(
            binding.serviceImage
        )
        binding.serviceName.text = appliedServiceModel.innerServiceTitle
        binding.serviceStatus.text = appliedServiceModel.statusText
        // The tip only becomes visible when note has non-whitespace content; otherwise it keeps
        // the visibility set in the layout.
        if(!appliedServiceModel.note.isNullOrBlank()) {
            binding.applyTipText.text = appliedServiceModel.note
            binding.applyTipText.visibility = View.VISIBLE
        }

        Picasso.get().load("https://"+CustomerParam.csHost+appliedServiceModel.descImg).into(
            binding.serviceDesc
        )

        // Each descItems entry adds its time to servicePlanTitle and its content to servicePlan,
        // so the two columns line up row by row. An empty list adds nothing.
        for(i in 0..<appliedServiceModel.descItems.size){
            val timerText: TextView = LayoutInflater.from(mActivity).inflate(R.layout.digital_service_textview, null)as TextView
            val contentText: TextView = LayoutInflater.from(mActivity).inflate(R.layout.digital_service_textview, null)as TextView
            // One LayoutParams object is shared by both views of a row, so the time and content
            // cells get the same margins.
            val linear = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each row after the first gets a top margin of 16; setMargins takes pixels, not dp.
            if (i != 0) {
                linear.setMargins(0,16,0,0)
            }
            timerText.text = appliedServiceModel.descItems[i].time
            binding.servicePlanTitle.addView(timerText, linear)

            contentText.text = appliedServiceModel.descItems[i].content
            binding.servicePlan.addView(contentText, linear)
        }
        binding.serviceExtend.text = appliedServiceModel.serviceRemark
        binding.cancelServiceBtn.text = appliedServiceModel.buttonText
    }

    /**
     * Bundle keys, some of which are exposed through the getters below so other fragments can read
     * the arguments this one builds.
     */
    companion object {
        private const val KEY_SERVICE_NAME = "service_name"
        private const val KEY_SERVICE_PLAN = "service_plan"
        private const val KEY_FROM = "from"
        private const val KEY_CHANNEL = "channel"
        private const val KEY_SERVICE_ITEM = "service_item"
        private const val KEY_SERVICE_ID = "service_id"
        private const val KEY_ACTION = "action"
        private const val KEY_QUESTION = "question"
        private const val KEY_QUESTION_VER = "question_ver"

        val fromKey: String
            get() = KEY_FROM
        val questionKey: String
            get() = KEY_QUESTION
        val questionVerKey: String
            get() = KEY_QUESTION_VER
        val serviceItemKey: String
            get() = KEY_SERVICE_ITEM
        val serviceNameKey: String
            get() = KEY_SERVICE_NAME
        val servicePlanKey: String
            get() = KEY_SERVICE_PLAN
    }
}
