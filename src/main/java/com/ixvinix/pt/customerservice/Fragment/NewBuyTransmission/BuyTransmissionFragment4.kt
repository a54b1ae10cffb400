/*
 * Shows a confirmation page whose title, text and layout depend on its arguments. onAttach reads
 * isFromMonth and action into fields and sets the toolbar title, and onViewCreated uses the same
 * two fields to pick the visible layout block and fill its text, so the arguments must be in place
 * before attach. The combination isFromMonth true with action "D" produces a cancellation notice
 * instead of the normal content. The confirm button and the back key both clear the fragment back
 * stack and ask MainActivity to refresh its toolbar and bottom bar.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.BuyTransmissionBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper

class BuyTransmissionFragment4 : BaseFragment() {

    private lateinit var binding: BuyTransmissionBinding
    private lateinit var hostActivity: AppCompatActivity

    /**
     * Set once in onAttach from the isFromMonth argument, defaulting to false when arguments or
     * the key are absent, and read again in onViewCreated.
     */
    private var fromMonth: Boolean = false
    /**
     * Only read when fromMonth is true; stays null otherwise.
     */
    private var action: String? = null

    companion object {
        private const val GONE = 8
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setByToolbarUtil(true, false)
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        hostActivity = context as AppCompatActivity
        hideFragment = this
        fromMonth = arguments?.getBoolean("isFromMonth", false) ?: false
        if (fromMonth) {
            action = arguments?.getString("action")
            // For action "D" the toolbar shows the name argument; any other action, including
            // null, gets the fixed title string. Every branch hides MainActivity's line, so the
            // host must be a MainActivity or the cast throws.
            if (action == "D") {
                (activity as MainActivity).setlinevisibility(android.view.View.GONE)
                activity.supportActionBar?.let {
                    ToolbarHelper.setActionBarTitle(
                        it,
                        arguments?.getString("name")
                    )
                }
            } else {
                (activity as MainActivity).setlinevisibility(android.view.View.GONE)
                activity.supportActionBar?.let {
                    ToolbarHelper.setActionBarTitle(
                        it,
                        getString(R.string.new_toolbar_title_buy_transmission)
                    )
                }
            }
        } else {
            (activity as MainActivity).setlinevisibility(GONE)
            activity.supportActionBar?.let {
                ToolbarHelper.setActionBarTitle(
                    it,
                    getString(R.string.new_toolbar_title_buy_transmission)
                )
            }
        }
    }

    /**
     * Runs the base handling first, then does the same back-stack clear and bar refresh as the
     * confirm button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        (activity as MainActivity).updateToolBarAndBottomBarStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BuyTransmissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The root gets top padding equal to action bar plus status bar height, so content starts
     * below both; for example, 56 px plus 24 px gives 80 px.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 設定 padding
        binding.root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )

        // 設定佈局顯示
        if (fromMonth) {
            // Exactly one of the two layout blocks is visible, chosen by fromMonth.
            binding.fromMonthLayout.visibility = android.view.View.VISIBLE
            binding.normalLayout.visibility = android.view.View.GONE
        } else {
            binding.normalLayout.visibility = android.view.View.VISIBLE
            binding.fromMonthLayout.visibility = android.view.View.GONE
        }

        // 設定內容
        if (fromMonth && action == "D") {
            // Cancellation case: the name argument goes into amountText beside the program label,
            // while contentLayout and nameText are hidden.
            binding.titleText.text = activity.resources.getString(R.string.cancel_success)
            binding.cancelLayout.visibility = android.view.View.VISIBLE
            binding.descriptionText.text = activity.resources.getString(R.string.cancel_content)
            binding.programLabel.text = activity.resources.getString(R.string.program)
            binding.amountText.text = arguments?.getString("name")
            binding.contentLayout.visibility = android.view.View.GONE
            binding.nameText.visibility = android.view.View.GONE
        } else {
            // Outside the cancellation case, the name and amount arguments fill the normal fields.
            binding.nameText.text = arguments?.getString("name")
            if (fromMonth) {
                binding.amountText.text = arguments?.getString("amount")
            } else {
                // Only the non-monthly path adds a currency prefix: amount "300" shows as "$ 300",
                // while the monthly path shows "300" unchanged.
                binding.amountText.text = "$ " + arguments?.getString("amount")
            }
        }

        // 設定按鈕點擊事件
        binding.confirmButton.setOnClickListener {
            // Same steps as onBackPressed, so confirming and going back leave the app in the same
            // state.
            FragmentUtils.clearBackStack(activity.supportFragmentManager)
            (activity as MainActivity).updateToolBarAndBottomBarStatus()
        }
    }
}
