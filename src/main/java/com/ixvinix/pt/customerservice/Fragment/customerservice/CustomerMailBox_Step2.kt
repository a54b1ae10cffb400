/*
 * Drives the second step of a customer fault-report form: a phone number, a question category
 * (voice or internet), three option groups built from a server-supplied menu, address,
 * description, contact details, an optional speed test and an image verification code. After the
 * view is built, a dialog's confirmation starts callAPI, which fills mailBoxConfig, and the option
 * groups are later built from that object. Picking a category reveals the form, builds the groups
 * and fetches a verification image. The map chooser and the speed test screens hand back their
 * results through PreferenceHelper keys, which onHiddenChanged reads when this fragment is shown
 * again. checkData validates every field and packs it into customerMailBoxItem, which either the
 * speed-test screen or the fault-report request then consumes.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.api.ImageInfoRequest
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.customadapter.QuotaApplicationAdapter
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper
import com.ixvinix.pt.customerservice.models.CustomerMailBoxItem
import com.ixvinix.pt.customerservice.models.FaultReportRequest
import com.ixvinix.pt.customerservice.models.HtypeInfo
import com.ixvinix.pt.customerservice.models.Question_Category_Item
import com.ixvinix.pt.customerservice.models.ServiceMenuModel
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.StringResponseCallback
import java.util.LinkedList
import org.json.JSONObject

/**
 * Fragment that owns every input view of the form and handles clicks on the city field, the
 * speed-test button, the verification-image area and the send button through one onClick.
 */
class CustomerMailBox_Step2 : BaseFragment(), View.OnClickListener {

    /**
     * Created on the first category pick. It builds the verification key and image URLs and parses
     * the key response.
     */
    private var mAuthenticateDrawingApi: ImageInfoRequest? = null
    private val TAG = CustomerMailBox_Step2::class.java.name

    /**
     * Helper instance used for the A/B-test toolbar check and for display metrics in the keyboard
     * layout listener.
     */
    private var customParam: CustomerParam? = null

    private var all_item_Linear: LinearLayout? = null
    private var msisdn: EditText? = null
    private var question_Category_Adapter: QuotaApplicationAdapter? = null
    private var question_Category_Recycler_View: RecyclerView? = null
    /**
     * Filled once from a string array resource. The adapter's selectedPosition on this list
     * decides the report type: 0 is voice, 1 triggers the internet path.
     */
    private val question_Category_DataList =
        LinkedList<Question_Category_Item>()

    private var problem_Status: TextView? = null
    private var time_Occurrence: TextView? = null
    private var obstacle_Location: TextView? = null

    /**
     * Each IsSingle flag is true when the matching config text flag equals "N". In that case the
     * group is single-select through the adapter's selectedPosition; otherwise it is multi-select
     * through its checkList.
     */
    private var problem_StatusIsSingle = false
    private var time_OccurrenceIsSingle = false
    private var obstacle_LocationIsSingle = false

    private var problem_Status_Recycler_View: RecyclerView? = null
    private var time_Occurrence_Recycler_View: RecyclerView? = null
    private var obstacle_Location_Recycler_View: RecyclerView? = null

    private var problem_Status_Adapter: QuotaApplicationAdapter? = null
    private var time_Occurrence_Adapter: QuotaApplicationAdapter? = null
    private var obstacle_Location_Adapter: QuotaApplicationAdapter? = null

    private var other_EditLayout: RelativeLayout? = null
    private var other_Edit: EditText? = null

    private var city: EditText? = null
    private var address_Detail: EditText? = null
    private var condition_Description: EditText? = null

    private var contact_information_Name: EditText? = null
    private var contact_information_Email: EditText? = null
    private var contact_information_Time: EditText? = null
    private var contact_information_Phone: EditText? = null

    private var authenticate_code: EditText? = null

    /**
     * Each checkList runs parallel to its DataList only in multi-select mode, one Boolean per
     * option, and stays empty in single-select mode.
     */
    private val problem_Status_checkList = LinkedList<Boolean>()
    private val problem_Status_DataList =
        LinkedList<Question_Category_Item>()

    private val time_Occurrence_checkList = LinkedList<Boolean>()
    private val time_Occurrence_DataList =
        LinkedList<Question_Category_Item>()

    private val obstacle_Location_checkList = LinkedList<Boolean>()
    private val obstacle_Location_DataList =
        LinkedList<Question_Category_Item>()

    private var send_Bt: Button? = null

    /**
     * Rebuilt on every successful checkData call, so it always reflects the form as of the last
     * validation.
     */
    private var customerMailBoxItem: CustomerMailBoxItem? = null
    private var speedTest_bt: Button? = null

    private var speedTest_download: TextView? = null
    private var speedTest_upload: TextView? = null

    private var authenticate_codeImg: ImageView? = null
    private var authenticate_codeLayout: LinearLayout? = null
    /**
     * Key parsed from the verification-key response. It is sent with the report so the server can
     * match the typed authenticate_code.
     */
    private var authenticateKey = ""

    /**
     * Assigned at the start of callAPI, with its option arrays filled by parseOptions once the
     * response arrives. The set*UI builders dereference it with !!.
     */
    private var mailBoxConfig: ServiceMenuModel? = null
    /**
     * Holds the network type looked up for the entered number. Only the value "4G" shows the
     * speed-test section.
     */
    private var subIdHtype: HtypeInfo? = null

    private var speedLinear: LinearLayout? = null

    /**
     * Last visible window height seen by the layout listener, so the scroll view is resized only
     * when the visible area actually changes.
     */
    private var usableHeightPrevious = 0


    /**
     * Clears the four preference keys that the map chooser and speed test write, so values from an
     * earlier form session do not show up or get submitted. It then picks the toolbar style: the
     * new toolbar only when the A/B test is enabled and the user is not prepaid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customParam = CustomerParam()
        PreferenceHelper.getInstance(activity)
            .putString("CustomerMail_Preference_City_Map", "")
        PreferenceHelper.getInstance(activity)
            .putString("CustomerMail_Preference_Area_Map", "")
        PreferenceHelper.getInstance(activity)
            .putString("CustomerMail_download", "")
        PreferenceHelper.getInstance(activity)
            .putString("CustomerMail_upload", "")
        if (CustomerParam.isAbTestEnabled(context)&&!customParam!!.isPrepaidUser(context)) {
            setNewToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box), false, false, true)
        } else {
            setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box))
        }
    }

    /**
     * Switches the window to adjust-resize before inflating, so the soft keyboard shrinks the
     * window and the global-layout listener in onViewCreated can measure the change.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.customermailbox_step2, container, false)
    }

    /**
     * Hides the keyboard and cancels queued requests tagged with this class's simple name, which
     * is the tag used by the config, network-type and report calls. It also detaches from
     * MainActivity's back-press listeners, which assumes the host is a MainActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeKeyB()
        CustomerServiceApplication.getInstance()
            .cancelRequests(CustomerMailBox_Step2::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
    }

    /**
     * Runs when the map chooser or speed-test fragment, opened with this fragment hidden, is
     * popped. For the city field it concatenates the city and area preferences, e.g. a city of "X"
     * and an area of "Y" give "XY".
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            city!!.setText(
                (PreferenceHelper.getInstance(activity)
                    .getString("CustomerMail_Preference_City_Map") + PreferenceHelper.getInstance(
                    activity
                ).getString(
                    "CustomerMail_Preference_Area_Map"
                ))
            )
            // A missing result leaves the preference as "", so the label reads " Mbps". checkData
            // later strips "Mbps" and trims this back to an empty speed.
            speedTest_download!!.text = PreferenceHelper.getInstance(activity)
                .getString("CustomerMail_download") + " Mbps"
            speedTest_upload!!.text = PreferenceHelper.getInstance(activity)
                .getString("CustomerMail_upload") + " Mbps"
        }
    }

    /**
     * Binds every view and sets up the privacy link and the keyboard-aware resizing. It then shows
     * a confirmation dialog whose button calls callAPI, so the option config is only requested
     * after the user acknowledges the notice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RelativeLayout>(R.id.root)
            .applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        val contentScrollView: ScrollView = view.findViewById(R.id.ScroV)
        val privacy = view.findViewById<TextView>(R.id.privacy)
        // The privacy subtitle is an HTML string resource. Its links are replaced by
        // setTextHyperLinkListener so they open inside the app instead of going through the
        // default URL handling.
        val privacy_str = HtmlCompat.fromHtml(
            activity.resources.getString(
                R.string.customer_mail_box_Communication_subtitle3
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        privacy.text = privacy_str
        privacy.movementMethod = LinkMovementMethod.getInstance()
        setTextHyperLinkListener(privacy, privacy_str)

        msisdn = view.findViewById(R.id.msisdn)
        all_item_Linear = view.findViewById(R.id.all_item_Linear)
        question_Category_Recycler_View = view
            .findViewById(R.id.question_Category_Recycler_View)
        question_Category_Recycler_View!!.setHasFixedSize(true)
        question_Category_Recycler_View!!.setNestedScrollingEnabled(false)

        val mContentView: View = contentScrollView

        val frameLayoutParams = contentScrollView.layoutParams as RelativeLayout.LayoutParams

        // Resizes the scroll view whenever the visible window height changes. A gap larger than a
        // quarter of the root height is treated as the keyboard being open.
        mContentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            //r will be populated with the coordinates of your view that area still visible.
            mContentView.getWindowVisibleDisplayFrame(r)
            val usableHeightNow = r.bottom - r.top
            if (usableHeightNow != usableHeightPrevious) {

                val height = mContentView.rootView.height
                val heightDifference = height - (r.bottom - r.top)

                // Example: a root height of 2000, a visible height of 1200 and a density of 3 give
                // a difference of 800, which is over 500. The height becomes 2000 − 800 − 195 =
                // 1005 px, leaving room for a 65 dp bottom area.
                if (heightDifference > height / 4) {
                    val displayMetrics = customParam!!.getDisplayMetrics(activity)
                    frameLayoutParams.height = height - heightDifference - (65 * displayMetrics.density).toInt()
                } else {
                    // Keyboard closed: the view fills the visible frame plus the status bar
                    // height. That matters because applyInsetsPadding on the root already pads for
                    // the status bar.
                    frameLayoutParams.height = r.bottom - r.top + DisplayUtils.getStatusBarHeight(activity)
                }

                mContentView.requestLayout()
                usableHeightPrevious = r.bottom - r.top
            }
        }


        problem_Status = view.findViewById(R.id.problem_Status)
        problem_Status_Recycler_View = view
            .findViewById(R.id.problem_Status_Recycler_View)
        problem_Status_Recycler_View!!.setHasFixedSize(true)
        problem_Status_Recycler_View!!.setNestedScrollingEnabled(false)
        other_EditLayout = view.findViewById(R.id.other_EditLayout)
        other_Edit = view.findViewById(R.id.other_Edit)

        time_Occurrence = view.findViewById(R.id.time_Occurrence)
        time_Occurrence_Recycler_View = view
            .findViewById(R.id.time_Occurrence_Recycler_View)
        time_Occurrence_Recycler_View!!.setHasFixedSize(true)
        time_Occurrence_Recycler_View!!.setNestedScrollingEnabled(false)

        obstacle_Location = view.findViewById(R.id.obstacle_Location)
        obstacle_Location_Recycler_View = view
            .findViewById(R.id.obstacle_Location_Recycler_View)
        obstacle_Location_Recycler_View!!.setHasFixedSize(true)
        obstacle_Location_Recycler_View!!.setNestedScrollingEnabled(false)

        city = view.findViewById(R.id.city)
        city!!.setOnClickListener(this)
        address_Detail = view.findViewById(R.id.address_Detail)
        condition_Description = view
            .findViewById(R.id.condition_Description)

        speedLinear = view.findViewById(R.id.speedLinear)
        speedTest_bt = view.findViewById(R.id.speedTest_bt)
        speedTest_download = view.findViewById(R.id.speedTest_download)
        speedTest_upload = view.findViewById(R.id.speedTest_upload)

        speedTest_bt!!.setOnClickListener(this)

        contact_information_Name = view
            .findViewById(R.id.contact_information_Name)
        contact_information_Email = view
            .findViewById(R.id.contact_information_Email)
        contact_information_Time = view
            .findViewById(R.id.contact_information_Time)
        contact_information_Phone = view
            .findViewById(R.id.contact_information_Phone)

        authenticate_codeLayout = view.findViewById(R.id.authenticate_codeLayout)
        authenticate_codeImg = view.findViewById(R.id.authenticate_codeImg)
        authenticate_code = view.findViewById(R.id.authenticate_code)

        authenticate_codeLayout!!.setOnClickListener(this)


        send_Bt = view.findViewById(R.id.send_Bt)

        send_Bt!!.setOnClickListener(this)

        // The category list has to exist before the phone watcher is attached, because the watcher
        // reads question_Category_Adapter.selectedPosition.
        setQuestion_CategoryUI()
        msisdnEditListener()
        val alertDialog = ButtonAlertDialog(activity)
        alertDialog.setDialogTitle("")
        alertDialog.setUseHtml(false)
        alertDialog.setAutoLinkWeb(false)
        alertDialog.setContent(activity.resources.getString(R.string.customer_mail_box_highlight_alert))
        alertDialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
        // Only the confirm button path loads the menu config. Before it completes, mailBoxConfig
        // has no parsed options.
        alertDialog.setListener { _, _ -> callAPI() }
        alertDialog.show()
    }

    /**
     * Each branch compares the clicked view by identity, so a single listener serves the city
     * field, speed-test button, verification area and send button.
     */
    override fun onClick(v: View?) {
        // Opens the map address chooser with type 1. Its result comes back through the City/Area
        // preference keys read in onHiddenChanged.
        if (v === city) {
            closeKeyB()
            val data = Bundle()
            data.putInt("Bundle_Map_Type", 1)
            data.putInt("Bundle_Choose_Type", 1)
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager, hideFragment,
                MailBox_MapChooseAddressFragment(),
                R.id.custom_Layout, data, true, true, false
            )
        }
        if (v === speedTest_bt) {
            closeKeyB()
            // The speed test needs a validated item, minus the verification code (isSend false).
            // The built customerMailBoxItem is passed as a Parcelable to the speed-test screen.
            if (checkData(false)) {
                val data = Bundle()
                data.putString("url", CustomerParam.SPEED_TEST_URL)
                data.putParcelable("data", customerMailBoxItem)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager, hideFragment,
                    CustomerMail_SpeedTest(),
                    R.id.custom_Layout, data, true, true, false
                )
            } else {
                (activity as CustomActivity).msgAlert(
                    activity.resources.getString(R.string.customer_mail_box_speed_alert),
                    false
                )
            }
        }
        // Tapping the verification area clears the typed code and requests a new key and image.
        // This relies on mAuthenticateDrawingApi having been created by the first category pick.
        if (v === authenticate_codeLayout) {
            authenticate_code!!.setText("")
            ApiClient.getString2(
                activity, mAuthenticateDrawingApi!!.buildImageInfoUrl(),
                getAuthenticateKeyAPIResponseListener, TAG
            )
        }



        // Sending needs checkData(true), which also requires a non-empty verification code. On
        // failure the same highlight notice as the opening dialog is shown.
        if (v === send_Bt) {
            closeKeyB()
            // 检查有无未填栏位
            if (checkData(true)) {
                // 正常，则送出参数，并显示成功页面
                (activity as CustomActivity).showProgressAlert(false, null)

                val faultReportRequest = FaultReportRequest()
                // Category index 0 marks a voice report. Any other selection is sent as internet.
                // The "N" argument is passed through to the report URL builder.
                val isVoice = question_Category_Adapter!!.selectedPosition == 0
                ApiClient.getJsonLogged(
                    activity,
                    faultReportRequest.buildReportUrl(
                        isVoice,
                        customerMailBoxItem!!, "N"
                    ),
                    object : ApiCallback {
                        override fun onComplete(param: JSONObject) {
                            (activity as CustomActivity).dismissProgressAlert()
                            val sub = param
                                .getJSONObject("cs_app")
                            val ret_code = sub
                                .optString("ret_code")
                            // ret_code "0" means success and moves to the success screen with its
                            // origin tagged. "1" and "2" show the server's copywriting text. Any
                            // other code, a missing cs_app object aside, falls to the generic
                            // error alert.
                            if (ret_code == "0") {
                                val data = Bundle()
                                data.putString("from", "CustomerMailBox_Step2")
                                FragmentUtils.hideAndReplaceFragment(
                                    activity.supportFragmentManager, hideFragment,
                                    CustomerMail_Internet_Success(),
                                    R.id.custom_Layout, data, true, true, false
                                )
                            } else if (ret_code == "1" || ret_code == "2") {

                                val message = sub
                                    .optString("copywriting")
                                val alertDialog = ButtonAlertDialog(activity)
                                alertDialog.setDialogTitle("")
                                alertDialog.setContent(message)
                                alertDialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
                                // Only ret_code "1" refreshes the verification key and image after
                                // the dialog button, clearing the old code, since the previous key
                                // has been consumed or rejected.
                                alertDialog.setListener { _, _ ->
                                    if (ret_code == "1") {
                                        authenticate_code!!.setText("")
                                        ApiClient.getString2(
                                            activity, mAuthenticateDrawingApi!!
                                                .buildImageInfoUrl(),
                                            getAuthenticateKeyAPIResponseListener, TAG
                                        )
                                    }
                                }
                                alertDialog.show()
                            } else {
                                (activity as CustomActivity).errorAlert(false)
                            }
                        }

                        // Both network error paths dismiss the progress dialog first, so it never
                        // stays on screen behind the error alert.
                        override fun onError(
                            error: VolleyError, errorCode: String,
                            errorMsg: String, errMsgDesc: String
                        ) {
                            (activity as CustomActivity).dismissProgressAlert()
                            (activity as CustomActivity).errorAlert(false)
                        }

                        override fun onFail(error: CsVolleyError) {
                            (activity as CustomActivity).dismissProgressAlert()
                            (activity as CustomActivity).errorAlert(false)
                        }
                    },
                    CustomerMailBox_Step2::class.java.simpleName
                )
            } else {
                // 不正常
                val alertDialog = ButtonAlertDialog(activity)
                // Validation failed, so a single-button notice is shown with an empty listener.
                // The dialog only informs and the form stays as it was.
                alertDialog.setDialogTitle("")
                alertDialog
                    .setContent(
                        activity
                            .resources
                            .getString(
                                R.string.customer_mail_box_highlight_alert
                            )
                    )
                alertDialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
                alertDialog.setListener { _, _ -> }
                alertDialog.show()
            }
        }
    }

    /**
     * Hides the soft keyboard from whichever view has focus. If nothing is focused, or the focus
     * has no window token, there is nothing to hide and it does nothing.
     */
    private fun closeKeyB() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = activity.currentFocus

        if (currentFocus != null && currentFocus.windowToken != null) {
            imm.hideSoftInputFromWindow(
                currentFocus.windowToken,
                0
            )
        }
    }

    /**
     * Watches the phone field. Any length other than 10 hides the speed-test section. At exactly
     * 10, the network type is re-queried, but only once the form is open and the second category
     * is selected.
     */
    private fun msisdnEditListener() {
        msisdn!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (msisdn!!.text.toString().length != 10) {
                    speedLinear!!.visibility = View.GONE
                } else {
                    // isShown is false until the first category pick reveals all_item_Linear.
                    // Before that, typing a number never triggers a lookup.
                    if (all_item_Linear!!.isShown) {
                        if (question_Category_Adapter!!
                                .selectedPosition == 1
                        ) {
                            callhtypeAPI(msisdn!!.text.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * 問題類別
     */
    private fun setQuestion_CategoryUI() {
        // Each array entry becomes an item with an empty categoryId. Only its position matters for
        // this list, because the report uses the selected index to decide voice vs internet.
        val mQuestionCategory = activity.resources
            .getStringArray(
                R.array.sub_menu_res_question_Category
            )
        for (str in mQuestionCategory) {


            val question_Category_item = Question_Category_Item()
            question_Category_item.categoryId = ""
            question_Category_item.categoryName = str
            question_Category_DataList.add(question_Category_item)
        }
        question_Category_Adapter = QuotaApplicationAdapter(
            question_Category_DataList
        )
        // Checkbox mode is on for the category list, which makes it single-select through
        // selectedPosition, as the click listener below shows.
        question_Category_Adapter!!.setCheckBoxVisible(true)
        question_Category_Adapter!!
            .setCheckBoxClickListener(questionCategoryclicklistener)
        // All option grids use two columns.
        val layoutManager = GridLayoutManager(activity, 2)
        question_Category_Recycler_View!!.layoutManager = layoutManager
        question_Category_Recycler_View!!
            .adapter = question_Category_Adapter
    }

    /**
     * Click listeners
     */

    private class CustomTextClick(
        private val activity: AppCompatActivity,
        private val mFragment: Fragment,
        private val mUrl: String
    ) : ClickableSpan() {

        /**
         * Opens the clicked link's URL in the in-app privacy web view, hiding the fragment passed
         * in and adding to the back stack.
         */
        override fun onClick(widget: View) {
            val data = Bundle()
            data.putString("url", mUrl)
            FragmentUtils
                .hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    mFragment,
                    CustomerMailBox_PrivacyWebView(),
                    R.id.custom_Layout,
                    data, true, true, false
                )
        }
    }

    /**
     * Rebuilds the text view's text so each URLSpan from htmlText is replaced by a CustomTextClick
     * covering the same range. Offsets read from htmlText stay valid because tv.text was just set
     * from that same Spanned.
     */
    private fun setTextHyperLinkListener(
        tv: TextView,
        htmlText: Spanned
    ) {
        val currentText = tv.text
        if (currentText is Spannable) {
            val urls = htmlText.getSpans(
                0,
                currentText.length, URLSpan::class.java
            )

            val style = SpannableStringBuilder(
                currentText
            )
            // clearSpans drops every span on the copy, including the original URLSpans and any
            // styling, so only the custom click spans added below remain.
            style.clearSpans()// should clear old spans

            for (url in urls) {
                val myURLSpan = CustomTextClick(
                    activity, hideFragment,
                    url.url
                )
                style.setSpan(
                    myURLSpan, htmlText.getSpanStart(url),
                    htmlText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Assigning the rebuilt text keeps the LinkMovementMethod set earlier, which is what
            // dispatches taps to the ClickableSpans.
            tv.text = style
        }
    }


    /**
     * 問題說明
     */
    private fun setproblem_StatusUI(type: Int) {
        // Rebuilds the problem-status group for the given category: 0 uses the voice options,
        // anything else uses the internet options. Both lists are cleared first, so a category
        // switch never mixes options. The isAdded guard skips the work when the fragment is
        // detached.
        if (isAdded) {
            problem_Status_DataList.clear()
            problem_Status_checkList.clear()
            // Any previous "other" text is discarded on rebuild, because the last option's meaning
            // can differ between the two option sets.
            other_EditLayout!!.visibility = View.GONE
            other_Edit!!.setText("")

            if (type == 0) {
                problem_Status!!.text = activity.resources
                    .getString(
                        R.string.customer_mail_box_voice_problem_Status
                    )
                // The voice path never uses the speed test, so the section is hidden and the
                // labels are reset to a bare "Mbps", which checkData turns into an empty speed.
                problem_StatusIsSingle = mailBoxConfig!!.voiceText == "N"
                speedLinear!!.visibility = View.GONE
                speedTest_download!!.text = "Mbps"
                speedTest_upload!!.text = "Mbps"
                val lens = mailBoxConfig!!.voiceOptions.length()
                for (i in 0 until lens) {
                    val question_Item = Question_Category_Item()
                    val item = mailBoxConfig!!.voiceOptions.optJSONObject(i)
                    // Each option is a JSON object whose keys are iterated. With one key, the key
                    // becomes categoryId and its value the display name. With several keys, the
                    // last one iterated wins.
                    val keys = item.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val name = item.optString(key)
                        question_Item.categoryId = key
                        question_Item.categoryName = name
                    }
                    problem_Status_DataList.add(question_Item)
                    // A false entry is added per option only in multi-select mode, keeping
                    // checkList index-aligned with DataList.
                    if (!problem_StatusIsSingle)
                        problem_Status_checkList.add(false)
                }
            } else {
                problem_Status!!.text = activity.resources
                    .getString(
                        R.string.customer_mail_box_internet_problem_Status
                    )
                problem_StatusIsSingle = mailBoxConfig!!.internetText == "N"
                // The internet path looks up the network type of the number currently typed, which
                // decides whether the speed-test section appears.
                callhtypeAPI(msisdn!!.text.toString())
                val lens = mailBoxConfig!!.internetOptions.length()
                for (i in 0 until lens) {
                    val question_Item = Question_Category_Item()
                    val item = mailBoxConfig!!.internetOptions.optJSONObject(i)
                    val keys = item.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val name = item.optString(key)
                        question_Item.categoryId = key
                        question_Item.categoryName = name
                    }
                    problem_Status_DataList.add(question_Item)
                    if (!problem_StatusIsSingle)
                        problem_Status_checkList.add(false)
                }
            }
            // A fresh adapter is created per rebuild, so the old selection or checks never carry
            // over. Before any tap, selectedPosition is presumably -1, the value checkData treats
            // as no choice.
            problem_Status_Adapter = QuotaApplicationAdapter(
                problem_Status_DataList
            )
            problem_Status_Adapter!!
                .setCheckBoxVisible(problem_StatusIsSingle)
            if (!problem_StatusIsSingle)
                problem_Status_Adapter!!
                    .setCheckBoxStatusList(problem_Status_checkList)
            problem_Status_Adapter!!
                .setCheckBoxClickListener(problem_Statuclicklistener)
            val layoutManager = GridLayoutManager(activity, 2)
            problem_Status_Recycler_View!!.layoutManager = layoutManager
            problem_Status_Recycler_View!!
                .adapter = problem_Status_Adapter
        }
    }

    /**
     * Category click handler. It refuses the pick only while the number is not 10 digits and the
     * form is still hidden. Once the form is open, switching category is allowed whatever the
     * number.
     */
    private val questionCategoryclicklistener = View.OnClickListener { v ->
        if (msisdn!!.text.length != 10 && !all_item_Linear!!.isShown) {
            (activity as CustomActivity).msgAlert("請完整輸入門號", false)
            return@OnClickListener
        }
        // Each row's view carries its index in its tag. This click listener and the group
        // listeners below all read it as an Int.
        val click_Index = v!!.tag as Int
        if (click_Index != question_Category_Adapter!!.selectedPosition) {
            question_Category_Adapter!!.selectedPosition = click_Index
            question_Category_Adapter!!.notifyDataSetChanged()
            // The first pick reveals the form and send button, builds all three groups and creates
            // the verification API to load the first image. Later picks only rebuild the
            // problem-status group, keeping time and obstacle selections.
            if (!all_item_Linear!!.isShown) {
                send_Bt!!.visibility = View.VISIBLE
                all_item_Linear!!.visibility = View.VISIBLE
                setproblem_StatusUI(click_Index)
                settime_OccurrenceUI()
                setobstacle_LocationUI()
                mAuthenticateDrawingApi =
                    ImageInfoRequest()
                ApiClient
                    .getString2(

                        activity,
                        mAuthenticateDrawingApi!!
                            .buildImageInfoUrl(),
                        getAuthenticateKeyAPIResponseListener,
                        TAG
                    )
            } else {
                setproblem_StatusUI(click_Index)
            }
        }
    }

    /**
     * The last option of the problem-status list acts as "other": selecting or checking it reveals
     * the free-text field, and any other state hides it. The text is cleared on every tap in both
     * modes.
     */
    private val problem_Statuclicklistener = View.OnClickListener { v ->
        val click_Index = v!!.tag as Int
        if (!problem_StatusIsSingle) {
            if (isAdded) {
                problem_Status_checkList[click_Index] = !problem_Status_checkList[click_Index]
                problem_Status_Adapter!!
                    .setCheckBoxStatusList(problem_Status_checkList)

                // In multi-select mode the "other" field's visibility follows the last checkbox's
                // state after the toggle, not which box was tapped. Toggling any box re-applies it
                // and clears the text.
                val otherIsCheck = problem_Status_checkList[problem_Status_DataList.size - 1]
                if (otherIsCheck) {
                    other_Edit!!.setText("")
                    other_EditLayout!!.visibility = View.VISIBLE
                } else {
                    other_Edit!!.setText("")
                    other_EditLayout!!.visibility = View.GONE
                }
            }
        } else {
            if (isAdded) {
                problem_Status_Adapter!!.selectedPosition = click_Index
                problem_Status_Adapter!!.notifyDataSetChanged()
                if (problem_Status_Adapter!!
                        .selectedPosition == problem_Status_DataList.size - 1
                ) {
                    other_Edit!!.setText("")
                    other_EditLayout!!.visibility = View.VISIBLE
                } else {
                    other_Edit!!.setText("")
                    other_EditLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 故障發生時間
     */
    private fun settime_OccurrenceUI() {
        // Builds the occurrence-time group from mailBoxConfig.timeOptions using the same
        // key-to-item parsing and single/multi rules as the problem-status group, without an
        // "other" option.
        if (isAdded) {
            time_Occurrence_checkList.clear()
            time_Occurrence_DataList.clear()
            time_OccurrenceIsSingle = mailBoxConfig!!.timeText == "N"
            val lens = mailBoxConfig!!.timeOptions.length()
            for (i in 0 until lens) {
                val time_Occurrence_Item = Question_Category_Item()
                val item = mailBoxConfig!!.timeOptions.optJSONObject(i)
                val keys = item.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val name = item.optString(key)
                    time_Occurrence_Item.categoryId = key
                    time_Occurrence_Item.categoryName = name
                }
                time_Occurrence_DataList.add(time_Occurrence_Item)
                if (!time_OccurrenceIsSingle)
                    time_Occurrence_checkList.add(false)
            }
            time_Occurrence_Adapter = QuotaApplicationAdapter(
                time_Occurrence_DataList
            )
            time_Occurrence_Adapter!!
                .setCheckBoxVisible(time_OccurrenceIsSingle)
            if (!time_OccurrenceIsSingle)
                time_Occurrence_Adapter!!
                    .setCheckBoxStatusList(time_Occurrence_checkList)
            time_Occurrence_Adapter!!
                .setCheckBoxClickListener(time_Occurrence_Clicklistener)
            val layoutManager = GridLayoutManager(activity, 2)
            time_Occurrence_Recycler_View!!.layoutManager = layoutManager
            time_Occurrence_Recycler_View!!
                .adapter = time_Occurrence_Adapter
        }
    }

    /**
     * Toggles the tapped box in multi-select mode, or moves the single selection. The adapter gets
     * the same list instance back after the change.
     */
    private val time_Occurrence_Clicklistener = View.OnClickListener { v ->
        val click_Index = v!!.tag as Int
        if (isAdded) {
            if (!time_OccurrenceIsSingle) {
                time_Occurrence_checkList[click_Index] = !time_Occurrence_checkList[click_Index]

                time_Occurrence_Adapter!!
                    .setCheckBoxStatusList(time_Occurrence_checkList)
            } else {
                time_Occurrence_Adapter!!
                    .selectedPosition = click_Index
                time_Occurrence_Adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 有无遮蔽物
     * */
    private fun setobstacle_LocationUI() {
        // Builds the obstacle group from mailBoxConfig.siteOptions with the same parsing and mode
        // rules as the occurrence-time group.
        if (isAdded) {
            obstacle_Location_checkList.clear()
            obstacle_Location_DataList.clear()
            obstacle_LocationIsSingle = mailBoxConfig!!.siteText == "N"
            val lens = mailBoxConfig!!.siteOptions.length()
            for (i in 0 until lens) {
                val obstacle_Location_Item = Question_Category_Item()
                val item = mailBoxConfig!!.siteOptions.optJSONObject(i)
                val keys = item.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val name = item.optString(key)
                    obstacle_Location_Item.categoryId = key
                    obstacle_Location_Item.categoryName = name
                }
                obstacle_Location_DataList.add(obstacle_Location_Item)
                if (!obstacle_LocationIsSingle)
                    obstacle_Location_checkList.add(false)
            }
            obstacle_Location_Adapter = QuotaApplicationAdapter(
                obstacle_Location_DataList
            )
            obstacle_Location_Adapter!!
                .setCheckBoxVisible(obstacle_LocationIsSingle)
            if (!obstacle_LocationIsSingle)
                obstacle_Location_Adapter!!
                    .setCheckBoxStatusList(obstacle_Location_checkList)
            obstacle_Location_Adapter!!
                .setCheckBoxClickListener(obstacle_Location_Clicklistener)
            val layoutManager = GridLayoutManager(activity, 2)
            obstacle_Location_Recycler_View!!
                .layoutManager = layoutManager
            obstacle_Location_Recycler_View!!
                .adapter = obstacle_Location_Adapter
        }
    }

    /**
     * Same toggle-or-select handling as the occurrence-time listener, applied to the obstacle
     * group.
     */
    private val obstacle_Location_Clicklistener =
        View.OnClickListener { v ->
            if (isAdded) {
                val click_Index = v!!.tag as Int
                if (!obstacle_LocationIsSingle) {
                    obstacle_Location_checkList[click_Index] =
                        !obstacle_Location_checkList[click_Index]

                    obstacle_Location_Adapter!!
                        .setCheckBoxStatusList(obstacle_Location_checkList)
                } else {
                    obstacle_Location_Adapter!!
                        .selectedPosition = click_Index
                    obstacle_Location_Adapter!!
                        .notifyDataSetChanged()
                }
            }
        }

    /**
     * 驗證資料
     */
    private fun checkData(isSend: Boolean): Boolean {
        // Validates the form and, when it passes, builds a new customerMailBoxItem. isSend adds
        // the verification-code requirement, while the speed-test path calls it with false. The
        // phone number is only checked for non-empty here; the 10-digit rule lives in the watcher
        // and the category listener.
        val phone = msisdn!!.text.toString()
        val city_str = city!!.text.toString()
        val address_Detail_str = address_Detail!!.text
            .toString()
        val condition_Description_str = condition_Description!!
            .text.toString()
        val contact_information_Name_str = contact_information_Name!!
            .text.toString()
        val contact_information_Email_str = contact_information_Email!!
            .text.toString()
        val contact_information_Time_str = contact_information_Time!!
            .text.toString()
        val contact_information_Phone_str = contact_information_Phone!!
            .text.toString()
        val other_Edit_str = other_Edit!!.text.toString()
        val authenticate_code_str = authenticate_code!!.text.toString()
        // All eight text fields must be non-empty before any group is checked. The "other" text
        // and the verification code are handled separately below.
        var isPass = !(TextUtils.isEmpty(phone)
            || TextUtils.isEmpty(city_str)
            || TextUtils.isEmpty(address_Detail_str)
            || TextUtils.isEmpty(condition_Description_str)
            || TextUtils.isEmpty(contact_information_Name_str)
            || TextUtils.isEmpty(contact_information_Email_str)
            || TextUtils.isEmpty(contact_information_Time_str)
            || TextUtils.isEmpty(contact_information_Phone_str))

        var problem_Status_pass = false
        var time_Occurrence_pass = false
        var obstacle_Location_pass = false
        if (isPass) {


            // Single mode fails with no selection (-1), or when "other" (the last index) is
            // selected with empty text. Any other selection passes.
            if (problem_StatusIsSingle) {
                problem_Status_pass = if (problem_Status_Adapter!!
                        .selectedPosition == -1
                ) {
                    false
                } else if (problem_Status_Adapter!!
                        .selectedPosition == problem_Status_DataList.size - 1
                    && other_Edit_str.isEmpty()
                ) {
                    false
                } else {
                    true
                }
            } else {
                // Multi mode passes when at least one box is checked.
                problem_Status_pass = problem_Status_checkList
                    .contains(true)
                // a checked "other" option also needs its text
                if (problem_Status_checkList[problem_Status_DataList.size - 1]) {
                    problem_Status_pass = other_Edit_str.isNotEmpty()
                }
            }

            if (time_OccurrenceIsSingle) {
                time_Occurrence_pass = if (time_Occurrence_Adapter!!
                        .selectedPosition == -1
                ) {
                    false
                } else {
                    true
                }
            } else {
                time_Occurrence_pass = if (time_Occurrence_checkList
                        .contains(true)
                ) {
                    true
                } else {
                    false
                }
            }

            if (obstacle_LocationIsSingle) {
                obstacle_Location_pass = if (obstacle_Location_Adapter!!
                        .selectedPosition == -1
                ) {
                    false
                } else {
                    true
                }
            } else {
                obstacle_Location_pass = if (obstacle_Location_checkList
                        .contains(true)
                ) {
                    true
                } else {
                    false
                }
            }
            // Every group must pass. Only a send also needs a typed verification code.
            isPass = if (isSend) {
                (problem_Status_pass && time_Occurrence_pass
                        && obstacle_Location_pass && authenticate_code_str.isNotEmpty())
            } else {
                (problem_Status_pass && time_Occurrence_pass
                        && obstacle_Location_pass)
            }
        }
        if (isPass) {
            customerMailBoxItem = CustomerMailBoxItem()
            customerMailBoxItem!!.msisdn = phone
            if (problem_StatusIsSingle) {
                customerMailBoxItem!!.problemStatus = problem_Status_DataList[problem_Status_Adapter!!.selectedPosition].categoryId
            } else {
                // Checked ids are joined with a trailing comma that is then cut off. For example,
                // checks [true, false, true] over ids A, B, C give "A,C,", which becomes "A,C".
                // Validation already guarantees at least one check, so the builder is never empty
                // here.
                val sb = StringBuilder()
                for (i in problem_Status_checkList.indices) {
                    if (problem_Status_checkList[i]) {
                        sb
                            .append(problem_Status_DataList[i].categoryId)
                            .append(",")
                    }
                }
                val problem_Status = sb.subSequence(
                    0,
                    sb.length - 1
                ) as String
                customerMailBoxItem!!.problemStatus = problem_Status
            }
            if (time_OccurrenceIsSingle) {
                customerMailBoxItem!!.timeOccurrence = time_Occurrence_DataList[time_Occurrence_Adapter!!.selectedPosition].categoryId
            } else {
                val sb = StringBuilder()
                for (i in time_Occurrence_checkList.indices) {
                    if (time_Occurrence_checkList[i]) {
                        sb
                            .append(
                                time_Occurrence_DataList[i]
                                    .categoryId
                            ).append(",")
                    }
                }
                val time_Occurrence = sb.subSequence(
                    0,
                    sb.length - 1
                ) as String
                customerMailBoxItem!!.timeOccurrence = time_Occurrence
            }
            if (obstacle_LocationIsSingle) {
                customerMailBoxItem!!.obstacleLocation = obstacle_Location_DataList[
                    obstacle_Location_Adapter!!.selectedPosition].categoryId
            } else {
                val sb = StringBuilder()
                for (i in obstacle_Location_checkList.indices) {
                    if (obstacle_Location_checkList[i]) {
                        sb
                            .append(
                                obstacle_Location_DataList[i]
                                    .categoryId
                            ).append(",")
                    }
                }
                val obstacle_Location = sb
                    .subSequence(0, sb.length - 1) as String
                customerMailBoxItem!!.obstacleLocation = obstacle_Location
            }

            // The location sent is the raw city and area values stored by the map chooser, not the
            // concatenated text shown in the city field.
            customerMailBoxItem!!.cityMap = PreferenceHelper
                .getInstance(activity)
                .getString("CustomerMail_Preference_City_Map")
            customerMailBoxItem!!.areaMap = PreferenceHelper
                .getInstance(activity)
                .getString("CustomerMail_Preference_Area_Map")
            customerMailBoxItem!!.addressDetail = address_Detail_str
            customerMailBoxItem!!.conditionDescription = condition_Description_str

            customerMailBoxItem!!.contactName = contact_information_Name_str
            customerMailBoxItem!!.contactEmail = contact_information_Email_str
            customerMailBoxItem!!.contactTime = contact_information_Time_str
            customerMailBoxItem!!.contactPhone = contact_information_Phone_str
            customerMailBoxItem!!.otherText = other_Edit_str

            // Labels hold "<value> Mbps" or a bare "Mbps". Removing "Mbps" and trimming gives
            // "12.5" from "12.5 Mbps" and "" when no test result exists.
            customerMailBoxItem!!.uploadSpeed = speedTest_upload!!.text.toString()
                .replace("Mbps", "", false).trim()
            customerMailBoxItem!!.downloadSpeed = speedTest_download!!.text.toString()
                .replace("Mbps", "", false).trim()
            // Pairs the server key of the currently shown image with the code the user typed, so
            // both must come from the same fetch.
            customerMailBoxItem!!.authenticateKey = authenticateKey
            customerMailBoxItem!!.authenticateCode = authenticate_code_str
            customerMailBoxItem!!.phoneModel = Build.MODEL
        }
        return isPass
    }

    /**
     * Loads the menu configuration that supplies every option group and the single/multi flags. A
     * failure shows errorAlert(true), unlike the send path, which passes false.
     */
    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        // mailBoxConfig is replaced before the request is sent, so its URL is built from the new
        // instance, and parseOptions fills that same instance on completion.
        mailBoxConfig = ServiceMenuModel()
        ApiClient
            .getJson(
                activity,
                mailBoxConfig!!.buildUrl(),
                object : ApiCallback {

                    override fun onComplete(param: JSONObject) {
                        (activity as CustomActivity).dismissProgressAlert()
                        mailBoxConfig!!.parseOptions(param)
                    }

                    override fun onError(
                        error: VolleyError, errorCode: String,
                        errorMsg: String, errMsgDesc: String
                    ) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(true)
                    }

                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()
                        (activity as CustomActivity).errorAlert(true)
                    }
                },
                CustomerMailBox_Step2::class.java.simpleName
            )
    }

    /**
     * Creates a new HtypeInfo per lookup and parses the response into it. Each outcome resets both
     * speed labels to a bare "Mbps", so any earlier speed result is dropped when the number or
     * category changes.
     */
    private fun callhtypeAPI(msisdn: String) {
        subIdHtype = HtypeInfo()
        ApiClient
            .getJson(
                activity,
                subIdHtype!!.buildUrl(msisdn),
                object : ApiCallback {
                    override fun onComplete(param: JSONObject) {
                        subIdHtype!!.parseJson(param)
                        if (isAdded) {
                            // Only a "4G" result shows the speed-test section. Any other value, an
                            // error or a failure hides it.
                            if (subIdHtype!!.htype == "4G") {
                                speedLinear!!.visibility = View.VISIBLE
                                speedTest_download!!.text = "Mbps"
                                speedTest_upload!!.text = "Mbps"
                            } else {
                                speedLinear!!.visibility = View.GONE
                                speedTest_download!!.text = "Mbps"
                                speedTest_upload!!.text = "Mbps"
                            }
                        }
                    }

                    override fun onError(
                        error: VolleyError, errorCode: String,
                        errorMsg: String, errMsgDesc: String
                    ) {
                        if (isAdded) {
                            speedLinear!!.visibility = View.GONE
                            speedTest_download!!.text = "Mbps"
                            speedTest_upload!!.text = "Mbps"
                        }
                    }

                    override fun onFail(error: CsVolleyError) {
                        if (isAdded) {
                            speedLinear!!.visibility = View.GONE
                            speedTest_download!!.text = "Mbps"
                            speedTest_upload!!.text = "Mbps"
                        }
                    }
                },
                CustomerMailBox_Step2::class.java.simpleName
            )
    }

    /**
     * Handles the verification-key response. It stores the key, then loads the image for that key
     * into authenticate_codeImg. The key is stored even when the fragment is detached, but the
     * image is loaded only while the fragment is added.
     */
    private val getAuthenticateKeyAPIResponseListener =
        object : StringResponseCallback {
            override fun onComplete(response: String) {
                authenticateKey = mAuthenticateDrawingApi!!.parseResult(response)
                if (isAdded) {
                    val type =
                        ImageLoaderHelper.getInstance(activity)
                    // The image URL is derived from the key just parsed, so the picture shown
                    // always matches the authenticateKey sent in the report.
                    val url = mAuthenticateDrawingApi!!.buildSecurityKeyUrl(authenticateKey)
                    type
                        .displayImage(
                            url, authenticate_codeImg!!,
                            ImageLoaderHelper.displayOptionsSampled,
                            AuthenticateKeyImageListener(this@CustomerMailBox_Step2)
                        )
                }
            }

            // Both failure paths log the error and show errorAlert(true). The previous image and
            // key stay in place.
            override fun onError(error: VolleyError) {
                AppLog.logDebug(TAG, "onError $error")
                (activity as CustomActivity).errorAlert(true)
            }

            override fun onFail(error: CsVolleyError) {
                AppLog.logDebug(TAG, "onFail$error")
                (activity as CustomActivity).errorAlert(true)
            }
        }
}
