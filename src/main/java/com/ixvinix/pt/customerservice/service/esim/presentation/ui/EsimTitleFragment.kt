/*
 * Shows the eSIM not-supported layout with a single back button that closes the host activity.
 * onViewCreated sets the toolbar title through a cast to EsimActivity, which throws if the host is
 * any other activity.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.EsimNotSupportBinding

/**
 * esim標題
 */

class EsimTitleFragment : Fragment() {
    /**
     * Set in onCreateView before onViewCreated runs, so the back button listener can use it.
     */
    private lateinit var binding : EsimNotSupportBinding

    companion object{
        private val logTag = EsimTitleFragment::class.java.simpleName

        fun newInstance() = EsimTitleFragment()
    }

    private fun finishHost(v: View) {
        // If the fragment is no longer attached, activity is null and the call is skipped.
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(logTag, "onCreate")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  EsimNotSupportBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as EsimActivity).setToolBarTitle(getString(R.string.esim_title))
        binding.run {
            backButton.setOnClickListener { finishHost(it) }
        }
    }
}
