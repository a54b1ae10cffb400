/*
 * Shows one package's name and charge amount from the arguments and, on the buy button, replaces
 * itself with BuyTransmissionFragment2, passing the same Bundle along. onAttach requires a
 * MainActivity host, hides its line and sets up the toolbar, and onCreate registers the fragment
 * as an observer of its own lifecycle so every event name is logged.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.NewPackageContentBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ProductDetailFragment : BaseFragment(), LifecycleEventObserver {
    private lateinit var binding: NewPackageContentBinding
    private lateinit var mActivity: AppCompatActivity
    private lateinit var customerParam: CustomerParam

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the padding measurements and the fragment manager used after attachment.
        mActivity = context as AppCompatActivity
        (activity as MainActivity).setlinevisibility(View.GONE)
        setByToolbarUtil(true,false)
        customerParam = CustomerParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate means the events from ON_CREATE onward reach onStateChanged.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewPackageContentBinding.inflate(inflater, container, false)
        return binding.container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.container.apply {
            // The top padding equals status bar height plus action bar height, for example 24 + 56
            // = 80 px, so the content starts below both bars.
            setPadding(
                0,
                DisplayUtils.getStatusBarHeight(mActivity)
                     +
                        DisplayUtils.getActionBarHeight(
                                mActivity
                        ),0,0
            )
        }
        binding.apply {
            // requireArguments throws if the fragment was created without a Bundle.
            name.text = requireArguments().getString("productName")
            chrgAmtTxt.text = "$ "+requireArguments().getString("chrgAmt")
            button.setOnClickListener(this@ProductDetailFragment::onBuyClick)
        }
    }

    private fun onBuyClick(view: View) {
        // Uses replace rather than hide-and-replace, and forwards this fragment's arguments
        // unchanged.
        FragmentUtils.replaceFragment(
            mActivity.supportFragmentManager,
            BuyTransmissionFragment2(),
            R.id.custom_Layout,
            this@ProductDetailFragment.arguments,
            true,
            true,
            false
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(TAG, event.name)
    }

    companion object {
        private val TAG = ProductDetailFragment::class.java.simpleName
    }
}
