/*
 * Shows the outcome of an eSIM application and lets the user apply again. The status lives in a
 * companion field. createWithStatus sets it before the fragment is built, instance state saves and
 * restores it, and onViewCreated reads it to pick the result text. Retry asks the activity-scoped
 * ESimViewModel to reapply. A successful reapply triggers fetchEsimApplyInfo, and the returned
 * apply info decides whether to restart EsimActivity with its URLs, offer the store map or show
 * the returned message. Loading and failure LiveData drive the host activity's progress and error
 * alerts.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.EsimInstallResultBinding
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimDialogs
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel
import com.ixvinix.pt.customerservice.util.UnitUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fragment showing the eSIM application result
 */
class EsimResultFragment : Fragment() {
    
    companion object Factory {
        private val TAG = EsimResultFragment::class.java.simpleName
        /**
         * Held once per process, not per fragment. It stays empty until storeResult runs, and for
         * an empty or unknown value onViewCreated leaves the result text as inflated.
         */
        private var result = ""
        
        /**
         * Create a fragment with the specified status
         * @param status The result status (success or fail)
         */
        fun createWithStatus(status: String): EsimResultFragment {
            // The status has to be stored before the fragment exists, because onViewCreated reads
            // it from the companion and not from arguments.
            storeResult(status)
            return EsimResultFragment()
        }
        
        /**
         * Store the result status
         * @param resultStatus The result status
         */
        fun storeResult(resultStatus: String) {
            result = resultStatus
        }
    }
    
    // ViewModel shared with the hosting activity
    private val viewModel: ESimViewModel by activityViewModel()

    // ViewBinding
    private lateinit var binding: EsimInstallResultBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
        // On recreation the saved value is written back into the companion field, so the status is
        // restored even if that field was reset. A missing key leaves the field unchanged.
        savedInstanceState?.getString("result")?.let { storeResult(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same "result" key that onCreate reads back.
        outState.putString("result", result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned only here, so touching it before onCreateView would throw for an
        // uninitialised lateinit.
        return EsimInstallResultBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBar()

        // Update UI based on result status
        if (result == "success") {
            // Only the exact strings "success" and "fail" change the text.
            binding.result.text = ContextCompat.getString(activity as AppCompatActivity, R.string.esim_result_success)
        } else if (result == "fail") {
            binding.result.text = ContextCompat.getString(activity as AppCompatActivity, R.string.esim_result_fail)
        }

        // Format the "apply again" text with bullet spans
        val content = ContextCompat.getString(activity as AppCompatActivity, R.string.esim_result_apply_again)
        val span = SpannableString(content)
        // The fixed offsets place bullets over characters 14 to 47 and 49 to the end, so the
        // string must be at least 49 characters long or setSpan throws. The bullet gap is 4 dp
        // converted to pixels.
        span.setSpan(BulletSpan(UnitUtils.dpToPx(4F)), 14, 47, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(BulletSpan(UnitUtils.dpToPx(4F)), 49, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.resultContent.text = span

        // Set click listeners
        binding.resultBack.setOnClickListener(::onBackClick)
        // Retry reapplies through the view model. The outcome arrives through the observers below.
        binding.resultApplyAgainButton.setOnClickListener(::onRetryClick)

        // Observe ViewModel LiveData
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                (activity as CustomActivity).showProgressAlert(false, null)
            } else {
                (activity as CustomActivity).dismissProgressAlert()
            }
        }
        
        // Any failure event shows the host activity's error alert.
        viewModel.failureEvent.observe(viewLifecycleOwner) {
            (activity as CustomActivity).errorAlert(false)
        }
        
        // Each successful reapply chains into a fetch of the apply info, which is delivered to
        // applyInfoLive.
        viewModel.applySuccessLive.observe(viewLifecycleOwner) {
            viewModel.fetchEsimApplyInfo()
        }
        
        viewModel.applyInfoLive.observe(viewLifecycleOwner) { applyInfo ->
            if (applyInfo != null) {
                when {
                    // userCheck is tested first, so a passed check wins even when a reject code is
                    // also present.
                    applyInfo.userCheck == "Y" -> {
                        // User check passed, reopen EsimActivity with the URLs
                        val urlList: Array<String?> = arrayOf(
                            applyInfo.eSimUrl,
                            applyInfo.applicableUrl,
                            applyInfo.userCheckUrl,
                            applyInfo.dawnLoadUrl
                        )

                        // The urlList order is fixed (eSimUrl, applicableUrl, userCheckUrl,
                        // dawnLoadUrl), so the receiving activity must read entries by index. tid
                        // carries the view model's apply number.
                        val intent = Intent(activity, EsimActivity::class.java).apply {
                            putExtra("status", "0")
                            putExtra("tid", viewModel.applyNoValue)
                            putExtra("urlList", urlList)
                        }
                        activity?.startActivity(intent)
                        // The current activity is finished so the result screen does not stay
                        // under the new EsimActivity.
                        activity?.finish()
                    }
                    // Reject code "P03" offers a store lookup instead of the server message.
                    applyInfo.oebRejectCode == "P03" -> {
                        // Suggest visiting a store
                        EsimDialogs.INSTANCE.showDialogWithDescription(
                            activity as AppCompatActivity,
                            null,
                            ContextCompat.getString(
                                activity as AppCompatActivity, R.string.esim_alert_store_description
                            ),
                            ContextCompat.getString(activity as AppCompatActivity, R.string.esim_alert_store),
                            {
                                // The map opens on top of the current activity, which stays alive
                                // underneath.
                                val intent = Intent()
                                intent.setClass(activity as AppCompatActivity, MapFragmentActivity::class.java)
                                (activity as AppCompatActivity).startActivity(intent)
                            },
                            ContextCompat.getString(activity as AppCompatActivity, R.string.alert_know),
                            null,
                            false
                        ).apply { setCancelable(false) }.show()
                    }
                    else -> {
                        // Show generic message
                        val eSimNoticeAlert = EsimDialogs.INSTANCE.showDialogWithDescription(
                            activity as AppCompatActivity,
                            ContextCompat.getString(activity as AppCompatActivity, R.string.esim_alert_title_not_support),
                            applyInfo.msgDesc,
                            ContextCompat.getString(activity as AppCompatActivity, R.string.alert_complete),
                            null,
                            null,
                            null,
                            false
                        ).apply { setCancelable(false) }
                        // Any other outcome shows msgDesc under a not-supported title with a
                        // single confirm button. The dialog cannot be cancelled, so the user must
                        // tap it.
                        eSimNoticeAlert.show()
                    }
                }
            } else {
                // Show error alert
                (activity as CustomActivity).errorAlert(false)
            }
        }
    }
    
    /**
     * Set up the toolbar
     */
    private fun setToolBar() {
        (activity as EsimActivity).setToolBarTitle(getString(R.string.esim_title), false)
    }
    
    // Click handler methods
    
    private fun onBackClick(view: View) {
        (activity as AppCompatActivity).finish()
    }
    
    private fun onRetryClick(view: View) {
        // The reapply argument is "1" for a prepaid user and "0" for everyone else.
        if (CustomerParam().isPrepaidUser(activity)) {
            viewModel.reapplyEsim("1")
        } else {
            viewModel.reapplyEsim("0")
        }
    }
}
