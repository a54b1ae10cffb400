/*
 * Lets the user pick a new limit from the CreditLimitResponse passed in the arguments under
 * "quotaList", and shows how many changes remain. onViewCreated loads the data, then setUI fills
 * the texts and the list. A list tap marks the choice and enables confirm. Confirm writes quotaId
 * and quotaMoney into the same arguments Bundle and opens DcbVerifyCodeFragment in custom_Layout.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.adapter.QuotaSelectAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentDcbSetQuotaBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.CreditLimitResponse
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

class QuotaSettingFragment : BaseFragment() {
    /**
     * Null until setUI runs; onQuotaClick reads selectedPosition through it.
     */
    private var adapter: QuotaSelectAdapter? = null
    private lateinit var data: CreditLimitResponse
    private lateinit var binding: FragmentDcbSetQuotaBinding
    private lateinit var cpm: CustomerParam

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cpm = CustomerParam()
        // Set in onAttach, before onCreate, so cpm exists before any click can use it.
        setNewToolBarTitle(getString(R.string.google_play_button_set_quota), false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDcbSetQuotaBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setListeners() {
        binding.btnConfirm.setOnClickListener { onQuotaClick(it) }
    }

    /**
     * Reacts only to being shown again. The pop depends on DcbResultFragment's attached flag, not
     * on anything this screen holds.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            if (DcbResultFragment.getAttached()){
                FragmentUtils.popBackStack(activity.supportFragmentManager,false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding.root
        binding.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Must be set before setListeners and setUI, which read data. With no arguments, casting
        // null to the non-null type throws.
        data = arguments?.getSerializable("quotaList") as CreditLimitResponse
        setListeners()
        setUI()
    }

    private fun onQuotaClick(viewCicked: View){
        AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "UIUX_DCB設定額度_1選額度")

        cpm.trackClick(activity, "url","http://app.example/UIUXDCBSetQuotaCho")
        val selectedQuotaAmount = adapter?.selectedPosition
        // A null selection falls back to index 0, and an empty totalAmounts list throws here. The
        // puts change this fragment's own arguments, which are then handed on, so the next screen
        // also gets quotaList.
        arguments?.putString("quotaId", data.totalAmounts[selectedQuotaAmount ?: 0].quotaId)
        arguments?.putString("quotaMoney", data.totalAmounts[selectedQuotaAmount ?: 0].quotaMoney)
        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager,
            this,
            DcbVerifyCodeFragment(), R.id.custom_Layout,
            arguments,
            true,
            true,
            false)
    }

    private fun setUI(){
        // Remaining count is setLimit minus indSetCount, both parsed as ints. For example, "3" and
        // "1" give "2"; non-numeric text throws.
        binding.textSetQuotaCount.text = resources.getString(R.string.dcb_set_quota_frequency_count, (data.setLimit.toInt() - data.indSetCount.toInt()).toString())

        // This plain text is replaced two lines down by the hanging-indent version of the same
        // string.
        binding.textTextSetQuotaAll.text = resources.getString(R.string.dcb_set_quota_frequency_subtitle, data.setLimit)
        val textSetQuotaAll = getString(R.string.dcb_set_quota_frequency_subtitle, data.setLimit)
        binding.textTextSetQuotaAll.text = PhoneFormatter.applyHangingIndent(binding.textTextSetQuotaAll, textSetQuotaAll)
        binding.textTextSetQuotaAll.setLineSpacing(0f, 1f)

        adapter = QuotaSelectAdapter(data.totalAmounts)
        adapter?.setOnItemClickListener {
            adapter?.selectedPosition = it
            // Every row is refreshed so both the old and the new selection redraw.
            adapter?.notifyItemRangeChanged(0, data.totalAmounts.size)
            binding.btnConfirm.isEnabled = true
        }
        binding.recyclerView.adapter = adapter
    }
}
