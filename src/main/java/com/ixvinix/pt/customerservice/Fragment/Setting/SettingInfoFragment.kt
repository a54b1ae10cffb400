/*
 * Displays a read-only info page whose three strings all come from the fragment arguments; nothing
 * is fetched or edited here.
 */
package com.ixvinix.pt.customerservice.Fragment.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.databinding.FragmentSettingInfoBinding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode

/**
 * Shows how many numbers the account holds, as SettingFragment.reload read it: the page title,
 * the count's caption and the count ("title", "msisdnCntTitle", "msisdnCnt" arguments).
 */
class SettingInfoFragment : BaseFragment() {
    private lateinit var binding: FragmentSettingInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set in onCreate, before any view exists; a missing argument bundle or key
        // passes null.
        setToolBarTitle(arguments?.getString("title"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the status and action bar heights so the count is not drawn under them.
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Both texts are read each time the view is created, so a recreated view shows the same
        // values.
        binding.countTitleText.text = arguments?.getString("msisdnCntTitle")
        binding.countText.text = arguments?.getString("msisdnCnt")
    }
}
