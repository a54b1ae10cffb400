/*
 * Shows a fixed list of phone-number service settings and opens the matching screen when a row is
 * tapped. Some rows go through MsisdnSettingViewModel, whose uiState is collected to push native
 * fragments. Other rows call an HTTP API through ApiClient and then either push a native fragment
 * or launch a FlutterActivity on a newly cached engine. The row position indexes the parallel
 * serviceIds and serviceNames arrays, which onViewCreated turns into serviceList before setUI
 * binds the adapter. API results are stored in fields before the engine starts, and the method
 * channel handler reads them back when Dart asks for them.
 */
package com.ixvinix.pt.customerservice.Fragment.Setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentSettingNumberBinding
import com.ixvinix.pt.customerservice.flutter.FlutterEngineHolder
import com.ixvinix.pt.customerservice.flutter.FlutterParams
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnSettingViewModel
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnViewModelFactory
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.CallLimitFragment
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.MsisdnSettingFragment
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.SimAndVolteServiceFragment
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.SmsSettingFragment
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterMain

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.getKoin

/**
 * 門號設定 Fragment
 */
class ServiceSettingFragment : BaseFragment() {
    /**
     * Set in onAttach and cast to CustomActivity for progress and error dialogs, so onAttach must
     * run before any click path or API callback.
     */
    private lateinit var mActivity: AppCompatActivity
    private lateinit var binding: FragmentSettingNumberBinding
    private lateinit var customerParam: CustomerParam
    /**
     * One map per row, with keys "service_id" and "service_name", built in onViewCreated in the
     * same order as serviceIds and serviceNames.
     */
    private val serviceList: MutableList<MutableMap<String?, String?>> = ArrayList()
    /**
     * Indexed by row position and parallel to serviceNames, so both arrays must keep the same
     * length and order. The last three entries are empty; rows 7 to 9 are routed by their own
     * branches in setUI rather than by id.
     */
    private val serviceIds = arrayOf(
        "VOLTE",
        "CBALL",
        "CLIR",
        "CFU",
        "CW",
        "TS031",
        "VMS",
        "",
        "",
        ""
    )
    /**
     * String resources for the row titles, where index i labels the row whose id is serviceIds[i].
     */
    private val serviceNames = intArrayOf(
        R.string.addtext1,
        R.string.addtext1_1,
        R.string.addtext1_2,
        R.string.addtext1_3,
        R.string.addtext1_4,
        R.string.promotional_sms_setting,
        R.string.addtext1_6,
        R.string.addtext1_9,
        R.string.addtext_network_setting,
        R.string.addtext1_8
    )

    /**
     * The three service fields hold the last selected service. serviceStatus is also overwritten
     * by loadInternetSetUpStatus, and the GetServiceStatus channel call reads whichever flow set
     * it last.
     */
    private var serviceId: String = ""
    private var serviceName: String = ""
    private var serviceStatus: String = ""
    private lateinit var viewModel: MsisdnSettingViewModel

    /**
     * Resolved from Koin on first access, which happens when onViewCreated builds the ViewModel
     * factory.
     */
    private val msisdnDomain by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MsisdnRepository>()
    }

    /**
     * Filled from "svc_item" before the internet setup engine starts, so the Dart side reads the
     * current value through GetInternetSetUpServiceId.
     */
    private var svcItem: String = ""
    private var isCellularUsageApplied = false

    /**
     * Answers calls coming from the Dart side of the cached engine, reading the fragment fields
     * set by the flow that launched it. Unknown method names get notImplemented.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            FlutterEngineHolder.ChannelMethod.GetInternetSetUpServiceId.methodName ->
                result.success(svcItem)

            // Picks the stored phone entry by login type: "manual" reads "phone_no", and any other
            // value reads "sso_phone_no". The entry is decrypted and hashed before being returned.
            FlutterEngineHolder.ChannelMethod.GetPhoneHash.methodName ->
                // 取得手機號碼
                result.success(
                    PhoneFormatter.hashPhone(
                        if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual")
                            CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))
                        else
                            CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
                    )
                )

            FlutterEngineHolder.ChannelMethod.GetIsCellularUsageApplied.methodName ->
                result.success(isCellularUsageApplied)

            // Returns true only for the string "1", so an empty or unset status reports false.
            FlutterEngineHolder.ChannelMethod.GetServiceStatus.methodName ->
                // 取得服務狀態
                result.success(serviceStatus == "1")

            FlutterEngineHolder.ChannelMethod.GetAPIInfo.methodName ->
                // Flutter API 需要的驗證資訊
                result.success(FlutterParams.INSTANCE.buildParams())

            // Only arguments whose string form contains "serviceStore" open the map screen. The
            // call is acknowledged with null in every case.
            FlutterEngineHolder.ChannelMethod.NativeChangePage.methodName -> {
                // Native View Map
                if (call.arguments.toString().contains("serviceStore")) {
                    // Opens the map activity on the main thread 200 ms after the call, not
                    // synchronously inside the channel callback.
                    Handler(Looper.getMainLooper()).postDelayed({ openMapFragmentActivity() }, 200)
                }
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    private fun openMapFragmentActivity() {
        val mIntent = Intent()
        mIntent.setClass(activity, MapFragmentActivity::class.java)
        activity.startActivity(mIntent)
    }

    /**
     * The channel name must match the one the Dart code uses, otherwise its calls never reach
     * handleMethodCall.
     */
    private fun registerMethodChannel(engine: FlutterEngine) {
        MethodChannel(engine.dartExecutor, "com.ixvinix.twmapp")
            .setMethodCallHandler(MethodChannel.MethodCallHandler { call, result ->
                handleMethodCall(
                    call,
                    result
                )
            })
    }

    /**
     * Fetches the base service list, finds the entry whose service_id equals serviceIds[position],
     * and opens either a native fragment or a Flutter entry point for it. For example, position 2
     * matches "CLIR" and launches the CallSecretly entry point.
     */
    private fun openServiceFragment(position: Int) {
        // 取得服務清單後開啟對應的服務設定
        (mActivity as CustomActivity).showProgressAlert(false, null)
        val url: String =
            CustomerParam.queryBaseServiceUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    // If the field is missing or malformed, the JSON exception is caught below and
                    // shown as a generic error alert, with the progress dialog already dismissed.
                    val resultArray: JSONArray = response.getJSONArray("service_list")
                    for (i in 0 until resultArray.length()) {
                        val serviceObj = resultArray.getJSONObject(i)
                        val id = serviceObj.getString("service_id")
                        if (serviceIds[position] == id) {
                            // Because serviceList was built from serviceIds, this id equals the
                            // matched id. The name comes from the local string resource, not from
                            // the response.
                            serviceId = serviceList[position]["service_id"].toString()
                            serviceName = serviceList[position]["service_name"].toString()
                            serviceStatus = serviceObj.optString("service_status")
                            val reminder = serviceObj.optString("reminder")

                            // CBALL and CFU push a native fragment inside their let blocks and
                            // yield null, so no Flutter engine is started for them. Ids that are
                            // not listed also yield null.
                            val entryPoint: String? = when (serviceId) {
                                "CBALL" ->
                                    BaseService(
                                        serviceId,
                                        serviceName,
                                        serviceStatus == "1",
                                        reminder
                                    ).let {
                                        val fragment = CallLimitFragment.newInstance(it)
                                        startFragment(fragment, null)
                                        null
                                    }

                                "CLIR" -> FlutterEngineHolder.FlutterEntryPoint.CallSecretly.entryPoint
                                "CFU" -> {
                                    BaseService(
                                        serviceId,
                                        serviceName,
                                        serviceStatus == "1",
                                        reminder
                                    ).let {
                                        val fragment = MsisdnSettingFragment.newInstance(it)
                                        startFragment(fragment, null)
                                        null
                                    }
                                }

                                "CW" -> FlutterEngineHolder.FlutterEntryPoint.CallWaiting.entryPoint
                                "VMS" -> FlutterEngineHolder.FlutterEntryPoint.VoiceMail.entryPoint
                                "TS031" -> FlutterEngineHolder.FlutterEntryPoint.AntiPromoSMS.entryPoint
                                else -> null
                            }

                            // Starting the activity only after createFlutterEngine has cached the
                            // engine under "engine_id" lets withCachedEngine find it.
                            if (entryPoint?.isNotEmpty() == true) {
                                createFlutterEngine(
                                    requireContext(),
                                    "engine_id",
                                    entryPoint
                                )
                                startActivity(
                                    FlutterActivity
                                        .withCachedEngine("engine_id")
                                        .build(
                                            requireContext()
                                        )
                                )
                            }
                            // Stops at the first matching entry. If no entry matches, the progress
                            // dialog is dismissed and nothing opens.
                            break
                        }
                    }
                } catch (e: Exception) {
                    (mActivity as CustomActivity).errorAlert()
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, ServiceSettingFragment::class.java.simpleName)
    }

    /**
     * Queries customer info type CI0035 and launches the CellularUsage Flutter flow once the flag
     * has been stored.
     */
    private fun loadCellularUsageStatus() {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        val url: String =
            CustomerParam.customerInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=CI0035"
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (mActivity as CustomActivity).dismissProgressAlert()

                // Only "Y" counts as applied; any other value sets the flag to false before the
                // engine is created.
                response.getString("status").let { status ->
                    isCellularUsageApplied = status == "Y"
                }

                createFlutterEngine(
                    requireContext(),
                    "engine_id",
                    FlutterEngineHolder.FlutterEntryPoint.CellularUsage.entryPoint
                )

                startActivity(
                    FlutterActivity
                        .withCachedEngine("engine_id")
                        .build(requireContext())
                )
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, ServiceSettingFragment::class.java.simpleName)
    }

    /**
     * Queries customer info type CI0116, stores the service item and status for the Dart side, and
     * then opens the internet setup Flutter flow.
     */
    private fun loadInternetSetUpStatus() {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        val url: String =
            CustomerParam.customerInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&type=CI0116"
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (mActivity as CustomActivity).dismissProgressAlert()

                // 上網功能設定
                svcItem = response.getString("svc_item")

                // 服務狀態
                serviceStatus = response.getString("svc_status").let {
                    // Maps the API's "Y" to "1" and anything else to "0", the form
                    // GetServiceStatus compares against.
                    if (it == "Y") "1" else "0"
                }

                val entryPoint = FlutterEngineHolder.FlutterEntryPoint.CallInternetSetUp.entryPoint
                // The flow is skipped if the entry point string is empty.
                if (entryPoint.isNotEmpty()) {
                    createFlutterEngine(
                        requireContext(),
                        "engine_id",
                        entryPoint
                    )
                    startActivity(
                        FlutterActivity
                            .withCachedEngine("engine_id")
                            .build(requireContext())
                    )
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                (mActivity as CustomActivity).dismissProgressAlert()
                // With an empty error description, a generic error alert is shown; otherwise the
                // alert shows errorMsg.
                if (TextUtils.isEmpty(errMSgDesc)) {
                    (mActivity as CustomActivity).errorAlert()
                } else {
                    (mActivity as CustomActivity).msgAlert(errorMsg, false)
                }
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, ServiceSettingFragment::class.java.simpleName)
    }

    /**
     * This function create flutter engine and cache it
     * @param engineID id of the engine
     * @param entryPoint flutter engine entry point
     */
    private fun createFlutterEngine(context: Context, engineID: String, entryPoint: String) {
        // Every flow reuses the key "engine_id", so each launch destroys and replaces the
        // previously cached engine under that key once the new one is spawned. The method channel is registered on each new engine, so Dart
        // calls reach handleMethodCall on this fragment.
        FlutterEngineHolder.companion.engines.createAndRunEngine(
            context,
            DartExecutor.DartEntrypoint(
                FlutterMain.findAppBundlePath(),
                entryPoint
            )
        ).also {
            // The old engine is looked up before put replaces it, so it can be destroyed instead
            // of being left running.
            FlutterEngineCache.getInstance().get(engineID)?.destroy()
            FlutterEngineCache
                .getInstance()
                .put(engineID, it)

            // Registered on each new engine, because a handler set on the destroyed engine does
            // not carry over.
            registerMethodChannel(it)
        }
    }

    companion object {
        /**
         * Used as the log tag when a loaded service is logged in onViewCreated.
         */
        val TAG: String = ServiceSettingFragment::class.java.simpleName
    }

    /**
     * Binds serviceList to the adapter and routes taps by row position. Rows 0 and 5 go through
     * the ViewModel, rows 7 and 8 call customer info APIs, row 9 opens a separate fragment, and
     * the rest call openServiceFragment.
     */
    private fun setUI() {
        // Service list
        val serviceListAdapter =
            ServiceListAdapter(serviceList)
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        serviceListAdapter.setOnItemClick { position ->
            when (position) {
                0 -> {
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "服務",
                        "用戶服務",
                        "UIUX_門號設定_VoLTE服務"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://cs.example/UIUXVoLTE"
                    )

                    // Handle VoLTE setting
                    val serviceId = serviceList[position]["service_id"].toString()
                    val serviceName = serviceList[position]["service_name"].toString()
                    // The result arrives later through uiState, where the collector in
                    // onViewCreated opens SimAndVolteServiceFragment.
                    viewModel.loadSimAndVoLteService(serviceId, serviceName)
                }

                // Handled like row 0; the collector opens SmsSettingFragment once
                // smsBaseServiceInfo is set.
                5 -> viewModel.loadSmsBaseServiceInfo()

                7 -> {
                    loadCellularUsageStatus()
                }

                8 -> {
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "服務",
                        "用戶服務",
                        "UIUX_門號設定_上網功能設定"
                    )
                    customerParam.trackClick(
                        activity,
                        "url",
                        "http://cs.example/UIUXInternetSetUp"
                    )

                    loadInternetSetUpStatus()
                }

                9 -> {
                    // The row's id, name and position are passed as arguments to
                    // ModifyBaseService.ServiceSettingFragment.
                    val bundle = Bundle()
                    bundle.putString("service_id", serviceList[position]["service_id"])
                    bundle.putInt("position", position)
                    bundle.putString("service_name", serviceList[position]["service_name"])
                    bundle.putString(
                        "service_status",
                        serviceList[position]["service_status"]
                    )

                    FragmentUtils.hideAndReplaceFragment(
                        mActivity.supportFragmentManager,
                        this@ServiceSettingFragment,
                        com.ixvinix.pt.customerservice.Fragment.ModifyBaseService.ServiceSettingFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        false,
                        false
                    )
                }

                else -> {
                    // Reached for positions 1 to 4 and 6, which map to CBALL, CLIR, CFU, CW and
                    // VMS in serviceIds.
                    openServiceFragment(position)
                }
            }
        }
        binding.recyclerView.adapter = serviceListAdapter
    }

    /**
     * Makes the MainActivity toolbar visible, then hides this fragment and puts the given fragment
     * into R.id.custom_Layout. This requires the host activity to be a MainActivity.
     */
    private fun startFragment(fragment: Fragment, bundle: Bundle?) {
        (activity as MainActivity).toolbarLayout.visibility = View.VISIBLE

        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            this@ServiceSettingFragment,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            false,
            false
        )
    }

    /**
     * Stores the host activity and a fresh CustomerParam before any view or click code runs.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
        customerParam = CustomerParam()
        // Set toolbar
        setToolBar(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Rebuilds the rows, creates the fragment-scoped ViewModel, starts collecting its state, and
     * then wires the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill service list with manual
        serviceList.clear()
        for (i in 0 until serviceNames.size) {
            val map: MutableMap<String?, String?> = HashMap()
            map["service_id"] = serviceIds[i]
            map["service_name"] = getString(serviceNames[i])
            serviceList.add(map)
        }

        viewModel = ViewModelProvider(
            this,
            MsisdnViewModelFactory(msisdnDomain)
        ).get(MsisdnSettingViewModel::class.java)

        // Collection runs only while the view is at least STARTED and restarts on each return to
        // that state.
        val uiState = viewModel.uiState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    if (state.isLoading) {
                        (activity as CustomActivity).showProgressAlert(false, null)
                    } else {
                        (activity as CustomActivity).dismissProgressAlert()

                        // Each one-shot result is marked handled after opening its screen, so a
                        // re-collected state does not open the same fragment again.
                        state.simAndVoLteService?.also { service ->
                            AppLogger.logDebug(TAG, service.toString())

                            val fragment = SimAndVolteServiceFragment.newInstance(service)
                            startFragment(fragment, null)

                            viewModel.onSimAndVoLteServiceHandled()
                        }

                        state.smsBaseServiceInfo?.also { info ->
                            val fragment = SmsSettingFragment.newInstance(info)
                            startFragment(fragment, null)

                            viewModel.onSmsBaseServiceInfoHandled()
                        }

                        // Shows the error alert once and then clears the flag through
                        // onAlertHandled.
                        if (state.showErrorAlert) {
                            (activity as CustomActivity).errorAlert(false)

                            viewModel.onAlertHandled()
                        }
                    }
                }
            }
        }

        // The adapter is attached after the rows are filled, so it sees the complete list from the
        // start.
        setUI()
    }
}
