/*
 * Shows either the "reviewing" or the "rejected" state of an eSIM identity review. The status
 * travels in the fragment arguments: the secondary constructor used by both factory methods writes
 * it, and reviewStatus reads it back, so it survives recreation. onViewCreated sets the toolbar,
 * fills in the title, description and button visibility for the status, and then wires the buttons
 * and a back-press callback that finish the host activity.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.EsimIdentityReviewFragmentBinding

/**
 * Fragment showing the eSIM identity review status
 */
class EsimReviewStatusFragment() : Fragment() {

    /**
     * The status is kept in the arguments, so a fragment recreated after rotation or process
     * death still has it.
     */
    constructor(reviewStatus: String) : this() {
        arguments = Bundle().apply { putString(KEY_REVIEW_STATUS, reviewStatus) }
    }

    /**
     * Read from the arguments on every access. It is null when the no-argument constructor ran
     * without arguments, and in that case applyStatusUi changes nothing.
     */
    private val reviewStatus: String?
        get() = arguments?.getString(KEY_REVIEW_STATUS)

    private lateinit var binding: EsimIdentityReviewFragmentBinding
    
    companion object Factory {
        private val TAG = EsimReviewStatusFragment::class.java.simpleName
        /**
         * The same key is used by the constructor that writes the status and by the getter that
         * reads it.
         */
        private const val KEY_REVIEW_STATUS = "reviewStatus"
        
        /**
         * Create a fragment for "reviewing" status
         */
        fun createReviewing(): EsimReviewStatusFragment =
            EsimReviewStatusFragment("reviewing")

        /**
         * Create a fragment for "rejected" status
         */
        fun createRejected(): EsimReviewStatusFragment =
            EsimReviewStatusFragment("rejected")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EsimIdentityReviewFragmentBinding.inflate(inflater, container, false)
        // This sets the host window's status bar to white. Nothing here restores the previous
        // colour when the fragment leaves.
        activity?.window?.statusBarColor = ContextCompat.getColor(activity as AppCompatActivity, R.color.white)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar and status UI are set before the listeners are bound. All three need the
        // binding created in onCreateView.
        setToolBar()
        applyStatusUi()
        bindClickListeners()
    }

    /**
     * Set up the toolbar
     */
    private fun setToolBar() {
        (activity as EsimActivity).setToolBarTitle("", false)
    }
    
    /**
     * Configure UI elements based on the review status
     */
    private fun applyStatusUi() {
        // "reviewing" leaves only the back button visible, while "rejected" shows retry and "no
        // thanks" and hides back. Any other value keeps the inflated layout's visibility.
        if (reviewStatus == "reviewing") {
            with(binding) {
                titleText.text = getString(R.string.esim_identity_reviewing)
                descText.text = getString(R.string.esim_identity_reviewing_desc)
                backButton.visibility = View.VISIBLE
                retryButton.visibility = View.GONE
                noThanksText.visibility = View.GONE
            }
        } else if (reviewStatus == "rejected") {
            with(binding) {
                titleText.text = getString(R.string.esim_identity_review_rejected)
                descText.text = getString(R.string.esim_identity_review_rejected_desc)
                retryButton.visibility = View.VISIBLE
                noThanksText.visibility = View.VISIBLE
                backButton.visibility = View.GONE
            }
        }
    }
    
    /**
     * Bind click listeners to buttons
     */
    private fun bindClickListeners() {
        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed. While it is active, the system back button closes the whole activity instead
        // of popping this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }

        binding.backButton.setOnClickListener(::onBackClick)
        binding.retryButton.setOnClickListener(::onNoOpClick)
        // "No thanks" finishes the host activity, the same as the back button does.
        binding.noThanksText.setOnClickListener(::onCloseClick)
    }
    
    // Click handler methods
    
    private fun onBackClick(view: View) {
        activity?.finish()
    }
    
    private fun onNoOpClick(view: View) {
        // No operation
    }
    
    private fun onCloseClick(view: View) {
        activity?.finish()
    }
}
