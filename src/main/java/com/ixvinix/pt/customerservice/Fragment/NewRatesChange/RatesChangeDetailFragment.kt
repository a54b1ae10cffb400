/*
 * Shows a success page for a rate change, filling two description lines from the desc_2 and desc_3
 * arguments. onAttach sets the toolbar title and hides MainActivity's line, and the done button
 * clears the fragment back stack and has MainActivity refresh its toolbar and bottom bar.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentRateChangeSuccessBinding
import com.ixvinix.pt.customerservice.util.FragmentUtils

class RatesChangeDetailFragment : BaseFragment() {

    private lateinit var binding: FragmentRateChangeSuccessBinding
    private val tag = RatesChangeDetailFragment::class.java.name
    private lateinit var hostActivity: AppCompatActivity
    /**
     * The view parameter is not used; the click only triggers the back-stack clear and bar
     * refresh.
     */
    private fun onBackButtonClick(v: View) {
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        (activity as MainActivity).updateToolBarAndBottomBarStatus()
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The host must be a MainActivity, since the later cast throws otherwise.
        hostActivity = activity as AppCompatActivity
        setNewToolBarTitle(activity.getString(R.string.change_rates), false, false, false)
        (activity as MainActivity).setlinevisibility(View.GONE)


    }


    override fun onBackPressed() {
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = FragmentRateChangeSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root so content sits below the status bar and the action bar.
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // requireArguments throws IllegalStateException if the fragment was created without a
        // bundle.
        binding.description2.text = requireArguments().getString("desc_2")
        binding.description3.text = requireArguments().getString("desc_3").toString()
        binding.doneButton.setOnClickListener {
            onBackButtonClick(it)
        }
    }

}
