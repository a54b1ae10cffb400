/*
 * Shows an account-settings menu built from a string array and an icon array, and sends each
 * tapped position to its own destination. Positions 0 to 6 record a click and a Firebase event
 * first. Positions 0 to 5 then hand a new fragment to startFragment, which hides this fragment in
 * favour of it in the custom_Layout container. Position 6 launches a Flutter activity on a newly
 * cached engine whose method channel answers API-info requests, and position 7 fetches counts from
 * the network before opening SettingInfoFragment. onAttach and onViewCreated must run before any
 * tap, because they set mActivity, customerParam and the shared bundle.
 */
package com.ixvinix.pt.customerservice.Fragment.Setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.BillingStatusFragment
import com.ixvinix.pt.customerservice.Fragment.BillMrgSep.BillMergeFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.calldetails.ApplyCallDetailsFragment
import com.ixvinix.pt.customerservice.Fragment.changeprofile.EditAddressPhoneFragment
import com.ixvinix.pt.customerservice.Fragment.payment.BankAccountCreditCardPayment
import com.ixvinix.pt.customerservice.Fragment.payment.CreditCardFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.MenuListAdapter
import com.ixvinix.pt.customerservice.databinding.FragmentSettingAccountBinding
import com.ixvinix.pt.customerservice.flutter.FlutterEngineHolder
import com.ixvinix.pt.customerservice.flutter.FlutterParams
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.MsisdnCountInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils

import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

class SettingFragment : BaseFragment() {
    private lateinit var customerParam: CustomerParam
    /**
     * Created in onViewCreated and reused by every tap on position 1, which writes the same link
     * and title_res_id keys into this one instance each time.
     */
    private lateinit var bundle: Bundle
    private lateinit var mActivity: AppCompatActivity

    /**
     * Passed to ApiClient.getJson as the tag of the request made in reload.
     */
    private val tag = SettingFragment::class.java.simpleName

    private val TYPE_CODE_P = "P"
    private val TYPE_CODE_E = "E"

    private val registeredCallbacks = ArrayList<Any>(1)
    private val pendingCallbacks = ArrayList<Any>(1)
    private val listeners = ArrayList<Any>(1)
    private var pendingMessage = ""

    private lateinit var binding: FragmentSettingAccountBinding

    class SettingItem {
        @JvmField var index: String? = null
        @JvmField var code: String? = null
        @JvmField var status: String? = null
        @JvmField var description: String? = null
        @JvmField var selected: Boolean = false
        fun getStatus(): String? = status
        fun getDescription(): String? = description
        fun setSelected(selected: Boolean) { this.selected = selected }
        override fun toString(): String {
            return "index = $index , code = $code , status = $status , desc = $description , isSelected = $selected"
        }
    }

    /**
     * The cast throws a ClassCastException unless the host is an AppCompatActivity. This fragment
     * is also registered as hideFragment for the base class.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
        customerParam = CustomerParam()
        setToolBar(false)
        hideFragment = this
    }

    /**
     * Inflates the layout without attaching it to container and returns the binding's
     * scrollContainer as this fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingAccountBinding.inflate(inflater, container, false)
        return binding.scrollContainer
    }

    /**
     * The bundle exists before setupMenuList installs the click handler, so position 1 never sees
     * an uninitialised bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bundle = Bundle()
        setupMenuList()
    }

    /**
     * Shows a progress alert, then requests JSON from msisdnCountInfo.fpUrl. Every callback path
     * dismisses the alert before doing anything else.
     */
    private fun reload() {
        val msisdnCountInfo = MsisdnCountInfo()
        (activity as CustomActivity).showProgressAlert(false, "")
        ApiClient.getJson(getActivity(), msisdnCountInfo.fpUrl, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()

                // Parsing fills title, msisdnCntTitle and msisdnCnt, which are copied into the
                // arguments for SettingInfoFragment.
                msisdnCountInfo.parseData(response)
                // This local Bundle shadows the field, so the menu's shared bundle is not changed
                // by a reload.
                val bundle = Bundle().apply {
                    putString("title", msisdnCountInfo.title)
                    putString("msisdnCntTitle", msisdnCountInfo.msisdnCntTitle)
                    putString("msisdnCnt", msisdnCountInfo.msisdnCnt)
                }

                val settingFragment = SettingInfoFragment()
                startFragment(settingFragment, bundle)
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (activity as CustomActivity).dismissProgressAlert()
                // An empty description falls back to the generic errorAlert. Otherwise the
                // server's description text is shown through msgAlert.
                if (errMSgDesc.isEmpty())
                    (activity as CustomActivity).errorAlert()
                else
                    (activity as CustomActivity).msgAlert(errMSgDesc, false)
            }

            // onFail shows errorAlert(false) with no message from the response.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        }, tag)
    }

    // Starts a Flutter engine at the given entry point and caches it under engineId.
    private fun cacheFlutterEngine(context: Context, engineId: String, entryPoint: String) {
        // Pairs the app bundle path reported by the Flutter loader with the named Dart entry
        // function.
        val engineArgs = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            entryPoint
        )

        val engine = FlutterEngineHolder.companion.engines.createAndRunEngine(
            context,
            engineArgs
        )

        // Any engine already cached under engineId is destroyed before the new one takes its
        // place, so only one engine is kept per id.
        FlutterEngineCache.getInstance().get(engineId)?.destroy()
        FlutterEngineCache.getInstance().put(engineId, engine)
        // The !! throws a NullPointerException if the holder returned no engine. The channel is
        // registered before the activity is started, so Dart calls find a handler.
        registerMethodChannel(engine!!)
    }

    /**
     * Dart can only reach this handler if it opens a channel with exactly the same name on the
     * same engine.
     */
    private fun registerMethodChannel(engine: FlutterEngine) {
        val channel = MethodChannel(
            engine.dartExecutor,
            "com.ixvinix.twmapp"
        )
        channel.setMethodCallHandler { methodCall, result ->
            handleMethodCall(methodCall, result)
        }
    }

    // Answers the Flutter side's request for API info; other methods are not supported.
    private fun handleMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        if (methodCall.method == FlutterEngineHolder.ChannelMethod.GetAPIInfo.methodName) {
            // Replies with the map built by FlutterParams for the Dart caller.
            result.success(FlutterParams.INSTANCE.buildParams())
        } else {
            result.notImplemented()
        }
    }

    /**
     * Text and icon arrays are read by the same index. The numbers in the click handler follow the
     * order of R.array.setting_account_title, so reordering that resource changes which action
     * each row runs.
     */
    private fun setupMenuList() {
        val menuTextList = resources.getStringArray(R.array.setting_account_title)
        val menuIconList = resources.obtainTypedArray(R.array.setting_account_icon)
        val adapter = MenuListAdapter(menuTextList, menuIconList)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity)
        // it is the clicked position. Any value outside 0 to 7 falls through to the empty else
        // branch.
        adapter.setOnItemClickListener {
            when (it) {
                0 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXApplySMSEmailBill"
                    )
                    // Only position 0 records itself in the recent items, under the key e_bill.
                    customerParam.updateRecentItems("e_bill", mActivity)
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "帳單",
                        "帳務設定",
                        "UIUX_帳單_申辦e帳單"
                    )
                    startFragment(BillingStatusFragment(), null)
                }
                1 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXCreditTransfer"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "帳單",
                        "帳務設定",
                        "UIUX_帳單_申請信用卡轉帳"
                    )
                    // The link comes from CustomerParam.creditCardTransferLink, and the title
                    // string resource is passed by id rather than as text.
                    bundle.putString("link", CustomerParam.creditCardTransferLink)
                    bundle.putInt("title_res_id", R.string.content_title_credit_card_transfer)
                    val bankAccountCreditCardPayment = BankAccountCreditCardPayment()
                    startFragment(bankAccountCreditCardPayment, bundle)
                }
                2 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXCreditExt"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "帳單",
                        "帳務設定",
                        "UIUX_帳單_信用卡展延"
                    )
                    val creditCardFragment = CreditCardFragment()
                    startFragment(creditCardFragment, null)
                }
                3 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXApplyCDR"
                    )
                    // This entry logs 帳單 as its second label, where the other entries use 帳務設定.
                    AnalyticsLogger.logFirebaseEvent(activity, "帳單", "帳單", "UIUX_帳單_申請通話明細")
                    startFragment(ApplyCallDetailsFragment(), null)
                }
                4 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXBillMrgSep"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "帳單",
                        "帳務設定",
                        "UIUX_帳單_設定合併分立"
                    )
                    startFragment(BillMergeFragment(), null)
                }
                5 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXModAddsTel"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "帳單",
                        "帳務設定",
                        "UIUX_帳單_變更帳址/電話"
                    )
                    startFragment(EditAddressPhoneFragment(), null)
                }

                6 -> {
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://service.example/UIUXPayReminder"
                    )
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "帳單",
                        "帳務設定",
                        "UIUX_帳單_繳款提醒"
                    )
                    val entryPoint = FlutterEngineHolder.FlutterEntryPoint.PaymentReminder.entryPoint
                    // With an empty entry point the tap does nothing beyond the click and
                    // analytics records.
                    if (entryPoint.isNotEmpty()) {
                        // Every tap on this item builds a new engine and stores it under the same
                        // fixed id, destroying and replacing the previous cache entry, so the
                        // activity below always opens the newest engine.
                        cacheFlutterEngine(requireContext(), "engine_id", entryPoint)
                        // withCachedEngine looks up engine_id in FlutterEngineCache, so this must
                        // come after cacheFlutterEngine has stored the engine.
                        startActivity(
                            FlutterActivity
                                .withCachedEngine("engine_id")
                                .build(requireContext())
                        )
                    }
                }
                7 -> {
                    // Unlike the other entries, this one records no click or analytics event
                    // before the network request.
                    reload()
                }
                else -> {
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Hides this fragment and places the target in R.id.custom_Layout through mActivity's
     * supportFragmentManager, so it needs onAttach to have run. A null bundle passes no arguments.
     */
    private fun startFragment(fragment: Fragment, bundle: Bundle?) {
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager,
            this,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }
}
