/*
 * Builds a service area screen from a DoublePlayInfo passed in the fragment arguments, with two
 * fixed buttons and a list of service items. Every click first logs an analytics event and passes
 * a fixed tracking URL to customerParam.trackClick. The family button hands off to
 * ApiClient.showFamilyPlanFragment, and the order query button pushes BBOrderSearchFragment. A
 * list item whose entry has a non-empty open URL fetches landing JSON through ApiClient.getJson,
 * then opens the parsed URL in the browser. onAttach must run before onViewCreated, because it
 * fills the lateinit fields data, customerParam and mActivity that the view code reads.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.FragmentOnlineMaintenanceAreaNewBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.DoublePlayInfo
import com.ixvinix.pt.customerservice.models.LandingUrlInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class GoodSpeedFragment : BaseFragment() {
    /**
     * The host activity, cast in onAttach. It supplies the fragment manager, resources and layout
     * manager context, while other calls use activity directly.
     */
    private lateinit var mActivity: AppCompatActivity
    private val tag = GoodSpeedFragment::class.java.simpleName
    private lateinit var binding: FragmentOnlineMaintenanceAreaNewBinding
    private lateinit var customerParam: CustomerParam
    private lateinit var data: DoublePlayInfo

    private fun onFastServiceClick(view: View){
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "\u670d\u52d9",
            "\u597d\u901f\u5c08\u5340",
            "UIUX_\u597d\u901f\u7701\u5230\u5bb6"
        )
        customerParam.trackClick(activity, "url", "http://service.example/UIUXFPInto")

        // Passes this fragment and its tag along with the activity.
        ApiClient.showFamilyPlanFragment(mActivity,this,
            tag)
    }

    private fun onBBOrderQueryClick(view: View){
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "\u670d\u52d9",
            "\u597d\u901f\u5c08\u5340",
            "UIUX_\u597d\u901f\u5c08\u6848APP\u8a02\u55ae\u67e5\u8a62"
        )
        customerParam.trackClick(activity, "url", "http://service.example/UIUXBBOrderQuery")

        // Opens the order search with no arguments.
        startFragment(BBOrderSearchFragment(),null)
    }

    private fun startFragment(fragment: Fragment?, bundle: Bundle?) {
        FragmentUtils.hideAndReplaceFragment(
            mActivity.supportFragmentManager
            , this,
            fragment,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }


    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = activity as AppCompatActivity

        customerParam = CustomerParam()

        // requireArguments throws if no arguments were set, and the cast fails if nothing is
        // stored under the DoublePlayInfo.serviceType key, so callers must supply it.
        data = requireArguments().getSerializable(DoublePlayInfo.serviceType) as DoublePlayInfo

        setNewToolBarTitle(mActivity.resources.getString(R.string.header_title_goodSpeed), false,false,true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnlineMaintenanceAreaNewBinding.inflate(inflater,container,false)
        // Returns contentLayout rather than the binding root. This is the same view that gets the
        // toolbar padding below.
        return binding.contentLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equals the action bar plus the status bar height, so the content starts
        // below both.
        binding.contentLayout.setPadding(0,DisplayUtils.getActionBarHeight(activity)+
                DisplayUtils.getStatusBarHeight(activity),0,0)
        binding.goodSpeedFamilyButton.setOnClickListener {
            onFastServiceClick(it)
        }
        binding.layoutBbServiceOrder.setOnClickListener {
            onBBOrderQueryClick(it)
        }


        val adapter = ServiceItemAdapter(data)

        // Index 0 and 1 each log their own event. Every other index, such as 2 or 5, falls into
        // the else branch and logs the third event.
        adapter.setOnItemClick { index ->
            when(index){
                0 ->{
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "\u670d\u52d9",
                        "\u597d\u901f\u5c08\u5340",
                        "x8_BB\u670d\u52d9_\u7533\u88dd\u670d\u52d9\u67e5\u8a62"
                    )
                    customerParam.trackClick(activity, "url", "http://service.example/8xBBApplyQuery")

                }
                1 ->{
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "\u670d\u52d9",
                        "\u597d\u901f\u5c08\u5340",
                        "x8_BB\u670d\u52d9_\u969c\u7919\u6aa2\u6e2c\u53ca\u5831\u4fee"
                    )
                    customerParam.trackClick(activity, "url", "http://service.example/8xBBHelpDesk")
                }
                else -> {
                    AnalyticsLogger.logFirebaseEvent(
                        activity,
                        "\u670d\u52d9",
                        "\u597d\u901f\u5c08\u5340",
                        "x8_BB\u670d\u52d9_\u7dad\u4fee\u9032\u5ea6\u67e5\u8a62"
                    )
                    customerParam.trackClick(activity, "url", "http://service.example/8xBBHelpDeskQuery")
                }
            }

            // isNotEmpty on a nullable lookup yields true, false or null. A missing key (null) or
            // an empty value both land in else, so only analytics are recorded. For example, an
            // entry without the open URL key triggers no request.
            when(data.doublePlayInfo[index][DoublePlayInfo.openUrlKey]?.isNotEmpty()){
                true ->{
                    // The same LandingUrlInfo builds the request URL and later parses the
                    // response, so its url field is read from this instance.
                    val landingUrlInfo = LandingUrlInfo()
                    (activity as CustomActivity).showProgressAlert(false,null)
                    ApiClient.getJson(
                        activity,
                        landingUrlInfo.buildUrl(data.doublePlayInfo[index][DoublePlayInfo.openUrlKey]?: ""),
                        object: ApiCallback {
                            override fun onComplete(jsonObject: JSONObject) {
                                (activity as CustomActivity).dismissProgressAlert()
                                landingUrlInfo.parseJson(jsonObject)

                                // If the parsed url is empty, nothing opens. The progress alert is
                                // already dismissed above, so the screen simply stays as it was.
                                if(TextUtils.isEmpty(landingUrlInfo.url)){
                                    return
                                }
                                (activity as CustomActivity).openBrowserURL(landingUrlInfo.url)
                            }

                            // Both failure callbacks, onError and onFail, close the progress alert
                            // before showing the generic error, so the alert never stays open.
                            override fun onError(
                                error: VolleyError,
                                errorCode: String?,
                                title: String?,
                                errorMessage: String?
                            ) {
                                (activity as CustomActivity).dismissProgressAlert()
                                (activity as CustomActivity).errorAlert()
                            }
                            override fun onFail(err: CsVolleyError) {
                                (activity as CustomActivity).dismissProgressAlert()
                                (activity as CustomActivity).errorAlert()
                            }

                        },
                        tag
                    )
                }
                else -> {}
            }

        }

        // The adapter is set once here; clicks are handled entirely through the callback above.
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
    }


}
