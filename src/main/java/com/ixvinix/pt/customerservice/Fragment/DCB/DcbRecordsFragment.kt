/*
 * Shows a user's automatic-payment records, but only after confirming that the device is bound to
 * an account. When the view is created, observers are attached to the view model and a card-info
 * request starts. The bind result either shows the no-account layout or starts a records request.
 * Records arrive as a TreeMap keyed by section title and fill a RecyclerView with sticky section
 * headers. Each request shows a progress alert that every result, error or failure observer
 * dismisses.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB

import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.AutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.DCBGroupAdapter
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.RecordDetailFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.Auto.StickyHeaderDecoration
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.DcbRecordFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.BindStatusResponse
import com.ixvinix.pt.customerservice.models.DCBRecordData
import com.ixvinix.pt.customerservice.models.DcbRecordHistory
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.util.TreeMap

class DcbRecordsFragment : Fragment() {

    private val TAG = DcbRecordsFragment::class.java.simpleName
    private lateinit var viewModel: DeviceViewModel
    private var navigator: CustomerParam? = null
    private lateinit var binding: DcbRecordFragmentBinding
    /**
     * Rebuilt on every showRecords call; it holds the latest record map.
     */
    private var adapter: DCBGroupAdapter? = null

    /**
     * Receives records from the notice LiveData after callAPI has started the request.
     */
    private fun onRecordsChanged(records: DcbRecordHistory) {
        (activity as CustomActivity).dismissProgressAlert()
        showRecords(records.getCopywriting(), records.getRecords())
    }

    /**
     * Receives the card-info result after checkBindingStatus; a null status is passed through so
     * handleBindStatus can request it again.
     */
    private fun onBindingStatusChanged(status:BindStatusResponse?) {
        (activity as CustomActivity).dismissProgressAlert()
        handleBindStatus(status)
    }

    private fun createSectionHeaderProvider(map: TreeMap<String, ArrayList<DCBRecordData>>): StickyHeaderDecoration.HeaderCallback {
        return SectionHeaderSource(map)
    }

    private inner class SectionHeaderSource(private val map: TreeMap<String, ArrayList<DCBRecordData>>) :
        StickyHeaderDecoration.HeaderCallback {
        /**
         * Position is an index into the map's keys in ascending order, because the TreeMap keeps
         * them sorted. Only the first record of each section is read. An empty list throws at
         * get(0), and a position past the key count throws too.
         */
        override fun isHeader(position: Int): Boolean {
            val key = (map.keys.toTypedArray())[position]
            val singleMap = map[key]
            return singleMap?.get(0)?.getHeaderFlag().equals("N")
        }

        /**
         * Text is chosen from the section's first record. An empty or null monthly amount falls
         * back to the count, so amount "" and count "3" give "本月自動扣繳：3次". Amount "120" gives
         * "本月累計扣繳：120元".
         */
        override fun getHeaderSubtitle(position: Int): CharSequence? {
            val key = (map.keys.toTypedArray())[position]
            val singleMap = map[key]
            var value: String? = null
            val feeValue: String? = if (TextUtils.isEmpty(singleMap?.get(0)?.getMonthlyAmount())) {
                value = singleMap?.get(0)?.getMonthlyCount()
                "本月自動扣繳：${value}次"
            } else {
                value = singleMap?.get(0)?.getMonthlyAmount()
                "本月累計扣繳：${value}元"
            }
            return feeValue
        }

        override fun getHeaderTitle(position: Int): String? {
            AppLog.logDebug(TAG, "getSectionHeader=$position")
            val key = (map.keys.toTypedArray())[position]
            return key
        }
    }

    /**
     * An empty map shows the no-data text instead of the list. The top layout with the copywriting
     * stays visible in both cases.
     */
    private fun showRecords(copywriting: String, records: TreeMap<String, ArrayList<DCBRecordData>>) {
        val dataSize = records.size
        if (dataSize == 0) {
            binding.noDataText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.topLayout.visibility = View.VISIBLE
        } else {
            binding.noDataText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.topLayout.visibility = View.VISIBLE
        }
        // Unescape the HTML entities of the copywriting text
        val clearHtml = copywriting.replace("&lt;", "<").replace("&gt;",">").replace("&gt",">")
            .replace("&quot;","\"").replace("&quot","\"")
        // For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>" above; a real ';' is kept.
        // "</br>" is rewritten so fromHtml sees a line break.
        binding.copywriting.text = HtmlCompat.fromHtml(clearHtml.replace("</br>","<br/>"), 0)
        // A new adapter is created on each call, wrapping the same map that the header source
        // reads, so header positions and list contents come from one source.
        adapter = DCBGroupAdapter(activity, records)
        adapter?.setItemClickListener(object : ViewClickCallback {
            override fun onClick(view: View) {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "登入",
                    "DCB", "UIUX_帳單代收自動扣繳_紀錄_詳細"
                )
                navigator?.trackClick(activity,"url","http://app.example/UIUXDCBAutoPayQueryRecMore")
                // Each clicked row must carry its DCBRecordData as the view tag, or this cast
                // throws.
                val data = view.tag as DCBRecordData
                val recordBundle = Bundle()
                // The record is passed under AutoPayFragment.itemKey for the detail fragment to
                // read back.
                recordBundle.putParcelable(AutoPayFragment.itemKey, data)
                FragmentUtils.hideAndReplaceFragment(
                    activity?.supportFragmentManager,
                    this@DcbRecordsFragment,
                    RecordDetailFragment(),
                    R.id.custom_Layout,
                    recordBundle,
                    true,
                    true,
                    false
                )
            }

        })
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // In the shown code only this method adds decorations, so a nonzero count means the
        // lateinit field was already set. Removing the old decoration keeps repeated calls from
        // stacking header drawings.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecoration(sectionItemDecoration)
        }
        val FIRST_SMALL_HEADER_HEIGHT =
            activity?.resources?.getDimensionPixelSize(R.dimen.recycler_section_header_height)
        sectionItemDecoration = StickyHeaderDecoration(
            FIRST_SMALL_HEADER_HEIGHT,
            true,
            createSectionHeaderProvider(records)
        )
        binding.recyclerView.addItemDecoration(sectionItemDecoration)
        binding.recyclerView.adapter = adapter
    }
    private lateinit var sectionItemDecoration: StickyHeaderDecoration

    /**
     * Uses the device's ANDROID_ID together with TAG for the card-info request. The reply comes
     * back through the card LiveData observer.
     */
    fun checkBindingStatus() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val deviceID = Settings.Secure.getString(
            (activity as CustomActivity).getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchCardInfo(deviceID,TAG)
    }

    fun handleBindStatus(status: BindStatusResponse?) {
        if (status != null) {
            // Only the exact value "N" counts as unbound. Any other non-null value shows the
            // account layout and goes on to load records.
            if (status.getBindStatus() == "N") {
                AppLog.logDebug(TAG, "未綁定")
                binding.hasAccountLayout.visibility = View.GONE
                binding.noAccountLayout.visibility = View.VISIBLE
            } else {
                AppLog.logDebug(TAG, "已綁定")
                binding.hasAccountLayout.visibility = View.VISIBLE
                binding.noAccountLayout.visibility = View.GONE
                callAPI()
            }
        } else {
            // A null status starts a new card-info request. Each further null repeats this, with a
            // progress alert each time.
            checkBindingStatus()
        }
    }

    /**
     * The second step of the chain. It runs only after a bound status and uses the same device ID.
     * Results arrive in onRecordsChanged.
     */
    fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val deviceID = Settings.Secure.getString(
            (activity as CustomActivity).getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchNotices(deviceID,TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = CustomerParam()
        // The repository needs the host to be a MainActivity, while other methods cast the host to
        // CustomActivity. The host must satisfy both casts.
        val repository = PaymentRepository(activity as MainActivity)
        val factory = DcbViewModelFactory(repository)
        // ViewModel with custom factory
        viewModel = ViewModelProvider(this, factory).get(
            DeviceViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DcbRecordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug(TAG,"onViewCreated")
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed, and they are
        // attached before the first request starts.
        viewModel.getCardLiveData().observe(viewLifecycleOwner,
            Observer(this::onBindingStatusChanged))
        viewModel.getNoticeLiveData().observe(viewLifecycleOwner, Observer(this::onRecordsChanged))

        viewModel.getErrorLiveData().observe(viewLifecycleOwner) { it: APIError ->
            (activity as CustomActivity).dismissProgressAlert()
            // Server-supplied details are shown when present. Otherwise a generic error alert is
            // shown.
            if (!TextUtils.isEmpty(it.getDetails()))
                (activity as CustomActivity).msgAlert(it.getDetails(), true)
            else
                (activity as CustomActivity).errorAlert(true)
        }
        viewModel.getFailLiveData().observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(it, true)
        }
        // Starts the chain: bind status first, then records.
        checkBindingStatus()
    }
}
