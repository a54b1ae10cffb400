/*
 * Shows one subscribed digital service and starts its cancellation. onAttach keeps the host
 * activity. onCreate reads the ServiceItem from the arguments, copies its desc and name, and sets
 * the toolbar title. onViewCreated puts the desc in the name label and makes this fragment the
 * cancel button's listener. A tap logs a click event and replaces the screen with
 * IdVerifyFragment, handing on the same ServiceItem.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.CancelServiceItemBinding
import com.ixvinix.pt.customerservice.models.ServiceItem
import com.ixvinix.pt.customerservice.util.FragmentUtils

class DigitalLifeDetailFragment2 : BaseFragment(), View.OnClickListener {
    private lateinit var binding: CancelServiceItemBinding
    private lateinit var mActivity: AppCompatActivity
    private val tag = DigitalLifeDetailFragment2::class.java.simpleName
    /**
     * Holds the item's desc, not its id; it is the text shown in the service name label.
     */
    private var itemId = ""
    /**
     * Holds the item's name, copied in onCreate.
     */
    private var itemCode = ""
    private lateinit var serviceItemsModel: ServiceItem
    private var cpManager: CustomerParam? = null

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
    }

    override fun onClick(view: View) {
        // The event value is a fixed path followed by desc and name, each joined with '^'. The
        // safe call skips tracking if cpManager is still null.
        cpManager?.trackClick(activity, "url", "http://app.example/UIUXDigiSubscribedCancel" + "^" + serviceItemsModel.desc + "^" + serviceItemsModel.name)
        val bundle = Bundle()
        bundle.putSerializable(ServiceDetailFragment.modelKey, serviceItemsModel)
        // IdVerifyFragment gets the same ServiceItem under modelKey plus "6" under fromKey.
        bundle.putString(AppliedServiceFragment.fromKey, "6")

        FragmentUtils.hideAndReplaceFragment(activity?.supportFragmentManager, hideFragment, IdVerifyFragment(), R.id.custom_Layout, bundle, true, true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpManager = CustomerParam()
        arguments?.let {
            // The arguments must hold a ServiceItem under modelKey. With no arguments,
            // serviceItemsModel stays uninitialised and onClick throws.
            serviceItemsModel = requireArguments().getSerializable(ServiceDetailFragment.modelKey) as ServiceItem
            itemId = serviceItemsModel.desc
            itemCode = serviceItemsModel.name
        }
        val title = resources.getString(R.string.service_title)
        setNewToolBarTitle(title, false, false, true)
        // onClick passes hideFragment to FragmentUtils, so it must point at this fragment before
        // any tap.
        hideFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CancelServiceItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.serviceName.text = itemId
        binding.cancelServiceBtn.setOnClickListener(this)
    }
}
