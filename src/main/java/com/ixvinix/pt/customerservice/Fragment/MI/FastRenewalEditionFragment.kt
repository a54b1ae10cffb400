/*
 * Shows the confirmation step for applying a selected project with one of two delivery options,
 * then submits that application and moves to a success screen. onCreate reads the project list,
 * the selected index and the title from the arguments. onViewCreated starts callAPI, whose
 * callbacks run updateEmailView. That method shows the e-edition email section and is the only
 * place the confirm and checkbox click listeners get attached. A confirm tap opens a dialog;
 * accepting it sends an RP0015 request, clears and re-fetches the cached RP0011 result, and
 * replaces this screen with MiSuccessFragment, passing the server copywriting along.
 */
package com.ixvinix.pt.customerservice.Fragment.MI

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.FastRenewalStep4Binding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.models.PoEmailInfo
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for the confirm text only; each checkbox gets its own lambda
 * listener.
 */
class FastRenewalEditionFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding : FastRenewalStep4Binding
    /**
     * Created in onCreate, so it is non-null for every later call; the safe calls elsewhere never
     * skip.
     */
    private var session:CustomerParam? = null
    /**
     * One map per project; the code reads the keys project_name, project_cde and m_project_cde
     * from it.
     */
    private var projectList:ArrayList<HashMap<String,String>> = ArrayList<HashMap<String,String>>()
    /**
     * Index into projectList, read from the "select" argument; every later lookup assumes it is
     * within range.
     */
    private var selectedIndex:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = CustomerParam()
        // The first toolbar variant is used only when the A/B flag is on and the user is not
        // prepaid; every other case uses the plain title.
        if(CustomerParam.isAbTestEnabled(activity) && !session!!.isPrepaidUser(activity)){
            setNewToolBarTitle(requireArguments().getString("header_title"),false,false,true)
        }else{
            setToolBarTitle(requireArguments().getString("header_title"))
        }
        // Unchecked cast: the "json" argument must hold an ArrayList of String-to-String HashMaps,
        // or this line throws a ClassCastException.
        projectList = requireArguments().getSerializable("json") as ArrayList<HashMap<String, String>>
        selectedIndex = requireArguments().getInt("select")
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FastRenewalStep4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes content below the bars, e.g. an action bar of 56 px and a status bar of 24 px
        // give a top padding of 80 px.
        binding.rootContainer.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0)
        // Strips the full-width colon from the shared confirm string so it reads as a button
        // label.
        binding.confirmText.text = activity.getResources().getString(R.string.fast_renewal_confirm).replace("：","")
        binding.ebillingNoticeText.visibility = View.VISIBLE
        // The confirm and checkbox listeners exist only after this request calls back and reaches
        // updateEmailView.
        callAPI()
    }

    override fun onClick(v: View?) {
        // A missing key gives null, and toString then renders it as the text "null" in the dialog.
        val projectName = projectList[selectedIndex]["project_name"]
        val text = resources.getString(R.string.Mi_message_1_3).toString() + "\n" + projectName.toString() + "?"
        session?.trackClick(activity, "url", "http://csapp.example/UIUXMIApplyCouldPaper^${projectList[selectedIndex]["project_cde"]}")
        showApplyConfirmDialog(text)
    }

    private fun updateEmailView(ts_value:String,po_email:String){
        // Both conditions must hold; the error paths pass empty strings, so the email section
        // stays hidden after a failed request.
        if(ts_value=="Y" && po_email.isNotEmpty()){
            binding.eEditionLinear.visibility = View.VISIBLE
            binding.fastRenewalEEditionContent.text = String.format(activity.getString(R.string.fast_renewal_e_edition_content2), po_email)
        }
        // Attached here rather than in onViewCreated, so taps on the confirm text do nothing until
        // the email request returns.
        binding.confirmText.setOnClickListener(this)
        // The two options exclude each other; the confirm text shows only while one is checked
        binding.fastRenewalDownloadLink.setOnClickListener(View.OnClickListener {view ->
            binding.fastRenewalDownloadLink.isChecked = !binding.fastRenewalDownloadLink.isChecked
            // The checked state is flipped by hand before it is read, so the branch sees the state
            // the tap produces.
            if(binding.fastRenewalDownloadLink.isChecked){
                binding.confirmText.visibility = View.VISIBLE
                // Because the branch runs only when this box is checked, this always unchecks the
                // other option.
                binding.fastRenewalEEdition.isChecked = !binding.fastRenewalDownloadLink.isChecked
            }else{
                // Unchecking hides the confirm text; the other box is already unchecked at this
                // point, so nothing stays selected.
                binding.confirmText.visibility = View.GONE
            }
        })
        binding.fastRenewalEEdition.setOnClickListener(View.OnClickListener {view ->
            binding.fastRenewalEEdition.isChecked = !binding.fastRenewalEEdition.isChecked
            if(binding.fastRenewalEEdition.isChecked){
                binding.confirmText.visibility = View.VISIBLE
                binding.fastRenewalDownloadLink.isChecked = !binding.fastRenewalEEdition.isChecked
            }else{
                binding.confirmText.visibility = View.GONE
            }
        })
    }

    private fun showApplyConfirmDialog(content:String){
        var mailType = ""
        // The download link takes priority and gives "C", the e-edition gives "E", and with
        // neither checked mailType stays an empty string.
        if(binding.fastRenewalDownloadLink.isChecked){
            mailType = "C"
        }else if(binding.fastRenewalEEdition.isChecked){
            mailType = "E"
        }
        val alert: ButtonAlertDialog = ButtonAlertDialog(activity)
        alert.setAutoLinkWeb(false)
        alert.setUseHtml(false)
        alert.setContent(content)
        // Button order sets the index passed to action: 0 is the confirm text and 1 is cancel.
        alert.setButtonTexts(arrayOf(resources.getString(R.string.sure), resources.getString(R.string.cancel)))
        alert.setListener(object : ButtonAlertDialog.AlertButtonListener{
            override fun action(v: View, i: Int) {
                when(i){
                    // Only index 0 starts the request; cancel matches no branch and does nothing
                    // here.
                    0 -> {
                        (activity as CustomActivity).showProgressAlert(false,null)
                        val timezone = requireArguments().getString("timezone_id")
                        var url:String? = null
                        // The two URLs differ only in timezone_id, which is added only when the
                        // argument is present.
                        if(timezone==null){
                            url = "${CustomerParam.csBaseUrl}?token=${CustomerParam.token}&os=android&ver=${CustomerParam.appVersion}&type=RP0015&project_cde=${projectList[selectedIndex]["project_cde"]}&m_project_cde=${projectList[selectedIndex]["m_project_cde"]}&mail_type=${mailType}"
                        }else{
                            url = "${CustomerParam.csBaseUrl}?token=${CustomerParam.token}&os=android&ver=${CustomerParam.appVersion}&type=RP0015&project_cde=${projectList[selectedIndex]["project_cde"]}&m_project_cde=${projectList[selectedIndex]["m_project_cde"]}&timezone_id=${timezone}&mail_type=${mailType}"
                        }
                        // Unlike the other calls, this request passes 40000 as the timeout
                        // argument; it also gives the class name as the last string argument.
                        ApiClient.getJsonWithTimeout(activity, url, object : ApiCallback {
                            override fun onComplete(response: JSONObject) {
                                try {
                                    session?.trackClick(activity, "url", "http://csapp.example/UIUXMIApplyProjectSuccess^"+projectList[selectedIndex]["project_cde"])
                                    // Starts a separate request and does not wait for it;
                                    // navigation goes ahead right away.
                                    refreshEditionStatus()
                                    // The same arguments Bundle this fragment received is reused
                                    // and extended, so MiSuccessFragment also gets header_title,
                                    // json, select and timezone_id.
                                    val bundle = requireArguments()
                                    bundle.putString("copywriting", response.optString("copywriting"))
                                    bundle.putString("project_name", projectList[selectedIndex]["project_name"])
                                    FragmentUtils.hideAndReplaceFragment(activity.supportFragmentManager, hideFragment, MiSuccessFragment(), R.id.custom_Layout,bundle,true,true,false)
                                } catch (ex: Exception) {
                                    (activity as CustomActivity).errorAlert()
                                } finally {
                                    (activity as CustomActivity).dismissProgressAlert()
                                }
                            }

                            // Both failure paths close the progress alert and show an alert whose
                            // button pops the back stack.
                            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                                (activity as CustomActivity).dismissProgressAlert()
                                showNetworkError()
                            }

                            override fun onFail(error: CsVolleyError) {
                                (activity as CustomActivity).dismissProgressAlert()
                                showNetworkError()
                            }

                        },"${javaClass.simpleName}",40000)
                    }
                }
            }
        })
        alert.show()
    }

    // Clears the cached RP0011 result, then fetches it again
    private fun refreshEditionStatus(){
        // Clearing the cache first means a failed or rejected fetch leaves it empty instead of
        // stale.
        PreferenceHelper.getInstance(activity).putString("RP0011","")
        val url = "${CustomerParam.csBaseUrl}?ver=${CustomerParam.appVersion}&os=android&token=${CustomerParam.token}&type=RP0011"
        ApiClient.getJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // A missing "status" key makes get throw JSONException, which the catch turns
                    // into an empty cache as well.
                    if (response.get("status") == "Y") {
                        PreferenceHelper.getInstance(activity).putString("RP0011", response.toString())
                    } else {
                        PreferenceHelper.getInstance(activity).putString("RP0011", "")
                    }
                } catch (ex: JSONException) {
                    PreferenceHelper.getInstance(activity).putString("RP0011","")
                    ex.printStackTrace()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                PreferenceHelper.getInstance(activity).putString("RP0011","")
            }

            override fun onFail(error: CsVolleyError) {
                PreferenceHelper.getInstance(activity).putString("RP0011","")
            }

        }, javaClass.simpleName)
    }

    private fun callAPI(){
        (activity as CustomActivity).showProgressAlert(false,null)
        // PoEmailInfo both builds the request URL and parses the reply into tsValue and poEmail.
        var poEmail = PoEmailInfo()
        ApiClient.getJson(activity, poEmail.buildServiceUrl(), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // If parsing or the view update throws, the error alert is shown and the
                    // listeners from updateEmailView may never be attached.
                    poEmail.parseResponse(response)
                    val ts_value = poEmail.tsValue
                    val po_email = poEmail.poEmail
                    updateEmailView(ts_value,po_email)
                } catch (ex: Exception) {
                    (activity as CustomActivity).errorAlert()
                } finally {
                    (activity as CustomActivity).dismissProgressAlert()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                // The empty strings fail the check in updateEmailView, so the email section stays
                // hidden but the option listeners are still attached.
                updateEmailView("","")
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                updateEmailView("","")
            }

        },"${javaClass.simpleName}")
    }

    private fun showNetworkError(){
        try{
            // Defaults to the generic error text and switches to the network error only when no
            // active network is reported.
            var s = resources.getString(R.string.mi_error)
            val connectManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectManager.activeNetworkInfo
            if (networkInfo == null) {
                s = resources.getString(R.string.networkerror)
            }
            val alert: ButtonAlertDialog = ButtonAlertDialog(activity)
            alert.setDialogTitle("")
            alert.setContent(s)
            alert.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            alert.setListener(object : ButtonAlertDialog.AlertButtonListener {
                override fun action(v: View, i: Int) {
                    // Any button press leaves this screen by popping the fragment back stack.
                    activity.supportFragmentManager.popBackStack()
                }

            })
            alert.show()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}
