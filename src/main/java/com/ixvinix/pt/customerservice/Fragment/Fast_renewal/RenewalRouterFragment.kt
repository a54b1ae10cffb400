/*
 * Shows a bulleted list of services and a checkbox that switches the confirm button on and off. On
 * confirm, it opens the next screen chosen by the "from" argument. onCreate reads "from" into
 * fromPage, and onClick depends on it having been read first. onViewCreated wires both clickable
 * views to this fragment and fills the list from the service-items argument. For "MI", a network
 * lookup on the selected item's project_cde decides between the timezone screen and the
 * ID-verification screen.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.MI.MiIdVerifyFragment
import com.ixvinix.pt.customerservice.Fragment.MI.MiTimezoneFragment
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RateChangeFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.InapplicableServiceFragmentBinding
import com.ixvinix.pt.customerservice.models.ServiceItemsReminder
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

class RenewalRouterFragment : BaseFragment(),View.OnClickListener {

    private lateinit var binding: InapplicableServiceFragmentBinding
    private lateinit var customerParam: CustomerParam
    /**
     * Replaced in onViewCreated by the list passed under ServiceItemsReminder.KEY_SERVICE_ITEMS;
     * the empty default only holds before then.
     */
    private var serviceList: java.util.ArrayList<Map<String, String>> = ArrayList()
    /**
     * Read once in onCreate from the "from" argument and only consulted when the confirm button is
     * clicked.
     */
    private var fromPage: String? = null

    private fun setButtonDisabled() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity,R.color.button_bord))
        binding.confirmButton.isEnabled = false
        binding.confirmButton.isClickable = false
    }
    private fun setButtonEnabled() {
        binding.confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        binding.confirmButton.setTextColor(ContextCompat.getColor(activity,R.color.white))
        binding.confirmButton.isEnabled = true
        binding.confirmButton.isClickable = true
    }
    private fun openMiFlow() {
        // Expects the "json" argument to be a list of string maps and "select" to be a valid index
        // into it; the same list, index and header title are forwarded to whichever MI screen
        // opens next.
        val servMap = requireArguments().getSerializable("json") as java.util.ArrayList<HashMap<String, String>>

        val selectedPosition = requireArguments().getInt("select")

        val bundle = Bundle()
        bundle.putSerializable("json", servMap)
        bundle.putInt("select", selectedPosition)
        bundle.putString("header_title", requireArguments().getString("header_title"))

        // True only when the selected item has a non-empty project_cde; a missing key, null or ""
        // all take the false branch straight to ID verification.
        when (servMap[selectedPosition]["project_cde"]?.isNotEmpty() == true) {
            true -> {
                // Builds a GET on the project URL with token, os, ver, type=RP0023 and the item's
                // project_cde as query parameters.
                val projectURL = CustomerParam.getProjectUrl() + "?token=" + CustomerParam.getToken() + "&os=android&ver=" + CustomerParam.getAppVersion() + "&type=RP0023&project_cde=" + servMap[selectedPosition]["project_cde"]
                ApiClient.getJson(activity, projectURL, object : ApiCallback {
                    override fun onComplete(response: JSONObject) {

                        try {
                            // Only indic_status equal to "Y" leads to the timezone screen, with
                            // the full response text added to the bundle under "RP0023". Any other
                            // value or a missing field falls back to ID verification.
                            if (response.has("indic_status")) {
                                val responseStatus = response.getString("indic_status")
                                if (responseStatus != null && responseStatus == "Y") {
                                    bundle.putString("RP0023", response.toString())
                                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiTimezoneFragment(), R.id.custom_Layout, bundle, true, true,false)
                                } else {
                                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiIdVerifyFragment(), R.id.custom_Layout, bundle, true, true,false)
                                }

                            } else {
                                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiIdVerifyFragment(), R.id.custom_Layout, bundle, true, true,false)
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // Network errors and failures both fall back to ID verification, so the MI
                    // flow continues without the lookup result.
                    override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiIdVerifyFragment(), R.id.custom_Layout, bundle, true, true,false)
                    }

                    override fun onFail(error: CsVolleyError) {
                        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiIdVerifyFragment(), R.id.custom_Layout, bundle, true, true,false)
                    }
                }, RenewalRouterFragment::class.java.simpleName)
            }

            false -> {
                FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiIdVerifyFragment(), R.id.custom_Layout, bundle, true, true,false)
            }
        }
    }

    override fun onClick(view: View?) {

        // Only checkboxLayout and confirmButton are registered with this listener, so the else
        // branch handles the confirm button.
        when (view) {
            binding.checkboxLayout -> {
                // The checkbox's selected state and the button's enabled state are flipped
                // together, so the button is usable only while the box is ticked.
                when (binding.imgCheck.isSelected) {
                    true -> {
                        binding.imgCheck.isSelected = false
                        setButtonDisabled()
                    }

                    false -> {
                        binding.imgCheck.isSelected = true
                        setButtonEnabled()
                    }
                }
            }
            else -> {
                // fromPage must be set from the "from" argument, otherwise the !! throws. Values
                // other than the three listed do nothing.
                when (fromPage!!) {
                    "Rates_Change" -> {
                        // Forwards this fragment's own arguments unchanged to the next screen.
                        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, RateChangeFragment(), R.id.custom_Layout, requireArguments(), true, true,false)
                    }

                    "Fast_Renewal" -> {
                        FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, FastRenewalIdVerifyFragment(), R.id.custom_Layout, requireArguments(), true, false,false)
                    }

                    "MI" -> {
                        openMiFlow()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        customerParam = CustomerParam()
        fromPage = requireArguments().getString("from")

        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid;
        // every other case uses the plain title.
        if(CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(requireArguments().getString("title"), false,false, true)
        } else {
            setToolBarTitle(requireArguments().getString("title"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = InapplicableServiceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the container so content sits below the status bar and action bar.
        applyInsetsPadding(binding.containerLayout, StatusBarMode.StatusBarAndActionBar)

        binding.checkboxLayout.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        serviceList = requireArguments().getSerializable(ServiceItemsReminder.KEY_SERVICE_ITEMS) as java.util.ArrayList<Map<String, String>>

        var desText = ""
        // Each entry adds "• " plus its svc_name and two newlines. For example, services A and B
        // give "• A\n\n• B\n\n". An empty list leaves the text empty, and a missing svc_name is
        // concatenated as "null".
        for (i in serviceList.indices) {
            desText += "• " + serviceList[i]["svc_name"] + "\n\n"
        }

        binding.inapplicableServiceList.text = desText
    }
}
