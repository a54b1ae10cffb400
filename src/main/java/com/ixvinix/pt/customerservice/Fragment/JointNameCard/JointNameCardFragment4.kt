/*
 * Shows the user's linked card details, fetched through ContractViewModel, with an HTML
 * empty-state message and a reminder text. onCreate sets the toolbar title and builds the view
 * model from a repository-backed factory. onViewCreated then pads the layout below the bars and
 * attaches success, error and failure observers before callAPI shows a progress alert and starts
 * the fetch. Each observer dismisses that alert, and success hands the response to showCardData.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.TwmCardNoFragmentBinding
import com.ixvinix.pt.customerservice.models.CardListResponse
import com.ixvinix.pt.customerservice.util.DisplayUtils

class JointNameCardFragment4: BaseFragment() {

    private val TAG: String = JointNameCardFragment4::class.java.simpleName

    private lateinit var binding: TwmCardNoFragmentBinding
    private lateinit var viewModel: ContractViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNewToolBarTitle(activity.getString(R.string.credit_twm_number), false, false, true)
        // Get ViewModel instance by Resource Repository
        val repository = CustomerServiceRepository(activity as AppCompatActivity)
        val factory = RepositoryViewModelFactory(repository)
        // The view model is scoped to this fragment and created here, so it already exists when
        // onViewCreated attaches observers to it.
        viewModel = ViewModelProvider(this, factory).get(ContractViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // showCardData writes through this binding, so it depends on this having run first.
        binding = TwmCardNoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set root layout
        binding.root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0)
        // Observers are tied to viewLifecycleOwner, so they stop delivering when the view is
        // destroyed.
        viewModel.newsLiveData.observe(viewLifecycleOwner, Observer {
            (activity as CustomActivity).dismissProgressAlert()
            showCardData(it)
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            (activity as CustomActivity).dismissProgressAlert()
            // TextUtils.isEmpty treats null as empty, so a null or blank detail falls back to the
            // generic error alert.
            if (!TextUtils.isEmpty(it.details)) {
                (activity as CustomActivity).msgAlert(it.details, false)
            } else {
                (activity as CustomActivity).errorAlert(false)
            }
        })

        viewModel.failLiveData.observe(viewLifecycleOwner, Observer {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        })

        // Runs on every view creation, so a recreated view fetches again after its observers are
        // attached.
        callAPI()
    }

    private fun callAPI () {
        // API
        (activity as CustomActivity).showProgressAlert(false, null)
        viewModel.fetchNews(TAG)
    }

    private fun showCardData(response: CardListResponse?) {
        // The empty-state branch needs a non-null response with an empty list. A null response or
        // null cardInfos falls to the else branch, where the safe calls set both texts to null.
        // With three cards, only index 0 is shown.
        if (response != null && response.cardInfos?.isEmpty() == true) {
            binding.noDataText.visibility = View.VISIBLE
            val str = response.emptyMsg;
            // Turns escaped markup back into tags. For example, "&lt;a href=&quot;x&quot;&gt;"
            // becomes "<a href="x">". Every other ';' in the text is kept.
            var html = str.replace("&lt;","<")
                .replace("&gt;", ">").replace("&gt", ">")
                .replace("&quot;", "\"").replace("&quot", "\"")
            // Lets anchor tags in the converted HTML respond to taps.
            binding.noDataText.movementMethod = LinkMovementMethod.getInstance()
            binding.noDataText.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding.layoutCardInfo.visibility = View.VISIBLE
            binding.myCardText.text = response?.cardInfos?.get(0)?.myCard
            binding.bindCardNumberText.text = response?.cardInfos?.get(0)?.bindCardNumber
        }

        binding.cardPathTitleText.text = response?.noCardDesc

        // The adapter is replaced only when noCards is non-null. Otherwise any earlier adapter
        // stays.
        response?.noCards?.let { binding.recyclerView.adapter = CardListAdapter(it) }

        // Same unescaping as emptyMsg. A null reminder leaves str null, so the reminder text is
        // cleared.
        val str = response?.reminder
            ?.replace("&lt;","<")
            ?.replace("&gt;", ">")?.replace("&gt", ">")
            ?.replace("&quot;", "\"")?.replace("&quot", "\"")
        binding.remindersText.movementMethod = LinkMovementMethod.getInstance()
        binding.remindersText.text = str?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    }
}
