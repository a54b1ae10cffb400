/*
 * Shows a roaming application screen built from the fragment's arguments, and lets the user enter
 * up to share_num extra phone numbers before moving on to RoamingApplyFragment. onCreate copies
 * the arguments into fields and sets the toolbar title. onViewCreated renders those fields and
 * creates a NumberInputAdapter that gets this fragment as its PanelListener. Through that
 * listener, onSelected checks one number with an API request and reports the row's result back to
 * the adapter, while onVisibilityChanged turns the Next button on or off. onClick gathers the
 * non-empty numbers and passes them on with the original arguments.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.android.volley.VolleyError
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.adapter.NumberInputAdapter
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.RoamingApplicationAddphonenumBinding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.listener.PanelListener
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils

import org.json.JSONObject

class RoamingApplicationFragment : BaseFragment(), View.OnClickListener, PanelListener {
    companion object {
        private val TAG = RoamingApplicationFragment::class.java.simpleName
    }

    private lateinit var binding: RoamingApplicationAddphonenumBinding
    private lateinit var cpm: CustomerParam
    private var customerName: String? = null
    private var countryName: String? = null
    private var svcItem: String? = null
    private var beginDate: String? = null
    private var beginTime: String? = null
    private var endDate: String? = null
    private var endTime: String? = null
    private var shareNum: String? = null
    private var imageUrl: String? = null
    private var pkLongDescription: String? = null
    private var adapter: NumberInputAdapter? = null
    /**
     * Cleared and refilled on every Next click, so repeated clicks never pile up numbers.
     */
    private val selectedNumbers = ArrayList<String>()

    /**
     * Builds the check request for one entered number from CustomerParam's endpoint, version and
     * token plus this screen's svc_item. action_date is beginDate, a space, then beginTime with
     * ":00" added, so a beginTime of "09:30" gives a value ending in " 09:30:00". buildUrl depends
     * on onCreate having filled these fields first.
     */
    private fun buildUrl(phoneNumber: String): String {
        // the phone number is sent Base64-encoded
        return Uri.parse(CustomerParam.apiUrl).buildUpon()
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("type", "RS0001")
            .appendQueryParameter("svc_item", svcItem)
            .appendQueryParameter("action_date", "$beginDate $beginTime:00")
            .appendQueryParameter(
                "msisdn",
                String(Base64.encode(phoneNumber.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
            )
            .build().toString()
    }

    /**
     * The image argument is added straight after the host, so img_2_url is expected to be a path
     * that starts after the host name.
     */
    private fun loadImage() {
        Picasso.get()
            .load("https://" + CustomerParam.csHost + imageUrl)
            .into(binding.image)
    }

    /**
     * requireArguments throws if the fragment was created without a Bundle, so every caller must
     * supply one with these keys. Any missing key just leaves its field null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
        customerName = requireArguments().getString("name")
        countryName = requireArguments().getString("country_name")
        svcItem = requireArguments().getString("svc_item")
        beginDate = requireArguments().getString("begin_date")
        beginTime = requireArguments().getString("begin_time")
        endDate = requireArguments().getString("end_date")
        endTime = requireArguments().getString("end_time")
        shareNum = requireArguments().getString("share_num")
        imageUrl = requireArguments().getString("img_2_url")
        pkLongDescription = requireArguments().getString("pk_long_dscr")
        // The new-style toolbar title is used only when the A/B test is on and the user is not
        // prepaid. Every other case gets the standard title.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!cpm.isPrepaidUser(activity))
                setNewToolBarTitle(getString(R.string.roaming_application_title), false, false, true)
            else
                setToolBarTitle(getString(R.string.roaming_application_title))
        } else {
            setToolBarTitle(getString(R.string.roaming_application_title))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RoamingApplicationAddphonenumBinding.inflate(inflater, container, false)
        // Pan mode moves the window when the keyboard opens instead of resizing it, which keeps
        // the focused number field in view.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // The label is dark and the value orange. countryName and customerName are placed
        // unescaped inside the HTML, so any markup in them is rendered too.
        var text: String =
            "<font color=\"#333333\">${activity.resources.getString(R.string.roaming_application2_title2)}</font><font color=\"#E95504\"> $countryName</font>"
        binding.toCountry.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        text =
            "<font color=\"#333333\">${activity.resources.getString(R.string.roaming_application3_title)}</font><font color=\"#E95504\"> $customerName</font>"
        binding.serviceItemName.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.maxPhonenumCount.text =
            activity.resources.getString(R.string.max_phonenum_count, shareNum)
        // The description view is hidden when the argument is null or empty.
        if (TextUtils.isEmpty(pkLongDescription)) binding.pkLongDescription.setVisibility(View.GONE)
        else binding.pkLongDescription.setText(pkLongDescription)
        binding.nextButton.setOnClickListener(this)
        setUI()
        loadImage()
        AppLogger.logInfo(TAG, "onCreate")
    }

    /**
     * The adapter shows shareNum input rows. A shareNum that is not an integer makes toInt throw.
     * A null shareNum leaves the list without an adapter, and then every adapter?. call in this
     * class does nothing.
     */
    private fun setUI() {
        adapter = if (shareNum != null) NumberInputAdapter(shareNum!!.toInt(), this)
        else null
        binding.recyclerView.adapter = adapter
    }

    /**
     * Called by the adapter: the Next button is enabled and orange when visible is true, and
     * disabled and light gray otherwise.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        binding.nextButton.setEnabled(visible)
        if (visible) {
            binding.nextButton.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.orange
                )

            )
        } else {
            binding.nextButton.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.light_gray
                )

            )
        }
    }

    /**
     * Hides the keyboard and shows the contains_phonenum message, as the adapter requests through
     * this callback.
     */
    override fun onDismissed() {
        closeKey()
        (activity as CustomActivity?)!!.msgAlert(
            activity.resources.getString(R.string.contains_phonenum),
            false
        )
    }

    /**
     * Checks one entered number with the server. position is passed back so the adapter can mark
     * that exact row as accepted or rejected.
     */
    override fun onSelected(phoneNumber: String, position: Int) {
        closeKey()
        ApiClient.getJson(activity, buildUrl(phoneNumber), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                adapter?.updateStatus(true, position)
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                // The row is marked as failed. The server's description is shown when there is
                // one, and a generic error alert otherwise.
                adapter?.updateStatus(false, position)
                if (TextUtils.isEmpty(errMSgDesc))
                    (activity as CustomActivity?)!!.errorAlert(true)
                else
                    (activity as CustomActivity?)!!.msgAlert(errMSgDesc, false)
            }

            // A failed request leaves the row's status unchanged and only shows the generic error
            // alert.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity?)!!.errorAlert(true)
            }
        }, RoamingApplicationFragment::class.java.simpleName)
    }

    override fun onClick(view: View?) {
        selectedNumbers.clear()
        // Only the Next button is registered with this listener, so no other view does anything
        // here.
        if (view == binding.nextButton) {
            adapter?.let {
                val numbers = it.numbers
                numbers?.let {
                    for (number in numbers) {
                        // Null and empty entries are skipped, so blank rows never reach the next
                        // screen.
                        if (number != null) if (!TextUtils.isEmpty(number)) {
                            selectedNumbers.add(number)
                        }
                    }
                }
            }
            // This reuses the fragment's own arguments Bundle, so RoamingApplyFragment receives
            // every original key plus sub_msisdn.
            val extras: Bundle = requireArguments()
            extras.putSerializable("sub_msisdn", selectedNumbers)
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager,
                hideFragment,
                RoamingApplyFragment(),
                R.id.custom_Layout,
                extras,
                true,
                false,
                false
            )
        }
    }
}
