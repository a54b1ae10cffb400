/*
 * Loads the user's e-mail information, lets the user choose a delivery preference for a fast
 * renewal and sends that choice to the server. When the view is created, callAPI fetches the data
 * through PoEmailInfo, and showEmailHint reveals the e-edition section only when the result
 * qualifies. The two checkboxes are kept mutually exclusive by their click handlers, and
 * confirmText is shown only while one of them is checked. Tapping confirmText opens a confirmation
 * dialog, and its first button sends an RP0045 request. On success the request stores copywriting
 * in the arguments bundle and moves on to FastRenewalFinalFragment; both requests show a progress
 * alert and dismiss it on every outcome.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.databinding.FastRenewalStep4Binding
import com.ixvinix.pt.customerservice.models.PoEmailInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

/**
 * 軟體名稱： 客服
 *
 * 功能說明： 申辦寄送偏好
 *
 */
class FastRenewalMailFragment : BaseFragment(), View.OnClickListener {
    private var appConfig: CustomerParam? = null
    private lateinit var binding: FastRenewalStep4Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfig = CustomerParam()
        setToolBarTitle(activity.getResources().getString(R.string.content_title_renewal_fast_renewal))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FastRenewalStep4Binding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top padding is the action bar height plus the status bar height, which pushes
        // rootContainer's content below both bars.
        binding.rootContainer.setPadding(
                0,
                DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
                0,
                0
        )
        binding.confirmText.setOnClickListener(this)
        // These handlers set isChecked themselves rather than relying on the widget's state, so
        // all exclusivity and visibility logic lives in onPaperToggle and onEditionToggle.
        binding.fastRenewalDownloadLink.setOnClickListener(View.OnClickListener { view -> onPaperToggle(view) })
        binding.fastRenewalEEdition.setOnClickListener(View.OnClickListener { view -> onEditionToggle(view) })

        // The request runs on every view creation, so the e-mail hint is fetched again whenever
        // the view is rebuilt.
        callAPI()
    }

    override fun onClick(v: View?) {
        // requireArguments throws if the fragment has no arguments, and the same bundle is later
        // passed on to requestMailSend.
        val bundle = requireArguments()

        val dialog = ButtonAlertDialog(activity)
        // Any missing key is concatenated as the text "null", so each of the three parts appears
        // on its own line regardless.
        dialog.setDialogTitle(resources.getString(R.string.fast_renewal_confirm) + "\n" + bundle.getString("project_name") + "\n" + bundle.getString("dscr") + "\n")
        dialog.setButtonTexts(arrayOf(resources.getString(R.string.sure), resources.getString(R.string.cancel)))
        dialog.setListener { dialog1, which ->
            onSendConfirmed(bundle, dialog1, which)
        }
        dialog.show()
    }


    /**
     * 回傳E發票判斷結果到前端顯示
     */
    private fun notifyEmailResult(ts: String, poEmail: String) {
        showEmailHint(ts, poEmail)
    }

    private fun requestMailSend(bundle: Bundle) {
        val projectCde = bundle.getString("project_cde")
        val mProjectCde = bundle.getString("m_project_cde")
        // The code is C when fastRenewalDownloadLink is checked, otherwise E when
        // fastRenewalEEdition is checked, and an empty string when neither is. Because the toggles
        // never leave both checked, the first branch cannot hide the second.
        val preView = if (binding.fastRenewalDownloadLink.isChecked) {
            "C"
        } else if (binding.fastRenewalEEdition.isChecked) {
            "E"
        } else {
            ""
        }
        // 與伺服器端連線，送出寄送偏好
        (activity as CustomActivity).showProgressAlert(false, null)
        // Values are appended as they are, so a null projectCde or mProjectCde becomes the literal
        // text "null" in the query.
        val url = (CustomerParam.serviceUrl + "?token=" +
                CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion +
                "&type=RP0045&project_cde=" + projectCde + "&m_project_cde=" + mProjectCde + "&mail_type=" + preView)
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(result: JSONObject) {
                val responseObj = result
                try {
                    // This writes into the fragment's own arguments bundle, which is the same
                    // object handed to the next fragment. A response without copywriting throws
                    // here and shows the v_page1_8 message instead of navigating.
                    bundle.putString("copywriting", responseObj.getString("copywriting"))
                    FragmentUtils.hideAndReplaceFragment(
                            activity.getSupportFragmentManager(),
                            hideFragment,
                            FastRenewalFinalFragment(),
                            R.id.custom_Layout,
                            bundle,
                            true,
                            true,
                            false
                    )
                } catch (e: Exception) {
                    (activity as CustomActivity).msgAlert(activity.getResources().getString(R.string.v_page1_8), false)
                } finally {
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            // A transport error and a failure are handled the same way: dismiss the progress
            // alert, then show the v_page1_8 message.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).msgAlert(activity.getResources().getString(R.string.v_page1_8), false)
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).msgAlert(activity.getResources().getString(R.string.v_page1_8), false)
            }
        }, this::class.java.simpleName)
    }

    private fun onSendConfirmed(bundle: Bundle, view: View?, which: Int) {
        // 第一個按鈕為確定
        when (which) {
            // Only index 0, the confirm button, sends the request; any other index does nothing
            // here.
            0 -> requestMailSend(bundle)
        }
    }

    private fun onPaperToggle(it: View) {
        // Example: if the box starts unchecked it flips to true, so the other box is set to !true,
        // which is false. Unchecking hides confirmText and leaves the other box alone, because
        // exclusivity means it is already false.
        binding.fastRenewalDownloadLink.isChecked = !binding.fastRenewalDownloadLink.isChecked
        if (binding.fastRenewalDownloadLink.isChecked) {
            binding.confirmText.visibility = View.VISIBLE
            binding.fastRenewalEEdition.isChecked = !binding.fastRenewalDownloadLink.isChecked
        } else {
            binding.confirmText.visibility = View.GONE
        }
    }

    private fun onEditionToggle(it: View) {
        binding.fastRenewalEEdition.isChecked = !binding.fastRenewalEEdition.isChecked
        if (binding.fastRenewalEEdition.isChecked) {
            binding.confirmText.visibility = View.VISIBLE
            binding.fastRenewalDownloadLink.isChecked = !binding.fastRenewalEEdition.isChecked
        } else {
            binding.confirmText.visibility = View.GONE
        }
    }

    /**
     * 顯示E發票部分
     */
    private fun showEmailHint(ts: String, po_email: String) {
        // Both conditions must hold. Otherwise eEditionLinear keeps whatever visibility the layout
        // gives it, and fastRenewalEEdition cannot be reached from a shown section.
        if ((ts == "Y" && po_email.isNotEmpty())) {
            binding.eEditionLinear.visibility = View.VISIBLE
            binding.fastRenewalEEditionContent.setText(
                    String.format(
                            activity.getString(R.string.fast_renewal_e_edition_content),
                            po_email
                    )
            )
        }
    }

    /**
     * 送出查詢Email
     */
    private fun callAPI() {
        // 送出查詢Email
        (activity as CustomActivity).showProgressAlert(false, null)
        // PoEmailInfo both builds the request URL and parses the reply. A parse failure lands in
        // the catch block and shows errorAlert, and the hint is never shown.
        val poEmailInfo = PoEmailInfo()
        val url = poEmailInfo.buildServiceUrl()
        ApiClient.getJson(activity, url, object : ApiCallback {
            public override fun onComplete(result: JSONObject) {
                try {
                    poEmailInfo.parseResponse(result)
                    notifyEmailResult(poEmailInfo.tsValue, poEmailInfo.poEmail)
                } catch (e: Exception) {
                    (activity as CustomActivity).errorAlert()
                } finally {
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }
        }, this::class.java.simpleName)
    }
}
