/*
 * Runs a cancellation survey for an applied digital service. onCreate reads an
 * AppliedServiceDetail, a question version and a JSON question string from the arguments, and
 * parseQuestions turns the first question's answers into maps in answerList. onViewCreated shows
 * the question text and lists the answers through CancelServiceReasonsAdapter. Taps on the list
 * return to onReasonSelected, which toggles the row, switches the confirm button on or off and
 * keeps selectedAnswerIds in step. Confirm builds one query parameter per selected id, and
 * submitAnswers sends them with ApiClient.getJson. On completion it logs a click event and
 * replaces the screen with IdVerifyFragment, while errors show an error alert.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD.ServiceDetailFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.CancelServiceReasonsAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.CancelDigitalServiceReasonBinding
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class DigitalLifeSurveyFragment : BaseFragment(), CancelServiceReasonsAdapter.OnReasonClickListener {
    private lateinit var binding: CancelDigitalServiceReasonBinding
    private lateinit var mActivity: AppCompatActivity
    private val tag = DigitalLifeSurveyFragment::class.java.simpleName
    private var serviceType: String? = ""
    private var serviceTitle = ""
    private var serviceItemId = ""
    private var serviceCode = ""
    private var sourceApp = ""
    private var startDate = ""
    private var questionId = ""
    private var questionSubtitle = ""
    private var questionVer: String? = ""
    private var questionSubject = ""
    private lateinit var cpm: CustomerParam
    private lateinit var appliedServiceModel: AppliedServiceDetail
    /**
     * One map per answer, in JSON order, with the keys answer, sort, type and answer_id. Its
     * indexes match adapter positions, so onReasonSelected reads it by position.
     */
    private val answerList: MutableList<Map<String, String>> = ArrayList()
    private lateinit var adapter: CancelServiceReasonsAdapter
    /**
     * Answer ids in the order they were checked; each becomes its own query parameter on submit.
     */
    private var selectedAnswerIds: MutableList<String> = ArrayList()

    private fun submitAnswers(answerParams: String) {
        // answerParams is appended last and already starts with '&'. For example, questionId "12"
        // with selected ids "a1" and "a3" ends the URL with "&question_12=a1&question_12=a3".
        val url = CustomerParam.surveySubmitUrl + "?token=" + CustomerParam.token +
                "&os=android&ver=" + CustomerParam.appVersion +

                "&type=" + "DA0004" + "&service_item=" + serviceItemId + "&question_ver=" + questionVer + answerParams

        (activity as CustomActivity).showProgressAlert(false, null)

        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // Spaces are stripped before the type goes into the event, so "Video Pack"
                    // becomes "VideoPack". The event joins the type and the service item with '^'.
                    val serviceTypeClean = appliedServiceModel.serviceType.replace(" ", "")
                    cpm.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXDigiSubscribedCancelSurvey^$serviceTypeClean^${appliedServiceModel.serviceItem}")

                    val bundle = Bundle()
                    // The response body is not read; reaching onComplete is enough to move on.
                    bundle.putString(AppliedServiceFragment.fromKey, "4")
                    bundle.putSerializable(ServiceDetailFragment.modelKey, appliedServiceModel)

                    // Passes "4" under fromKey and the AppliedServiceDetail under modelKey to
                    // IdVerifyFragment. hideFragment is this fragment, set in onCreate.
                    FragmentUtils.hideAndReplaceFragment(
                        mActivity.supportFragmentManager, hideFragment, IdVerifyFragment(), R.id.custom_Layout, bundle, true, true, false
                    )

                } catch (e: Exception) {
                    (mActivity as CustomActivity).errorAlert()
                } finally {
                    (mActivity as CustomActivity).dismissProgressAlert()
                }
            }

            // onError and onFail are handled alike: dismiss the progress alert, then show the
            // error alert.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (mActivity as CustomActivity).dismissProgressAlert()
                (mActivity as CustomActivity).errorAlert()
            }
        }, tag)
    }

    private fun onSubmitClicked(view: View) {
        val answerParams = StringBuilder()
        // Every selected answer shares this one key, so it repeats once per id.
        val questionKey = "question_$questionId"

        for (answer in selectedAnswerIds) {
            answerParams.append("&$questionKey=$answer")
        }

        submitAnswers(answerParams.toString())
    }

    private fun parseQuestions(jsonString: String) {
        val rootArray = JSONArray(jsonString)

        // Only the first question of the array is read. optString gives an empty string for a
        // missing key, while getJSONArray below throws if "answers" is missing.
        val firstQuestion = rootArray.optJSONObject(0)
        questionId = firstQuestion.optString("question_id")
        questionSubtitle = firstQuestion.optString("question_subtitle")
        questionSubject = firstQuestion.optString("question_subject")

        val answersArray = firstQuestion.getJSONArray("answers")
        val length = answersArray.length()

        for (i in 0 until length) {
            val answerMap: MutableMap<String, String> = HashMap()
            val answerObj = answersArray.optJSONObject(i)

            answerMap["answer"] = answerObj.optString("answer")
            answerMap["sort"] = answerObj.optString("sort")
            answerMap["type"] = answerObj.optString("type")
            answerMap["answer_id"] = answerObj.optString("answer_id")

            answerList.add(answerMap)
        }
    }

    /**
     * The adapter is toggled first, so hasAnyChecked and isChecked below already see the new
     * state.
     */
    override fun onReasonSelected(position: Int) {
        adapter.toggleItem(position)
        adapter.notifyItemChanged(position)

        // Confirm is clickable only while at least one row is checked; otherwise it is disabled
        // and greyed.
        if (adapter.hasAnyChecked()) {
            binding.confirmCancelBtn.isClickable = true
            binding.confirmCancelBtn.isEnabled = true
            binding.confirmCancelBtn.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
            binding.confirmCancelBtn.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.confirmCancelBtn.isClickable = false
            binding.confirmCancelBtn.isEnabled = false
            binding.confirmCancelBtn.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            binding.confirmCancelBtn.setTextColor(ContextCompat.getColor(activity, R.color.button_bord))
        }

        // Update selected answers
        if (adapter.isChecked(position)) {
            // A newly checked row adds its answer_id, skipped if null. An unchecked row removes
            // one matching id from the list.
            answerList[position]["answer_id"]?.let { selectedAnswerIds.add(it) }
        } else {
            selectedAnswerIds.remove(answerList[position]["answer_id"])
        }
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
        val args = arguments
        if (args != null) {
            // The arguments must hold an AppliedServiceDetail under modelKey. Without arguments
            // the model stays uninitialised and the title below is empty.
            requireArguments().let {
                appliedServiceModel = it.getSerializable(ServiceDetailFragment.modelKey) as AppliedServiceDetail
            }
            serviceType = args.getString(AppliedServiceFragment.fromKey)
            questionVer = args.getString(AppliedServiceFragment.questionVerKey)

            val questionData = args.getString(AppliedServiceFragment.questionKey)
            // With no question data, answerList stays empty, so no reasons are listed and confirm
            // is never enabled.
            if (questionData != null) {
                parseQuestions(questionData)
            }
            serviceTitle = appliedServiceModel.innerServiceTitle
            // serviceItemId is later sent as service_item in the submit URL.
            serviceItemId = appliedServiceModel.serviceItem
            serviceCode = appliedServiceModel.serviceName
            sourceApp = appliedServiceModel.channel
            startDate = appliedServiceModel.buttonAction
        }

        setNewToolBarTitle(serviceTitle, false, false, true)
        // submitAnswers hides hideFragment when moving on, so it is set to this fragment here.
        hideFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CancelDigitalServiceReasonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding.questionSubtitle.text = questionSubtitle
        binding.questionSubject.text = questionSubject

        adapter = CancelServiceReasonsAdapter(answerList, this, mActivity)
        // The list starts with no row checked.
        adapter.resetSelection()

        binding.cancelReasonList.adapter = adapter
        binding.cancelReasonList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        binding.confirmCancelBtn.setOnClickListener { v: View ->
            onSubmitClicked(v)
        }
    }
}
