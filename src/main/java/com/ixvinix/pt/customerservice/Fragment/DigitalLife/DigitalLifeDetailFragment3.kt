/*
 * Shows the result screen that follows a digital service cancellation, labelled with the service
 * name and plan passed in the arguments. onCreate reads both values and sets the toolbar title,
 * and onViewCreated fills the views from them. The complete button drops the whole back stack and
 * opens the home tab, while Back puts the toolbar title back and pops only this screen.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.CancelDigitalServiceSuccessBinding
import com.ixvinix.pt.customerservice.util.FragmentUtils

class DigitalLifeDetailFragment3 : BaseFragment() {

    private val TAG = DigitalLifeDetailFragment3::class.java.name
    private lateinit var binding: CancelDigitalServiceSuccessBinding
    /**
     * Both start as "" but onCreate overwrites them with getString, which gives null when the key
     * is missing, so either may be null from then on.
     */
    private var title: String? = ""
    private var description: String? = ""


    override fun onBackPressed() {
        AppLog.logDebug(TAG, "onBackPressed")
        // This check keeps the title!! below from throwing. With a null title the toolbar keeps
        // whatever title it already shows.
        if (title != null) {
            (activity as MainActivity).setNewToolBarTitle(R.layout.actionbar_title_right_white, title!!, 0)
        }

        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keys are the constants from AppliedServiceFragment, so the caller must have put its
        // values under those same names.
        title = requireArguments().getString(AppliedServiceFragment.serviceNameKey)
        description = requireArguments().getString(AppliedServiceFragment.servicePlanKey)
        setNewToolBarTitle(title, false, false, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CancelDigitalServiceSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding.serviceName.text = title
        // A null or empty plan hides both the plan value and its label, so no label is left
        // without a value beside it.
        if (description != "" && description != null) {
            binding.servicePlanName.text = description
        } else {
            binding.servicePlanName.visibility  = View.GONE
            binding.servicePlanTitle.visibility  = View.GONE
        }

        // Finishing clears the back stack before adding the home tab, so the screens of this flow
        // are not kept under it.
        binding.completeButton.setOnClickListener {

            (activity as MainActivity).setHome(false)
            FragmentUtils.clearBackStack(activity.supportFragmentManager)
            FragmentUtils.addFragment(
                activity.supportFragmentManager,
                HomeTabFragment(),
                R.id.custom_Layout,
                null,
                false,
                true,
                false
            )
        }
    }

}
