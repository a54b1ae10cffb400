/*
 * Runs a step-by-step satisfaction questionnaire or a store-rating prompt inside a dialog, and
 * decides from stored session counts when the host activity should offer one. showIfDue counts
 * returning sessions in preferences. At the first, second and third multiple of a base number,
 * checkShowRule either fetches questionnaire data through openQuestionnaireWeb or asks
 * MainActivity to open the rating alert. onCreate starts at key "1_1", or at the built-in "rating"
 * entry, and showQuestion moves from key to key by each answer's relation_seq, recording keys and
 * answers in two parallel lists that submitAnswers sends as query parameters. The context must be
 * a MainActivity for the network calls and the host alert.
 */
package com.ixvinix.pt.customerservice

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.adapter.QuestionnaireAdapter
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.StringResponseCallback
import com.ixvinix.pt.customerservice.util.UnitUtils

import org.json.JSONArray
import org.json.JSONObject

class QuestionnaireDialog : Dialog {
    /**
     * Kept as its own field alongside Dialog's getContext(), and cast to MainActivity or Activity
     * for the network, alert and review calls.
     */
    private val context: Context
    /**
     * Question entries keyed by sequence such as "1_1"; each holds "question" text and, for answer
     * types, an "answers" array whose items carry a "relation_seq" naming the next key.
     */
    private val questionnaireData: HashMap<String, JSONObject>
    /**
     * Maps each question key to how showQuestion renders it ("OPTION", "TEXT_1" or "finish"); a
     * key missing here makes the non-null assertions in the button handlers throw.
     */
    private val questionnaireTypes: HashMap<String, String>
    private val questionVersion: String
    /**
     * Value of the "<version>_submit" preference, read once at construction; answers are sent only
     * when it is "0", and "1" lets the 2N and 3N rules open the rating alert.
     */
    private val submitFlag: String
    /**
     * True skips the questionnaire and shows only the two-button rating prompt.
     */
    private val ratingMode: Boolean
    private lateinit var cpm: CustomerParam

    // data and views
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var dismissIcon: ImageView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private lateinit var singleBtn: Button
    private lateinit var leftGrayBtn: Button
    private lateinit var rightOrangeBtn: Button
    private lateinit var textArea: EditText
    private lateinit var twoBtnLayout: ConstraintLayout
    private lateinit var dialogView: View
    private lateinit var singleChoiceAdapter: QuestionnaireAdapter
    private var choiceList: RecyclerView? = null
    /**
     * Adapter position of the checked row; reset to null each time an OPTION question is shown, so
     * the button stays disabled until a row is picked.
     */
    private var selectedIndex: Int? = null;
    /**
     * Answer value recorded for the current OPTION question when its button is pressed, supplied
     * by the adapter callback.
     */
    private var selectedSeq: String? = null;
    /**
     * Key of the question to show after the current one; the button handlers read it to pick the
     * next screen.
     */
    private var currentSeq: String? = null;
    private var titleText: String = ""
    private var contentText: String = ""
    /**
     * Set to 1 by the later button and 0 by the review button.
     */
    private var ratingChoice: Int = 0

    /**
     * Parallel lists: entry i of questionSeqs is a question key and entry i of answerValues its
     * answer; every button press appends to both, so their sizes match for submitAnswers.
     */
    private val questionSeqs = ArrayList<String>()
    private val answerValues = ArrayList<String>()

    constructor(
        context: Context,
        questionnaireDataIn: HashMap<String, JSONObject>,
        questionnaireDataTypeIn: HashMap<String, String>,
        ratingMode: Boolean
    ) : super(context) {
        this.context = context
        this.questionnaireData = questionnaireDataIn
        this.questionnaireTypes = questionnaireDataTypeIn
        this.ratingMode = ratingMode
        // Version string used as the prefix of the submit and rating preference keys.
        this.questionVersion = PreferenceHelper.getInstance(context).getString("csapp_question_ver")
        this.submitFlag = PreferenceHelper.getInstance(context).getString(this.questionVersion + "_submit")
        cpm = CustomerParam()
    }

    /**
     * Fetches the questionnaire status with token, os and app version; StatusCallback hands only
     * the "status" string to the listener, and on error or failure the listener is never called.
     */
    fun loadStatus(listener: StringResponseCallback) {
        val url = Uri.parse(CustomerParam.questionnaireStatusUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .build()
            .toString()

        ApiClient.getJson(context as MainActivity, url, QuestionnaireDialog.StatusCallback(listener), QuestionnaireDialog::class.java.simpleName)
    }


    // 依 session 次數決定是否顯示問卷或評分
    fun showIfDue(questionnaireVersion: String, baseNum: String, sessionCount: String) {
        // control show count, max 100
        if (sessionCount.toInt() <= 100) {
            // A stored timestamp that is not a number makes toLong throw; counts above 100 skip
            // this block, so counting stops there.
            val prevTimeStamp: String = PreferenceHelper.getInstance(context).getString("session_timestamp")
            val prevTime = prevTimeStamp.toLong()
            val nowTime: Long = System.currentTimeMillis() / 1000
            val diffInMinutes = UnitUtils.secondsToMinutes(nowTime - prevTime)

            // 以離開20分鐘為二次像手之定義
            if (diffInMinutes > 20) {
                // Count and timestamp are saved only in this branch, so returns within 20 minutes
                // neither count nor refresh the timestamp. With baseNum "5", counts 5, 10 and 15
                // trigger N, 2N and 3N; the comparison is between strings, so a baseNum such as
                // "05" never equals a count.
                val currentCount: String = (sessionCount.toInt() + 1).toString()
                PreferenceHelper.getInstance(context).putString("$questionnaireVersion" + "_count", currentCount)
                PreferenceHelper.getInstance(context).putString("session_timestamp", nowTime.toString())
                if (currentCount == baseNum) {  // 1N
                    checkShowRule("N", questionnaireVersion)
                } else if (currentCount == (baseNum.toInt() * 2).toString()) {  // 2N
                    checkShowRule("2N", questionnaireVersion)
                } else if (currentCount == (baseNum.toInt() * 3).toString()) {  // 3N
                    checkShowRule("3N", questionnaireVersion)
                }
            }
        }
    }

    /**
     * baseNum here is the rule label, and accordingFlag is the questionnaire version that prefixes
     * the rating key. N opens the questionnaire only when submitFlag is "0". 2N and 3N do the
     * same, or open the rating alert when submitFlag is "1" and the rating flag is not "true". Any
     * other submitFlag does nothing.
     */
    private fun checkShowRule(baseNum: String, accordingFlag: String) {
        val ratingFlag = PreferenceHelper.getInstance(context).getString("$accordingFlag" + "_rating") == "true"

        when (baseNum) {
            "N" -> {
                if (submitFlag == "0") {
                    openQuestionnaireWeb()
                }
            }
            "2N", "3N" -> {
                if (submitFlag == "0") {
                    openQuestionnaireWeb()
                } else if (submitFlag == "1" && !ratingFlag) {
                    (context as MainActivity).newQuestionnaireAlert(JSONObject(), true)
                }
            }
        }
    }

    private fun openQuestionnaireWeb() {
        // Requests questionnaire content with type "CI0049" and passes the JSON to
        // MainActivity.newQuestionnaireAlert with false; errors and failures are ignored, so
        // nothing is shown then.
        val url = Uri.parse(CustomerParam.questionnaireBaseUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "CI0049")
            .build()
            .toString()

        ApiClient.getJson(context as MainActivity, url, object: ApiCallback{
            override fun onComplete(jsonObject: JSONObject) {
                (context as MainActivity).newQuestionnaireAlert(jsonObject, false)
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {}
            override fun onFail(error: CsVolleyError) {}
        }, QuestionnaireDialog::class.java.simpleName)
    }

    fun setTitleText(title: String) {
        titleText = title
    }

    fun setContentText(content: String) {
        contentText = content
    }

    /**
     * The stored adapter is attached to choiceList in onCreate only when it is non-null; onCreate
     * sets it to the questionnaire adapter.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    //load question
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent because the dialog window hosts the view through
        // setContentView.
        dialogView = layoutInflater.inflate(R.layout.new_questionnaire_dialog, null)
        setContentView(dialogView)

        singleBtn = findViewById(R.id.single_btn)
        leftGrayBtn = findViewById(R.id.left_gray_btn)
        rightOrangeBtn = findViewById(R.id.right_orange_btn)
        textArea = findViewById(R.id.text_area)
        twoBtnLayout = findViewById(R.id.two_btn_layout)
        dismissIcon = findViewById(R.id.dismiss)
        titleView = findViewById(R.id.title)
        contentView = findViewById(R.id.content)
        choiceList = findViewById(R.id.single_choice_recyclerview)

        // The adapter starts empty; showQuestion fills it with the answers of each OPTION
        // question.
        val dummyList = ArrayList<Any>()

        singleChoiceAdapter = QuestionnaireAdapter(dummyList, choiceListener, getContext())
        setAdapter(singleChoiceAdapter)

        if (!ratingMode) {
            // The questionnaire always starts at key "1_1"; a missing key or field makes these
            // lookups throw before the dialog is drawn.
            val firstcontent = questionnaireData["1_1"]!!["question"] as String
            setContentText(firstcontent)
            val title: String = getContext().getString(R.string.content_title_satisfaction)
            setTitleText(title)
            val type = questionnaireTypes["1_1"]
            val jsonArray: JSONArray = questionnaireData["1_1"]!!["answers"] as JSONArray
            // The first answer's relation_seq is stored as the next key before rendering; for
            // OPTION questions a row choice later replaces it with that row's tag.
            currentSeq = (jsonArray.get(0) as JSONObject)["relation_seq"] as String

            showQuestion(type!!, "1_1")
        } else {
            // RATING mode, open dialog
            questionnaireData["rating"] = JSONObject("""
		        {
			        "question": "感謝您喜歡「範例電信APP」, 可以幫個忙點小星星嗎？"
		        }
	        """)
            // The rating prompt is written into the shared questionnaireData map under "rating",
            // so the map passed in gains that entry.
            val firstcontent = questionnaireData["rating"]!!["question"] as String
            setContentText(firstcontent)
            val title: String = getContext().getString(R.string.content_title_satisfaction)
            setTitleText(title)

            showQuestion("rating", "rating")
        }

        // assign values

        // hide or show title view
        if (titleText.isNotEmpty()) {
            titleView?.text = titleText
        } else {
            titleView?.visibility = View.GONE
        }

        // hide or show content view
        if (contentText.isNotEmpty()) {
            // contentText holds the first question, which showQuestion has already written; later
            // questions set contentView directly and never pass through contentText.
            contentView?.text = contentText
        } else {
            contentView?.visibility = View.GONE
        }

        // populate list when adapter is set
        if (adapter != null) {
            // Attached after showQuestion has filled the adapter, with a vertical list and fixed
            // size.
            choiceList?.adapter = adapter
            choiceList?.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
            choiceList?.setHasFixedSize(true)
        }

        // add on view dismiss event
        dismissIcon?.setOnClickListener {
            // Closing with the icon logs and tracks the close but sends no answers and sets no
            // preference.
            AnalyticsLogger.logFirebaseEvent(context, "Dashboard", "滿意度調查", "UIUX_")
            cpm.trackClick(context, "url", "http://rating.example/UIUXERateAppClose")
            dismiss()
        }

    }

    /**
     * Adapter callback: tag becomes the next key and selectedSeq the answer value. The previous
     * row is unchecked before the new one is toggled, so one row stays checked; picking row 2 and
     * then row 0 unchecks 2, toggles 0 and leaves selectedIndex at 0.
     */
    private val choiceListener = object : QuestionnaireAdapter.QuestionnaireListener {
        override fun onAnswerSelected(position: Int, tag: String, selectedSeq: String) {
            currentSeq = tag
            this@QuestionnaireDialog.selectedSeq = selectedSeq

            if (selectedIndex != null) {
                singleChoiceAdapter.setChecked(selectedIndex!!, false)
                singleChoiceAdapter.notifyItemChanged(selectedIndex!!)
            }

            singleChoiceAdapter.toggleChecked(position)
            singleChoiceAdapter.notifyItemChanged(position)

            selectedIndex = position

            if (selectedIndex != null) {
                // Any row choice enables the button for the question on screen.
                enableSingleButton()
            }
        }
    }

    /**
     * Renders one question by its type and replaces singleBtn's click listener each time, so a
     * press acts only on the question on screen; an unknown type leaves the view unchanged.
     */
    private fun showQuestion(dataType: String, questionKey: String) {
        when (dataType) {
            "OPTION" -> {
                val content = questionnaireData[questionKey]!!["question"] as String
                contentView!!.text = content

                // Each answer object becomes one adapter row.
                val choices = toJsonObjectList(questionnaireData[questionKey]!!["answers"] as JSONArray)
                singleChoiceAdapter.setItems(ArrayList(choices))
                singleChoiceAdapter.notifyDataSetChanged()
                choiceList!!.visibility = View.VISIBLE
                textArea.visibility = View.GONE
                twoBtnLayout.visibility = View.GONE

                selectedIndex = null
                disableSingleButton()

                // A press records this key and the selected answer, then shows the question named
                // by currentSeq. When that key is "finish", questionnaireTypes must also map it to
                // "finish".
                singleBtn.setOnClickListener {
                    questionSeqs.add(questionKey)
                    answerValues.add(selectedSeq!!)
                    val nextKey = currentSeq!!
                    showQuestion(questionnaireTypes[nextKey]!!, nextKey)
                }

                if (currentSeq == "finish") {
                    singleBtn.text = "送出"
                } else {
                    singleBtn.text = "下一步"
                }
            }
            "TEXT_1" -> {
                val content = questionnaireData[questionKey]!!["question"] as String
                contentView!!.text = content

                val jsonArray: JSONArray = questionnaireData[questionKey]!!["answers"] as JSONArray
                // Free-text questions have no row choice, so the next key always comes from the
                // first answer's relation_seq.
                currentSeq = (jsonArray.get(0) as JSONObject)["relation_seq"] as String

                choiceList!!.visibility = View.GONE
                textArea.visibility = View.VISIBLE
                twoBtnLayout.visibility = View.GONE

                singleBtn.setOnClickListener {
                    questionSeqs.add(questionKey)
                    // The text is recorded as typed, even when empty, and the keyboard is hidden
                    // before the next question replaces the view.
                    answerValues.add(textArea.text.toString())
                    (getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(textArea.windowToken, 0)
                    val nextKey = currentSeq!!
                    showQuestion(questionnaireTypes[nextKey]!!, nextKey)
                }

                if (currentSeq == "finish") {
                    singleBtn.text = "送出"
                } else {
                    singleBtn.text = "下一步"
                }
            }
            "finish" -> {
                val content = questionnaireData[questionKey]!!["question"] as String
                contentView!!.text = content

                // The final press logs, marks the rating preference "true", sends answers only
                // when submitFlag is "0", and closes.
                singleBtn.setOnClickListener {
                    AnalyticsLogger.logFirebaseEvent(context, "Dashboard", "滿意度調查", "UIUX_滿意度調查_送出")
                    cpm.trackClick(context, "url", "http://rating.example/UIUXERateAppSubmit")
                    PreferenceHelper.getInstance(context).putString("$questionVersion" + "_rating", "true") // 填完問卷後，將評分狀態改為true
                    if (submitFlag == "0")
                        submitAnswers()
                    dismiss()
                }

                // Back and outside touches are blocked, so the button is the only way out.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                singleBtn.text = "確定"
                choiceList!!.visibility = View.GONE
                textArea.visibility = View.GONE
                twoBtnLayout.visibility = View.GONE
                dismissIcon!!.visibility = View.GONE
            }
            "rating" -> {
                // Rating screen: the single button is hidden and the gray and orange pair is
                // shown.
                val content = questionnaireData[questionKey]!!["question"] as String
                contentView!!.text = content

                setCancelable(false)
                setCanceledOnTouchOutside(false)

                singleBtn.visibility = View.GONE
                choiceList!!.visibility = View.GONE
                textArea.visibility = View.GONE
                twoBtnLayout.visibility = View.VISIBLE
                dismissIcon!!.visibility = View.GONE

                // Later: sends any recorded answers when submitFlag is "0" and stores the rating
                // flag as "false", so a later 2N or 3N rule can ask again.
                leftGrayBtn.setOnClickListener {
                    AnalyticsLogger.logFirebaseEvent(context, "Dashboard", "滿意度調查", "UIUX_滿意度調查_稍後再說")
                    cpm.trackClick(context, "url", "http://rating.example/UIUXERateAppLater")

                    AnalyticsLogger.logFirebaseEvent(context, "Dashboard", "滿意度調查", "UIUX_滿意度調查_送出")
                    cpm.trackClick(context, "url", "http://rating.example/UIUXERateAppSubmit")

                    ratingChoice = 1
                    if (submitFlag == "0")
                        submitAnswers() // 即使沒填問卷，若要弔問使用者評分還是先將問卷回傳
                    PreferenceHelper.getInstance(context).putString("$questionVersion" + "_rating", "false") // 若點稍後再說，則之後還會詢問
                    dismiss()
                }

                // Review: stores the rating flag as "true", so checkShowRule no longer opens the
                // rating alert, then starts the in-app review request.
                rightOrangeBtn.setOnClickListener {
                    AnalyticsLogger.logFirebaseEvent(context, "Dashboard", "滿意度調查", "UIUX_滿意度調查_前往評分")
                    cpm.trackClick(context, "url", "http://rating.example/UIUXERateAppGoReview")

                    AnalyticsLogger.logFirebaseEvent(context, "Dashboard", "滿意度調查", "UIUX_滿意度調查_送出")
                    cpm.trackClick(context, "url", "http://rating.example/UIUXERateAppSubmit")

                    ratingChoice = 0
                    if (submitFlag == "0")
                        submitAnswers() // 即使沒填問卷，若要弔問使用者評分還是先將問卷回傳
                    PreferenceHelper.getInstance(context).putString("$questionVersion" + "_rating", "true") // 若前往評分，則之後不再詢問

                    val reviewManager = ReviewManagerFactory.create(getContext())
                    val reviewInfo = reviewManager.requestReviewFlow()

                    // If the review request fails, or launching its flow fails, the store app is
                    // opened through a market URI, and the web store page is used when no activity
                    // handles that URI.
                    reviewInfo.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // We got the ReviewInfo object
                            val reviewInfo = task.result
                            // The cast requires the dialog's context to be an Activity.
                            val flow = reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                            flow.addOnCompleteListener {
                                // nothing to do regardless of the result
                            }
                            // fall back to the store page when the review flow fails
                            flow.addOnFailureListener {
                                try {
                                    val packageName = "com.ixvinix.pt.customerservice"
                                    context!!.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$packageName")
                                        )
                                    )
                                    System.gc()
                                } catch (exception: ActivityNotFoundException) {
                                    context!!.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.ixvinix.pt.customerservice")
                                        )
                                    )
                                }
                            }
                        } else {
                            // There was some problem
                            try {
                                val packageName = "com.ixvinix.pt.customerservice"
                                context!!.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                                System.gc()
                            } catch (exception: ActivityNotFoundException) {
                                context!!.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.ixvinix.pt.customerservice")
                                    )
                                )
                            }
                        }
                    }

                    // Runs right after the review request starts, so the dialog closes before the
                    // completion listener fires.
                    dismiss()
                }
            }
        }
    }

    private class StatusCallback(private val listener: StringResponseCallback) : ApiCallback {
        override fun onComplete(jsonObject: JSONObject) {
            // getString throws if the response has no "status" field, and then the listener is not
            // called.
            val status = jsonObject.getString("status")
            listener.onComplete(status)
        }

        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {}

        override fun onFail(error: CsVolleyError) {}

    }

    /**
     * Converts a JSONArray to ArrayList<JSONObject>
     */
    private fun toJsonObjectList(jsonArray: JSONArray): ArrayList<JSONObject> {
        // Each element is cast to JSONObject; a non-object element throws ClassCastException.
        val newList = ArrayList<JSONObject>()
        val length = jsonArray.length()
        for (i in 0 until length) {
            newList.add(jsonArray.get(i) as JSONObject)
        }
        return newList
    }

    /**
     * Grays the button and blocks clicks until a choice re-enables it.
     */
    private fun disableSingleButton() {
        singleBtn.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
        singleBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.button_bord))
        singleBtn.isEnabled = false
        singleBtn.isClickable = false
    }

    fun enableSingleButton() {
        singleBtn.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
        singleBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
        singleBtn.isEnabled = true
        singleBtn.isClickable = true
    }

    /**
     * Adds one parameter per recorded answer, named "question_" plus its key. Keys "1_1" and "2_1"
     * with answers "3" and "ok" add question_1_1=3 and question_2_1=ok. With empty lists, as on
     * the rating screen without a questionnaire, only the base parameters with type "CI0108" are
     * sent.
     */
    private fun submitAnswers() {
        val url = Uri.parse(CustomerParam.questionnaireBaseUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "CI0108")

        val size = questionSeqs.size
        for (i in 0 until size) {
            val questionKey = "question_" + questionSeqs[i]
            url.appendQueryParameter(questionKey, answerValues[i])
        }

        val finalUrl = url.build().toString()
        // the token is masked before logging
        AppLog.logDebug("URL", finalUrl.replace("token=" + Uri.encode(CustomerParam.token), "token=***"))
        ApiClient.getJson(context as MainActivity, finalUrl, LoggingCallback(), QuestionnaireDialog::class.java.simpleName)
    }

    /**
     * Only logs the outcome of a submission; nothing is retried or shown to the user.
     */
    private class LoggingCallback : ApiCallback {
        override fun onComplete(jsonObject: JSONObject) {
            AppLog.logDebug("QuestionnaireDialog", "Questionnaire Response Sent!")
            AppLog.logDebug("QuestionnaireDialog response", jsonObject.toString())
        }

        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
            AppLog.logDebug("QuestionnaireDialog", "Questionnaire Failed!")
        }

        override fun onFail(error: CsVolleyError) {
            AppLog.logDebug("QuestionnaireDialog", "Questionnaire Failed!")
        }
    }
}
