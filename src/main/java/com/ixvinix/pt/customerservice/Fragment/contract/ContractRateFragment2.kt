/*
 * Shows one contract's plan, date range, promotion descriptions and consent state from a
 * ContractItem and a PromNoticeData passed in the arguments. onCreate unpacks the arguments, and
 * onViewCreated fills the layout through bindContract. When point is 0 or -1, a notice request
 * also runs and may pop up a message. If a promotion notice whose selectedLabel equals the item's
 * label has items, they are listed with a button that opens the description in a bottom sheet;
 * otherwise the description is shown inline. A consent button, shown when consentFlag is "Y",
 * opens ContractDetailFragment for the item's project sequence number.
 */
package com.ixvinix.pt.customerservice.Fragment.contract

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.NewFragmentContractBinding
import com.ixvinix.pt.customerservice.models.PromNoticeData
import com.ixvinix.pt.customerservice.models.ContractItem
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class ContractRateFragment2 : BaseFragment() {

    private lateinit var binding: NewFragmentContractBinding
    private lateinit var hostActivity: AppCompatActivity
    private var appConfig: CustomerParam? = null
    private val logTag = ContractRateFragment2::class.java.name
    private var contractItem: ContractItem? = null
    private lateinit var contractModel: PromNoticeData
    /**
     * Display copy of the item's description, with normalized and doubled line breaks; it is shown
     * either inline or in the bottom sheet.
     */
    private var contractDesc: String? = null
    /**
     * Mode value from the arguments; 0 or -1 makes bindContract fetch the notice.
     */
    private var point = 0
    private var sourcePage: String? = null
    /**
     * Argument keys for the parcelable ContractItem and the serializable PromNoticeData; callers
     * must store the values under these same keys.
     */
    val itemKey = "contractItemLabel"
    val modelKey = "CI0109ItemLabel"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appConfig = CustomerParam()
        // The context must be an AppCompatActivity or this cast throws; requestNotice later casts
        // it further to CustomActivity.
        hostActivity = context as AppCompatActivity
        setNewToolBarTitle(activity.getString(R.string.content_title_my_contract_my_rate), false, false, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values are read only when arguments exist; contractModel is cast directly, so the bundle
        // must hold a PromNoticeData under modelKey.
        arguments?.let { args ->
            point = args.getInt("point")
            sourcePage = args.getString("from")
            contractItem = args.getParcelable(itemKey)
            contractModel = args.getSerializable(modelKey) as PromNoticeData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = NewFragmentContractBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContract()

    }

    private fun bindContract() {
        // The notice request is fired only for point 0 or -1, and binding continues without
        // waiting for its reply.
        if (point == 0 || point == -1) {
            requestNotice()
        }
        // Inside these apply blocks, unqualified names resolve to the binding's views and the
        // item's properties, so the fragment's own field has to be written through
        // this@ContractRateFragment2.
        contractItem?.apply {
            binding.apply {
                contractPlan.setText(planName)
                val startDate = contractStartDate
                val endDate = contractEndDate
                // Start and end dates go on two lines, each followed by a marker character.
                contractDate.setText(startDate + " " + "起" + "\n" + endDate + " " + "止")
                if (!TextUtils.isEmpty(contractDesc)) {
                    this@ContractRateFragment2.contractDesc = contractDesc
                    // Normalize CRLF, then double the line breaks of the normalized text
                    if (contractDesc.contains("\r\n")) {
                        this@ContractRateFragment2.contractDesc = contractDesc.replace("\r\n", "\n")
                    }
                    // E.g. "a\r\nb" becomes "a\nb" and then "a\n\nb"; this check reads the item's
                    // original text, which contains "\n" whenever it held "\r\n".
                    if (contractDesc.contains("\n")) {
                        this@ContractRateFragment2.contractDesc = this@ContractRateFragment2.contractDesc?.replace("\n", "\n\n")
                    }
                }
                // The promotion description is shown only when it is non-empty; otherwise the view
                // keeps its layout visibility.
                if (!TextUtils.isEmpty(promDesc)) {
                    poPromDscr.visibility = View.VISIBLE
                    poPromDscr.setText(promDesc)
                }
                // Show the promotion list of the matching notice, otherwise the plain description
                when {
                    contractModel.promNotices.size > 0 -> {
                        // Notices are checked in order; the first one that matches the item's
                        // label and has at least one item fills the list and breaks out of the
                        // loop.
                        inner@ for (i in 0 until contractModel.promNotices.size) {
                            val promNotice = contractItem?.promNoticeLabel
                            if (promNotice == contractModel.promNotices[i].selectedLabel) {
                                if (contractModel.promNotices[i].items.size > 0) {
                                    promLinear.visibility = View.VISIBLE
                                    contractButton.visibility = View.VISIBLE
                                    val mAdapter = ContractRateAdapter(contractModel.promNotices[i].items)
                                    val mLayoutManager = LinearLayoutManager(activity)
                                    promRecyclerView.layoutManager = mLayoutManager
                                    promRecyclerView.adapter = mAdapter
                                    contractButton.setOnClickListener { view ->
                                        val alert = AlertBottomSheet(activity)
                                        val totalHeight = CustomerParam().getWindowHeight(activity)
                                        // Multiplying before dividing keeps the five-sixths, so a
                                        // height of 1920 gives 1600 rather than 0.
                                        val popHeight = totalHeight * 5 / 6
                                        alert.setScrollHeight(popHeight)
                                        alert.setDialogTitle(activity.getResources()
                                            .getString(R.string.contract_prom_alert_title))
                                        // The sheet reads the field when clicked, so it shows the
                                        // normalized text.
                                        this@ContractRateFragment2.contractDesc?.let { alert.setContent(it) }
                                        alert.show()
                                    }
                                    // The notice's selectedValue, when present, appears as extra
                                    // copy alongside the list.
                                    if (!TextUtils.isEmpty(contractModel.promNotices[i].selectedValue)) {
                                        copywritingLayout.visibility = View.VISIBLE
                                        copywriting.setText(contractModel.promNotices[i].selectedValue)
                                    }
                                    break@inner
                                }
                            }
                            // Reached only when the loop gets to the last index without breaking;
                            // e.g. with three notices and none matching, i reaches 2 and the
                            // inline description is shown as the fallback.
                            if (i == contractModel.promNotices.size - 1) {
                                contractDscr.visibility = View.VISIBLE
                                contractDscr.setText(this@ContractRateFragment2.contractDesc)
                            }
                        }
                    }
                    else -> {
                        contractDscr.visibility = View.VISIBLE
                        contractDscr.setText(this@ContractRateFragment2.contractDesc)
                    }
                }
                // An empty consentFlag hides every consent view; "Y" shows a tappable button, and
                // any other value shows static text.
                if (TextUtils.isEmpty(consentFlag)) {
                    consentDscrDetail.visibility = View.GONE
                    consentDscrButton.visibility = View.GONE
                    consentDscrButton.visibility = View.GONE
                    grayBar2.visibility = View.GONE
                } else {
                    if (consentFlag == "Y") {
                        consentDscrButton.visibility = View.VISIBLE
                        consentDscrButton.setText(consentDesc)
                        consentDscrDetail.visibility = View.GONE
                    } else {
                        consentDscrButton.visibility = View.GONE
                        consentDscrDetail.visibility = View.VISIBLE
                        consentDscrDetail.setText(consentDesc)
                    }
                }

                consentDscrButton.setOnClickListener { view ->
                    if (!TextUtils.isEmpty(contractItem!!.poProjectSeqNbr)) {
                        var bundle = Bundle()
                        bundle.putString("po_project_seq_nbr",contractItem!!.poProjectSeqNbr)
                        // Hides the current top fragment and adds the detail screen in
                        // custom_Layout.
                        FragmentUtils.hideAndReplaceFragment(
                            activity.getSupportFragmentManager(), FragmentUtils.getTopFragment(activity.getSupportFragmentManager()),
                            ContractDetailFragment(),
                            R.id.custom_Layout, bundle, true, true, false
                        )
                    }
                }
            }
        }
    }

    private fun requestNotice() {
        // Builds the notice URL from the shared token and app version, with fixed os and type
        // values.
        val builder = Uri.parse(CustomerParam.NOTICE_URL).buildUpon()
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("type", "CI0076")
        val url = builder.build().toString()
        ApiClient.getJson(hostActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                // Only a non-empty SIMP field produces a message alert; both failure callbacks do
                // nothing, so the screen stays as it was bound.
                val simp = response.optString("SIMP")
                if (!TextUtils.isEmpty(simp)) {
                    (hostActivity as CustomActivity).msgAlert(simp, false)
                }
            }

            override fun onError(
                error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String,
            ) {
            }

            override fun onFail(error: CsVolleyError) {
            }
        }, ContractRateFragment2::class.java.getSimpleName())
    }
}
