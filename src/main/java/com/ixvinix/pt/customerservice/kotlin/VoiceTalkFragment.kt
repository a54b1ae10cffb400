/*
 * Lists the user's bills and reads them aloud with Android text-to-speech, with each network
 * request started only after a spoken status message ends. Every status announcement follows the
 * same path: a voice-data check is launched, its result creates the shared engine, onInit speaks
 * msg, and that engine's onDone, onStop or onError picks the next step from ttsstate, action,
 * ttstream and msg. The first announcement leads to the bill list request. A play tap announces
 * loading and then leads to the detail request, whose text is spoken by a per-row engine in ttss.
 * onInit tells the two kinds of engine apart only by whether tts is non-null, and the close and
 * back paths stop and shut down all engines before leaving.
 */
package com.ixvinix.pt.customerservice.kotlin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject
import java.util.Locale

/**
 * The fragment is the click listener for every row button and the init listener for every engine
 * it creates, so onClick and onInit must work out from the fragment's state which view or engine
 * called them.
 */
class VoiceTalkFragment :
    BaseFragment(),
    View.OnClickListener,
    TextToSpeech.OnInitListener {
    private lateinit var layoutLinear: LinearLayout
    private lateinit var progressBar: LinearLayout
    /**
     * Shown in place of the rows when the list request fails or returns no bills.
     */
    private lateinit var errorText: TextView
    /**
     * These arrays run parallel to items and are indexed the same way. setUI sizes them to the
     * bill count, so they are empty until the list loads.
     */
    private var voiceTalks: Array<TextView?> = arrayOfNulls(0)
    private var playBtns: Array<Button?> = arrayOfNulls(0)
    private var stopBtns: Array<Button?> = arrayOfNulls(0)
    /**
     * Row engines; an entry stays null until that row's bill text is first played. Playing another
     * row shuts it down but leaves it in the array.
     */
    private var ttss: Array<TextToSpeech?> = arrayOfNulls(0)
    /**
     * Shared engine for status messages. Its listener sets it back to null when its utterance
     * ends, and onInit uses that null to pick the row branch.
     */
    private var tts: TextToSpeech? = null

    /** Bill text spoken by the engine of the selected item. */
    private var ts = ""

    /** Status message spoken by the shared engine. */
    private var msg: String? = null
    /**
     * Row index of the bill being fetched or played. Both play and stop taps set it;
     * requestBillDetail, itemEngine and onInit's row branch read it.
     */
    private var selItem = 0

    /** Non-empty while a bill detail request is pending. */
    private var action: String? = null

    /** Speaks status messages through the shared engine once TTS data is available. */
    private val singleEngine =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                AppLog.logError(TAG, "CHECK_VOICE_DATA_PASS")
                // Passing this sends the new engine to onInit, which takes the shared branch when
                // it finds tts non-null.
                tts = TextToSpeech(activity, this)
            } else {
                // Without voice data the user is sent to install it and nothing is spoken, so the
                // step that waits on this announcement's completion does not run.
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installIntent)
            }
        }

    /** Speaks the selected bill through its own engine once TTS data is available. */
    private val itemEngine =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                AppLog.logError(TAG, "CHECK_VOICE_DATA_PASS")
                // Any earlier engine for this row is shut down before it is replaced, so each row
                // keeps at most one live engine.
                ttss[selItem]?.shutdown()
                // onInit speaks ts through this engine only if tts is null when init completes.
                // The shared listener clears tts once its utterance ends.
                ttss[selItem] = TextToSpeech(activity, this)
            } else {
                val installIntent = Intent()
                installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installIntent)
            }
        }
    /**
     * Used in onCreate to choose the toolbar style for prepaid users.
     */
    private lateinit var serviceConfig: CustomerParam
    private val TAG = "VoiceTalkFragment"
    /**
     * One map per bill with title, issue_date and bill_no, in the same order as the row arrays.
     * Bills without billing_info are left out.
     */
    private val items: MutableList<Map<String, String?>> = ArrayList()

    /** Non-empty until the bill list has been requested after the first announcement. */
    private var ttsstate: String? = null
    /**
     * Set when the list-loaded announcement is queued. The first shared-engine completion that
     * finds msg already empty clears this flag instead of requesting a bill detail.
     */
    private var ttstream: String? = null
    /**
     * Starts the chain: it shows the spinner and sets ttsstate so the first finished announcement
     * requests the bill list. It then launches the voice-data check that leads to speaking the
     * loading text.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.root).applyInsetsPadding(
            StatusBarMode.StatusBarAndActionBar,
        )
        layoutLinear = view.findViewById<LinearLayout>(R.id.layout_Linear)
        progressBar = view.findViewById<LinearLayout>(R.id.progressBar)
        errorText = view.findViewById<TextView>(R.id.errot_txt)
        progressBar.visibility = View.VISIBLE
        ttsstate = "start"
        msg = getString(R.string.loading)
        val intent = Intent()
        intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        singleEngine.launch(intent)
    }

    /**
     * Appends os, ver, token and type=LIST to the API base URL. Uri.Builder encodes each value.
     */
    private fun buildListUrl(): String {
        val builder = Uri.parse(CustomerParam.apiUrl).buildUpon()
        builder
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("type", "LIST")
        return builder.build().toString()
    }

    /**
     * Fetches the bill list. Every outcome sets msg, shows it if needed and launches the shared
     * engine to speak it; success also builds the rows through setUI.
     */
    private fun requestBillList() {
        val url = buildListUrl()
        // Only the part before '?' is logged, so the token in the query string does not reach the
        // log.
        AppLog.logDebug(TAG, "url=" + url.substringBefore('?'))
        ApiClient.getJsonLogged(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    val csApp = response.optJSONObject("cs_app")
                    if (csApp != null) {
                        // "0" is the only ret_code treated as success; any other code takes the
                        // error-message branch below.
                        if ("0" == csApp.optString("ret_code")) {
                            val billList = csApp.optJSONArray("billing_list")
                            // A missing or empty list is shown and spoken as a message instead of
                            // rows. The server's errMSgDesc is used unless it is empty, in which
                            // case a fixed fallback text is used.
                            if (billList == null || billList.length() == 0) {
                                progressBar.visibility = View.GONE
                                if (csApp.has("errMSgDesc")) {
                                    msg = csApp.optString("errMSgDesc")
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = "本期帳單產出中，約3至5天後可供查詢。"
                                    }
                                } else {
                                    msg = "本期帳單產出中，約3至5天後可供查詢。"
                                }
                                errorText.visibility = View.VISIBLE
                                errorText.text = msg
                                val intent = Intent()
                                intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                                singleEngine.launch(intent)
                                return
                            }
                            // A parse failure in the loop is caught and reported as a generic
                            // error. For example, a null entry from optJSONObject makes optString
                            // throw.
                            try {
                                // The list is cleared first so a repeated load does not duplicate
                                // bills.
                                items.clear()
                                val len = billList.length()
                                for (i in 0 until len) {
                                    val mapItem: MutableMap<String, String?> = HashMap()
                                    val billData = billList.optJSONObject(i)
                                    val title = billData.optString("title")
                                    val billingInfo = billData.optJSONObject("billing_info")
                                    // Entries without billing_info are skipped, so items can be
                                    // shorter than billing_list.
                                    if (billingInfo != null) {
                                        val issue_date = billingInfo.optString("issue_date")
                                        val bill_no = billingInfo.optString("bill_no")
                                        mapItem["title"] = title
                                        mapItem["issue_date"] = issue_date
                                        mapItem["bill_no"] = bill_no
                                        items.add(mapItem)
                                        AppLog.logDebug(TAG, "title=$title")
                                        AppLog.logDebug(TAG, "issue_date=$issue_date")
                                        AppLog.logDebug(TAG, "bill_no=$bill_no")
                                    }
                                }
                                progressBar.visibility = View.GONE
                                layoutLinear.visibility = View.VISIBLE
                                msg = "資料讀取完成"
                                // Marks the list-loaded announcement so the next empty-msg
                                // completion only clears this flag.
                                ttstream = "資料讀取完成"
                                val installIntent = Intent()
                                // This literal is the same check-data action string that
                                // TextToSpeech.Engine.ACTION_CHECK_TTS_DATA names elsewhere.
                                installIntent.action = "android.speech.tts.engine.CHECK_TTS_DATA"
                                singleEngine.launch(installIntent)
                                // The check runs asynchronously, so the rows are built while the
                                // announcement is still pending.
                                setUI()
                            } catch (ex: Exception) {
                                progressBar.visibility = View.GONE
                                msg = "很抱歉，目前系統暫時無法處理您的需求，請稍後再試、或透過0800-000-000、智能客服小麥協助，謝謝！"
                                errorText.visibility = View.VISIBLE
                                errorText.text = msg
                                val installIntent = Intent()
                                installIntent.action = "android.speech.tts.engine.CHECK_TTS_DATA"
                                singleEngine.launch(installIntent)
                            }
                        } else {
                            progressBar.visibility = View.GONE
                            if (csApp.has("errMSgDesc")) {
                                msg = csApp.optString("errMSgDesc")
                                if (TextUtils.isEmpty(msg)) {
                                    msg =
                                        "很抱歉，目前系統暫時無法處理您的需求，請稍後再試、或透過0800-000-000、智能客服小麥協助，謝謝！"
                                }
                            } else {
                                msg =
                                    "很抱歉，目前系統暫時無法處理您的需求，請稍後再試、或透過0800-000-000、智能客服小麥協助，謝謝！"
                            }
                            errorText.visibility = View.VISIBLE
                            errorText.text = msg
                            val installIntent = Intent()
                            installIntent.action = "android.speech.tts.engine.CHECK_TTS_DATA"
                            singleEngine.launch(installIntent)
                        }
                    } else {
                        // A response without cs_app is reported the same way as a network error.
                        progressBar.visibility = View.GONE
                        msg = activity.resources.getString(R.string.networkerror)
                        errorText.visibility = View.VISIBLE
                        errorText.text = msg
                        val intent = Intent()
                        intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                        singleEngine.launch(intent)
                    }
                }

                // Both transport-failure callbacks show and speak the network error text, just
                // like a missing cs_app.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String,
                ) {
                    progressBar.visibility = View.GONE
                    msg = activity.resources.getString(R.string.networkerror)
                    errorText.visibility = View.VISIBLE
                    errorText.text = msg
                    val intent = Intent()
                    intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                    singleEngine.launch(intent)
                }

                override fun onFail(error: CsVolleyError) {
                    progressBar.visibility = View.GONE
                    msg = activity.resources.getString(R.string.networkerror)
                    errorText.visibility = View.VISIBLE
                    errorText.text = msg
                    val intent = Intent()
                    intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                    singleEngine.launch(intent)
                }
            },
            VoiceTalkFragment::class.java.simpleName,
        )
    }

    /**
     * Fetches the spoken text for items[selItem]. Clearing action first means later shared-engine
     * completions will not start a second detail request.
     */
    private fun requestBillDetail() {
        action = ""
        val builder = Uri.parse(CustomerParam.apiUrl).buildUpon()
        builder
            .appendQueryParameter("os", "android")
            .appendQueryParameter("type", "DETAIL")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("bill_no", items[selItem]["bill_no"])
            .appendQueryParameter("issue_date", items[selItem]["issue_date"])
            .appendQueryParameter("token", CustomerParam.token)
        val url = builder.build().toString()
        ApiClient.getJsonLogged(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    val csApp = response.optJSONObject("cs_app")
                    if (csApp != null) {
                        // Restores the list view on the UI thread whatever ret_code says.
                        activity.runOnUiThread {
                            progressBar.visibility = View.GONE
                            layoutLinear.visibility = View.VISIBLE
                        }
                        if ("0" == csApp.optString("ret_code")) {
                            // po_streams becomes the text the row engine speaks.
                            ts = csApp.optString("po_streams")
                            val intent = Intent()
                            intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                            // itemEngine, not singleEngine, so a fresh row engine speaks ts. The
                            // row keeps its stop button until that engine reports done or error.
                            itemEngine.launch(intent)
                        } else {
                            if (csApp.has("errMSgDesc")) {
                                msg = csApp.optString("errMSgDesc")
                                if (TextUtils.isEmpty(msg)) {
                                    msg =
                                        "很抱歉，目前系統暫時無法處理您的需求，請稍後再試、或透過0800-000-000、智能客服小麥協助，謝謝！"
                                }
                            } else {
                                msg =
                                    "很抱歉，目前系統暫時無法處理您的需求，請稍後再試、或透過0800-000-000、智能客服小麥協助，謝謝！"
                            }
                            // The row's play button comes back so the user can retry. The error is
                            // then spoken through the shared engine; action is already empty, so
                            // that announcement starts no further request.
                            activity.runOnUiThread {
                                playBtns[selItem]!!.visibility = View.VISIBLE
                                stopBtns[selItem]!!.visibility = View.GONE
                            }
                            val intent = Intent()
                            intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                            singleEngine.launch(intent)
                        }
                    } else {
                        // Missing cs_app: the view and row buttons are restored, and the network
                        // error is spoken.
                        msg = activity.resources.getString(R.string.networkerror)
                        activity.runOnUiThread {
                            progressBar.visibility = View.GONE
                            layoutLinear.visibility = View.VISIBLE
                            playBtns[selItem]!!.visibility = View.VISIBLE
                            stopBtns[selItem]!!.visibility = View.GONE
                        }
                        val intent = Intent()
                        intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                        singleEngine.launch(intent)
                    }
                }

                // Transport failures are handled like a missing cs_app: the view and the row's
                // buttons are restored, and the error is spoken.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String,
                ) {
                    msg = activity.resources.getString(R.string.networkerror)
                    activity.runOnUiThread {
                        progressBar.visibility = View.GONE
                        layoutLinear.visibility = View.VISIBLE
                        playBtns[selItem]!!.visibility = View.VISIBLE
                        stopBtns[selItem]!!.visibility = View.GONE
                    }
                    val intent = Intent()
                    intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                    singleEngine.launch(intent)
                }

                override fun onFail(error: CsVolleyError) {
                    msg = activity.resources.getString(R.string.networkerror)
                    activity.runOnUiThread {
                        progressBar.visibility = View.GONE
                        layoutLinear.visibility = View.VISIBLE
                        playBtns[selItem]!!.visibility = View.VISIBLE
                        stopBtns[selItem]!!.visibility = View.GONE
                    }
                    val intent = Intent()
                    intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                    singleEngine.launch(intent)
                }
            },
            VoiceTalkFragment::class.java.simpleName,
        )
    }

    /**
     * Inflates one row per item and resizes the row arrays to items.size, leaving every ttss entry
     * null. With two bills, index 0 and index 1 of each array belong to items[0] and items[1].
     */
    private fun setUI() {
        val _layoutInflater = LayoutInflater.from(activity)
        ttss = arrayOfNulls(items.size)
        voiceTalks = arrayOfNulls(items.size)
        playBtns = arrayOfNulls(items.size)
        stopBtns = arrayOfNulls(items.size)
        val len = items.size
        for (i in 0 until len) {
            val itemView: View =
                _layoutInflater.inflate(R.layout.voicetalk_itemlayout, null)
            voiceTalks[i] = itemView.findViewById<TextView>(R.id.voice_talk)
            playBtns[i] = itemView.findViewById<Button>(R.id.play_vocie)

            stopBtns[i] = itemView.findViewById<Button>(R.id.stop_vocie)
            voiceTalks[i]!!.text = items[i]["title"]
            // The content description is the play label followed by the bill title, so
            // accessibility services announce which bill the button plays.
            playBtns[i]!!.contentDescription =
                activity.resources.getString(R.string.vocictalk_play) + items[i]["title"]
            layoutLinear.addView(itemView)
            // Both buttons share this fragment as listener; onClick finds the row by comparing the
            // view with each array entry.
            playBtns[i]!!.setOnClickListener(this)
            stopBtns[i]!!.setOnClickListener(this)
        }
    }

    /**
     * Runs for both the shared engine and row engines. A non-null tts selects the branch that
     * speaks msg; otherwise the row engine at selItem speaks ts. An init failure or an unsupported
     * Taiwan locale speaks nothing, so no completion callback continues the chain.
     */
    override fun onInit(state: Int) {
        val params = HashMap<String, String>()
        // The utterance ID lets the progress listener receive callbacks for the spoken text; both
        // branches reuse this map.
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "Hello"
        if (state == TextToSpeech.SUCCESS) {
            if (tts != null) {
                // shared pins this engine so each callback clears tts only if tts still points to
                // it, not to a newer engine from a later announcement.
                val shared = tts
                tts!!.setPitch(1.0f)
                tts!!.setSpeechRate(1.0f)
                val result = tts!!.setLanguage(Locale.TAIWAN)
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    AppLog.logError("TTS", "This Language is not supported")
                } else {
                    AppLog.logDebug(TAG, "url=" + getString(R.string.loading))
                    tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String) {}

                        // A failed utterance still moves the flow on. A pending play is cancelled
                        // and the list is shown again, and on first run the bill list is still
                        // requested.
                        override fun onError(utteranceId: String) {
                            if (!TextUtils.isEmpty(action)) {
                                // Utterance callbacks may arrive off the main thread, so view
                                // changes are posted to the UI thread.
                                activity.runOnUiThread {
                                    action = ""
                                    progressBar.visibility = View.GONE
                                    layoutLinear.visibility = View.VISIBLE
                                }
                            }
                            if (tts === shared) tts = null
                            msg = ""
                            if (!TextUtils.isEmpty(ttsstate)) {
                                ttsstate = ""
                                requestBillList()
                            }
                        }

                        // Runs when speech is interrupted. Unlike onDone it does not shut the
                        // engine down, but it picks the next step by the same rules.
                        override fun onStop(
                            utteranceId: String,
                            interrupted: Boolean,
                        ) {
                            super.onStop(utteranceId, interrupted)
                            AppLog.logError(TAG, "onStop")
                            if (tts === shared) tts = null
                            if (TextUtils.isEmpty(msg)) {
                                if (!TextUtils.isEmpty(ttstream)) {
                                    ttstream = ""
                                } else {
                                    requestBillDetail()
                                }
                            } else {
                                msg = ""
                                if (!TextUtils.isEmpty(ttsstate)) {
                                    ttsstate = ""
                                    requestBillList()
                                } else if (!TextUtils.isEmpty(action)) {
                                    requestBillDetail()
                                }
                            }
                        }

                        // Releases this engine and then picks the next step. A non-empty msg means
                        // a status message just finished: msg is cleared, and the list is
                        // requested if ttsstate is set, otherwise a detail if action is set. An
                        // empty msg clears ttstream if it is set, otherwise a detail is requested.
                        override fun onDone(utteranceId: String) {
                            AppLog.logError(TAG, "onDone")
                            if (tts === shared) tts = null
                            shared?.shutdown()
                            if (TextUtils.isEmpty(msg)) {
                                if (!TextUtils.isEmpty(ttstream)) {
                                    ttstream = ""
                                } else {
                                    requestBillDetail()
                                }
                            } else {
                                msg = ""
                                if (!TextUtils.isEmpty(ttsstate)) {
                                    ttsstate = ""
                                    requestBillList()
                                } else if (!TextUtils.isEmpty(action)) {
                                    requestBillDetail()
                                }
                            }
                        }
                    })
                    // QUEUE_FLUSH drops anything still queued on this engine before speaking msg.
                    tts!!.speak(
                        msg,
                        TextToSpeech.QUEUE_FLUSH,
                        params,
                    )
                }
            } else {
                // Row branch: the engine at selItem was just created by itemEngine for the bill
                // text.
                ttss[selItem]!!.setPitch(1.0f)
                ttss[selItem]!!.setSpeechRate(1.0f)
                val result = ttss[selItem]!!.setLanguage(Locale.TAIWAN)
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    AppLog.logError(TAG, "This Language is not supported")
                } else {
                    ttss[selItem]!!.setOnUtteranceProgressListener(object :
                        UtteranceProgressListener() {
                        override fun onStart(utteranceId: String) {}

                        // Row engine callbacks only bring back the play button and hide stop.
                        // Playback is over either way, and nothing else is requested.
                        override fun onError(utteranceId: String) {
                            activity.runOnUiThread {
                                playBtns[selItem]!!.visibility = View.VISIBLE
                                stopBtns[selItem]!!.visibility = View.GONE
                            }
                        }

                        override fun onDone(utteranceId: String) {
                            AppLog.logError(TAG, "onDone")
                            activity.runOnUiThread {
                                playBtns[selItem]!!.visibility = View.VISIBLE
                                stopBtns[selItem]!!.visibility = View.GONE
                            }
                        }
                    })
                    AppLog.logDebug(TAG, "onInit")
                    ttss[selItem]!!.speak(
                        ts,
                        TextToSpeech.QUEUE_FLUSH,
                        params,
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_vocictalk, container, false)

    /**
     * The new toolbar style is used only when the A/B test is enabled and the user is not prepaid;
     * every other case gets the plain title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serviceConfig = CustomerParam()
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!serviceConfig.isPrepaidUser(activity)) {
                val title = activity.getString(R.string.vocictalk_title)
                setNewToolBarTitle(title, false, false, true)
            } else {
                setToolBarTitle(activity.getString(R.string.vocictalk_title))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.vocictalk_title))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Close: all engines are stopped and shut down before the fragment is popped.
        if (id == R.id.action_close) {
            if (items.size > 0) {
                // Looping to items.size is in range because setUI sizes ttss to the same count.
                if (ttss.isNotEmpty()) {
                    val len = items.size
                    for (i in 0 until len) {
                        if (ttss[i] != null) {
                            ttss[i]!!.stop()
                            ttss[i]!!.shutdown()
                        }
                    }
                }
            }
            if (tts != null) {
                // The listener is removed before stop so the resulting onStop cannot start a list
                // or detail request while the fragment is leaving.
                tts!!.setOnUtteranceProgressListener(null)
                tts!!.stop()
                tts!!.shutdown()
            }
            FragmentUtils.popBackStack(activity.supportFragmentManager, true)
            (activity as MainActivity).updateToolBarAndBottomBarStatus()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Same engine cleanup as the close action, then pops the back stack without refreshing the
     * host's bars.
     */
    override fun onBackPressed() {
        AppLog.logDebug(TAG, "onBackPressed")
        if (items.size > 0) {
            if (ttss.isNotEmpty()) {
                val len = items.size
                for (i in 0 until len) {
                    if (ttss[i] != null) {
                        ttss[i]!!.stop()
                        ttss[i]!!.shutdown()
                    }
                }
            }
        }
        if (tts != null) {
            tts!!.setOnUtteranceProgressListener(null)
            tts!!.stop()
            tts!!.shutdown()
        }
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    /**
     * Checks every row against the tapped view; play and stop are handled separately.
     */
    override fun onClick(v: View) {
        val len = items.size
        for (i in 0 until len) {
            if (v == playBtns[i]) {
                // The spinner replaces the list until the detail request finishes.
                activity.runOnUiThread {
                    progressBar.visibility = View.VISIBLE
                    layoutLinear.visibility = View.GONE
                }
                selItem = i
                val len2 = items.size
                // Rows other than the selected one are reset only if they have an engine. With
                // three rows, tapping play on row 1 shuts down the engines of rows 0 and 2 if they
                // exist, and row 1 switches to its stop button.
                for (k in 0 until len2) {
                    if (selItem != k) {
                        if (ttss[k] != null) {
                            ttss[k]!!.shutdown()
                            playBtns[k]!!.visibility = View.VISIBLE
                            stopBtns[k]!!.visibility = View.GONE
                        }
                    } else {
                        playBtns[k]!!.visibility = View.GONE
                        stopBtns[k]!!.visibility = View.VISIBLE
                    }
                }
                // msg and action are both set, so when the loading announcement ends, onDone or
                // onStop requests the detail.
                msg = activity.getString(R.string.loading)
                action = "loadData"
                val intent = Intent()
                intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                singleEngine.launch(intent)
            }
            // Stop shuts the row engine down but leaves the entry, and the next play replaces it
            // in itemEngine. Stopping before the detail arrives does not cancel the pending
            // request, because action and the shared engine are untouched.
            if (v == stopBtns[i]) {
                selItem = i
                if (ttss[i] != null) {
                    ttss[i]!!.stop()
                    ttss[i]!!.shutdown()
                }
                playBtns[selItem]!!.visibility = View.VISIBLE
                stopBtns[selItem]!!.visibility = View.GONE
            }
        }
    }
}
