/*
 * The first account deletion screen, which shows the deletion notice as HTML and, on a tap of its
 * button, moves on to AccountDeletionFragment2. onCreate reads the CopywritingModel passed under
 * VersionInfoFragment.accountDeleteKey. onCreateView inflates the binding, and onViewCreated hands
 * the model to showHtmlContent, so the WebView is only filled once the binding exists.
 */
package com.ixvinix.pt.customerservice.Fragment.accountdeletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.Fragment.VersionInfoFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.AccountDeleteBinding
import com.ixvinix.pt.customerservice.models.CopywritingModel
import com.ixvinix.pt.customerservice.util.FragmentUtils

class AccountDeletionFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: AccountDeleteBinding
    /**
     * Set in onCreate from the arguments and read in onViewCreated.
     */
    private var accountDeleteModel : CopywritingModel? = null

    private fun showHtmlContent(model: CopywritingModel?) {
        // Skips loading when the fragment is no longer attached; a null model or null copywriting
        // leaves the WebView empty.
        if (!isAdded) return
        model?.copywriting?.let { html ->
            binding.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
        }
    }

    override fun onClick(v: View?) {
        // Only accountBt is registered with this listener, so any click advances. FragmentUtils
        // hides this fragment and puts AccountDeletionFragment2 into R.id.custom_Layout.
        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, this,
            AccountDeletionFragment2(), R.id.custom_Layout, null, true, true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountDeleteModel = arguments?.getSerializable(VersionInfoFragment.accountDeleteKey) as CopywritingModel
        setNewToolBarTitle(activity.resources.getString(R.string.content_title_accountDelete), false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // Wires the button before the content loads, so it responds even while the HTML is still
        // rendering.
        binding.accountBt.setOnClickListener(this)
        showHtmlContent(accountDeleteModel)
    }
}
