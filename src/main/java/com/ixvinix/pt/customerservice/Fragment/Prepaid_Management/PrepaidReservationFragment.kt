/*
 * Shows the store records carried in a ReservationRecordResponse from the fragment arguments as a
 * list, headed by the decoded phone number. onAttach reads the arguments, onCreateView inflates
 * the binding, and onViewCreated fills the list and texts, so model and phoneNumber are already
 * set when setUI runs. onHiddenChanged sets the toolbar title again whenever the fragment is shown
 * after being hidden.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.text.Charsets
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.PrepaidManagementFeaturesSettingListBinding
import com.ixvinix.pt.customerservice.models.ReservationRecordResponse

class PrepaidReservationFragment : Fragment() {

    protected lateinit var mActivity: AppCompatActivity
    private lateinit var binding: PrepaidManagementFeaturesSettingListBinding
    private lateinit var adapter: MultiTypeListAdapter
    private lateinit var model: ReservationRecordResponse

    private var phoneNumber: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrepaidManagementFeaturesSettingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity or this cast throws.
        mActivity = context as AppCompatActivity
        phoneNumber = requireArguments().getString("number")
        // requireArguments throws if no bundle was set, and the non-null cast throws if this key
        // is missing.
        model = requireArguments().getSerializable("CI0087") as ReservationRecordResponse
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setToolbarTitle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUI()
    }

    /**
     * Needs the host to be a CustomActivity to reach its toolbarTitle.
     */
    fun setToolbarTitle() {
        (mActivity as CustomActivity).toolbarTitle.text = mActivity.getString(R.string.prepaid_management_bt6)
    }

    private fun setUI() {
        // setAdapterView links the adapter to the list view before it is assigned as the list's
        // adapter.
        adapter = MultiTypeListAdapter(mActivity, model.storeRecords, 49)
        adapter.setAdapterView(binding.listView)

        binding.listView.adapter = adapter

        // The "number" argument holds Base64 text without line wraps; the decoded bytes are read
        // as UTF-8.
        binding.phoneNumber.text = Base64.decode(phoneNumber, Base64.NO_WRAP)
            .toString(Charsets.UTF_8)
        // For an empty list the subtitle becomes a no-records message and the divider is hidden.
        if (model.storeRecords.isEmpty()) {
            binding.subTitle.text = mActivity.resources.getString(R.string.no_reservation_store_item)
            binding.lineView.visibility = View.GONE
        } else {
            binding.subTitle.text =
                mActivity.resources.getString(R.string.prepaid_management_storeresult_title)
        }
    }
}
