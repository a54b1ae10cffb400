/*
 * Shows the details of a chosen rate package from the fragment's arguments and, when the change
 * button is pressed, walks the user through a chain of server checks and reminder dialogs. The
 * chain runs a confirm check, a balance check, a fee-stop notice, a promotion check, a change-info
 * notice, an optional contract status check and a final warning, after which the rate details
 * request picks the next fragment. Each step is started from the previous step's callback or from
 * a dialog button, so the order is fixed by these calls. Results pass between steps through fields
 * such as packageCode, oldChargeFee, hasOldPackage and the promotion fields. Each model field is
 * created just before its request so that its listener can parse into it.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.RenewalRouterFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.RatesChangeBinding
import com.ixvinix.pt.customerservice.models.BalanceCheckModel
import com.ixvinix.pt.customerservice.models.CheckStatusModel
import com.ixvinix.pt.customerservice.models.PackageChangeInfo
import com.ixvinix.pt.customerservice.models.ServiceItemsReminder
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

class RatesChangeFragment : BaseFragment() {
    /**
     * Set in onCreateView and used by setUI and the click listener.
     */
    private lateinit var binding: RatesChangeBinding
    /**
     * Set in onAttach; it is the context for every dialog, request and fragment transaction in the
     * chain.
     */
    private lateinit var hostActivity: AppCompatActivity

    private lateinit var config: CustomerParam

    /**
     * Target package code, read from the package_code argument and sent with every request in the
     * chain.
     */
    private var packageCode: String = ""
    /**
     * Read from the wca argument; showFeeStopDialog parses fees only when it is non-empty. An
     * absent argument becomes the text "null" through toString, which counts as non-empty.
     */
    private var wca: String = ""
    /**
     * Read from preferences on each click and passed to showFeeStopDialog as its chargeFee.
     */
    private var oldChargeFee: String = ""
    /**
     * Set to true when the old_package_code argument matches a packagecode entry in dataList; true
     * makes showFeeStopDialog skip its notice.
     */
    private var hasOldPackage: Boolean = false

    /**
     * Filled by parseCePromotions. Only hasCeProm and description are read, and they decide
     * whether the promotion dialog appears; the other fields only store values.
     */
    private var hasCeProm: String = ""
    private var endDate: String = ""
    private var description: String = ""
    private var cePromTypeName: String = ""
    private var cePromCode: String = ""
    private var cePromType: String = ""
    private var effectiveDate: String = ""

    /**
     * Created fresh in fetchConfirmInfo, fetchStopInfo and fetchRateDetails just before their
     * requests. The matching listeners parse into them, so a listener must not run before its
     * fetch method has assigned the model.
     */
    private lateinit var confirmModel: PackageChangeInfo
    private lateinit var stopModel: BalanceCheckModel
    private lateinit var rateModel: ServiceItemsReminder

    /**
     * Package maps from the dataList argument; onChangeClicked scans their packagecode values.
     */
    private lateinit var dataList: MutableList<Map<String, String>>

    /**
     * Runs before onViewCreated, so hostActivity is ready for every later step. The context is
     * cast to AppCompatActivity and MainActivity here and to CustomActivity in the callbacks, so a
     * host of any other type throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        config = CustomerParam()
        hostActivity = context as AppCompatActivity
        setNewToolBarTitle(hostActivity.getString(R.string.change_rates), false, false, true)
        (context as MainActivity).setlinevisibility(View.GONE)
    }

    /**
     * Inflates without attaching to container; the fragment manager attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RatesChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setUI needs binding from onCreateView and reads the same arguments. The fields read after it
     * are only needed once the button is clicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUI()
        // get(...) accepts a value of any stored type, and toString turns a missing key into the
        // text "null".
        packageCode = requireArguments().get("package_code").toString()
        wca = requireArguments().getString("wca").toString()
        // The list must have been stored under dataList; a missing key throws here, because null
        // cannot be cast to the non-null list type.
        dataList = requireArguments().getSerializable("dataList") as MutableList<Map<String, String>>
        binding.changeButton.setOnClickListener { view -> onChangeClicked(view) }
    }

    /**
     * First server step of the chain. A canChangeFlag of "N" stops the chain: the server text is
     * shown, or a fallback string when that text is empty, and confirming goes to
     * ContractRateFragment. Any other value, including an empty one, moves on to fetchStopInfo.
     */
    private val confirmListener = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            confirmModel.parseResponse(response)
            if (confirmModel.canChangeFlag == "N") {
                val activity = activity as AppCompatActivity
                val dialog = AlertBottomSheet(activity)
                dialog.setDialogTitle(getString(R.string.remind_you))
                if (TextUtils.isEmpty(confirmModel.copywriting)) {
                    dialog.setContent(getString(R.string.queryContract_bb_msg))
                } else {
                    dialog.setContent(confirmModel.copywriting)
                }
                dialog.setButtonTexts(arrayOf(getString(R.string.sure)))
                dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                    override fun action(view: View?, position: Int) {
                        if (position == 0) {
                            // Passes null arguments, so ContractRateFragment starts without this
                            // screen's bundle.
                            FragmentUtils.hideAndReplaceFragment(hostActivity.supportFragmentManager, hideFragment, ContractRateFragment(), R.id.custom_Layout, null, true, false, false)
                        }
                    }
                })
                dialog.show()
            } else {
                fetchStopInfo()
            }
        }
        // Both failure paths show the generic error alert and end the chain; the user has to press
        // the button again to restart it.
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (hostActivity as CustomActivity).errorAlert(false)
            (hostActivity as CustomActivity).dismissProgressAlert()
        }
        override fun onFail(error: CsVolleyError) {
            (hostActivity as CustomActivity).errorAlert(false)
            (hostActivity as CustomActivity).dismissProgressAlert()
        }
    }

    /**
     * Second step. The server's balance reminder is shown only when hasBalanQty is "Y" and its
     * text is non-empty. Either way, the chain continues with showFeeStopDialog using the
     * oldChargeFee and hasOldPackage values captured at click time.
     */
    private val stopListener = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            stopModel.parseCheckResult(response)
            if (stopModel.hasBalanQty == "Y" && !TextUtils.isEmpty(stopModel.copywriting)) {
                val dialog = AlertBottomSheet(activity as AppCompatActivity)
                dialog.setDialogTitle(getString(R.string.remind_you))
                dialog.setContent(stopModel.copywriting)
                dialog.setButtonTexts(arrayOf(getString(R.string.sure)))
                dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                    override fun action(view: View?, position: Int) {
                        if (position == 0) {
                            showFeeStopDialog(oldChargeFee, hasOldPackage)
                        }
                    }

                })
                dialog.show()
            } else {
                showFeeStopDialog(oldChargeFee, hasOldPackage)
            }
        }
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (hostActivity as CustomActivity).errorAlert(false)
            (hostActivity as CustomActivity).dismissProgressAlert()
        }
        override fun onFail(error: CsVolleyError) {
            (hostActivity as CustomActivity).errorAlert(false)
            (hostActivity as CustomActivity).dismissProgressAlert()
        }
    }

    /**
     * Last step. A non-empty serviceItems list sends the user to RenewalRouterFragment with those
     * items. An empty list passes the current arguments unchanged to RateChangeFragment.
     */
    private val rateListener = object : ApiCallback {
        override fun onComplete(response: JSONObject) {
            (hostActivity as CustomActivity).dismissProgressAlert()
            rateModel.parseJson(response)
            if (rateModel.serviceItems.size > 0) {
                // requireArguments returns this fragment's own Bundle. The keys added below
                // therefore also stay on this fragment, and the next fragment receives every
                // original argument plus them.
                val bundle = requireArguments()
                bundle.putString("title", getString(R.string.change_rates))
                bundle.putString("package_code", packageCode)
                bundle.putString("from", "Rates_Change")
                bundle.putSerializable(ServiceItemsReminder.KEY_SERVICE_ITEMS, rateModel.serviceItems)
                FragmentUtils.hideAndReplaceFragment(hostActivity.supportFragmentManager, hideFragment, RenewalRouterFragment(), R.id.custom_Layout, bundle, true, true, false)
            } else {
                FragmentUtils.hideAndReplaceFragment(hostActivity.supportFragmentManager, hideFragment, RateChangeFragment(), R.id.custom_Layout, requireArguments(), true, true, false)
            }
        }
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            (hostActivity as CustomActivity).errorAlert(false)
            (hostActivity as CustomActivity).dismissProgressAlert()
        }
        override fun onFail(error: CsVolleyError) {
            (hostActivity as CustomActivity).errorAlert(false)
            (hostActivity as CustomActivity).dismissProgressAlert()
        }
    }

    /**
     * Fetches notices for the target package. Every path leads toward showLteWarningDialog, some
     * of them through a dialog's confirm button. Unlike the other fetch methods, it shows no
     * progress alert itself. Any alert still open from checkCePromotion is dismissed when this
     * request completes. Query values go through Uri.Builder, which percent-encodes them.
     */
    private fun fetchChangeInfo() {
        val url = Uri.parse(CustomerParam.RATE_API_URL)
            .buildUpon()
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("type", "CI0041")
            .appendQueryParameter("os", "android")
            .appendQueryParameter("new_package_cde", packageCode)
            .build().toString()
        ApiClient.getJson(hostActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                // A missing parameter or cs_info array, or a missing cs_status, throws
                // JSONException. That skips every dialog below and goes straight to
                // showLteWarningDialog.
                try {
                    (hostActivity as CustomActivity).dismissProgressAlert()
                    val parameter = response.getJSONArray("parameter")
                    val showMessage = response.optString("show_message")
                    val length = parameter.length()
                    // Up to four message and link pairs, one for each cs_info position; absent
                    // keys leave them empty.
                    var message1 = ""
                    var linkText1 = ""
                    var message2 = ""
                    var linkText2 = ""
                    var message3 = ""
                    var linkText3 = ""
                    var message4 = ""
                    var linkText4 = ""
                    // Overwritten by each parameter entry, so only the last entry's status is
                    // used. For entries with statuses "Y" then "N", the result is "N".
                    var csStatus = ""
                    for (i in 0 until length) {
                        val main = parameter.getJSONObject(i)
                        main.getString("cs_code")
                        csStatus = main.getString("cs_status")
                        val csInfoArray = main.getJSONArray("cs_info")
                        val csInfoLength = csInfoArray.length()
                        // Position j reads info_(j+1) and url, and positions past 3 are ignored.
                        // The variables are shared across parameter entries, so a later entry
                        // replaces an earlier one's text only where its keys are present.
                        for (j in 0 until csInfoLength) {
                            val csInfoMain = csInfoArray.getJSONObject(j)
                            when (j) {
                                0 -> {
                                    if (csInfoMain.has("info_1")) {
                                        message1 = csInfoMain.getString("info_1")
                                    }
                                    if (csInfoMain.has("url")) {
                                        linkText1 = csInfoMain.getString("url")
                                    }
                                }
                                1 -> {
                                    if (csInfoMain.has("info_2")) {
                                        message2 = csInfoMain.getString("info_2")
                                    }
                                    if (csInfoMain.has("url")) {
                                        linkText2 = csInfoMain.getString("url")
                                    }
                                }
                                2 -> {
                                    if (csInfoMain.has("info_3")) {
                                        message3 = csInfoMain.getString("info_3")
                                    }
                                    if (csInfoMain.has("url")) {
                                        linkText3 = csInfoMain.getString("url")
                                    }
                                }
                                3 -> {
                                    if (csInfoMain.has("info_4")) {
                                        message4 = csInfoMain.getString("info_4")
                                    }
                                    if (csInfoMain.has("url")) {
                                        linkText4 = csInfoMain.getString("url")
                                    }
                                }
                            }
                        }
                    }
                    // A show_message of "Y" takes priority over csStatus, so in that case the
                    // contract status check is never made. optString yields an empty string for a
                    // missing key, which falls through to the csStatus test.
                    if (showMessage == "Y") {
                        // Puts one message on each line. A non-empty link is followed by a newline
                        // so the next message starts on its own line, and an empty link adds
                        // nothing.
                        val msg = """
                        $message1
                        $linkText1${if (linkText1.length > 0) "\n" else ""}$message2
                        $linkText2${if (linkText2.length > 0) "\n" else ""}$message3
                        $linkText3${if (linkText3.length > 0) "\n" else ""}$message4
                        $linkText4${if (linkText4.length > 0) "\n" else ""}
                        """.trimIndent()
                        val dialog = AlertBottomSheet(hostActivity)
                        dialog.setDialogTitle(getString(R.string.remind_you))
                        dialog.setContent(msg)
                        dialog.setButtonTexts(arrayOf(hostActivity.getString(R.string.sure)))
                        dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                            override fun action(view: View?, position: Int) {
                                if (position == 0) {
                                    showLteWarningDialog()
                                }
                            }

                        })
                        dialog.show()
                    } else if (csStatus == "N") {
                        showContractReminder()
                    } else {
                        showLteWarningDialog()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showLteWarningDialog()
                }
            }

            // Request failures do not stop the chain; the user still reaches the warning dialog.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                showLteWarningDialog()
            }

            override fun onFail(error: CsVolleyError) {
                showLteWarningDialog()
            }
        }, RatesChangeFragment::class.java.simpleName)
    }

    /**
     * First network step after the click. The model is created before the request so that
     * confirmListener parses into a fresh instance. The progress alert shown here is dismissed by
     * confirmListener on success, on error and on failure.
     */
    private fun fetchConfirmInfo() {
        confirmModel = PackageChangeInfo()
        val url = confirmModel.buildChangePackageUrl(packageCode)

        (hostActivity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJsonQuick(activity, url, confirmListener, RatesChangeFragment::class.java.simpleName)
    }

    /**
     * Reached only when show_message is not "Y" and the last cs_status is "N". If this check also
     * returns a status of "N", the server's text is shown before the warning. Any other status
     * goes straight to showLteWarningDialog.
     */
    private fun showContractReminder() {
        val statusModel = CheckStatusModel()
        val statusUrl = statusModel.buildUrl()
        ApiClient.getJson(hostActivity, statusUrl, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (hostActivity as CustomActivity).dismissProgressAlert()
                statusModel.parseStatus(response)
                if (statusModel.status == "N") {
                    val dialog = AlertBottomSheet(hostActivity)
                    dialog.setDialogTitle(getString(R.string.remind_you))
                    dialog.setContent(statusModel.copywriting)
                    dialog.setButtonTexts(arrayOf(getString(R.string.sure)))
                    dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                        override fun action(view: View?, position: Int) {
                            if (position == 0) {
                                showLteWarningDialog()
                            }
                        }

                    })
                    dialog.show()
                } else {
                    showLteWarningDialog()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (hostActivity as CustomActivity).showProgressAlert(false, null)
                showLteWarningDialog()
            }

            override fun onFail(error: CsVolleyError) {
                (hostActivity as CustomActivity).showProgressAlert(false, null)
                showLteWarningDialog()
            }
        }, RatesChangeFragment::class.java.simpleName)
    }

    /**
     * Started only by the confirm button of showLteWarningDialog; rateListener decides which
     * fragment follows.
     */
    private fun fetchRateDetails() {
        rateModel = ServiceItemsReminder()
        val url = rateModel.buildUrl(packageCode)

        (hostActivity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJson(activity, url, rateListener, RatesChangeFragment::class.java.simpleName)
    }

    /**
     * Called only from confirmListener when the change is allowed. The second argument to
     * buildQueryUrl is passed as an empty string as it stands.
     */
    private fun fetchStopInfo() {
        stopModel = BalanceCheckModel()
        val url = stopModel.buildQueryUrl(packageCode, "")

        (hostActivity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJsonQuick(activity, url, stopListener, RatesChangeFragment::class.java.simpleName)
    }

    /**
     * Common end point of the fetchChangeInfo paths, including its error branches. Only button
     * position 0 starts fetchRateDetails.
     */
    private fun showLteWarningDialog() {
        val dialog = AlertBottomSheet(hostActivity)
        dialog.setDialogTitle(getString(R.string.remind_you))
        dialog.setContent(getString(R.string.lte_product_change_warning_msg))
        dialog.setButtonTexts(arrayOf(getString(R.string.sure)))
        dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
            override fun action(view: View?, position: Int) {
                if (position == 0) {
                    fetchRateDetails()
                }
            }

        })
        dialog.show()
    }

    /**
     * Captures the inputs for later steps before the first request: oldChargeFee from preferences
     * and hasOldPackage from dataList. Example: with old_package_code "A" and dataList entries
     * whose packagecode values are "B" and "A", hasOldPackage becomes true and the fee-stop notice
     * is skipped later.
     */
    private fun onChangeClicked(view: View) {
        oldChargeFee = PreferenceHelper.getInstance(hostActivity).getString("old_charge_fee")
        for (element in dataList) {
            // Compares with ==, so a missing old_package_code argument matches an entry that has
            // no packagecode key, since both sides are null.
            if (requireArguments().get("old_package_code") == element["packagecode"]) {
                hasOldPackage = true
            }
        }
        fetchConfirmInfo()
    }

    /**
     * Asks the server for promotions tied to the target package before fetchChangeInfo runs. Every
     * branch continues to fetchChangeInfo, including parse errors and request failures, except the
     * promotion dialog's second button, which leaves for ContractRateFragment.
     */
    fun checkCePromotion() {
        // Parameters are inserted with string templates here, unlike the Uri.Builder query in
        // fetchChangeInfo.
        val url = "${CustomerParam.RATE_API_URL}?token=${CustomerParam.token}&os=android&ver=${CustomerParam.appVersion}&new_pkg=$packageCode&type=CI0043"

        (hostActivity as CustomActivity).showProgressAlert(false, null)
        ApiClient.getJson(getActivity(), url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    parseCePromotions(response)
                    // Relies on the fields set by parseCePromotions. When the response holds no
                    // entries, description keeps its earlier value, and it starts as an empty
                    // string.
                    if (hasCeProm == "Y" && description.length > 0) {
                        (hostActivity as CustomActivity).dismissProgressAlert()
                        val dialog = AlertBottomSheet(hostActivity)
                        dialog.setDialogTitle(getString(R.string.remind_you))
                        dialog.setContent(description)
                        // Two buttons: position 0 continues the change, and position 1 leaves for
                        // ContractRateFragment without arguments.
                        dialog.setButtonTexts(arrayOf(getString(R.string.continue_bt), getString(R.string.Continuation_bt)))
                        dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                            override fun action(view: View?, position: Int) {
                                if (position == 0) {
                                    fetchChangeInfo()
                                }
                                if (position == 1) {
                                    FragmentUtils.hideAndReplaceFragment(hostActivity.supportFragmentManager, hideFragment, ContractRateFragment(), R.id.custom_Layout, null, true, false, false)
                                }
                            }

                        })
                        dialog.show()
                    } else {
                        fetchChangeInfo()
                    }
                } catch (e: Exception) {
                    fetchChangeInfo()
                }
            }
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                fetchChangeInfo()
            }
            override fun onFail(error: CsVolleyError) {
                fetchChangeInfo()
            }
        }, RatesChangeFragment::class.java.simpleName)
    }

    /**
     * Called from stopListener with oldChargeFee and hasOldPackage. When skipDialog is false, the
     * fee_stop notice is shown first and its confirm button runs the fee check; when it is true,
     * the check runs at once. Both routes end in checkCePromotion.
     */
    fun showFeeStopDialog(chargeFee: String, skipDialog: Boolean) {
        if (!skipDialog) {
            val dialog = AlertBottomSheet(hostActivity)
            dialog.setDialogTitle(getString(R.string.remind_you))
            dialog.setContent(getString(R.string.fee_stop))
            dialog.setButtonTexts(arrayOf(getString(R.string.sure)))
            dialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener{
                override fun action(view: View?, position: Int) {
                    if (position == 0) {
                        // When wca is non-empty, a non-empty chargeFee must be integer text, or
                        // Integer.parseInt throws. When that fee is at least 300, the monthly_fee
                        // argument must also be present and numeric, since !! and toInt throw
                        // otherwise.
                        if (!TextUtils.isEmpty(wca) && !TextUtils.isEmpty(chargeFee) && Integer.parseInt(chargeFee) >= 300) {
                            val monthlyfee = requireArguments().getString("monthly_fee")?.toInt()!!
                            if (monthlyfee < 300) {
                                checkCePromotion()
                                return
                            }
                        }
                        checkCePromotion()
                    }
                }

            })
            dialog.show()
        } else {
            // Same check as in the dialog branch, run without waiting for a button.
            if (!TextUtils.isEmpty(wca) && !TextUtils.isEmpty(chargeFee) && Integer.parseInt(chargeFee) >= 300) {
                val monthlyfee = requireArguments().getString("monthly_fee")?.toInt()!!
                if (monthlyfee < 300) {
                    checkCePromotion()
                    return
                }
            }
            checkCePromotion()
        }
    }

    /**
     * Fills each text view from the argument with the matching suffix. It then hides rows whose
     * desc_ value is null or empty, and finally hides section titles. p_item_10, p_item_12 and
     * desc_15 are dereferenced with !!, so those three arguments must be present.
     */
    private fun setUI() {
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.desc2Text.setText(requireArguments().getString("desc_2"))
        // A fixed prefix followed by desc_2. A missing desc_2 appends the text "null" through
        // string concatenation.
        binding.changeButton.setText("變更為 " + requireArguments().getString("desc_2"))
        // monthly_fee is shown as text here and parsed as an integer later in showFeeStopDialog.
        binding.monthlyFeeText.setText("$ " + requireArguments().getString("monthly_fee"))
        binding.pItem5Text.setText(requireArguments().getString("p_item_5"))
        binding.cItem4Text.setText(requireArguments().getString("c_item_4"))
        binding.desc4Text.setText(requireArguments().getString("desc_4"))
        binding.cItem5Text.setText(requireArguments().getString("c_item_5"))
        binding.desc5Text.setText(requireArguments().getString("desc_5"))
        binding.cItem6Text.setText(requireArguments().getString("c_item_6"))
        binding.desc6Text.setText(requireArguments().getString("desc_6"))
        binding.pItem7Text.setText(requireArguments().getString("p_item_7"))
        binding.cItem7Text.setText(requireArguments().getString("c_item_7"))
        binding.desc7Text.setText(requireArguments().getString("desc_7"))
        binding.cItem8Text.setText(requireArguments().getString("c_item_8"))
        binding.desc8Text.setText(requireArguments().getString("desc_8"))
        binding.cItem9Text.setText(requireArguments().getString("c_item_9"))
        binding.desc9Text.setText(requireArguments().getString("desc_9"))
        // Line breaks are removed from the section titles p_item_10 and p_item_12.
        binding.pItem10Text.setText(requireArguments().getString("p_item_10")!!.replace("\n", ""))
        binding.cItem10Text.setText(requireArguments().getString("c_item_10"))
        binding.desc10Text.setText(requireArguments().getString("desc_10"))
        binding.cItem11Text.setText(requireArguments().getString("c_item_11"))
        binding.desc11Text.setText(requireArguments().getString("desc_11"))
        binding.pItem12Text.setText(requireArguments().getString("p_item_12")!!.replace("\n", ""))
        binding.cItem12Text.setText(requireArguments().getString("c_item_12"))
        binding.desc12Text.setText(requireArguments().getString("desc_12"))
        binding.cItem13Text.setText(requireArguments().getString("c_item_13"))
        binding.desc13Text.setText(requireArguments().getString("desc_13"))
        binding.cItem14Text.setText(requireArguments().getString("c_item_14"))
        binding.desc14Text.setText(requireArguments().getString("desc_14"))
        // Each line break in desc_15 becomes two, leaving a blank line between paragraphs; "a\nb"
        // becomes "a\n\nb".
        binding.desc15Text.setText(requireArguments().getString("desc_15")!!.replace("\n", "\n\n"))
        // A row pair, cItem and desc, is hidden when its desc value is missing or empty. The cItem
        // text alone never keeps a row visible.
        if (requireArguments().getString("desc_4") == null || requireArguments().getString("desc_4")!!.length == 0) {
            binding.desc4Text.visibility = View.GONE
            binding.cItem4Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_5") == null || requireArguments().getString("desc_5")!!.length == 0) {
            binding.desc5Text.visibility = View.GONE
            binding.cItem5Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_6") == null || requireArguments().getString("desc_6")!!.length == 0) {
            binding.desc6Text.visibility = View.GONE
            binding.cItem6Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_7") == null || requireArguments().getString("desc_7")!!.length == 0) {
            binding.desc7Text.visibility = View.GONE
            binding.cItem7Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_8") == null || requireArguments().getString("desc_8")!!.length == 0) {
            binding.desc8Text.visibility = View.GONE
            binding.cItem8Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_9") == null || requireArguments().getString("desc_9")!!.length == 0) {
            binding.desc9Text.visibility = View.GONE
            binding.cItem9Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_10") == null || requireArguments().getString("desc_10")!!.length == 0) {
            binding.desc10Text.visibility = View.GONE
            binding.cItem10Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_11") == null || requireArguments().getString("desc_11")!!.length == 0) {
            binding.desc11Text.visibility = View.GONE
            binding.cItem11Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_12") == null || requireArguments().getString("desc_12")!!.length == 0) {
            binding.desc12Text.visibility = View.GONE
            binding.cItem12Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_13") == null || requireArguments().getString("desc_13")!!.length == 0) {
            binding.desc13Text.visibility = View.GONE
            binding.cItem13Text.visibility = View.GONE
        }
        if (requireArguments().getString("desc_14") == null || requireArguments().getString("desc_14")!!.length == 0) {
            binding.desc14Text.visibility = View.GONE
            binding.cItem14Text.visibility = View.GONE
        }
        // desc_15 hides its own title instead of a cItem view.
        if (requireArguments().getString("desc_15") == null || requireArguments().getString("desc_15")!!.length == 0) {
            binding.desc15Text.visibility = View.GONE
            binding.desc15Title.visibility = View.GONE
        }
        // Hide a section title when none of its rows is shown
        if (!(binding.desc4Text.isShown() || binding.cItem4Text.isShown() || binding.desc5Text.isShown() || binding.cItem5Text.isShown() || binding.desc6Text.isShown() || binding.cItem6Text.isShown())) {
            // pItem5 covers rows 4 to 6. Likewise, pItem7 covers rows 7 to 9, pItem10 covers rows
            // 10 and 11, and pItem12 covers rows 12 to 14.
            binding.pItem5Text.visibility = View.GONE
        }
        if (!(binding.desc7Text.isShown() || binding.cItem7Text.isShown() || binding.desc8Text.isShown() || binding.cItem8Text.isShown() || binding.desc9Text.isShown() || binding.cItem9Text.isShown())) {
            binding.pItem7Text.visibility = View.GONE
        }
        if (!(binding.desc10Text.isShown() || binding.cItem10Text.isShown() || binding.desc11Text.isShown() || binding.cItem11Text.isShown())) {
            binding.pItem10Text.visibility = View.GONE
        }
        if (!(binding.desc12Text.isShown() || binding.cItem12Text.isShown() || binding.desc13Text.isShown() || binding.cItem13Text.isShown() || binding.desc14Text.isShown() || binding.cItem14Text.isShown())) {
            binding.pItem12Text.visibility = View.GONE
        }
    }

    /**
     * Stores the promotion response in the fields that checkCePromotion reads. hasCeProm is
     * assigned before the ret_code test, so a ret_code of "1" with has_ce_prom "Y" leaves
     * hasCeProm as "Y" while description keeps its earlier value. Any exception is swallowed, and
     * the fields set before it keep their values.
     */
    private fun parseCePromotions(response: JSONObject) {
        try {
            val retCode = response.getString("ret_code")
            hasCeProm = response.getString("has_ce_prom")
            if (retCode == "0" && hasCeProm == "Y") {
                val ceArray = response.getJSONArray("ce_prom_datas")
                val ceLength = ceArray.length()

                // Each entry overwrites all six fields, so after the loop they describe the last
                // entry. A key missing from that entry gives an empty string.
                for (i in 0 until ceLength) {
                    val ceObject = ceArray.getJSONObject(i)
                    endDate = if (ceObject.has("end_date")) ceObject.getString("end_date") else ""
                    description = if (ceObject.has("dscr")) ceObject.getString("dscr") else ""
                    cePromTypeName = if (ceObject.has("ce_prom_type_nme")) ceObject.getString("ce_prom_type_nme") else ""
                    cePromCode = if (ceObject.has("ce_prom_cde")) ceObject.getString("ce_prom_cde") else ""
                    cePromType = if (ceObject.has("ce_prom_type")) ceObject.getString("ce_prom_type") else ""
                    effectiveDate = if (ceObject.has("eff_date")) ceObject.getString("eff_date") else ""
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
