/*
 * Shows a quota-increase screen built from a ReminderModel2 passed as the "data" argument. It
 * fills in the status text and numbered reminder rows, and shows the apply button only when apply
 * is "Y". On attach it picks the toolbar style and logs an exposure event and a tracking click.
 * The button opens a two-choice dialog, and the first choice calls requestSmsCode. That method
 * fetches JSON for the msisdn and on success swaps this fragment for IncreaseQuotaFragment2.
 * onCreate must load quotaData before onViewCreated or requestSmsCode use it.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.SmallPaymentQuotaBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.EncodedUrlBuilder
import com.ixvinix.pt.customerservice.models.ReminderModel2
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

class IncreaseQuotaFragment : BaseFragment(), View.OnClickListener {
    /**
     * The class name, passed to ApiClient.getJson as the request tag.
     */
    private val tag = IncreaseQuotaFragment::class.java.name
    private lateinit var hostActivity: AppCompatActivity
    /**
     * A new instance is created on each attach and is used only for trackClick.
     */
    private lateinit var portalManager: CustomerParam
    private lateinit var binding: SmallPaymentQuotaBinding
    /**
     * Loaded in onCreate. Because it is lateinit, onViewCreated and requestSmsCode fail if
     * onCreate has not run.
     */
    private lateinit var quotaData: ReminderModel2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as AppCompatActivity
        // hideFragment is the base-class field that requestSmsCode passes to
        // hideAndReplaceFragment as the fragment to hide.
        hideFragment = this
        portalManager = CustomerParam()
        // The new-style toolbar is used only when the AB test is enabled and the user is not
        // prepaid. Both other cases use setToolBarTitle.
        if (CustomerParam.isAbTestEnabled(context)) {
            if (!portalManager.isPrepaidUser(context)) {
                setNewToolBarTitle(
                    context.getString(R.string.increase_quota_title),
                    false, false, true
                )
            } else {
                setToolBarTitle(context.getString(R.string.increase_quota_title))
            }
        } else {
            setToolBarTitle(context.getString(R.string.increase_quota_title))
        }
        // The exposure event is logged on every attach, whatever the apply flag says.
        AnalyticsLogger.logFirebaseEvent(
            context,
            "Dashboard",
            "DCB額度",
            "UIUX_DCB額度申請_可申請_曝光"
        )
        portalManager.trackClick(
            context,
            "url",
            "http://tracking.example/UIUXDCBQuotaCanApply"
        )
    }

    /**
     * Registered only on increaseQuotaButton, so every click opens the confirmation dialog.
     */
    override fun onClick(view: View) {
        val buttonAlertDialog = ButtonAlertDialog(activity)
        buttonAlertDialog.setDialogTitle("")
        buttonAlertDialog.setContent(activity.resources.getString(R.string.Increase_quota_smscode_msg))
        // The text order sets button ids: index 0 is the SMS code button and index 1 is cancel.
        buttonAlertDialog.setButtonTexts(
            arrayOf(
                resources.getString(R.string.Increase_quota_smscode_bt),
                resources.getString(R.string.cancel)
            )
        )
        buttonAlertDialog.setListener() { dialog, buttonId ->
            onSmsOptionSelected(dialog, buttonId)
        }
        buttonAlertDialog.show()
    }

    /**
     * buttonId 0 starts the SMS request. Any other id, including cancel, does nothing.
     */
    private fun onSmsOptionSelected(dialog: View?, buttonId: Int) {
        when (buttonId) {
            0 -> requestSmsCode()
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if there are no arguments. A missing "data" value makes the cast
        // to the non-null type throw.
        quotaData = requireArguments().getSerializable("data") as ReminderModel2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SmallPaymentQuotaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the scroll view so its content clears both the status bar and the action bar.
        binding.scrollView.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.increaseQuotaButton.setOnClickListener(this)

        // 設定狀態列標題
        binding.statusValueText.text = quotaData.copywriting

        // 設定申請按鈕
        if (quotaData.apply == "Y") {
            binding.increaseQuotaButton.visibility = View.VISIBLE
        } else {
            binding.increaseQuotaButton.visibility = View.GONE
        }

        if (quotaData.reminders != null) {
            val length = quotaData.reminders.length()
            for (i in 0 until length) {
                val inflater = activity.layoutInflater
                // Each row is inflated without a parent and then attached by addView, which gives
                // it default layout params.
                val item = inflater.inflate(R.layout.update_4g_reminder_item, null, false)

                val order = item.findViewById<TextView>(R.id.order)
                val reminderText = item.findViewById<TextView>(R.id.purchase_reminder)
                reminderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                order.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                // Numbering is 1-based: i = 0 gives "1.", i = 1 gives "2.".
                order.text = (i + 1).toString() + "."
                try {
                    // If getString throws, the row is still added, with only its number set.
                    reminderText.text = quotaData.reminders.getString(i)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                binding.remindersLayout.addView(item)
            }
        }
    }

    /**
     * Shows a blocking progress alert, which every callback path below dismisses.
     */
    fun requestSmsCode() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val urlBuilder = EncodedUrlBuilder()
        // The URL is built from the msisdn. The class-name tag groups this request with others
        // from this fragment.
        ApiClient.getJson(activity, urlBuilder.buildEncodedUrl(quotaData.msisdn), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                // Do UI works.
                (activity as CustomActivity).dismissProgressAlert()
                // The builder is updated from the response before navigation continues.
                urlBuilder.updateFromJson(response)

                // Go to next step!
                val bundle = Bundle()
                // Only the msisdn is passed to the next step, under ReminderModel2.KEY_MSISDN.
                bundle.putString(ReminderModel2.KEY_MSISDN, quotaData.msisdn)
                // Hides this fragment and shows a new IncreaseQuotaFragment2 in R.id.custom_Layout
                // with the msisdn bundle.
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    IncreaseQuotaFragment2(),
                    R.id.custom_Layout,
                    bundle,
                    true,
                    false,
                    false
                )
            }

            // Server-side errors get the same handling as failures: dismiss progress, then show
            // the generic error alert.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            // Same handling as onError, so the user sees one error alert for either path.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }
        }, tag)
    }
}
