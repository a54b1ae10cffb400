/*
 * Lets the user choose which promotional SMS services to keep and submit that change. The service
 * info passed to newInstance is read in onCreate and handed to SmsServiceViewModel.loadServices.
 * From then on the view model owns the state: the fragment forwards row taps, select-all and the
 * submit button, and renders each uiState emission. While the view is at least STARTED, every
 * emission drives the progress dialog, the select-all styling, both lists and the submit button. A
 * non-null modifyResult is handled as an outcome: success opens ResultFragment with action
 * "MODIFY", failure shows a bottom sheet, and resetState follows either branch.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.common.dpToPixels
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.PromotionalSmsSettingBinding
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.SmsServiceViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsSettingFragment: BaseFragment(), LifecycleEventObserver {
    companion object Factory {
        private val logTag = SmsSettingFragment::class.java.simpleName

        fun newInstance(info: SmsBaseServiceInfo): SmsSettingFragment {
            val args = Bundle()
            args.putParcelable("data", info)
            val fragment = SmsSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: PromotionalSmsSettingBinding? = null
    private val binding get() = _binding!!

    private val viewModel: SmsServiceViewModel by viewModel()

    /**
     * Built lazily once per fragment instance and reused when the view is recreated. A tap does
     * not change the adapter directly; it asks the view model to toggle the service, and the
     * updated list returns through uiState.
     */
    private val serviceAdapter: ServiceListAdapter by lazy {
        ServiceListAdapter(object : ServiceListAdapter.ServiceSelectListener{
            override fun onServiceClick(service: SmsBaseService) {
                viewModel.toggleService(service)
            }
        })
    }

    /**
     * Fed from reminderList in the UI state and shown in the second RecyclerView.
     */
    private val selectedAdapter: SelectedServiceAdapter by lazy {
        SelectedServiceAdapter()
    }


    /**
     * Opened from the uiState collector when modifyResult reports failure.
     */
    private fun showModifyFailedDialog() {
        val alertBottomSheet = AlertBottomSheet(requireContext()).apply {
            setDialogTitle(getString(R.string.modify_fail))
            setContent(getString(R.string.v_page1_8))
            setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                override fun action(view: View?, type: Int) {

                }

            })
        }

        alertBottomSheet.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment observes its own lifecycle, so onStateChanged logs every lifecycle event
        // name.
        lifecycle.addObserver(this)


        // The type-safe getParcelable overload exists from API 33 (TIRAMISU); older versions fall
        // back to the generic form.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("data", SmsBaseServiceInfo::class.java)
        }
        else {
            arguments?.getParcelable<SmsBaseServiceInfo>("data")
        }

        // Without the "data" argument no load is requested. Because this runs in onCreate,
        // recreating only the view does not request another load.
        data?.let {
            viewModel.loadServices(it)
        }

        val title = getString(R.string.promotional_sms_setting)
        setNewToolBarTitle(
            title, false, false, true
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PromotionalSmsSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazily held adapters outlive the view, so they are detached here to drop their link
        // to the destroyed RecyclerViews.
        binding.recyclerView.adapter = null
        binding.reminderRecyclerView.adapter = null
        _binding = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(logTag, event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.root.applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar
        )

        binding.selectAllButton.setOnClickListener {
            viewModel.toggleSelectAll()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = serviceAdapter

        // This runs on each onViewCreated, but it targets the RecyclerView newly inflated for that
        // view, so decorations do not pile up.
        binding.recyclerView.addItemDecoration(TopSpacingDecoration(16))

        binding.reminderRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.reminderRecyclerView.adapter = selectedAdapter

        // With no item animator, rows change in place on each submitList instead of playing the
        // default change animation.
        binding.recyclerView.itemAnimator = null

        binding.settingButton.setOnClickListener {
            viewModel.modifyService(requireContext())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and begins again when it
            // returns, so bindings are touched only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // The host activity is cast to CustomActivity for the progress dialog, so this
                    // fragment needs that activity type.
                    if (it.isLoading) {
                        (activity as CustomActivity).showProgressAlert(
                            false,
                            null
                        )
                    }
                    else {
                        (activity as CustomActivity).dismissProgressAlert()
                    }

                    if (it.isSelectAllButtonChecked) {
                        binding.selectAllButton.setBackgroundResource(R.drawable.orange_border)
                        binding.checkIcon.setBackgroundResource(R.drawable.ic_option_square_selected_focus)
                        binding.selectAll.setTextColor(ContextCompat.getColor(this@SmsSettingFragment.requireContext(), R.color.orange))
                    }
                    else {
                        binding.selectAllButton.setBackgroundResource(R.drawable.gray_border)
                        binding.checkIcon.setBackgroundResource(R.drawable.ic_option_square_selected_default)
                        binding.selectAll.setTextColor(ContextCompat.getColor(this@SmsSettingFragment.requireContext(), R.color.gray_aeaeae))
                    }

                    // Both lists are resubmitted on every emission, and the adapters receive the
                    // latest lists each time.
                    serviceAdapter.submitList(it.list)
                    selectedAdapter.submitList(it.reminderList)

                    if (it.isEnableApplyButton) {
                        binding.settingButton.isEnabled = true
                        binding.settingButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
                    }
                    else {
                        binding.settingButton.isEnabled = false
                        binding.settingButton.setBackgroundResource(R.drawable.bg_gray_c6c6c6_button)
                    }

                    // resetState is called after either branch, which hands the handled outcome
                    // back to the view model.
                    it.modifyResult?.let {
                        if (it.success) {
                            val title = getString(R.string.promotional_sms_setting)
                            // A null modifyDescription is passed as an empty string, so the result
                            // screen shows a blank description.
                            val fragment = ResultFragment.newInstance(title, "MODIFY", it.modifyDescription ?: "")
                            FragmentUtils.hideAndReplaceFragment(
                                activity.supportFragmentManager,
                                hideFragment, fragment, R.id.custom_Layout, null,
                                true,
                                false,
                                false
                            )
                        }
                        else {
                            showModifyFailedDialog()
                        }
                        viewModel.resetState()
                    }
                }
            }
        }
    }

    /**
     * Adds top spacing above every row except the first, so gaps appear only between rows. With
     * TopSpacingDecoration(16), rows at positions 1, 2 and onward get a 16 dp top offset, and row
     * 0 gets none.
     */
    inner class TopSpacingDecoration(private val spacingDp: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // For a view that is being removed, getChildAdapterPosition returns
            // RecyclerView.NO_POSITION (-1), so that view also gets spacing.
            val position = parent.getChildAdapterPosition(view)

            if (position != 0) {
                // The dp value is converted with the parent's context on every call, so the offset
                // follows that context's display density.
                val spacingPx = spacingDp.dpToPixels(parent.context)
                outRect.top = spacingPx
            }
        }
    }
}
