/*
 * Runs the identity check that comes before an eSIM install and then starts the install. The
 * fragment-scoped verification view model takes the last ID digits and birthday and emits UI state
 * that this fragment renders. A successful check asks the activity-scoped view model for an
 * activation code. When that code is ready, it is handed to EuiccManager. The download result
 * comes back as a broadcast on the "download_subscription" action, and a result fragment is added
 * to R.id.custom_Layout.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.ui.CustomDialogFragment
import com.ixvinix.pt.customerservice.databinding.FragmentSimpleIdVerificationBinding
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimVerificationViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also observes its own lifecycle, only to log each event name through onStateChanged.
 */
class EsimVerifyFragment : Fragment(), LifecycleEventObserver {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentSimpleIdVerificationBinding? = null
    private var passwordVisible = false
    private var euiccManager: EuiccManager? = null
    /**
     * Guards onDestroyView so the receiver is unregistered only after setupObservers registered
     * it.
     */
    private var receiverRegistered = false

    companion object Factory {
        private val TAG: String = EsimVerifyFragment::class.java.simpleName

        fun create() = EsimVerifyFragment()
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, which is why UI collection is
     * tied to viewLifecycleOwner.
     */
    private val binding: FragmentSimpleIdVerificationBinding
        get() = _binding!!

    /**
     * Shared with the host activity and its other fragments; it owns the loading, failure and
     * activation-code state.
     */
    private val activityViewModel by activityViewModel<ESimViewModel>()
    private val viewModel: EsimVerificationViewModel by viewModel()

    /**
     * One instance serves all four input fields, so any edit re-evaluates the submit button
     * against every field.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSimpleIdVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver was registered on the application context, so it is unregistered there too;
        // resetting the flag stops a second unregister.
        if (receiverRegistered) {
            downloadReceiver?.let { activity?.application?.unregisterReceiver(it) }
            receiverRegistered = false
        }
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host to be EsimActivity; the cast throws otherwise.
        val mAuthenticationActivity = activity as EsimActivity
        mAuthenticationActivity.setToolBarTitle(getString(R.string.authenticate_your_identity))

        bindListeners()
        collectUiState()
        setupObservers()
        // Called only after the listeners, the state collector and the observers are in place.
        viewModel.restoreLastId()
    }

    private fun setupObservers() {
        euiccManager = activityViewModel.getEuiccManager(activity)

        // The action matches the callback intent built in downloadSubscription, so EuiccManager
        // results land in downloadReceiver. Senders must hold the given permission.
        activity?.application?.registerReceiver(
            downloadReceiver, IntentFilter("download_subscription"),
            "com.ixvinix.pt.customerservice.download", null, Context.RECEIVER_EXPORTED
        )
        receiverRegistered = true

        // Drives the same progress alert that the uiState collector also shows and hides.
        activityViewModel.loadingState
            .observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) (activity as CustomActivity).showProgressAlert(false, null) else (activity as CustomActivity).dismissProgressAlert() }

        activityViewModel.failureEvent.observe(viewLifecycleOwner) {
            (activity as CustomActivity).errorAlert(false)
        }

        // 觀察啟用碼就緒 → 執行 downloadSubscription
        activityViewModel.activationReadyLive.observe(viewLifecycleOwner) {
            // The download API is only called on Android P and above; below that the ready event
            // is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                downloadSubscription(activityViewModel.smdpAddressValue)
            }
        }
    }

    private fun bindListeners() {
        binding.lastId.addTextChangedListener(textWatcher)
        binding.year.addTextChangedListener(textWatcher)
        binding.month.addTextChangedListener(textWatcher)
        binding.day.addTextChangedListener(textWatcher)

        binding.toggle.setOnClickListener {
            passwordVisible = !passwordVisible
            updatePasswordVisibility()
        }

        binding.button.setOnClickListener {
            val lastId = binding.lastId.text.toString().trim()
            // Month and day are padded to two digits, e.g. "1990" + "5" + "7" gives "19900507".
            // Only lastId is trimmed.
            val birthday = "${binding.year.text}${binding.month.text.toString().padStart(2, '0')}${binding.day.text.toString().padStart(2, '0')}"
            viewModel.verifyIdentity(lastId, birthday)
        }
    }

    private fun collectUiState() {
        val uiState = viewModel.uiState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so the current state is
            // applied again after returning to the screen.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    // 顯示遮罩手機號
                    if (!state.maskMsisdn.isNullOrEmpty()) {
                        binding.maskMsisdn.text = getString(R.string.esim_mask_msisdn)
                            .format(state.maskMsisdn)
                    }

                    if (state.isLoading) {
                        (activity as? CustomActivity)?.showProgressAlert(false, null)
                    } else {
                        (activity as? CustomActivity)?.dismissProgressAlert()
                    }

                    // 根據驗證結果處理 UI 顯示
                    when (state.verifyResult) {

                        // Hides both inline errors, then requests the activation code; its arrival
                        // triggers activationReadyLive and then downloadSubscription.
                        true -> {
                            binding.idErrorMsg.visibility = View.GONE
                            binding.birthdayErrorMsg.visibility = View.GONE
                            activityViewModel.fetchActivationCode()
                        }

                        false -> {
                            // The alert path shows the dialog instead of inline messages and calls
                            // clearError right after showing it.
                            if (state.showAlert) {
                                binding.idErrorMsg.visibility = View.GONE
                                binding.birthdayErrorMsg.visibility = View.GONE
                                showVerifyFailDialog()
                                viewModel.clearError()
                            } else { // 只顯示錯誤訊息
                                // Both messages are shown together even if only one of them has
                                // text.
                                binding.idErrorMsg.text = state.idErrorMsg
                                binding.birthdayErrorMsg.text = state.birthdayErrorMsg
                                binding.idErrorMsg.visibility = View.VISIBLE
                                binding.birthdayErrorMsg.visibility = View.VISIBLE
                            }
                        }

                        // No verification result yet, so the error views are left unchanged.
                        null -> {}
                    }
                }
            }
        }
    }

    /**
     * 驗證結果失敗
     * */
    private fun showVerifyFailDialog() {
        // Closing the dialog with the positive button finishes the whole activity, and the
        // negative button opens the store map screen.
        val fragmentManager = requireActivity().supportFragmentManager
        CustomDialogFragment.Builder()
            .title(getString(R.string.verify_fail))
            .positiveButton(getString(R.string.esim_install_know_button)) { _, _ ->
                activity?.finish()
            }
            .negativeButton(getString(R.string.esim_alert_store)) { _, _ ->
                val context = requireActivity()
                context.startActivity(Intent().setClass(context, MapFragmentActivity::class.java))
            }
            .message(getString(R.string.verify_id_fail))
            .build()
            .show(fragmentManager, TAG)
    }

    private fun updateSubmitButton() {
        // A field holding only spaces counts as filled, because trimming happens only on submit.
        val allFilled = binding.lastId.text.isNullOrEmpty().not() &&
                binding.year.text.isNullOrEmpty().not() &&
                binding.month.text.isNullOrEmpty().not() &&
                binding.day.text.isNullOrEmpty().not()

        // The button is clickable only when all four fields are filled. For example, clearing the
        // day field turns the button gray and stops clicks.
        if (allFilled) {
            binding.button.setBackgroundResource(R.drawable.rounded_rectangle_orange_button)
            binding.button.isClickable = true
        } else {
            binding.button.setBackgroundResource(R.drawable.rounded_rectangle_gray_button)
            binding.button.isClickable = false
        }
    }

    private fun updatePasswordVisibility() {
        if (passwordVisible) {
            // A null transformation shows the digits in plain text; the password method masks
            // them.
            binding.lastId.transformationMethod = null
            binding.toggle.setImageResource(R.drawable.ic_eye)
        } else {
            binding.lastId.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.toggle.setImageResource(R.drawable.ic_eye_off)
        }
        // Moves the cursor back to the end of the text after the display mode changes.
        binding.lastId.setSelection(binding.lastId.text.length)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(TAG, event.name)
    }

    private fun downloadSubscription(smdpAddress: String?) {
        // A null or empty value skips the download entirely, and no progress alert is shown.
        if(!smdpAddress.isNullOrEmpty()) {
            (activity as CustomActivity).showProgressAlert(false, null)
            // The value is passed as the activation code of the downloadable subscription.
            val subscription = DownloadableSubscription.forActivationCode(smdpAddress)
            val callbackIntent = Intent("download_subscription")
            // Limiting the intent to this package keeps the result broadcast inside the app.
            callbackIntent.setPackage(activity?.packageName)
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
            // FLAG_MUTABLE lets the system add result extras such as the detailed code.
            val callbackPendingIntent = PendingIntent.getBroadcast(
                activity?.applicationContext, /* requestCode= */ 0,
                callbackIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            // The second argument asks the system to switch to the new subscription after the
            // download.
            euiccManager?.downloadSubscription(subscription, true, callbackPendingIntent)
        }
    }

    /**
     * Receives the result of the eSIM download: shows the result screen on success or error,
     * and starts the resolution activity when the error is resolvable.
     */
    private var downloadReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // This is the broadcast's result code, set by the system when it sends the callback,
            // not an intent extra.
            val resultCode = resultCode
            AppLogger.logDebug(TAG, "resultCode:$resultCode")
            // Defaults to 0 when the extra is missing and is only logged.
            val detailedCode =
                intent.getIntExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 0)

            AppLogger.logInfo(TAG, "detailedCode:$detailedCode")
            when (resultCode) {
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
                    // If the fragment is no longer attached, the result is dropped and the method
                    // returns.
                    activity?.let {
                        (activity as CustomActivity).dismissProgressAlert()
                        FragmentUtils.addFragment(
                            (activity as AppCompatActivity).supportFragmentManager,
                            EsimResultFragment.createWithStatus("success"),
                            R.id.custom_Layout, null,
                            false,
                            false,
                            false
                        )
                    } ?: return
                }
                // The user must act before the download can go on, for example to confirm it.
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
                    activity?.let {
                        // Wraps the received intent, which still carries the
                        // "download_subscription" action, so the outcome of the resolution comes
                        // back to this same receiver as a new result.
                        val callbackIntent = PendingIntent.getBroadcast(
                            activity?.applicationContext, /* requestCode= */ 0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                        // The original result code and intent are passed back unchanged so the
                        // system can resume the same download.
                        try {
                            euiccManager?.startResolutionActivity(activity,resultCode,intent,callbackIntent)
                        } catch (e: IntentSender.SendIntentException) {
                            AppLogger.logTagged(TAG, e.toString())
                            // The failure result screen is shown instead.
                            (activity as CustomActivity).dismissProgressAlert()
                            FragmentUtils.addFragment(
                                (activity as AppCompatActivity).supportFragmentManager,
                                EsimResultFragment.createWithStatus("fail"),
                                R.id.custom_Layout, null,
                                false,
                                false,
                                false
                            )
                        }
                    } ?: return
                }
                // A plain failure shows the fail screen straight away and does not retry.
                EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
                    activity?.let {
                        (activity as CustomActivity).dismissProgressAlert()
                        FragmentUtils.addFragment(
                            (activity as AppCompatActivity).supportFragmentManager,
                            EsimResultFragment.createWithStatus("fail"),
                            R.id.custom_Layout, null,
                            false,
                            false,
                            false
                        )
                        AppLogger.logInfo(TAG, "EMBEDDED_SUBSCRIPTION_RESULT_ERROR")
                    } ?: return
                }
            }
        }
    }
}
