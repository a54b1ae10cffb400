/*
 * Shows the plan's rOptions as a list with single selection, then requests copywriting text for
 * the chosen option and moves on to PrepaidFeaturesFragment2 with that option's title and value
 * and the entered email. onCreate reads the Base64-encoded number and the plan from the arguments,
 * and onViewCreated calls setUI, which builds the adapter, reminders and listeners. The adapter
 * stores the selected row, with -1 meaning none, and the confirm button is visible only while a
 * row is selected. Confirming shows a progress alert and calls ApiClient.getJson. Success with
 * non-empty text shows it in a dialog whose button continues. Success without text, onError and
 * onFail continue at once, so each of these callbacks ends in navigateNext.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.PrepaidManagementRegularStoredBinding
import com.ixvinix.pt.customerservice.models.ApplyOptions
import com.ixvinix.pt.customerservice.models.CopywritingModel3
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class PrepaidRegularFragment : BaseFragment() {
    private lateinit var binding: PrepaidManagementRegularStoredBinding

    /**
     * Read from the arguments in onCreate and dereferenced with !!, so the arguments must carry
     * it.
     */
    private var plan: ApplyOptions? = null
    private var phoneNumber: String? = null
    /**
     * Built in setUI. Its selected position is the index that submitPlanRequest and navigateNext
     * use to read rOptions.
     */
    private lateinit var adapter: MultiTypeListAdapter
    private lateinit var cpm: CustomerParam


    /**
     * Builds the request URL from the still-encoded phone number, the literal "R" and the selected
     * option's value. It relies on a row being selected, which holds because the confirm button is
     * hidden when the selection is -1.
     */
    private fun submitPlanRequest() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val model = CopywritingModel3()
        val url = model.buildUrl(
            phoneNumber,
            "R",
            plan!!.rOptions[adapter.getSelectedPosition()][ApplyOptions.valueKey] as String?
        )


        ApiClient.getJson(
            activity,
            url,
            object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    // parseResponse fills copywriting, which decides whether the dialog is shown
                    // before navigating.
                    model.parseResponse(response)
                    if (!TextUtils.isEmpty(model.copywriting)) {
                        val alertDialog = ButtonAlertDialog(activity)
                        alertDialog.setDialogTitle("")
                        alertDialog.setContent(model.copywriting)
                        alertDialog.setButtonTexts(arrayOf<String?>(resources.getString(R.string.sure)))
                        // The listener ignores which button was pressed, so any button press
                        // continues to the next fragment.
                        alertDialog.setListener { view: View?, which: Int ->
                            navigateNext()
                        }
                        alertDialog.show()
                    } else {
                        navigateNext()
                    }
                }

                // Both error paths only dismiss the progress alert and navigate, so a failed
                // request never blocks the user.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (activity as CustomActivity).dismissProgressAlert()
                    navigateNext()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    navigateNext()
                }
            },
            PrepaidRegularFragment::class.java.simpleName
        )
    }

    private val onCheckClickListener: View.OnClickListener =
        View.OnClickListener { view: View -> onPlanCheckChanged(view) }

    /**
     * The checked state is read before it is flipped. A row that was unchecked becomes the
     * selection, and a row that was checked clears it to -1. The view's tag must be an Int holding
     * the row position. Example: tapping row 2 once selects 2, tapping it again gives -1.
     */
    private fun onPlanCheckChanged(view: View) {
        val checkedTextView: CheckedTextView = view as CheckedTextView
        val isChecked = checkedTextView.isChecked()
        checkedTextView.setChecked(!isChecked)

        val position = checkedTextView.getTag() as Int

        if (!isChecked) {
            adapter.setSelectedPosition(position)
        } else {
            adapter.setSelectedPosition(-1)

        }
        // New layout params replace the scroll view's old ones. With no selection the button is
        // hidden and no margin is kept. Otherwise 56 dp is reserved for the button, using cpm's
        // display metrics; at density 3 that is 168 px.
        val params: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        if (adapter.getSelectedPosition() == -1) {
            binding.changeButton.setVisibility(View.GONE)
            binding.scrollView.setLayoutParams(params)
        } else {
            binding.changeButton.setVisibility(View.VISIBLE)
            params.bottomMargin = (56 * cpm.getDisplayMetrics(activity).density).toInt()
            binding.scrollView.setLayoutParams(params)
        }
    }

    private val onConfirmClickListener: View.OnClickListener =
        View.OnClickListener { view: View -> onConfirmClick(view) }

    /**
     * Adds the email, plus the selected option's title and value as "regular_title" and
     * "regular_circle", to this fragment's own arguments bundle, then hides this fragment behind
     * PrepaidFeaturesFragment2.
     */
    private fun navigateNext() {
        val bundle: Bundle = requireArguments()
        bundle.putString("email", binding.mailEdit.getText().toString())
        bundle.putString(
            "regular_title",
            plan!!.rOptions[adapter.getSelectedPosition()][ApplyOptions.titleKey] as String?
        )
        bundle.putString(
            "regular_circle",
            plan!!.rOptions[adapter.getSelectedPosition()][ApplyOptions.valueKey] as String?
        )
        FragmentUtils.hideAndReplaceFragment(
            activity.getSupportFragmentManager(),
            hideFragment,
            PrepaidFeaturesFragment2(),
            R.id.custom_Layout,
            bundle,
            true,
            false,
            false
        )
    }

    /**
     * Only starts the request; navigation happens later from the request callbacks.
     */
    private fun onConfirmClick(view: View) {
        submitPlanRequest()
    }

    private fun setUI() {
        // The adapter gets the options list and the list view it fills; row clicks go to
        // onPlanCheckChanged.
        adapter = MultiTypeListAdapter(
            activity,
            plan!!.rOptions,
            47
        )
        adapter.setAdapterView(binding.listView)
        adapter.setItemClickListener(onCheckClickListener)
        binding.listView.setAdapter(adapter)
        binding.listView.setDividerHeight(0)



        // The number argument is Base64 text; it is decoded without line wrapping and shown as
        // UTF-8.
        val decodedPhone = Base64.decode(phoneNumber, Base64.NO_WRAP)
        binding.numberText.setText(String(decodedPhone, Charsets.UTF_8))

        if (!plan!!.reminderList.isEmpty()) {
            // Existing children are cleared before the reminder rows are added, and each row is
            // numbered from 1.
            binding.subReminderLayout.removeAllViews()
            val count = plan!!.reminderList.size
            for (i in 0..<count) {
                val item = LayoutInflater.from(activity)
                    .inflate(R.layout.update_4g_reminder_item, null)
                val order = item.findViewById(R.id.order) as TextView
                val reminder = item.findViewById(R.id.purchase_reminder) as TextView
                order.setText((i + 1).toString() + ".")
                reminder.setText(plan!!.reminderList.get(i))
                binding.subReminderLayout.addView(item)
            }
        }

        binding.changeButton.setOnClickListener(onConfirmClickListener)
    }

    /**
     * Must run before setUI, which reads phoneNumber and plan and is called from onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cpm = CustomerParam()

        setToolBarTitle(activity.getString(R.string.prepaid_management_features2))
        val bundle: Bundle = requireArguments()
        phoneNumber = bundle.getString("number")
        plan = requireArguments().getSerializable("CI0086") as ApplyOptions?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = PrepaidManagementRegularStoredBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again while PrepaidManagementFragment.skipNextResume is set, this fragment
        // pops the back stack instead of staying visible.
        if (!hidden && PrepaidManagementFragment.skipNextResume) {
            FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root so content sits below the status bar and action bar.
        applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)

        setUI()
    }
}
