/*
 * Shows a success screen after an apply, modify or cancel request on a service setting. A caller
 * builds it through newInstance, which stores a title, an action keyword and a description in the
 * arguments bundle. onCreate puts the title on the toolbar, and onViewCreated maps the action
 * keyword to localized result and heading strings and shows the description. The close button and
 * the back key both clear the whole fragment back stack and then ask MainActivity to refresh its
 * toolbar and bottom bar, so the user lands on the stack's root rather than on the form that led
 * here.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ModifyServiceSuccessBinding
import com.ixvinix.pt.customerservice.util.FragmentUtils

class ResultFragment: BaseFragment() {
    companion object Factory {
        private val logTag = ResultFragment::class.java.simpleName

        /**
         * The action should be "APPLY", "MODIFY" or "CANCEL"; any other value leaves the result
         * and heading texts empty. These bundle keys must match the ones read in onCreate and
         * onViewCreated.
         */
        fun newInstance(title: String, action: String, description: String): ResultFragment {
            val fragment = ResultFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("action", action)
            args.putString("description", description)
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: ModifyServiceSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    private fun onCloseClick(view: View?) {
        // Clearing the back stack returns to the root screen, not to the previous one. The
        // activity is cast to MainActivity, so any other host activity would raise a
        // ClassCastException here.
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        activity.let {
            (it as MainActivity).updateToolBarAndBottomBarStatus()
        }
    }

    /**
     * Takes the same route as the close button, so back and close leave this screen identically.
     */
    override fun onBackPressed() {
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        activity.let {
            (it as MainActivity).updateToolBarAndBottomBarStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.logInfo(logTag, "onCreate")

        // A missing title becomes an empty string, so the toolbar never receives null.
        val title = arguments?.getString("title") ?: ""
        setNewToolBarTitle(title, false, false, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.logInfo(logTag, "onCreateView")
        _binding = ModifyServiceSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        AppLogger.logInfo(logTag, "onDestroyView")
        // Dropping the binding stops the destroyed view hierarchy from being held while the
        // fragment instance itself lives on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.logInfo(logTag, "onViewCreated")


        binding.root.applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar
        )

        val action = arguments?.getString("action")
        AppLogger.logDebug(logTag, "action = $action")
        val actionResult: String
        val actionTitle: String
        // Matching is exact and case-sensitive: newInstance(title, "MODIFY", text) shows
        // modify_success and modify_content, while "modify" falls to the else branch and shows two
        // empty texts.
        when(action) {
            "APPLY" -> {
                actionResult = getString(R.string.apply_success)
                actionTitle = getString(R.string.application_content)
            }
            "MODIFY" -> {
                actionResult = getString(R.string.modify_success)
                actionTitle = getString(R.string.modify_content)
            }
            "CANCEL" -> {
                actionResult = getString(R.string.cancel_success)
                actionTitle = getString(R.string.cancel_content)
            }
            else -> {
                actionResult = ""
                actionTitle = ""
            }
        }
        binding.actionResultText.text = actionResult
        binding.titleText.text = actionTitle

        val description = arguments?.getString("description")
        // A missing description sets null on the text view, which leaves it blank.
        binding.descriptionText.text = description

        binding.actionButton.setOnClickListener { onCloseClick(it) }
    }
}
