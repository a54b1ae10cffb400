/*
 * Shows the user's transaction records in three tabs (receipts, payments, all), each backed by a
 * TreeMap of record lists keyed by string. onCreate builds the view model and reads the
 * AccountBinding from the arguments. onViewCreated wires the tab buttons and the LiveData
 * observers, then calls loadAccountStatus, which either shows the no-account layout or restores
 * the tab selection and starts fetchRecordsByTime. The records observer caches all three maps and
 * draws the one for the current tab through showRecords. A record tap leads through
 * requestRecordDetail and the recordData observer to RecordDetailFragment, and error codes "5" and
 * "8" get their own handling.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.DiffDeviceAlertBinding
import com.ixvinix.pt.customerservice.databinding.TransactionRecordFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.AccountBinding
import com.ixvinix.pt.customerservice.models.TransactionRecordData
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.util.Collections
import java.util.TreeMap

/**
 * Needs a host that is MainActivity and also a CustomActivity, because its steps cast activity to
 * both types.
 */
class TransactionRecordFragment : Fragment() {
    /**
     * Used as the log tag, and also passed to every view model fetch call.
     */
    private val TAG: String = TransactionRecordFragment::class.java.simpleName
    private lateinit var binding: TransactionRecordFragmentBinding
    private lateinit var adapter: GroupedRecordAdapter
    private lateinit var sectionItemDecoration : StickyHeaderDecoration
    private lateinit var accountStatusModel: AccountBinding
    private lateinit var viewModel: CustomerServiceViewModel
    private lateinit var customerParam:CustomerParam
    private lateinit var callback: AccountUpdateCallback
    /**
     * Sent as the string "4" by callAPI and never changed in the code shown.
     */
    private var requestType = 4
    /**
     * Set from the tapped record's channel and passed on to RecordDetailFragment under the record
     * id key.
     */
    private var selectedRecordId = ""
    /**
     * 1 when the tapped record's refNo is "Y", otherwise 0. It picks the analytics event for the
     * detail and is passed as the tab type.
     */
    private var transactionFlag = 0
    /**
     * These maps start empty with a reverse comparator, so a key "202405" would iterate before
     * "202403". The records observer replaces all three maps with the view model's maps.
     */
    private var allRecords = TreeMap<String, ArrayList<TransactionRecordData>>(
        Collections.reverseOrder()
    )
    private var paymentRecords = TreeMap<String, ArrayList<TransactionRecordData>>(
        Collections.reverseOrder()
    )
    private var receiptRecords = TreeMap<String, ArrayList<TransactionRecordData>>(
        Collections.reverseOrder()
    )


    /**
     * selectedTab lives in the companion, so every instance shares it and the last chosen tab is
     * restored when the fragment is created again in the same process.
     */
    companion object {
        private var selectedTab = 2  //0:收款紀錄 1:付款紀錄 2:全部紀錄
        private const val ITEM_EXTRA_KEY = "Item"
        private const val TAB_TYPE_KEY = "tabType"
        private const val RECORD_ID_KEY = "record_id"

        // These accessors expose the tab and the bundle keys that the detail bundle is built with.
        fun getSelectedTab() = selectedTab
        fun setSelectedTab(selectedTab: Int){
            Companion.selectedTab = selectedTab
        }
        fun getItemExtraKey() = ITEM_EXTRA_KEY
        fun getTabTypeKey() = TAB_TYPE_KEY
        fun getRecordIdKey() = RECORD_ID_KEY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //mainactivity
        val repository = CustomerServiceRepository2(activity as MainActivity)
        // The factory injects the repository. Because the provider is scoped to this fragment, the
        // observers below see only this fragment's requests.
        val factory = ItemViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(CustomerServiceViewModel::class.java)
        // The arguments must contain an AccountBinding under this key, or the cast fails. The
        // repository above also requires the host activity to be MainActivity.
        accountStatusModel = requireArguments().getSerializable(NumberTransferFragment2.accountKey()) as AccountBinding
        // Used only for trackClick calls.
        customerParam = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = TransactionRecordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug(TAG, "交易紀錄")
        // Each tab listener logs the analytics event and tracks the click, then makes exactly one
        // button selected and stores the tab. It redraws from the cached map without a new
        // request.
        binding.tabButtonAll.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_紀錄_全部紀錄"
            )

            //trackClick
            customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransQueryAll")
            binding.tabButton1.isSelected = false
            binding.tabButton2.isSelected = false
            binding.tabButtonAll.isSelected = true
            selectedTab = 2
            showRecords(allRecords)
        }

        // tabButton1 stands for tab 0 and the receipt map, and tabButton2 for tab 1 and the
        // payment map.
        binding.tabButton1.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_紀錄_收款紀錄"
            )

            //trackClick
            customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransQueryRec")
            binding.tabButton1.isSelected = true
            binding.tabButton2.isSelected = false
            binding.tabButtonAll.isSelected = false
            selectedTab = 0
            showRecords(receiptRecords)
        }

        binding.tabButton2.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_紀錄_付款紀錄"
            )

            //trackClick
            customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransQueryPay")
            binding.tabButton1.isSelected = false
            binding.tabButton2.isSelected = true
            binding.tabButtonAll.isSelected = false
            selectedTab = 1
            showRecords(paymentRecords)
        }

        // Fires after fetchRecordsByTime. The progress dialog from callAPI is closed, then all
        // three maps are swapped in. A tab value outside 0..2 leaves the list as it was.
        viewModel.recordsByTimeData.observe(viewLifecycleOwner)
        {
            (activity as CustomActivity).dismissProgressAlert()
            allRecords = it.monthGroups
            receiptRecords = it.recMonthMap
            paymentRecords = it.payMonthMap
            when (getSelectedTab())
            {
                0 -> {
                    showRecords(receiptRecords)
                }
                1 -> {
                    showRecords(paymentRecords)
                }
                2 ->{
                    showRecords(allRecords)
                }

            }
        }

        // Fires after requestRecordDetail. transactionFlag still holds the value from the last
        // tap, and it chooses which detail event is logged.
        viewModel.recordData.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            if (transactionFlag == 0) {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "用戶服務",
                    "UIUX_門號收付款_紀錄_收款紀錄_詳細"
                )
                //trackClick
                customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransQueryRecMore")
            } else {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "用戶服務",
                    "UIUX_門號收付款_紀錄_付款紀錄_詳細"
                )
                //trackClick
                customerParam.trackClick(activity, "url", "http://service.example/UIUXCellTransQueryPayMore")
            }
            var bundle = Bundle()
            bundle.putParcelable(getItemExtraKey(), it.payRecDetailData)
            bundle.putInt(getTabTypeKey(), transactionFlag)
            bundle.putString(getRecordIdKey(), selectedRecordId)
            // Hides this fragment and shows RecordDetailFragment in custom_Layout with the bundle,
            // so onHiddenChanged runs when this fragment is shown again.
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                this,
                RecordDetailFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
            )
        }

        // Fires after requestAccountInfo from the error dialog. setCallback must have been called
        // first, or the lateinit callback throws UninitializedPropertyAccessException.
        viewModel.balanceData.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            callback.onUpdateFailed(1)
        }

        // Checks run in this order. Code "5" shows the no-account layout whatever the details are.
        // Code "8" opens the dialog only when details is non-empty; with empty details it falls
        // through to errorAlert. Any other code shows its details, or errorAlert when details is
        // empty.
        viewModel.commonError.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            if (it.code == "5")
            {
                binding.topLayout.visibility = View.GONE
                binding.noAccountLayout.visibility = View.VISIBLE
                binding.noSettingText.text =
                    activity?.resources?.getText(R.string.noaccount_msg1)
            } else if ((it.code == "8") && !TextUtils.isEmpty(it.details))
            {
                showErrorDialog(it.details!!)
            } else if (!TextUtils.isEmpty(it.details))
            {
                (activity as CustomActivity).msgAlert(
                    it.details!!,
                    true
                )
            } else
            {
                (activity as CustomActivity).errorAlert(true)
            }
        }

        // The failure value is the message text itself, shown as it is.
        viewModel.failData.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(
                it,
                true
            )
        }

        // Runs only after every observer is attached, so each response of the fetch started here
        // has a receiver.
        loadAccountStatus(accountStatusModel)
    }

    /**
     * A bindState equal to noneStatus() shows the no-account layout and sends no request. Any
     * other state restores the tab buttons and fetches the records.
     */
    fun loadAccountStatus(accountStatusModel: AccountBinding) {
        if (accountStatusModel.bindState == NumberTransferFragment2.noneStatus()) {
            activity?.runOnUiThread {
                binding.topLayout.visibility = View.GONE
                binding.noAccountLayout.visibility = View.VISIBLE
                binding.noSettingText.text = activity?.resources?.getText(R.string.noaccount_msg1)
            }
        } else {
            activity?.runOnUiThread {
                binding.topLayout.visibility = View.VISIBLE
                binding.noAccountLayout.visibility = View.GONE

                // Only the button state is restored here. The list is drawn when the records
                // observer receives the response.
                when (selectedTab) {
                    0 -> {
                        binding.tabButton1.isSelected = true
                        binding.tabButton2.isSelected = false
                        binding.tabButtonAll.isSelected = false
                    }
                    1 -> {
                        binding.tabButton1.isSelected = false
                        binding.tabButton2.isSelected = true
                        binding.tabButtonAll.isSelected = false
                    }
                    2 -> {
                        binding.tabButton1.isSelected = false
                        binding.tabButton2.isSelected = false
                        binding.tabButtonAll.isSelected = true
                    }
                }
            }
            callAPI()
        }
    }

    /**
     * The progress dialog shown here is closed by whichever observer receives the result or error.
     * The request is "simple" with the request type and the device's ANDROID_ID.
     */
    private fun callAPI() {
        //show progress
        (activity as CustomActivity).showProgressAlert(false, null)
        // This local shadows the field and converts it, so 4 is sent as "4".
        val requestType = requestType.toString()
        val device_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchRecordsByTime(
            "simple",
            requestType,
            device_id
            ,TAG
        )
    }

    /**
     * Requests "detail" for one record. The response goes to the recordData observer.
     */
    fun requestRecordDetail(record_id: String) {
        //show progress
        (activity as CustomActivity).showProgressAlert(false, null)
        val device_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchRecord("detail", record_id, device_id,TAG)
    }

    /**
     * Requests the balance for this device. The response goes to the balanceData observer.
     */
    private fun requestAccountInfo() {
        //show progress
        (activity as CustomActivity).showProgressAlert(false, null)
        val device_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchBalance(device_id,TAG)
    }

    private fun createSectionCallbacks(map: TreeMap<String, ArrayList<TransactionRecordData>>): StickyHeaderDecoration.HeaderCallback
    {
        return RecordSectionCallbacks(map, this)
    }

    /**
     * A nested class that keeps the fragment only to read its TAG for logging. It answers header
     * queries from the map it was created with.
     */
    class RecordSectionCallbacks(private val map: TreeMap<String, ArrayList<TransactionRecordData>>
                                 , private val fragment: TransactionRecordFragment): StickyHeaderDecoration.HeaderCallback {
        /**
         * The position is used as an index into the map's keys in iteration order, and the key
         * array is rebuilt on each call. The first record's status gets "/" inserted after its
         * fourth character, so "202405" becomes "2024/05". A status shorter than four characters
         * throws.
         */
        override fun getHeaderText(position: Int): String {
            AppLog.logDebug(fragment.TAG,"getSectionHeader=$position")
            var key = map.keys.toTypedArray()[position]
            val item = map.get(key)
            val status = item?.get(0)?.status.toString()
            val sb = StringBuilder(status)
            sb.insert(4, "/")
            return sb.toString()
        }

        /**
         * True when the first record of that key has a remark starting with "N". A null remark
         * throws through the !! operator.
         */
        override fun isSectionStart(position: Int): Boolean {
            val key = map.keys.toTypedArray()[position]
            val item = map.get(key)
            val remark = item?.get(0)?.remark
            return remark!!.startsWith("N")
        }
    }

    /**
     * Each call builds a new adapter and a new header decoration for the given map, so switching
     * tabs fully replaces the list state. An empty map shows the no-data text instead of the list.
     */
    private fun showRecords(recordmap: TreeMap<String, ArrayList<TransactionRecordData>>)
    {
        val size = recordmap.size
        if (size == 0)
        {
            binding.noDataText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else 
        {
            binding.noDataText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        adapter = GroupedRecordAdapter(
            activity,
            recordmap,
            selectedTab
        )

        // The adapter must put a TransactionRecordData in the clicked view's tag, or the cast
        // throws.
        adapter.setItemClickListener(object :
            ViewClickCallback {
            override fun onClick(view: View) {
                // 取得事件處理
                //record_id
                val item = view.tag as TransactionRecordData
                // For example, refNo "Y" gives flag 1, and "N" or null gives 0.
                transactionFlag = if (item.refNo == "Y")
                {
                    1
                }else {
                    0
                }
                AppLog.logDebug(TAG, "record_id=" + item.channel)
                // channel is used as the record id. A null channel sends no detail request and
                // leaves selectedRecordId unchanged.
                item.channel?.apply {
                    selectedRecordId = this
                    requestRecordDetail(this)
                }
            }
        })

        val layoutManager =
            LinearLayoutManager(activity)
        binding.recyclerView.setLayoutManager(layoutManager)

        // The previous decoration is removed first, so repeated tab switches don't stack several
        // header layers on the list.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecoration(sectionItemDecoration)
        }
        // This is null if the fragment is detached from its activity.
        val headerHeight = activity?.resources?.getDimensionPixelSize(R.dimen.recycler_section_header_height)
        sectionItemDecoration = StickyHeaderDecoration(headerHeight, true, createSectionCallbacks(recordmap))
        binding.recyclerView.addItemDecoration(sectionItemDecoration)

        binding.recyclerView.adapter = adapter
    }

    /**
     * Posting to the main looper makes the back stack pop run after the current click handler,
     * once the dialog has been dismissed.
     */
    private fun dismissProgressLater() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            FragmentUtils.popBackStack(activity?.supportFragmentManager, true)
        }
    }

    /**
     * Runs when the detail fragment is closed and this fragment is shown again, and restores the
     * Number Transfer action bar title with a back icon.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as MainActivity).setCustomActionBar(
                activity as MainActivity,
                R.layout.actionbar_title_left,
                (activity as MainActivity).getString(R.string.content_title_NumberTransfer),
                Gravity.START,
                0,
                0,
                R.mipmap.ic_back
            )
        }
    }

    /**
     * The dialog can't be cancelled, so the user must choose a button. The remove-account button
     * fetches the balance, whose observer reports to the callback. The cancel button pops the back
     * stack.
     */
    private fun showErrorDialog(errmsg: String) {
        val cancelBinding: DiffDeviceAlertBinding = DiffDeviceAlertBinding.inflate(
            layoutInflater
        )
        val activity = activity
        if (activity != null) {
            val alertDialog = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setCancelable(false)
                .setView(cancelBinding.root).show()
            cancelBinding.message.text = errmsg
            cancelBinding.removeAccountButton.setOnClickListener {
                alertDialog.dismiss()
                requestAccountInfo()
            }
            cancelBinding.cancelButton.setOnClickListener {
                alertDialog.dismiss()
                dismissProgressLater()
            }
        }
    }

    /**
     * Must be called before a balance response arrives, because the balanceData observer uses the
     * callback with no check.
     */
    fun setCallback(callback: AccountUpdateCallback) {
        this.callback = callback
    }


}
