/*
 * Shows one SIM and VoLTE service that is passed in through the fragment arguments, and lets the
 * user apply for VoLTE. newInstance stores the service under the "service" key. onCreate reads it
 * back, sets the toolbar title and hands it to VoLteViewModel. onViewCreated then turns the tail
 * of each static description into a browser link and starts collecting the view model's UI state.
 * Each emitted state drives the progress alert, the texts and the apply controls; when an apply
 * result is present it either replaces this screen with ResultFragment or opens a failure sheet,
 * then asks the view model to reset.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentSimAndVolteServiceBinding
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.VoLteViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds itself as an observer of its own lifecycle in onCreate, so onStateChanged logs each
 * lifecycle event this fragment passes through.
 */
class SimAndVolteServiceFragment : BaseFragment(), LifecycleEventObserver {
    companion object Factory {
        private val TAG: String = SimAndVolteServiceFragment::class.java.simpleName

        /**
         * The "service" key written here must match the key onCreate reads, or the fragment starts
         * with no service and leaves the view model unselected.
         */
        fun newInstance(
            service: SimAndVoLteService,
        ): SimAndVolteServiceFragment {
            val fragment = SimAndVolteServiceFragment()
            val bundle = Bundle()
            bundle.putParcelable("service", service)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: VoLteViewModel by viewModel()
    /**
     * Non-null only from onCreateView until onDestroyView, because the view can be destroyed while
     * the fragment instance lives on.
     */
    private var binding: FragmentSimAndVolteServiceBinding? = null

    /**
     * Must be called only while the view exists; the !! operator throws NullPointerException once
     * onDestroyView has cleared the binding.
     */
    private fun requireBinding(): FragmentSimAndVolteServiceBinding {
        return binding!!
    }

    /**
     * Marks the characters from startIndex up to, but not including, endIndex as a clickable link.
     * The link opens linkHref with an ACTION_VIEW intent. The rest of the text stays plain.
     */
    private fun createLinkSpan(
        text: String,
        startIndex: Int,
        endIndex: Int,
        linkHref: String,
    ): SpannableString {
        val spannableString =
            SpannableString(text).apply {
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Uses the fragment's startActivity, so the click resolves through
                            // whatever app handles viewing the URI.
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(linkHref),
                            ).apply {
                                startActivity(this)
                            }
                        }

                        // Keeps the default link styling from the superclass and forces an
                        // underline on top of it.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                        }
                    },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        return spannableString
    }

    private fun setupLinks() {
        applyInsetsPadding(requireBinding().root, StatusBarMode.StatusBarAndActionBar)
        // The trailing part of each description text becomes a link
        val description1 = requireBinding().serviceDescription1.text
        // Without LinkMovementMethod the TextView does not dispatch touches to the ClickableSpan,
        // and the link would not react.
        requireBinding().serviceDescription1.movementMethod = LinkMovementMethod.getInstance()
        // For a 30-character text this links indices 25 to 28 and leaves the final character,
        // index 29, outside the span.
        requireBinding().serviceDescription1.text =
            createLinkSpan(
                text = description1.toString(),
                startIndex = description1.length - 5,
                endIndex = description1.length - 1,
                linkHref = "https://www.telecom.example/cs/public/mobileAction.do?method=searchMobile",
            )
        val description2 = requireBinding().serviceDescription2.text
        requireBinding().serviceDescription2.movementMethod = LinkMovementMethod.getInstance()
        // Same pattern with a longer tail: for a 40-character text the span covers indices 21 to
        // 38.
        requireBinding().serviceDescription2.text =
            createLinkSpan(
                text = description2.toString(),
                startIndex = description2.length - 19,
                endIndex = description2.length - 1,
                linkHref = "https://www.telecom.example/mobile/postpaid/volte.html#volte-phone",
            )
        val description3 = requireBinding().serviceDescription3.text
        requireBinding().serviceDescription3.movementMethod = LinkMovementMethod.getInstance()
        // For a 40-character text the span covers indices 30 to 38, again stopping before the last
        // character.
        requireBinding().serviceDescription3.text =
            createLinkSpan(
                text = description3.toString(),
                startIndex = description3.length - 10,
                endIndex = description3.length - 1,
                linkHref = "https://www.telecom.example/mobile/postpaid/volte.html",
            )

        // Opens MapFragmentActivity with an explicit intent, using the fragment's context.
        requireBinding().storeButton.setOnClickListener {
            val context = requireContext()
            Intent().apply {
                setClass(context, MapFragmentActivity::class.java)
            }.let {
                context.startActivity(it)
            }
        }
    }

    private fun observeUiState() {
        val uiStateFlow = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        // Collection is tied to viewLifecycleOwner rather than the fragment, so it stops with the
        // view and never touches a nulled binding.
        lifecycleOwner.lifecycleScope.launch {
            // The collect block is cancelled when the view drops below STARTED and relaunched when
            // it returns, so each restart renders again from the emitted state.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect { state ->
                    if (state.isLoading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()
                        // A state with no service leaves the previously rendered texts and
                        // controls unchanged.
                        state.simAndVoLteService?.let { service ->
                            requireBinding().title.text = service.title
                            requireBinding().simDescription.text = service.simDesc
                            requireBinding().volteSupportDescription.text = service.voLteSupportDesc
                            // The copywriting block appears only when VoLTE is not supported and
                            // there is text to show; otherwise it is hidden.
                            if (!service.isVoLteSupport && service.copyWriting.isNotEmpty()) {
                                requireBinding().copywriting.text = service.copyWriting
                                requireBinding().volteDescriptionLayout.visibility = View.VISIBLE
                            } else {
                                requireBinding().volteDescriptionLayout.visibility = View.GONE
                            }
                            // An applied service shows the orange status and hides the whole apply
                            // area, so the enabled and disabled button branches below run only
                            // when the service is not applied.
                            if (service.isVoLteApplied) {
                                requireBinding().volteStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_ff6700))
                                requireBinding().volteStatus.text = getString(R.string.applied)
                                requireBinding().applyLayout.visibility = View.GONE
                            } else {
                                requireBinding().volteStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_5c5c5c))
                                requireBinding().volteStatus.text = getString(R.string.un_applied)

                                // The listener is set or cleared on every emission, so a button
                                // that was enabled by an earlier state stops calling applyVoLte
                                // once a later state disables it.
                                if (service.isEnableApplyVoLteButton) {
                                    requireBinding().applyButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_ff6700))
                                    requireBinding().applyButton.setBackgroundResource(R.drawable.orange_border_white_bg)
                                    requireBinding().applyButton.setOnClickListener {
                                        viewModel.applyVoLte()
                                    }
                                } else {
                                    requireBinding().applyButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_d3d3d3))
                                    requireBinding().applyButton.setBackgroundResource(R.drawable.light_gray_border_white_bg)
                                    requireBinding().applyButton.setOnClickListener(null)
                                }

                                requireBinding().applyLayout.visibility = View.VISIBLE
                            }
                        }
                        // A null result means no apply attempt has finished, and neither
                        // navigation nor a dialog happens.
                        state.isApplySuccess?.let { isSuccess ->
                            if (isSuccess) {
                                // Falls back to the generic service string when the state carries
                                // no service name.
                                val serviceName =
                                    state.simAndVoLteService?.serviceName
                                        ?: getString(R.string.sim_and_volte_service)
                                val resultFragment =
                                    ResultFragment.newInstance(
                                        serviceName,
                                        "APPLY",
                                        serviceName,
                                    )
                                // Hides hideFragment and shows the result screen in the
                                // custom_Layout container.
                                FragmentUtils.hideAndReplaceFragment(
                                    activity.supportFragmentManager,
                                    hideFragment,
                                    resultFragment,
                                    R.id.custom_Layout,
                                    null,
                                    true,
                                    false,
                                    false,
                                )
                            } else {
                                showModifyFailDialog()
                            }
                            // Called after both the success and the failure branch, once the
                            // navigation or dialog has been started.
                            viewModel.resetState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Bottom sheet with a title, a message and one confirm button; its button listener takes no
     * action of its own.
     */
    private fun showModifyFailDialog() {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(getString(R.string.modify_fail))
            setContent(getString(R.string.v_page1_8))
            setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            setButtonClickListener(
                object : AlertBottomSheet.ButtonActionListener {
                    override fun action(
                        view: View?,
                        position: Int,
                    ) {
                    }
                },
            )
        }.show()
    }

    /**
     * Clears the activity's whole back stack instead of popping only this screen, then asks
     * MainActivity to refresh its toolbar and bottom bar.
     */
    override fun onBackPressed() {
        AppLogger.logDebug(TAG, "onBackPressed")
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        (activity as MainActivity).updateToolBarAndBottomBarStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        // From API 33 (TIRAMISU) the typed getParcelable overload is used; older releases use the
        // untyped call and cast the result to a nullable SimAndVoLteService.
        val service =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("service", SimAndVoLteService::class.java)
            } else {
                arguments?.getParcelable("service") as SimAndVoLteService?
            }

        setNewToolBarTitle(
            service?.serviceName,
            false,
            false,
            true,
        )
        // Selection happens in onCreate, before the view exists, so the view model can already
        // hold the service when observeUiState starts collecting.
        service?.let {
            viewModel.selectService(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSimAndVolteServiceBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Releases the binding so views are not retained after this point; requireBinding must not run
     * afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Logs only the event name and changes no state.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        AppLogger.logInfo(TAG, event.name)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Links are set up before observing, so the static descriptions are already linked when
        // the first state arrives; the two calls touch different views.
        setupLinks()
        observeUiState()
    }
}
