/*
 * Runs a cancellation survey for an applied Digital Life service: it loads the questions, lets the
 * user tick reasons, submits the ticked answers and moves on to an ID verification screen.
 * Arguments passed in at creation supply the service record, which later gives the IDs used for
 * the fetch, the submission and click tracking. The survey fetch starts once the view exists, and
 * the observers route its outcome to the load, error or failure callbacks. Each tick toggles an
 * adapter row, updates the confirm button and adds or removes a matching entry in the answer list
 * that the confirm click submits.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.CancelServiceReasonsAdapter
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ProjectCancelReasonBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.models.LifeServiceAnswersItem
import com.ixvinix.pt.customerservice.models.SurveyQuestions
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.net.URLEncoder

/**
 * A fragment for handling the cancellation survey in the Digital Life service.
 */
class DigitalLifeCancelSurveyFragment : BaseFragment(), View.OnClickListener, CancelServiceReasonsAdapter.OnReasonClickListener {

    private var title: String? = ""

    private lateinit var binding: ProjectCancelReasonBinding

    private lateinit var cpm: CustomerParam

    private lateinit var adapter: CancelServiceReasonsAdapter

    private lateinit var viewModel: ServiceViewModel

    private lateinit var appliedServiceModel: AppliedServiceDetail

    private lateinit var dA0003Model: SurveyQuestions

    /**
     * Holds one encoded "question_…=…" entry per ticked reason, in tick order; submitSurvey joins
     * these entries into the submitted body.
     */
    private var selectedAnswers = mutableListOf<String>()

    private var serviceId: String? = ""
    private var serviceCode: String? = ""
    /**
     * Passed with each view model request as its tag.
     */
    private val TAG = DigitalLifeCancelSurveyFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        cpm = CustomerParam()

        // requireArguments throws if the fragment was created without arguments, so callers must
        // always supply a bundle.
        title = requireArguments().getString("title")

        // The cast fails at runtime if the bundle holds no AppliedServiceDetail under this key.
        appliedServiceModel = requireArguments().getSerializable(DigitalLifeServiceFragment.appliedServiceKey) as AppliedServiceDetail

        serviceId = appliedServiceModel.serviceItem

        serviceCode = appliedServiceModel.serviceType

        val repository = ServiceRepository(activity)

        val factory = ProjectDViewModelFactory(repository)

        // The view model is scoped to this fragment, so the same instance outlives view recreation
        // while the fragment stays alive.
        viewModel = ViewModelProvider(this, factory)[ServiceViewModel::class.java]

        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProjectCancelReasonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        binding.confirmCancelButton.setOnClickListener(this)

        // The observers are attached before requestCancel runs, so the fetch result always has a
        // receiver bound to the current view lifecycle.
        viewModel.detailResult.observe(viewLifecycleOwner) { onSurveyLoaded(it) }

        viewModel.errorResult.observe(viewLifecycleOwner) { onSurveyError(it) }

        viewModel.failResult.observe(viewLifecycleOwner) { onGenericError(it) }

        requestCancel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When the screen becomes visible again and the service screen's shared flags call for a
        // pop back or a refresh, this screen leaves the back stack instead of showing stale data.
        if (!hidden && (DigitalLifeServiceFragment.pendingPopBack || DigitalLifeServiceFragment.needsRefresh)) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.confirmCancelButton) {
            // Spaces are stripped from the service code before joining with "^", so a code of "Net
            // Plan" with item 12 ends in "^NetPlan^12".
            cpm.trackClick(
                activity,
                "url",
                "http://survey.example/UIUXDigiSubscribedCancelSurvey" + "^" + serviceCode?.replace(" ", "") + "^" + serviceId
            )

            // The submission is only started here, and navigation follows at once without waiting
            // for its result.
            submitSurvey()

            // The same argument bundle is passed on, so the verify screen receives the same
            // service record.
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                ProjectDIdVerifyFragment(),
                R.id.custom_Layout,
                requireArguments(),
                true,
                true,
                false
            )
        }
    }

    /**
     * Handles the selection of a cancellation reason.
     */
    override fun onReasonSelected(position: Int) {
        adapter.toggleItem(position)
        adapter.notifyItemChanged(position)

        // The confirm button is enabled only while at least one reason is ticked, so a survey
        // cannot be submitted empty through the button.
        if (adapter.hasAnyChecked()) {
            binding.confirmCancelButton.isClickable = true
            binding.confirmCancelButton.isEnabled = true
            binding.confirmCancelButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
            binding.confirmCancelButton.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.confirmCancelButton.isClickable = false
            binding.confirmCancelButton.isEnabled = false
            binding.confirmCancelButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            binding.confirmCancelButton.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.button_bord
                )
            )
        }

        // Construct the answer string for submission.
        val questionId = URLEncoder.encode((dA0003Model.answers[position] as LifeServiceAnswersItem).updatedAt, "utf-8")
        // The position indexes both the adapter rows and the model's answers list. URLEncoder
        // turns a space into "+", so an updatedAt of "a b" and an answer "Price" give
        // "question_a+b=Price".
        val answer = "question_" + questionId + "=" + (dA0003Model.answers[position] as LifeServiceAnswersItem).answer

        // Add or remove the answer from the list based on its checked state.
        if (adapter.isChecked(position)) {
            selectedAnswers.add(answer)
        } else {
            // remove drops only the first equal entry, which mirrors the single add made when that
            // row was ticked.
            selectedAnswers.remove(answer)
        }
    }

    // --- Network Request ---

    /**
     * Initiates the request to fetch the cancellation survey details.
     */
    private fun requestCancel() {
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchDetailInfo(appliedServiceModel.serviceItem, TAG)
    }

    /**
     * Initiates the request to submit the completed survey.
     */
    private fun submitSurvey() {
        // Entries are joined with "&", for example "question_1=A&question_2=B"; with nothing
        // ticked the body is an empty string.
        viewModel.submitQuestion(
            appliedServiceModel.serviceItem,
            dA0003Model.questionVersion,
            selectedAnswers.joinToString("&"),
            TAG
        )
    }

    // --- Network Callbacks ---

    /**
     * Callback invoked when the survey details are successfully loaded.
     */
    private fun onSurveyLoaded(surveyModel: SurveyQuestions?) {
        (activity as CustomActivity).dismissProgressAlert()
        // A null survey throws here, and the progress alert has already been dismissed.
        this.dA0003Model = surveyModel!!

        // Populate UI with survey title, subtitle, and reasons.
        binding.title.text = surveyModel.subject
        binding.subTitle.text = surveyModel.subtitle

        // Assigning the adapter here initialises the lateinit field that onReasonSelected relies
        // on, so row ticks only work after a load has succeeded.
        adapter = surveyModel.answerMaps.let {
            CancelServiceReasonsAdapter(it as List<Map<String, String>>, this, requireContext())
        }
        adapter.resetSelection()
        // Clearing the answers together with the adapter selection keeps the two in step when the
        // survey is loaded again.
        selectedAnswers.clear()
        binding.cancelReasonList.adapter = adapter
        binding.cancelReasonList.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Callback invoked when a specific API error occurs.
     */
    private fun onSurveyError(error: APIError) {
        (activity as CustomActivity).dismissProgressAlert()
        // The server-supplied detail text is shown when present, otherwise a generic error alert.
        if (!TextUtils.isEmpty(error.details)) {
            (activity as CustomActivity).msgAlert(error.details, false)
        } else {
            (activity as CustomActivity).errorAlert(false)
        }
    }

    /**
     * A generic callback for handling network or other failures.
     */
    private fun onGenericError(message: String) {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(false)
    }
}
