/*
 * Lists banks fetched through the ViewModel, lets the user narrow them by name or code, and passes
 * the chosen bank on. callAPI shows a progress alert and starts the fetch; whichever of the three
 * LiveData observers fires (data, common error or failure) dismisses it. On data a new adapter is
 * built, and its click handler either opens NumberTransferFragment3 with the bank or returns the
 * bank to the caller as a fragment result, depending on the type argument. The text watcher
 * filters the full list held in bankList and does nothing until an adapter exists.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.BankDataFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.models.BankData

class NumberTransferFragment : BaseFragment() {
    private lateinit var binding: BankDataFragmentBinding
    private lateinit var adapter: BankListAdapter
    private lateinit var viewModel:CustomerServiceViewModel
    private lateinit var customerParam: CustomerParam

    /**
     * Mode read from the arguments in onCreate; it is sent with the fetch and compared with
     * NumberTransferFragment2.payStatus() to choose what a click does.
     */
    private var type = 0
    private val tag = NumberTransferFragment::class.java.simpleName
    /**
     * Full, unfiltered list from the latest response; filtering reads it but never changes it, so
     * clearing the search restores every bank.
     */
    private var bankList = ArrayList<BankData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = CustomerServiceRepository2(activity)
        val factory = ItemViewModelFactory(repository)
        // The ViewModel is scoped to this fragment, so its LiveData belong to this instance.
        viewModel = ViewModelProvider(this,factory).get(CustomerServiceViewModel::class.java)

        customerParam = CustomerParam()

        type = requireArguments().getInt(NumberTransferFragment2.getTypeKey())

        // The new-style toolbar is used only when isAbTestEnabled is true and the user is not
        // prepaid; every other case gets the standard title.
        if (CustomerParam.isAbTestEnabled(activity)){
            if (!customerParam.isPrepaidUser(activity)){
                setNewToolBarTitle(activity.getString(R.string.set_bank_title), false, false, true)
            }else{
                setToolBarTitle(activity.getString(R.string.set_bank_title))
            }
        }else{
            setToolBarTitle(activity.getString(R.string.set_bank_title))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BankDataFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When the fragment becomes visible again the toolbar is rebuilt by the same rule as in
        // onCreate, but the non-new-style cases go through MainActivity's custom action bar, so
        // the host must be a MainActivity here.
        if (!hidden){
            if (CustomerParam.isAbTestEnabled(activity)){
                if (!customerParam.isPrepaidUser(activity)){
                    setNewToolBarTitle(activity.getString(R.string.set_bank_title), false, false, true)
                }else{
                    val mActivity = activity as MainActivity
                    mActivity.setCustomActionBar(
                        mActivity,
                        R.layout.actionbar_title_left, mActivity.getString(R.string.set_bank_title),
                        Gravity.START, 0, 0,
                        R.mipmap.ic_back
                    )
                }
            }else{
                val mActivity = activity as MainActivity
                mActivity.setCustomActionBar(
                    mActivity,
                    R.layout.actionbar_title_left, mActivity.getString(R.string.set_bank_title),
                    Gravity.START, 0, 0,
                    R.mipmap.ic_back
                )
            }

            // If AccountPaymentFragment has flagged a reload or refresh, this screen pops itself
            // off the back stack instead of staying visible.
            if (AccountPaymentFragment.shouldReload || AccountPaymentFragment.shouldRefresh){
                FragmentUtils.popBackStack(activity.supportFragmentManager,false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity)
                    + DisplayUtils.getStatusBarHeight(activity), 0, 0
        )

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // Each emission replaces bankList and builds a fresh adapter over the full list, and the
        // click listener is attached to that new adapter.
        viewModel.primaryData.observe(viewLifecycleOwner){
            (activity as CustomActivity).dismissProgressAlert()

            bankList = it.banks
            adapter = BankListAdapter(bankList)
            adapter.setItemClickListener(object: ViewClickCallback {
                override fun onClick(view: View) {
                    // The row position comes from the clicked view's tag, which must hold an Int,
                    // or the cast throws.
                    val position = view.tag as Int
                    val bundle = Bundle()
                    bundle.putParcelable(ReceiveTransferFragment.bankItemKey, adapter.getItem(position))

                    // In pay mode the selection is logged and moves forward to
                    // NumberTransferFragment3 with this screen hidden; in any other mode it goes
                    // back to whoever listens for bankRequestKey.
                    if (type == NumberTransferFragment2.payStatus()){
                        AnalyticsLogger.logFirebaseEvent(
                            activity,
                            "服務",
                            "用戶服務",
                            "UIUX_門號收付款_設定_收付款_2選擇銀行"
                        )
                        customerParam.trackClick(activity,"url","http://app.example/UIUXCellTransSetupPayChoBank")

                        FragmentUtils.hideAndReplaceFragment(
                            activity?.supportFragmentManager,
                            hideFragment,
                            NumberTransferFragment3(),
                            R.id.custom_Layout,
                            bundle,
                            true,
                            true,
                            false
                        )
                    }
                    else{
                        // The result is set before onBackPressed, so the listener already holds
                        // the bank when this screen is left.
                        activity?.supportFragmentManager?.setFragmentResult(
                            ReceiveTransferFragment.bankRequestKey,
                            bundle
                        )
                        onBackPressed()
                    }
                }

            })
            binding.recyclerView.adapter = adapter
        }

        viewModel.commonError.observe(viewLifecycleOwner){
            (activity as CustomActivity).dismissProgressAlert()

            // Code "8" with details also sets AccountPaymentFragment.pendingReturn before the
            // message shows; other errors show their details if present, or a generic error alert
            // if not.
            if (it.code == "8" && !TextUtils.isEmpty(it.details)) {
                AccountPaymentFragment.pendingReturn = true
                (activity as CustomActivity).msgAlert(
                    it.details, true)
            } else if (!TextUtils.isEmpty(it.details)) {
                (activity as CustomActivity).msgAlert(it.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }

        viewModel.failData.observe(viewLifecycleOwner){
            (activity as CustomActivity).dismissProgressAlert()

            (activity as CustomActivity).msgAlert(
                it, true)
        }

        binding.bankCodeName.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing before the first response would read the uninitialised lateinit adapter
                // and throw, so input is ignored until data has arrived.
                if (!this@NumberTransferFragment::adapter.isInitialized) return
                val text = binding.bankCodeName.text.toString()
                // Empty input puts the full bankList back into the adapter rather than filtering
                // for an empty string.
                if (TextUtils.isEmpty(text)){
                    adapter.setItems(bankList)
                    adapter.notifyDataSetChanged()
                }else{
                    applyFilter(text)
                }
            }
        })

        //查詢資料
        callAPI()
    }

    /**
     * Keeps banks whose name or code contains the query as a case-sensitive substring, in their
     * original order; e.g. query 01 matches code 012, and no match gives an empty list.
     */
    private fun applyFilter(query: String) {
        val newSet = ArrayList<BankData>()
        for (i in bankList.indices) {
            val curItem: BankData = bankList[i]
            val bankName: String = curItem.bankName
            val bankCode: String = curItem.bankCode
            if (bankName.contains(query) ||
                bankCode.contains(query)
            ) {
                newSet.add(bankList[i])
            }
        }
        adapter.setItems(newSet)
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the progress alert that the observers later dismiss, then requests bank data with the
     * device's ANDROID_ID, the type and this class's simple name.
     */
    private fun callAPI(){
        (activity as CustomActivity).showProgressAlert(false, null)

        val androidId: String = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchPrimaryInfo(androidId, type, tag)
    }
}
