/*
 * Shows a row of four pill buttons: three of them swap the record list inside layout_bill_pay
 * between PayRecordsFragment instances with different type codes, and the fourth opens a web page
 * in TwmPayWebViewActivity. The tab to open first comes from the "point" argument, which onAttach
 * reads. onViewCreated then sets the click listeners and the result observer, clicks that first
 * tab and asks the view model for data. selectedTab stops the current tab from reloading and is
 * the tab restoreTab repaints after the web button has been highlighted for a moment. The view
 * model result decides whether the fourth button is shown and supplies its URL, and a progress
 * alert stays up while the request runs.
 */
package com.ixvinix.pt.customerservice.Fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.CustomerInfoViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.NewPayTabBinding
import com.ixvinix.pt.customerservice.models.BillingConfig
import com.ixvinix.pt.customerservice.util.FragmentUtils

class PaymentOptionsFragment : BaseFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so its result is not shared with the
     * activity or other fragments.
     */
    private val viewModel: CustomerInfoViewModel by viewModels()

    private lateinit var binding: NewPayTabBinding
    /**
     * Index of the tab to open first. Only 0, 1 or 2 select a tab, and any other value leaves no
     * tab selected.
     */
    private var point: Int = 0
    private var helper: CustomerParam? = null
    /**
     * -1 means no tab is chosen yet, so the first click on any record tab gets past its guard.
     */
    private var selectedTab = -1
    /**
     * Set only from a SuccessState whose data is registered. A later unregistered or failed result
     * hides the web button but leaves this value as it was.
     */
    private var payUrl = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        helper = CustomerParam()
        setByToolbarUtil(true, false)
        (activity as MainActivity).setlinevisibility(View.GONE)
        // requireArguments throws if the fragment has no arguments. A missing "point" key gives 0,
        // which selects the first tab.
        point = requireArguments().getInt("point")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?
    ): View {
        AppLogger.logInfo(TAG, "onCreateView")
        // attachToParent is false because the FragmentManager adds the returned view to the
        // container itself.
        binding = NewPayTabBinding.inflate(inflater, container, false)
        return binding.getRoot() // Return the root view from the binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logInfo(TAG, "onViewCreated")

        binding.billButton.setOnClickListener { onTab0Click(it) }
        binding.micropaymentsButton.setOnClickListener { onTab1Click(it) }
        binding.nowRepMoneyButton.setOnClickListener { onTab2Click(it) }
        binding.twmPayButton.setOnClickListener { onWebPayClick(it) }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get duplicate callbacks. Every emission dismisses the progress
        // alert that requestPayData showed, whatever the state.
        viewModel.result.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            when (it) {
                is CustomerInfoViewModel.UiState.SuccessState -> {
                    if (it.data.isRegistered) {
                        binding.twmPayButton.visibility = View.VISIBLE
                        payUrl = it.data.payHistoryUrl
                    }else {
                        binding.twmPayButton.visibility = View.GONE
                    }
                }

                else -> {
                    binding.twmPayButton.visibility = View.GONE
                }
            }
        }
        // selectedTab lives on the fragment, not the view, so it can still hold an old index when
        // the view is recreated. Resetting it makes the click below pass the guard and add the
        // records fragment again.
        selectedTab = -1
        // performClick runs the listener synchronously, so the listeners must already be set
        // above.
        clickInitialTab()
        requestPayData()
    }

    /**
     * Shows the progress alert that the observer dismisses. The third argument to load is true
     * only when BillingConfig.INSTANCE.isRegistered is false.
     */
    private fun requestPayData() {
        (activity as CustomActivity).showProgressAlert(false, null)
        if (BillingConfig.INSTANCE.isRegistered) {
            viewModel.load(activity, PaymentOptionsFragment::class.java.simpleName, false)
        } else {
            viewModel.load(activity, PaymentOptionsFragment::class.java.simpleName, true)
        }
    }

    private fun onTab0Click(
        arg: View
    ) {
        // Clicking the tab that is already selected does nothing, so the same records list is not
        // added twice.
        if (selectedTab == 0) {
            return
        }
        selectedTab = 0
        updateTabStyles(selectedTab)
        val args = Bundle()
        args.putString("type", "BT0001")
        // Forwards this fragment's own "from" argument, which is null if it was not supplied.
        args.putString("from", requireArguments().getString("from"))
        val fragment: Fragment = PayRecordsFragment()
        // Each tab switch adds a new PayRecordsFragment into layout_bill_pay, and the three false
        // flags go to FragmentUtils.addFragment unchanged.
        FragmentUtils.addFragment(
            activity.getSupportFragmentManager(),
            fragment,
            R.id.layout_bill_pay,
            args,
            false,
            false,
            false
        )
    }


    /**
     * Works like onTab0Click but uses type "BT0003", so tab 1 maps to BT0003, not BT0002.
     */
    private fun onTab1Click(arg: View) {
        if (selectedTab == 1) {
            return
        }
        selectedTab = 1
        updateTabStyles(selectedTab)
        val args = Bundle()
        args.putString("type", "BT0003")
        val fragment: Fragment = PayRecordsFragment()
        args.putString("from", requireArguments().getString("from"))
        FragmentUtils.addFragment(
            activity.getSupportFragmentManager(),
            fragment,
            R.id.layout_bill_pay,
            args,
            false,
            false,
            false
        )
    }

    /**
     * Tab 2 uses type "BT0002", the code that sits between the other two tabs' codes.
     */
    private fun onTab2Click(arg: View) {
        if (selectedTab == 2) {
            return
        }
        selectedTab = 2
        updateTabStyles(selectedTab)
        val args = Bundle()
        args.putString("type", "BT0002")
        val fragment: Fragment = PayRecordsFragment()
        args.putString("from", requireArguments().getString("from"))
        FragmentUtils.addFragment(
            activity.getSupportFragmentManager(),
            fragment,
            R.id.layout_bill_pay,
            args,
            false,
            false,
            false
        )
    }


    /**
     * Does not touch selectedTab and has no guard, so it can be triggered again and again.
     * Example: with tab 1 selected, tapping this paints index 3 and launches the web activity, and
     * two seconds later tab 1 is painted again.
     */
    private fun onWebPayClick(arg: View) {
        updateTabStyles(3)
        // Passes payUrl as it is, including before any successful result has set it.
        TwmPayWebViewActivity.launch(activity,payUrl)
        // Runs on the main looper after 2000 ms, so the web button's highlight shows for two
        // seconds before it reverts.
        Handler(Looper.getMainLooper()).postDelayed({
            restoreTab()
        }, 2000)
    }

    private fun restoreTab() {
        // If selectedTab is still -1 (point outside 0..2), updateTabStyles matches no branch and
        // the web button stays highlighted.
        val selectedIndex = selectedTab
        updateTabStyles(selectedIndex)
    }


    /**
     * Paints one button orange with white text and the other three white with gray text. Indexes 0
     * to 2 are the record tabs, 3 is the web button, and any other value changes nothing.
     */
    private fun updateTabStyles(selected: Int) {
        when (selected) {
            0 -> {
                // 第一個 tab 被點擊
                binding.billButton.setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                binding.billButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.white
                    )
                )

                binding.micropaymentsButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.micropaymentsButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.nowRepMoneyButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.nowRepMoneyButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.twmPayButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.twmPayButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )
            }

            1 -> {
                // 第二個 tab 被點擊

                binding.micropaymentsButton.setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                binding.micropaymentsButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.white
                    )
                )

                binding.billButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.billButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )


                binding.nowRepMoneyButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.nowRepMoneyButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.twmPayButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.twmPayButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )
            }

            2 -> {
                // 第三個 tab 被點擊

                binding.nowRepMoneyButton.setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                binding.nowRepMoneyButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.white
                    )
                )

                binding.billButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.billButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.micropaymentsButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.micropaymentsButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.twmPayButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.twmPayButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

            }

            3 -> {
                // 第四個 tab 被點擊
                binding.twmPayButton.setBackgroundResource(R.drawable.bg_orange_no_border_radius100)
                binding.twmPayButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.white
                    )
                )

                binding.billButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.billButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.micropaymentsButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.micropaymentsButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

                binding.nowRepMoneyButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_radius100)
                binding.nowRepMoneyButton.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.c5C5C5C
                    )
                )

            }
        }
    }

    private fun clickInitialTab() {
        // Clicks the button for point so the first selection goes through the same listener path
        // as a user tap, which sets selectedTab and adds the records fragment.
        when (point) {
            0 -> {
                binding.billButton.performClick()
            }

            1 -> {
                binding.micropaymentsButton.performClick()
            }

            2 -> {
                binding.nowRepMoneyButton.performClick()
            }

            else -> {
                //do nothing
            }
        }
    }

    companion object {
        /**
         * Tag used for AppLogger messages from this fragment.
         */
        private val TAG: String = PaymentOptionsFragment::class.java.simpleName
    }
}
