/*
 * Lists the phone numbers bound to the account and lets the user pick one to open its prepaid
 * tabs. onViewCreated starts callAPI, which parses the response with PhoneBindingInfo into items
 * and passes it to showList. showList shows either a message or a single-choice list. A row tap
 * changes the adapter's selected position and shows or hides the change button. The button's
 * onClick takes that row's "uid" to queryNumberDetail, which requests a token and, if one comes
 * back, hides this fragment and opens PrepaidTabFragment. items and the adapter's selected
 * position are the shared state, and onClick needs a selection to exist.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.models.CsAppToken
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

class PrepaidFeaturesFragment5 : BaseFragment, OnClickListener {
    private var listView: ListView? = null
    private var changeButton: TextView? = null
    private var adapter: MultiTypeListAdapter? = null
    private var titleView: TextView? = null
    /**
     * Replaced as a whole when the phone list arrives; its indexes match the adapter positions
     * used as selections.
     */
    private var items: ArrayList<Map<String, String>>
    /**
     * Set in onAttach; the cast throws if the host is not an AppCompatActivity, and later calls
     * cast it further to CustomActivity.
     */
    private var hostActivity: AppCompatActivity? = null

    constructor() : super() {
        items = ArrayList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = CustomerParam()
        if (CustomerParam.isAbTestEnabled(activity) && !model.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_bt6), false, false, true)
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_bt6))
        }
        // queryNumberDetail passes hideFragment to hideAndReplaceFragment, so this instance is
        // hidden, not removed, and onHiddenChanged runs when the user returns.
        hideFragment = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.prepaid_management_features1, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again while skipNextResume is set, this fragment pops itself too, so the user
        // goes past the list. The flag is not cleared here.
        if (!hidden && PrepaidManagementFragment.skipNextResume) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<RelativeLayout>(R.id.root)
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        listView = view.findViewById(R.id.listV)
        titleView = view.findViewById(R.id.title)
        changeButton = view.findViewById(R.id.change_Bt)
        // onClick reads adapter.selectedPosition, so it relies on a row having been selected
        // first.
        changeButton!!.setOnClickListener(this)
        callAPI()
    }

    private fun callAPI() {
        (hostActivity as CustomActivity).showProgressAlert(false, null)

        val phoneBindingInfo = PhoneBindingInfo()

        ApiClient.getJson(hostActivity, phoneBindingInfo.buildPhoneInfoUrl(), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    (hostActivity as CustomActivity).dismissProgressAlert()
                    phoneBindingInfo.parseResponse(response)
                    // The cast requires phoneList to be an ArrayList. Its entries must carry "uid"
                    // and PhoneBindingInfo.phoneEncoderKey for onClick and queryNumberDetail.
                    items = phoneBindingInfo.phoneList as ArrayList<Map<String, String>>
                    // The unbound text from the response is only used when the list is empty.
                    showList(phoneBindingInfo.unbound)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    (hostActivity as CustomActivity).errorAlert()
                } finally {
                    (hostActivity as CustomActivity).dismissProgressAlert()
                }
            }

            // Network and service failures both close the progress dialog and show the generic
            // error; no list is built.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (hostActivity as CustomActivity).dismissProgressAlert()
                (hostActivity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (hostActivity as CustomActivity).dismissProgressAlert()
                (hostActivity as CustomActivity).errorAlert()
            }

        }, PrepaidFeaturesFragment5::class.java.simpleName)
    }

    /**
     * Each row is a CheckedTextView whose tag holds its position. Tapping an unchecked row selects
     * it; tapping the checked row clears the selection to -1. For example, a tap on row 2 selects
     * 2 and shows the button, and a second tap on row 2 sets -1 and hides it.
     */
    private val itemClickListener = OnClickListener { v ->
        val textView = v as CheckedTextView
        val status = textView.isChecked
        val position = textView.tag as Int
        if (!status) {
            adapter!!.setSelectedPosition(position)
        } else {
            adapter!!.selectedPosition = -1
        }
        if (adapter!!.selectedPosition == -1) {
            changeButton!!.visibility = View.GONE
        } else {
            changeButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * With no items, the title shows unbound, or the default no-data text if unbound is empty, and
     * no adapter is created. In that case adapter stays null.
     */
    private fun showList(unbound: String) {
        if (items.size == 0) {
            if (TextUtils.isEmpty(unbound)) {
                titleView!!.text = hostActivity!!.resources.getString(R.string.prepaid_management_featuresq1_nodatalist)
            } else {
                titleView!!.text = unbound
            }
        } else {
            adapter = MultiTypeListAdapter(hostActivity, items, 38)
            adapter!!.setItemClickListener(itemClickListener)
            adapter!!.setAdapterView(listView)
            // Zero divider height removes the ListView's own separators between rows.
            listView!!.dividerHeight = 0
            listView!!.adapter = adapter
        }
    }

    /**
     * Requests a token for the given uid with the logged-in request variant. A non-empty token
     * opens the tab screen. retCode "9" shows the no-prepaid-data message, and any other
     * empty-token result shows the generic error.
     */
    private fun queryNumberDetail(uid: String) {
        (hostActivity as CustomActivity).showProgressAlert(false, null)

        val appToken = CsAppToken()
        val url = appToken.buildUrl(uid)
        ApiClient.getJsonLogged(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                appToken.parseResponse(response)

                if (!TextUtils.isEmpty(appToken.token)) { // success
                    val bundle = Bundle()
                    bundle.putString("token", appToken.token)
                    // The selected row's phoneEncoderKey value becomes the "number" argument that
                    // PrepaidTabFragment passes to its tabs.
                    bundle.putString("number", items[adapter!!.selectedPosition][PhoneBindingInfo.phoneEncoderKey])

                    // Hides this fragment and places PrepaidTabFragment in custom_Layout with the
                    // token and number bundle.
                    FragmentUtils.hideAndReplaceFragment(
                            activity.supportFragmentManager,
                            hideFragment,
                            PrepaidTabFragment(),
                            R.id.custom_Layout,
                            bundle,
                            true,
                            false,
                            false)
                } else {
                    if (appToken.retCode == "9")  // Fail, not a prepaid user
                        (hostActivity as CustomActivity).msgAlert(activity.resources.getString(R.string.no_prepaid_data), false)
                     else // Fail, not the desired status
                        (hostActivity as CustomActivity).errorAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert()
            }
        }, PrepaidFeaturesFragment5::class.java.simpleName)
    }


    /**
     * Uses the selected row's "uid". If that entry has no uid, nothing happens and no request is
     * sent.
     */
    override fun onClick(v: View) {
        val uid = items[adapter!!.selectedPosition]["uid"]
        uid?.let {  queryNumberDetail(it) }
    }
}
