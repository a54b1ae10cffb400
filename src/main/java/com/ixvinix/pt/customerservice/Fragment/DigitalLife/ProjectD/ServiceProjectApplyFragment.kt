/*
 * Shows the cancellation notes for a service and a confirmation checkbox that must be ticked
 * before the flow moves on to DigitalServiceApplyFragment. onCreate reads applyStatus, title and
 * itemPosition from the arguments, casts the item to one of two model types and takes the service
 * type and project name from it. It also builds a ServiceViewModel through a factory that wraps a
 * ServiceRepository. Tapping the checkbox row switches the next button between its active and
 * inactive styles. When the screen becomes visible again, flags on DigitalLifeServiceFragment
 * decide whether it pops itself.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.adapter.CancelInfoAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentAppleoneCancelListBinding
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.ServiceDetail
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ServiceProjectApplyFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentAppleoneCancelListBinding
    private lateinit var viewModel: ServiceViewModel
    private lateinit var recommendServiceModel: ServiceDetail
    private lateinit var appliedServiceModel: AppliedServiceDetail
    /**
     * applyStatus picks which model type the item argument holds. itemPosition is an index into
     * that model's projInfoList.
     */
    private var applyStatus: Int = 0
    private var itemPosition: Int = 0
    private var title: String? = ""
    private var serviceId: String = ""
    private var projectName: String = ""
    private var remark : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt yields 0 when the key is absent, which selects the ServiceDetail branch
        // below.
        applyStatus = requireArguments().getInt("applyStatus")
        title = requireArguments().getString("title")
        itemPosition = requireArguments().getInt("itemPosition")

        // Status 0 or 1 means the item argument is a ServiceDetail, and any other value
        // means an AppliedServiceDetail. A mismatched type throws ClassCastException.
        if (applyStatus == 0 || applyStatus == 1) {
            recommendServiceModel =
                requireArguments().getSerializable(DigitalLifeServiceFragment.itemKey) as ServiceDetail
            serviceId = recommendServiceModel.serviceType
            // itemPosition must lie inside projInfoList, or the lookup throws
            // IndexOutOfBoundsException. For example, itemPosition 2 reads the third entry's
            // projEndDate.
            projectName = recommendServiceModel.projInfoList[itemPosition].projEndDate
        } else {
            appliedServiceModel =
                requireArguments().getSerializable(DigitalLifeServiceFragment.itemKey) as AppliedServiceDetail
            serviceId = appliedServiceModel.serviceType
            projectName = appliedServiceModel.serviceItem
        }

        val repository = ServiceRepository(activity)
        val factory = ProjectDViewModelFactory(repository)
        // The provider is scoped to this fragment, so the factory runs only when no
        // ServiceViewModel exists yet for that scope.
        viewModel = ViewModelProvider(this, factory)[ServiceViewModel::class.java]

        setNewToolBarTitle(title, false, false, true)

        // onClick hands hideFragment to hideAndReplaceFragment, so it has to point at this
        // fragment before any click can happen.
        hideFragment = this

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppleoneCancelListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This runs when the fragment is shown again after a later screen was put over it. If either
     * DigitalLifeServiceFragment flag is set, this screen is popped instead of being shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (DigitalLifeServiceFragment.pendingPopBack || DigitalLifeServiceFragment.needsRefresh) {
                FragmentUtils.popBackStack(activity.supportFragmentManager, false)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.informationCheckBoxLayout.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        // The list comes from recommendServiceModel, which is assigned only on the applyStatus
        // 0 or 1 branch of onCreate.
        if (::recommendServiceModel.isInitialized) {
            // For applied items the recycler view never gets an adapter, so the list stays empty.
            val list = recommendServiceModel.cancelDescList
            val cancelInfoAdapter = CancelInfoAdapter(list)
            binding.recyclerView.adapter = cancelInfoAdapter
        }
    }


    override fun onClick(view: View?) {
        // The branch compares view references with the binding's views, so every view except the
        // checkbox row, in practice the next button, falls to else.
        when (view) {
            binding.informationCheckBoxLayout -> {
                // A tap anywhere on the row flips the checkbox, and the new state then sets the
                // next button's background and text color.
                binding.informationCheckBox.isChecked = !binding.informationCheckBox.isChecked

                if (binding.informationCheckBox.isChecked) {
                    binding.nextButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
                    binding.nextButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
                } else {
                    binding.nextButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
                    binding.nextButton.setTextColor(ContextCompat.getColor(activity, R.color.button_bord))
                }

            }

            else -> {
                // With the box unticked, a tap on the next button does nothing.
                if (binding.informationCheckBox.isChecked) {
                    // The same argument bundle is passed on, so the next screen gets applyStatus,
                    // title, itemPosition and the item unchanged.
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        hideFragment,
                        DigitalServiceApplyFragment(),
                        R.id.custom_Layout,
                        requireArguments(),
                        true,
                        true,
                        false
                    )
                }

            }
        }
    }

}
