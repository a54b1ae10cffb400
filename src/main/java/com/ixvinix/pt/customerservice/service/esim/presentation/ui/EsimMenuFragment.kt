/*
 * Shows the eSIM simple-install screen and lets the user either continue to verification or leave.
 * In onViewCreated it sets the host toolbar title and wires two buttons. The verify button adds an
 * EsimVerifyFragment into R.id.custom_Layout. The later button finishes the host activity. The
 * fragment assumes its host is an EsimActivity, and the cast throws if it is not.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentEsimSimpleInstallBinding
import com.ixvinix.pt.customerservice.util.FragmentUtils

class EsimMenuFragment : Fragment() {
    /**
     * Assigned in onCreateView, so the click listeners set up in onViewCreated can read it, but
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEsimSimpleInstallBinding
    companion object{
        private val logTag = EsimMenuFragment::class.java.simpleName
        fun newInstance() = EsimMenuFragment()
    }


    private fun openCustomLayout(v: View){
        val fragment = EsimVerifyFragment.create()
        // The cast needs an attached AppCompatActivity host and throws if activity is null or of
        // another type.
        FragmentUtils.addFragment((activity as AppCompatActivity).supportFragmentManager, fragment, R.id.custom_Layout, null, false, true, false)
    }
    private fun finishHost(v: View) {
        // When the fragment is detached, activity is null and nothing happens.
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(logTag, "onCreate")
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  FragmentEsimSimpleInstallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as EsimActivity).setToolBarTitle(getString(R.string.esim_title))
        binding.run {
            installVerifyButton.setOnClickListener {
                openCustomLayout(it)
            }
            installLaterButton.setOnClickListener {
                finishHost(it)
            }
        }

    }
}
