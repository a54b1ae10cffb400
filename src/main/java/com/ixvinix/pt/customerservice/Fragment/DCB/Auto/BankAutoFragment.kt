/*
 * Lets the user pick a bank from a list fetched for this device, narrow that list by typed text,
 * and then request the chosen bank's authorization data before opening DcbWebFragment. onCreate
 * builds a DeviceViewModel over a PaymentRepository for the hosting MainActivity and reads the
 * mode. onViewCreated sets up observers on four LiveData streams and the search field, then starts
 * the device request. A row click calls fetchBankInfo, and its result on bankLiveData is bundled
 * with the mode and replaces this fragment. Each request shows a progress alert that every
 * observer dismisses.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.BankListAdapter
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.ModelFactory.DcbViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.PaymentRepository
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.BankDataFragmentBinding
import com.ixvinix.pt.customerservice.models.BankData
import com.ixvinix.pt.customerservice.util.FragmentUtils

// Bank code auto fill
class BankAutoFragment : BaseFragment() {

    private lateinit var binding: BankDataFragmentBinding
    private lateinit var adapter: BankListAdapter
    private val TAG = BankAutoFragment::class.java.simpleName
    /**
     * Holds the full, unfiltered list from the latest device response; filtering never changes it,
     * so clearing the search field can restore every row.
     */
    private var bankList: ArrayList<BankData> = ArrayList()
    private var mode: Int = 0

    private lateinit var viewModel: DeviceViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BankDataFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = activity.resources.getString(R.string.dcb_bank_auto_title)
        setNewToolBarTitle(title, false, false, true)
        // The host must be a MainActivity, or this cast throws ClassCastException.
        val  application = (activity as MainActivity)
        val repository = PaymentRepository(application)
        val viewModelFactory = DcbViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory)[DeviceViewModel::class.java]

        // requireArguments throws if no arguments were passed. The mode is only forwarded to
        // DcbWebFragment.
        mode = requireArguments().getInt(AutoPayFragment.modeKey)
    }

    /**
     * Shows a progress alert and asks for device info keyed by the ANDROID_ID and this class's
     * simple name; the answer arrives on deviceLiveData, errorLiveData or failLiveData.
     */
    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchDeviceInfo(deviceId, TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL))

        // Each device response builds a new adapter, so text already typed in the search field is
        // not applied again until it changes.
        viewModel.deviceLiveData.observe(viewLifecycleOwner) { deviceResponse ->
            (activity as CustomActivity).dismissProgressAlert()
            bankList = deviceResponse.banks
            adapter = BankListAdapter(bankList)
            adapter.setItemClickListener(object : ViewClickCallback {
                override fun onClick(view: View) {
                    // The clicked view's tag must hold an Int position, or this cast throws. That
                    // position indexes the adapter's current, possibly filtered, items, so the
                    // name comes from adapter.getItem and not from bankList.
                    val pos = view.tag as Int
                    val bankName = adapter.getItem(pos).bankName
                    selectBank(bankName)
                }
            })
            binding.recyclerView.adapter = adapter
        }

        // Fires after selectBank. The payload goes in through putSerializable under
        // authorizationKey, and mode is passed along unchanged for DcbWebFragment.
        viewModel.bankLiveData.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            val bundle = Bundle()
            bundle.putSerializable(AutoPayFragment.authorizationKey, it)
            bundle.putInt(AutoPayFragment.modeKey, mode)
            FragmentUtils.hideAndReplaceFragment(
                activity?.supportFragmentManager,
                this@BankAutoFragment,
                DcbWebFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            // Shows the server's details text when present; an empty or null details falls back to
            // the generic error alert.
            if (!TextUtils.isEmpty(it.details)) {
                (activity as CustomActivity).msgAlert(it.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }

        viewModel.failLiveData.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(it, true)
        }

        binding.bankCodeName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Text can change before the first device response creates the adapter; returning
                // here avoids an UninitializedPropertyAccessException on the lateinit field.
                if (!::adapter.isInitialized) return
                val str = binding.bankCodeName.text.toString()
                if (TextUtils.isEmpty(str)) { // the edit Text is empty
                    adapter.setItems(bankList)
                    adapter.notifyDataSetChanged()
                } else { // get edit Text value
                    filterBanks(str)
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        callAPI()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When this fragment is shown again and DcbAutoPayFragment.isPendingApiCall() is set, it leaves
        // this screen by popping the back stack instead of staying.
        if (!hidden) {
            if (DcbAutoPayFragment.isPendingApiCall()) {
                FragmentUtils.popBackStack(activity.supportFragmentManager, false)
            }
        }
    }

    private fun selectBank(bankName: String) {
        (activity as CustomActivity).showProgressAlert(false, null)
        // Uses the same ANDROID_ID as callAPI, together with the chosen bank name.
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchBankInfo(deviceId, bankName, TAG)
    }

    /**
     * Keeps each bank whose name or code contains the typed text as a case-sensitive substring.
     * For example, typing "01" keeps a bank with code "0123" and drops one with code "0210". No
     * match leaves the list empty, and the whole list is redrawn with notifyDataSetChanged.
     */
    private fun filterBanks(str: String) {
        val filteredBanks: ArrayList<BankData> = ArrayList()
        for (i in bankList.indices) {
            if (bankList[i].bankName.contains(str)
                || bankList[i].bankCode.contains(str)) { // if the item is matched we are adding it to our filtered banks list
                filteredBanks.add(bankList[i])
            }
        }
        adapter.setItems(filteredBanks)
        adapter.notifyDataSetChanged()
    }
}
