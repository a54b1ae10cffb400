/*
 * Shows the first family plan page, with a banner image loaded from the "img_url" argument and two
 * buttons that lead to the create-group and join-group flows. onCreate chooses the toolbar setup
 * from the A/B test switch and the prepaid check. onViewCreated starts the image load and connects
 * both buttons to onClick, which logs analytics and a tracked click before navigating. Creating a
 * group first asks the server through CheckFlagData and ApiClient.getJson and moves on only when
 * the flag is "Y". Joining moves on at once, and both routes pass this fragment's arguments bundle
 * to the next fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.volley.VolleyError
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.models.CheckFlagData
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import org.json.JSONObject

class FamilyPlanStep1Fragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreate. onBitmapLoaded and onClick each build their own CustomerParam instead of
     * reading this field.
     */
    private lateinit var helper: CustomerParam

    // Picasso keeps only a weak reference to a Target, so the fragment holds it while loading.
    private var imageTarget: Target? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //判斷是否開放A/B測試,且登入用戶是否為預付用戶
        helper = CustomerParam()
        // With the A/B test on, prepaid users get the plain title set below. All other users get
        // setNewToolBarTitle, and the method returns before setToolBarTitle. With the test off,
        // every user gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity)) {
            val title = if (helper.isPrepaidUser(activity)) {
                activity.resources.getString(R.string.content_title_familyPlan)
            } else {
                setNewToolBarTitle(
                    activity.resources.getString(R.string.content_title_familyPlan),
                    false,
                    false,
                    true
                )
                return
            }
            setToolBarTitle(title)
        } else {
            val title = activity.resources.getString(R.string.content_title_familyPlan)
            setToolBarTitle(title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.familyplanstep1_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootLayout: RelativeLayout = view.findViewById(R.id.root)
        applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar)

        val imageView: ImageView = view.findViewById(R.id.imgV)
        val createButton: Button = view.findViewById(R.id.createButton)
        val joinButton: Button = view.findViewById(R.id.joinButton)

        // getString returns null for a missing key, and toString turns it into the text "null".
        // That text is not empty, so it passes the check below.
        val img_url = requireArguments().getString("img_url").toString()
        if (!TextUtils.isEmpty(img_url)) {
            // The image loads asynchronously into an anonymous Target stored in imageTarget.
            // Failures and the placeholder step do nothing, so the image view stays as the layout
            // left it.
            Picasso.get()
                .load(img_url)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        // The callback can arrive after the fragment has left its activity, so the
                        // bitmap is used only while the fragment is still added.
                        if (this@FamilyPlanStep1Fragment.isAdded) {
                            val helper = CustomerParam()
                            val windowWidth = helper.getWindowWidth(activity)
                            // Scales to the full window width and keeps the aspect ratio. For
                            // example, a 540x300 bitmap on a 1080-pixel-wide window gives a ratio
                            // of 2.0 and a 1080x600 result. toInt truncates the height, and the
                            // scaling uses no filtering.
                            val ratio = windowWidth.toDouble() / bitmap.width.toDouble()

                            val bitmapResize = Bitmap.createScaledBitmap(
                                bitmap,
                                windowWidth,
                                (bitmap.height * ratio).toInt(),
                                false
                            )

                            imageView.setImageBitmap(bitmapResize)
                        }
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }.also { imageTarget = it })
        }
        // Both buttons use this fragment as their listener, and onClick tells them apart by view
        // id.
        createButton.setOnClickListener(this)
        joinButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.createButton -> {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "好速專區",
                    "UIUX_好速省到家_建立群組"
                )


                val helper = CustomerParam()
                val url = "http://csapp.example/UIUXFPCrtGrp"
                helper.trackClick(
                    activity,
                    "url",
                    url,
                )

                (activity as CustomActivity).showProgressAlert(false, null)
                val b = CheckFlagData()
                // The request is tagged with this class's simple name. The same CheckFlagData
                // object builds the URL and later takes in the parsed response.
                ApiClient.getJson(activity, b.buildUrl(), object : ApiCallback {
                    override fun onComplete(response: JSONObject) {
                        (activity as CustomActivity).dismissProgressAlert()
                        b.updateFromJson(response)
                        // Only the exact string "Y" allows creation; any other value goes to the
                        // error branch.
                        if (b.checkFlag == "Y") {
                            val a = requireArguments()
                            // Hides this page and shows CreateGroupStep1Fragment in custom_Layout,
                            // forwarding this fragment's arguments bundle.
                            FragmentUtils.hideAndReplaceFragment(
                                activity.supportFragmentManager,
                                hideFragment,
                                CreateGroupStep1Fragment(),
                                R.id.custom_Layout,
                                a, true, true, false
                            )
                        } else {
                            // A server message in errMsgDesc is shown as it is. Without one, the
                            // generic error alert from CustomActivity appears.
                            if (!TextUtils.isEmpty(b.errMsgDesc)) (activity as CustomActivity).msgAlert(
                                b.errMsgDesc,
                                false
                            ) else {
                                (activity as CustomActivity).errorAlert(false)
                            }
                        }
                    }

                    override fun onError(
                        error: VolleyError,
                        errorCode: String,
                        errorMsg: String,
                        errMSgDesc: String
                    ) {
                        // Uses the transaction_failed text when the error carries no description.
                        // Here the progress dialog is dismissed after the alert, unlike in the
                        // other two callbacks.
                        if (TextUtils.isEmpty(errMSgDesc)) (activity as CustomActivity).msgAlert(
                            activity.resources.getString(R.string.transaction_failed),
                            false
                        ) else {
                            (activity as CustomActivity).msgAlert(errMSgDesc, false)
                        }
                        (activity as CustomActivity).dismissProgressAlert()
                    }

                    // Always shows the generic transaction_failed text, whatever the error holds.
                    override fun onFail(error: CsVolleyError) {
                        (activity as CustomActivity).dismissProgressAlert()

                        (activity as CustomActivity).msgAlert(
                            activity.resources.getString(R.string.transaction_failed),
                            false
                        )
                    }
                }, this.javaClass.simpleName)
            }
            R.id.joinButton -> {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "好速專區",
                    "UIUX_加入群組"
                )


                val helper = CustomerParam()
                val url = "http://csapp.example/UIUXFPApplyGrp"
                helper.trackClick(
                    activity,
                    "url",
                    url,
                )

                val a = requireArguments()
                // Joining has no server check, so the next page opens at once with the same
                // arguments and flags as the create route.
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    CreateGroupStep1Fragment2(),
                    R.id.custom_Layout,
                    a, true, true, false
                )
            }
            else -> {}
        }
    }
}
