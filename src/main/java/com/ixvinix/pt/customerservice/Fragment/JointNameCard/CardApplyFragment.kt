/*
 * Runs the first step of the joint-name card application. It shows the customer's phone number, ID
 * and birth date from the CustomerInfo argument, and keeps the next button inactive until the
 * agreement box is ticked. The next button shows a progress alert and asks ContractViewModel for
 * the menu. The three LiveData observers set up in onViewCreated each dismiss that alert. On
 * success, this fragment is hidden and replaced by CardApplyFragment2, which receives the returned
 * OpenUrlInfo. onCreate must run before onViewCreated and onClick, because it fills viewModel and
 * data, which both of those read.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.RepositoryViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.CardApplyFragmentBinding
import com.ixvinix.pt.customerservice.databinding.ProvisionalAlertBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.CustomerInfo
import com.ixvinix.pt.customerservice.models.OpenUrlInfo
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

class CardApplyFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: CardApplyFragmentBinding
    private lateinit var viewModel: ContractViewModel
    /**
     * Filled once in onCreate from the fragment arguments. It supplies the text shown in
     * onViewCreated and the agreement path used when personalInformation is tapped.
     */
    private lateinit var data: CustomerInfo
    /**
     * Kept as a field so that onClick can reuse the same instance for click tracking.
     */
    private lateinit var customerParam: CustomerParam

    private val tag = CardApplyFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // The new-style toolbar is used only when the AB test is enabled and the user is not
        // prepaid. Every other combination falls back to setToolBarTitle with the same title.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!customerParam.isPrepaidUser(activity)) {
                val title = activity.getString(R.string.CardApply_title)
                setNewToolBarTitle(title, false, false, true)
            } else {
                setToolBarTitle(activity.getString(R.string.CardApply_title))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.CardApply_title))
        }


        val repository= CustomerServiceRepository(activity)
        val factory= RepositoryViewModelFactory(repository)
        viewModel= ViewModelProvider(this, factory).get(ContractViewModel::class.java)

        // requireArguments throws if no arguments were set. The cast throws if the key is missing
        // or holds another type, so callers must always supply a CustomerInfo under
        // CreditCardPagerFragment.dataKey.
        data=requireArguments().getSerializable(CreditCardPagerFragment.dataKey) as CustomerInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding=CardApplyFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls popBackStack with false whenever this fragment becomes visible again, for example
        // after the hideAndReplaceFragment call in onDataLoaded had hidden it.
        if (!hidden) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.run {
            // The top padding is the sum of the action bar and status bar heights, so the content
            // starts below both bars.
            setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
                0, 0)

        }
        DisplayUtils.fitTextOnLayout(binding.informationText)
        // Without LinkMovementMethod, links inside bottomText would render but not respond to
        // taps.
        binding.bottomText.movementMethod= LinkMovementMethod.getInstance()

        val nextButtonParams = binding.nextButton.layoutParams
        val bottomTextParams = binding.bottomText.layoutParams

        // The next button is 80% and the bottom text 90% of the screen width. A 1080px-wide
        // screen, for example, gives 864px and 972px.
        nextButtonParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels*0.8).toInt()
        bottomTextParams.width = (CustomerParam().getDisplayMetrics(activity).widthPixels*0.9).toInt()

        binding.phoneNum.text=data.msisdn
        binding.idText.text=data.custId
        binding.birthday.text=data.birthDate

        // nextButton gets no listener here. It only receives one in onClick, once the agreement
        // box becomes checked.
        binding.informationCheckBoxLayout.setOnClickListener(this)
        binding.personalInformation.setOnClickListener(this)

        // Each observer casts its value, so a value of another type throws ClassCastException. All
        // three handlers start by dismissing the progress alert shown in loadData.
        viewModel.menuLiveData.observe(viewLifecycleOwner) {
            onDataLoaded(it as OpenUrlInfo)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onApiError(it as APIError)
        }
        viewModel.failLiveData.observe(viewLifecycleOwner) {
            onErrorMessage(it as String)
        }
    }

    /**
     * Starts the request that ends in one of the three observers. The progress alert stays up
     * until one of them fires.
     */
    private fun loadData() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val tag= CardApplyFragment::class.java.simpleName
        viewModel.fetchMenu(tag)
    }

    /**
     * Passes the OpenUrlInfo under the same dataKey that this fragment read its own argument from,
     * into R.id.custom_Layout.
     */
    private fun onDataLoaded(data: OpenUrlInfo) {
        (activity as CustomActivity).dismissProgressAlert()
        val bundle=Bundle()
        bundle.putSerializable(CreditCardPagerFragment.dataKey, data)
        FragmentUtils.hideAndReplaceFragment(
            activity?.supportFragmentManager, this, CardApplyFragment2(), R.id.custom_Layout, bundle, true, true, false
        )
    }

    private fun onApiError(error: APIError) {
        (activity as CustomActivity).dismissProgressAlert()
        // Shows the server-supplied details when they are non-empty, and the generic error alert
        // otherwise.
        if (!TextUtils.isEmpty(error.details)) {
            (activity as CustomActivity).msgAlert(error.details, true)
        } else {
            (activity as CustomActivity).errorAlert(true)
        }
    }

    private fun onErrorMessage(msg: String) {
        (activity as CustomActivity).dismissProgressAlert()
        (activity as CustomActivity).errorAlert(true)
    }

    /**
     * Builds a dialog with the given title and loads the URL into its webView. If the fragment has
     * no activity, nothing is shown. The close button dismisses the dialog.
     */
    fun showWebDialog(title: String, url: String) {
        val binding= ProvisionalAlertBinding.inflate(layoutInflater)
        activity?.let { activity ->
            val dialog = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setView(binding.root).show()

            binding.title.text = title
            binding.webView.loadUrl(url)

            binding.close.setOnClickListener { v: View ->
                dismissDialog(
                    dialog,
                    v
                )
            }
        }
    }


    private fun dismissDialog(dialog: AlertDialog, v: View) {
        dialog.dismiss()
    }

    override fun onBackPressed() {
        AppLog.logDebug(tag, "onBackPressed")
        // JointNameCardFragment3 is flagged for refresh before this fragment leaves the back
        // stack.
        JointNameCardFragment3.updatePendingRefresh(true)
        FragmentUtils.popBackStack(activity.supportFragmentManager, true)
    }

    override fun onClick(v: View) {
        when(v) {
            // The next button is only active while the agreement is checked
            binding.informationCheckBoxLayout -> {
                // The whole layout acts as the tap target, so the checkbox is toggled here. Each
                // toggle swaps the button style and attaches or detaches the listener, so two taps
                // leave the button inactive again.
                binding.informationCheckBox.isChecked=!binding.informationCheckBox.isChecked
                if(binding.informationCheckBox.isChecked) {
                    binding.nextButton.setBackgroundResource(R.drawable.dashboard_login_bt1)
                    binding.nextButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.nextButton.setOnClickListener(this)
                }
                else {
                    binding.nextButton.setBackgroundResource(R.drawable.cardrights_bt_bg)
                    binding.nextButton.setTextColor(ContextCompat.getColor(activity, R.color.gray))
                    binding.nextButton.setOnClickListener(null)
                }
            }


            binding.nextButton -> {
                // Analytics and click tracking are recorded before the request starts.
                AnalyticsLogger.logFirebaseEvent(activity,"優惠","示範電信用戶獨享","UIUX_DEMO聯名卡_立即辦卡_1下一步")
                customerParam.trackClick(activity, "url", "http://csapp.example/UIUXDEMOCreditCardApplyStart")
                loadData()
            }

            binding.personalInformation-> {
                val title= activity.resources.getString(R.string.personalInformation_title)
                val host=CustomerParam.csHost
                // The dialog URL is built by joining https, CustomerParam.csHost and the
                // agreementUrl path from the CustomerInfo argument.
                showWebDialog(title, "https://$host${data.agreementUrl}")
            }
        }
    }
}
