/*
 * Shows the confirmation screen after a digital service is applied for, with the service name and,
 * when present, its plan, both taken from the fragment arguments. onCreate reads both values and
 * sets the toolbar, and onViewCreated fills the layout. The complete button or a back press then
 * leaves the screen.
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
import com.ixvinix.pt.customerservice.databinding.ApplyDigitalServiceSuccessBinding
import com.ixvinix.pt.customerservice.util.FragmentUtils

class DigitalLifeDetailFragment : BaseFragment() {
    private lateinit var binding: ApplyDigitalServiceSuccessBinding
    private val tag = DigitalLifeDetailFragment::class.java.name
    private var title: String? = ""
    private var description: String? = ""

    /**
     * Returns to the home tab. The back stack is cleared first, so the new HomeTabFragment becomes
     * the content of custom_Layout instead of being stacked on top of this screen.
     */
    private val onHomeClick = View.OnClickListener {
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

    override fun onBackPressed() {
        AppLog.logDebug(tag, "onBackPressed")
        // The toolbar is reset to the service name before the pop. A null title leaves the toolbar
        // unchanged.
        if (title != null) {
            (activity as MainActivity).setNewToolBarTitle(
                R.layout.actionbar_title_right_white,
                title,
                0
            )
        }
        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments. A missing key
        // gives null here, and that null is then shown as the service name and skipped by
        // onBackPressed.
        title = requireArguments().getString(AppliedServiceFragment.serviceNameKey)
        description = requireArguments().getString(AppliedServiceFragment.servicePlanKey)
        setNewToolBarTitle(title, false, false, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ApplyDigitalServiceSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.serviceName.text = title
        // A null or empty plan removes both the plan value and its heading, so no blank row is
        // left.
        if (description != "" && description != null) {
            binding.servicePlanName.text = description
        } else {
            binding.servicePlanName.visibility = View.GONE
            binding.servicePlanTitle.visibility = View.GONE
        }
        // The button reuses onHomeClick, so finishing and the home action follow one path.
        binding.completeBtn.setOnClickListener {
            onHomeClick.onClick(it)
        }
    }
}
