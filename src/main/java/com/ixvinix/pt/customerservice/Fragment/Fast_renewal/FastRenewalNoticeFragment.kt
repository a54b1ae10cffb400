/*
 * Shows the contract notices for a project and requires the user to tick an agreement box before
 * moving on to FastRenewalMailFragment. onCreate reads project_cde and m_project_cde from the
 * arguments, and onViewCreated uses them to request RP0014 from the server. Each contract_notice
 * entry becomes a map holding notice_item and notice; these maps are appended to noticeList, which
 * is then bound to the list through a new MultiTypeListAdapter. Pressing next without the box
 * checked only shows a one-button hint dialog. Pressing it with the box checked forwards the same
 * arguments bundle, so the project codes reach the next step.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.databinding.FastRenewalFragmentStep3Binding
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * 軟體名稱： 客服
 *
 * 功能說明： 快速續約流程
 *
 */
class FastRenewalNoticeFragment : BaseFragment(), View.OnClickListener {

    private var projectCde: String? = null
    private var mProjectCde: String? = null
    private var appConfig: CustomerParam? = null

    private lateinit var binding: FastRenewalFragmentStep3Binding
    private var noticeAdapter: MultiTypeListAdapter? = null
    /**
     * callAPI appends to this list and nothing in this class clears it, so it grows with each
     * completed request.
     */
    private var noticeList: ArrayList<HashMap<String, String>> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfig = CustomerParam()
        setToolBarTitle(activity.resources.getString(R.string.content_title_renewal_fast_renewal))

        // A missing key leaves the field null, and it then appears as "null" in the RP0014 query.
        projectCde = requireArguments().getString("project_cde")
        mProjectCde = requireArguments().getString("m_project_cde")
    }

    /** onCreate 結束  */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FastRenewalFragmentStep3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )
        // Setting the divider height to 0 removes the separators between notice rows.
        binding.listV.dividerHeight = 0
        binding.next.setOnClickListener(this)
        binding.checkRead.setOnClickListener { onAgreeToggle(it) }
        // post defers adjustBottomMargin until after layout. Before that, bottomLinear.height
        // would still be 0.
        binding.bottomLinear.post { adjustBottomMargin() }

        callAPI()
    }

    /** 元件的OnClick()  */
    override fun onClick(v: View?) {
        // Navigation is gated only by checkRead's current state, which onAgreeToggle maintains.
        if (binding.checkRead.isChecked) {
            val bundle = requireArguments()
            val fm = activity.supportFragmentManager
            FragmentUtils.hideAndReplaceFragment(
                fm,
                hideFragment,
                FastRenewalMailFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        } else {
            val dialog = ButtonAlertDialog(activity)
            dialog.setDialogTitle("")
            dialog.setContent(resources.getString(R.string.no_check))
            dialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            // The hint dialog needs no action from its single button, so the listener is a no-op.
            dialog.setListener { dialog1: View, which: Int -> onDialogItemClick(dialog1, which) }
            dialog.show()
        }
    } /** 元件的OnClick() 結束  */

    private fun onDialogItemClick(dialog: View, which: Int) {
        // 僅提示，無需處理
    }

    private fun onAgreeToggle(it: View) {
        // INVISIBLE, unlike GONE, keeps the next button's space in the layout while it is hidden.
        binding.checkRead.isChecked = !binding.checkRead.isChecked
        if (binding.checkRead.isChecked) {
            binding.next.visibility = View.VISIBLE
        } else {
            binding.next.visibility = View.INVISIBLE
        }
    }

    private fun adjustBottomMargin() {
        // Fresh params replace those from the layout, so any rules set there on topLinear are
        // dropped. Only MATCH_PARENT sizing and the new bottom margin remain.
        val topLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The bottom margin equals bottomLinear's measured height, which reserves that much space
        // below topLinear's content.
        topLayoutParams.bottomMargin = binding.bottomLinear.height
        binding.topLinear.layoutParams = topLayoutParams
    }

    private fun setupAdapter() {
        // A new adapter is created over noticeList on every call, replacing the previous one.
        noticeAdapter = MultiTypeListAdapter(activity, noticeList, 43)
        noticeAdapter!!.setAdapterView(binding.listV)
        binding.listV.adapter = noticeAdapter
    }

    private fun callAPI() {
        // 與伺服器端連線，取得通知資料內容
        (activity as CustomActivity).showProgressAlert(false, null)
        val url = (CustomerParam.serviceUrl + "?token=" +
                CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion +
                "&type=RP0014&hlrg_type=4G&project_cde=" + projectCde + "&m_project_cde=" +
                mProjectCde)

        ApiClient.getJson(activity, url, object : ApiCallback {
            public override fun onComplete(obj: JSONObject) {
                try {
                    val responseObj = obj
                    // A response without contract_notice throws here and ends in errorAlert. In
                    // that case no list is shown and the progress alert is still dismissed.
                    val array = responseObj.getJSONArray("contract_notice")
                    val numItems = array.length()
                    for (i in 0 until numItems) {
                        val item = HashMap<String, String>()
                        val obj = array.getJSONObject(i)

                        var noticeItem: String = ""
                        var notice: String = ""
                        // Absent fields default to an empty string. A JSON null value, by
                        // contrast, is present and becomes the text "null".
                        if (obj.has("notice_item")) {
                            noticeItem = obj["notice_item"].toString()
                        }
                        if (obj.has("notice")) {
                            notice = obj["notice"].toString()
                        }
                        item["notice_item"] = noticeItem
                        item["notice"] = notice
                        noticeList.add(item)
                    }
                    // The adapter is built only after every entry has been added, so the list is
                    // bound once per response.
                    updateList()
                } catch (e: Exception) {
                    (activity as CustomActivity).errorAlert()
                } finally {
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }


            // Both error paths dismiss the progress alert first and then show the generic
            // errorAlert, which matches the catch branch above.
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

    /**
     * 更新listview
     */
    private fun updateList() {
        setupAdapter()
    }
}
/** Class 結束  */
